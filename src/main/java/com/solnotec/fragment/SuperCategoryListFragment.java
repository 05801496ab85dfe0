/*
 * Lists the top-level categories passed in the "super_category" argument and reports taps to a
 * CategoryListener. onCreateView builds a CategoryTabAdapter with the first entry highlighted.
 * onItemClick moves the highlight to the tapped row and hands that category's id to the listener,
 * so setListener must be called before any row is tapped.
 */
package com.solnotec.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solnotec.R;
import com.solnotec.adapter.CategoryTabAdapter;
import com.solnotec.pojo.SuperCategory;

import java.util.ArrayList;

/**
 * 分类列表Fragment
 * 
 */
public final class SuperCategoryListFragment extends Fragment implements AdapterView.OnItemClickListener {

  private ListView listView;

  private CategoryTabAdapter adapter;

  private ArrayList<SuperCategory> categories;

  private CategoryListener listener;

  private CategoryListener getListener() {
    return listener;
  }

  /**
   * 设置分类Fragment事件监听
   * 
   */
  public void setListener(CategoryListener listener) {
    this.listener = listener;
  }

  @SuppressWarnings("unchecked")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_product_list, container, false);
    listView = (ListView) view.findViewById(R.id.listView);

    // Without arguments, no adapter or click listener is attached and the list stays empty.
    if (getArguments() != null) {
      categories = (ArrayList<SuperCategory>) getArguments().getSerializable("super_category");
      adapter = new CategoryTabAdapter(categories, getActivity());// 分类菜单的适配器
      adapter.setSelectedIndex(0);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(this);// 菜单项点击事件
      Log.e("categories", categories.size() + "");
    }
    return view;

  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    adapter.setSelectedIndex(position);

    adapter.notifyDataSetChanged();
    // Passes the category's id, not the row position, to the listener.
    getListener().onCategorySelected(categories.get(position).getId());
  }
}
