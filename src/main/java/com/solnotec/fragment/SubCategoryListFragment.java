/*
 * Loads the subcategories of a top-level type and shows them in a list, or shows an empty layout
 * when there are none. Each type's list is cached under the type written as a string. onCreateView
 * binds the views, then initData reads "superType" and calls loadSubCategories, which other code
 * may also call with a new type. A cached type is shown at once; otherwise the load dialog opens
 * and a request goes out, and its reply is shown only if that type is still the chosen one.
 * Replies with state code 103 reach showSubCategories, which caches the list and builds a new
 * adapter.
 */
package com.solnotec.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.R;
import com.solnotec.adapter.CategoryGroupAdapter;
import com.solnotec.activity.MainActivity;
import com.solnotec.api.ApiClient;
import com.solnotec.callback.RequestCallback;
import com.solnotec.pojo.SubCategory;
import com.solnotec.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品列表
 */
public final class SubCategoryListFragment extends Fragment implements RequestCallback {

  private ListView listView;
  private ArrayList<SubCategory> subCategories;
  /**
   * The type chosen now; each reply's type is compared with it to decide whether that reply is
   * shown.
   */
  private int superType;
  private CategoryGroupAdapter groupAdapter;
  private RelativeLayout emptyLayout;
  private ImageView emptyImage;

  /**
   * The hosting activity must be a MainActivity, or the cast in initData throws
   * ClassCastException.
   */
  private MainActivity activity;

  // 按 superType 缓存已加载的商品分类
  private HashMap<String, ArrayList<SubCategory>> subCategoryCache = new HashMap<String, ArrayList<SubCategory>>();

  private ApiClient request;

  private void initData() {
    if (getArguments() != null) {
      // With no arguments superType stays 0.
      superType = getArguments().getInt("superType");
    }
    activity = (MainActivity) getActivity();
    request = new ApiClient(getActivity(), this);
    loadSubCategories(this.superType);
  }

  public void loadSubCategories(final int superType) {
    // showSubCategories caches under the current field value, so it is set before the request goes out.
    this.superType = superType;
    // Keys are the type as text, so type 5 is stored under "5".
    if (subCategoryCache.get(this.superType + "") == null) {
      activity.showLoadDialog();
      // The reply is this type's: shown if the type is still the chosen one, else only cached.
      new ApiClient(getActivity(), new RequestCallback() {
        @SuppressWarnings("unchecked")
        public void onSuccess(Object t, int stateCode) {
          // Inside this callback, superType is the requested type. For example, picking type 1 and
          // then type 2 before 1 replies sends 1's list only to the cache, and picking 1 again
          // later shows it without a request.
          if (superType == SubCategoryListFragment.this.superType) {
            SubCategoryListFragment.this.onSuccess(t, stateCode);
          } else {
            subCategoryCache.put(superType + "", (ArrayList<SubCategory>) t);
          }
        }

        public void onException(int msgSysCode, int msgUserCode) {
          SubCategoryListFragment.this.onException(msgSysCode, msgUserCode);
        }

        public void onFailure(HttpException error, String msg, int stateCode) {
          SubCategoryListFragment.this.onFailure(error, msg, stateCode);
        }

        public void onNetError() {
          SubCategoryListFragment.this.onNetError();
        }
      }).loadGoodsClass(superType);
    } else {
      showSubCategories(subCategoryCache.get(this.superType + ""));
    }
  }

  @SuppressWarnings("unchecked")
  private void showSubCategories(Object t) {
    subCategories = (ArrayList<SubCategory>) t;
    subCategoryCache.put(this.superType + "", subCategories);
    // A new adapter is built for each list shown rather than refilling the old one.
    groupAdapter = new CategoryGroupAdapter(getActivity(), subCategories);
    listView.setAdapter(groupAdapter);
    // getWidth returns 0 until the list has been laid out.
    groupAdapter.setColumnWidth(listView.getWidth());
    if (groupAdapter.getCount() > 0) {
      listView.setVisibility(View.VISIBLE);
      emptyLayout.setVisibility(View.GONE);
    } else {
      listView.setVisibility(View.GONE);
      emptyLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_product_list, container, false);
    listView = (ListView) view.findViewById(R.id.listView);
    emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
    // listView and emptyLayout must be assigned first, because a cached type calls showSubCategories
    // right away.
    initData();
    // getDimension already gives pixels.
    listView.setDividerHeight((int) getActivity().getResources().getDimension(R.dimen.gap));
    return view;
  }

  @Override
  public void onSuccess(Object t, int stateCode) {
    // The dialog closes on every reply; codes other than 103 do nothing else.
    activity.dismissDialog();
    switch (stateCode) {
      case 103:
        showSubCategories(t);
        break;
    }
  }

  @Override
  public void onException(int msgSysCode, int msgUserCode) {
    // Unlike onFailure and onNetError, this shows no message.
    activity.dismissDialog();
  }

  @Override
  public void onFailure(HttpException error, String msg, int stateCode) {
    ToastHelper.getInstance(activity).showShortResource(R.string.msg_error_retrieve_data);
    activity.dismissDialog();
  }

  @Override
  public void onNetError() {
    ToastHelper.getInstance(activity).showShortResource(R.string.msg_error_network);
    activity.dismissDialog();
  }
}
