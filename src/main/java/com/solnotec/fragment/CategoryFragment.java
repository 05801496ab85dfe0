/*
 * Shows the goods category screen as two child fragments: a list of top-level categories and the
 * sub-categories of the selected one. When the view is created, it reads cached top-level
 * categories from the local database. If any are cached, both child fragments are shown at once;
 * otherwise a loading dialog stays up until the server replies. Either way it then asks the server
 * for all goods classes. On a type 101 reply, onSuccess either builds the child fragments from the
 * reply or refills the cached list in place, and then saves it back to the database.
 */
package com.solnotec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.R;
import com.solnotec.activity.CaptureActivity;
import com.solnotec.activity.MainActivity;
import com.solnotec.activity.SearchActivity;
import com.solnotec.activity.account.MyMessageActivity;
import com.solnotec.activity.login.LoginActivity;
import com.solnotec.api.ApiClient;
import com.solnotec.callback.RequestCallback;
import com.solnotec.db.DatabaseHelper;
import com.solnotec.pojo.SuperCategory;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;

import java.util.ArrayList;

public final class CategoryFragment extends Fragment implements OnClickListener, CategoryListener,
        RequestCallback
{

    public String title = "分类";

    /**
     * Top-level categories, filled from the database and then from the server reply; a null or
     * empty list means the child fragments have not been shown yet.
     */
    private ArrayList<SuperCategory> superCategories;

    /**
     * Left-hand list; it reports taps back through onCategorySelected.
     */
    private SuperCategoryListFragment superFragment;

    /**
     * Right-hand list; it is created only in showFragments, so it stays null until a non-empty
     * category list has been shown.
     */
    private SubCategoryListFragment subFragment;

    private MainActivity mainActivity;

    private DatabaseHelper dbHelper;

    private ApiClient dataLoader;

    /**
     * Set in onCreateView before showFragments can need it.
     */
    private FragmentManager childFragmentManager;

    /**
     * Read again on each click so that a login or logout made on another screen is seen here.
     */
    private String userId;

    public static final String TITLE_ARG = "title";

    /**
     * 加载分类数据
     */
    private void loadCategories()
    {
        // Runs the same steps as onCreateView: read the cache, show the lists or a loading dialog,
        // then request fresh data from the server.
        dataLoader = new ApiClient(mainActivity, this);
        dbHelper = new DatabaseHelper(mainActivity);
        superCategories = dbHelper.querySuperCategories();
        if (superCategories == null || superCategories.size() == 0)
        {
            mainActivity.showLoadDialog();
        }
        else
        {
            showFragments();
        }
        dataLoader.loadAllGoodsClasses();

    }

    /**
     * 显示分类列表fragment
     */
    private void showFragments()
    {
        // 分类列表和商品列表共用一个父级fragment
        FragmentTransaction ft = childFragmentManager.beginTransaction();

        // 分类列表
        {
            // The left-hand list gets this fragment as its listener and the whole category list as
            // a serializable argument.
            superFragment = new SuperCategoryListFragment();
            superFragment.setListener(this);
            Bundle args = new Bundle();
            args.putSerializable("super_category", superCategories);
            superFragment.setArguments(args);
            // replace, not add, so a second call to showFragments swaps out the earlier children
            // instead of stacking new ones on top.
            ft.replace(R.id.category_fragment, superFragment);
        }

        // 商品列表
        {
            subFragment = new SubCategoryListFragment();
            Bundle args = new Bundle();
            // The right-hand list opens on the first category, so the list must not be empty;
            // every caller checks its size before calling.
            args.putInt("superType", superCategories.get(0).getId());
            subFragment.setArguments(args);
            ft.replace(R.id.product_fragment, subFragment);
        }

        // The server's reply may arrive after the app went to the background.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCategorySelected(int superTypeId)
    {
        // Forwards the chosen id to the existing sub-category fragment, which must already have
        // been created by showFragments.
        subFragment.loadSubCategories(superTypeId);
    }

    @Override
    public void onClick(View v)
    {
        // One intent is filled by the switch and started after it.
        Intent intent = new Intent();
        switch (v.getId())
        {
            case R.id.search_layout:
                intent.setClass(mainActivity, SearchActivity.class);
                break;
            case R.id.scan_icon:
                intent.setClass(mainActivity, CaptureActivity.class);
                break;
            case R.id.scan_msg:
                userId = PrefsStore.getString(mainActivity, "user_id");
                // With no stored user id, the message button opens the login screen instead of the
                // messages.
                if (StringUtils.isEmpty(userId))
                {
                    intent.setClass(this.getActivity(), LoginActivity.class);
                    break;
                }
                intent.setClass(this.getActivity(), MyMessageActivity.class);
                break;
        }
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.notice_category, container, false);
        childFragmentManager = getChildFragmentManager();
        // The cast requires the host to be MainActivity, whose loading dialog every callback below
        // dismisses.
        mainActivity = (MainActivity) getActivity();
        v.findViewById(R.id.search_layout).setOnClickListener(this); // 输入搜索商品的编辑框
        v.findViewById(R.id.scan_icon).setOnClickListener(this); // 扫描图标
        v.findViewById(R.id.scan_msg).setOnClickListener(this);
        dataLoader = new ApiClient(mainActivity, this);
        dbHelper = new DatabaseHelper(mainActivity);
        // Cached categories let the lists appear before the network reply arrives.
        superCategories = dbHelper.querySuperCategories();
        if (superCategories == null || superCategories.size() == 0)
        {
            mainActivity.showLoadDialog();
        }
        else
        {
            showFragments();
        }
        // The server is asked even when the cache was used, so the stored list is refreshed.
        dataLoader.loadAllGoodsClasses();
        return v;
    }

    @Override
    public void onException(int code, int type)
    {
        mainActivity.dismissDialog();
        // Only this error path and the network error show a toast; onFailure just closes the
        // dialog and leaves any cached lists on screen.
        ToastHelper.getInstance(mainActivity).showShortResource(R.string.msg_error_retrieve_data);
    }

    @Override
    public void onFailure(HttpException error, String message, int type)
    {
        mainActivity.dismissDialog();
    }

    @Override
    public void onNetError()
    {
        mainActivity.dismissDialog();
        ToastHelper.getInstance(mainActivity).showShortResource(R.string.net_error);
    }

    @Override
    public void onSuccess(Object obj, int type)
    {
        mainActivity.dismissDialog();
        switch (type)
        {
            // Only type 101 is handled; its payload is cast to a list of SuperCategory.
            case 101:
                // With nothing shown yet, the reply becomes the list and builds the children.
                // Otherwise the current list is refilled in place, and the fragments already on
                // screen are not rebuilt.
                if (superCategories == null || superCategories.size() == 0)
                {
                    superCategories = (ArrayList<SuperCategory>) obj;
                    // An empty list leaves nothing to show.
                    if (superCategories.size() != 0)
                    {
                        showFragments();
                    }
                }
                else
                {
                    superCategories.clear();
                    superCategories.addAll((ArrayList<SuperCategory>) obj);
                }

                // Written back so that the next onCreateView can show the lists from the cache.
                dbHelper.saveSuperCategories(superCategories);
                break;
            default:
                break;
        }
    }
}
