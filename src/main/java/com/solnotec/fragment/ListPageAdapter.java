/*
 * Feeds ListPageFragment's list from its own items list and uses the fragment only for its
 * inflater. getView reuses recycled rows through a ViewHolder kept in each row's tag, so the three
 * text views are looked up once per row view.
 */
package com.solnotec.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.pojo.Commodity;
import com.solnotec.util.StringUtils;

import java.util.ArrayList;

/**
 * Rows of ListPageFragment: one goods item each, with name, price and sales.
 */
final class ListPageAdapter extends BaseAdapter
{
    final ListPageFragment fragment;

    /**
     * Callers fill this list directly and must call notifyDataSetChanged afterwards for the list
     * to update.
     */
    final ArrayList<Commodity> items = new ArrayList<Commodity>();

    ListPageAdapter(ListPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are just positions, so they do not stay stable when items changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView != null)
        {
            // A recycled row always carries a holder, because the only branch that creates rows
            // also sets the tag.
            holder = (ViewHolder) convertView.getTag();
        }
        else
        {
            holder = new ViewHolder(this);
            convertView = fragment.inflater.inflate(R.layout.cell_commodity_list, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.textView_title);
            holder.priceView = (TextView) convertView.findViewById(R.id.textView_commodityListCell_price);
            holder.salesView = (TextView) convertView.findViewById(R.id.textView_commoditySales);
            convertView.setTag(holder);
        }
        Commodity item = items.get(position);
        holder.titleView.setText(item.getName());
        // For example, a current price of 12.5 shows as "￥ 12.50".
        holder.priceView.setText("￥ " + StringUtils.formatPrice(item.getCurrentPrice()));
        holder.salesView.setText("月销" + item.getSaleNum() + "件");
        return convertView;
    }
}
