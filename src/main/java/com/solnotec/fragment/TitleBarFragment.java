/*
 * Title bar whose text and search-button visibility come from its arguments; its back button
 * finishes the host activity with a scroll animation. Click listeners are attached in
 * onActivityCreated, which runs after onCreateView has looked up the views. When the host is
 * ConfirmOrderActivity, going back clears CartFragment's static reloadOnResume flag, so the cart
 * screen skips its next reload.
 */
package com.solnotec.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.activity.settlement.ConfirmOrderActivity;

/**
 * 标题栏
 */
public final class TitleBarFragment extends Fragment implements View.OnClickListener {

  /**
   * Argument key for the title text; with no arguments, the layout's own text stays in place.
   */
  public static final String TITLE_ARG_KEY = "title";

  private RelativeLayout backButton;

  private TextView titleView;

  private RelativeLayout searchButton;

  // 是否显示搜索按钮，默认不显示
  private boolean showSearch = false;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    backButton.setOnClickListener(this);
    searchButton.setOnClickListener(this);
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.title_back:
        // The flag is cleared before finish so that the cart keeps its current contents and
        // selection instead of reloading when it resumes.
        if (this.getActivity() instanceof ConfirmOrderActivity) {
          // 从ConfirmOrderActivity返回时，CartFragment下一次onResume不重新加载购物车数据
          CartFragment.reloadOnResume = false;
        }
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.scrollup, R.anim.scrolldown);
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_title_bar, container, false);
    backButton = (RelativeLayout) view.findViewById(R.id.title_back);
    searchButton = (RelativeLayout) view.findViewById(R.id.title_search);
    titleView = (TextView) view.findViewById(R.id.title);
    if (getArguments() != null) {
      titleView.setText(getArguments().getString(TITLE_ARG_KEY));
      // isShowSearch defaults to false, and the same holds with no arguments, so the search view
      // stays GONE unless it is requested.
      showSearch = getArguments().getBoolean("isShowSearch", false);
    }
    searchButton.setVisibility(showSearch ? View.VISIBLE : View.GONE);
    return view;
  }
}
