/*
 * Inflates the title bar layout, makes its search button visible, and registers this fragment as
 * the click listener of both the back and search buttons. onClick tells the two apart by view id:
 * back finishes the hosting activity and search starts SearchActivity on top of it. Any other id
 * falls through the switch and nothing happens.
 */
package com.solnotec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnotec.R;
import com.solnotec.activity.SearchActivity;

/**
 * Header of the goods list screen: back, and search for other goods.
 */
public final class CommodityListTitleFragment extends Fragment implements View.OnClickListener {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_title_bar, container, false);
    view.findViewById(R.id.title_back).setOnClickListener(this);
    View searchButton = view.findViewById(R.id.title_search);
    searchButton.setVisibility(View.VISIBLE);
    searchButton.setOnClickListener(this);
    return view;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.title_back:
        getActivity().finish();
        break;
      case R.id.title_search:
        startActivity(new Intent(getActivity(), SearchActivity.class));
        break;
    }
  }
}
