/*
 * Shows a single list whose ListPageAdapter is built with this fragment as its owner. getData
 * keeps a LayoutInflater for the host activity in a package-level field, which the adapter can
 * reach through that owner.
 */
package com.solnotec.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.solnotec.R;
import com.solnotec.base.BaseFragment;

public final class ListPageFragment extends BaseFragment
{
    private ListView listView;

    LayoutInflater inflater;

    @Override
    protected void getData()
    {
        inflater = LayoutInflater.from(activity);
    }

    @Override
    protected void initView(View view)
    {
        listView = (ListView) view.findViewById(R.id.list_commodity);
        listView.setAdapter(new ListPageAdapter(this));
    }

    @Override
    protected int setLayoutId()
    {
        return R.layout.notice_list_page;
    }

    @Override
    public void onClick(View v)
    {
    }
}
