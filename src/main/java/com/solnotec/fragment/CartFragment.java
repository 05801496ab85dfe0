/*
 * Shows the shopping cart and drives checkout. onResume asks ApiClient for the cart unless the
 * static reloadOnResume flag was cleared, and onSuccess receives the result under state code 114,
 * builds a ShopCartAdapter over the CartItem groups and switches between the list and the empty
 * layout. onRetry walks every commodity to rebuild the selected count, total price and
 * comma-separated id string, which drive the checkout button and the select-all box. Tapping
 * checkout sends those ids to loadPreorderList, and the reply under state code 115 opens
 * ConfirmOrderActivity. Each request callback closes the loading dialog shown before the request.
 */
package com.solnotec.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.R;
import com.solnotec.adapter.ShopCartAdapter;
import com.solnotec.activity.settlement.ConfirmOrderActivity;
import com.solnotec.base.BaseActivity;
import com.solnotec.api.ApiClient;
import com.solnotec.callback.RequestCallback;
import com.solnotec.callback.RetryCallback;
import com.solnotec.pojo.CartItem;
import com.solnotec.pojo.ShopCartCommodity;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;

import java.util.ArrayList;

/**
 * 购物车界面，分为购物车有商品和没有商品两个显示内容
 */
public final class CartFragment
        extends Fragment
        implements View.OnClickListener, RequestCallback, RetryCallback {

    // 为 true 时 onResume 重新加载购物车数据；为 false 时跳过一次重新加载并恢复为 true
    public static boolean reloadOnResume = true;

    public String cartTitle = "购物车";
    /**
     * activity中的容器
     */
    private Context context;

    /**
     * 购物车列表listview
     */
    private ListView listView;

    /**
     * 结算按钮
     */
    private TextView checkoutButton;

    /**
     * 全选按钮
     */
    private CheckBox selectAllBox;

    /**
     * 总价
     */
    private TextView totalPriceText;

    /**
     * Recreated on every cart load in onSuccess and null until the first load, which is why
     * onSuccess checks it before calling deselectAll.
     */
    private ShopCartAdapter adapter;

    // 购物车中的商品分组
    private ArrayList<CartItem> cartItems;

    /**
     * 购物车为空时显示
     */
    private LinearLayout emptyView;

    /**
     * 购物车有商品时显示的内容
     */
    private RelativeLayout cartContent;

    // 选中商品总价
    private float totalPrice;

    // 选中商品个数
    private int selectedCount = 0;

    // 选中商品的id（组成字符串 14,30,16...）
    private String selectedIds;

    // 是否显示标题
    private boolean showTitle = true;

    // 头部 标题
    private TextView titleView;

    // 请求api
    private ApiClient request;

    /**
     * Host activity, cast to BaseActivity in onCreateView and used for the loading dialog,
     * resources and startActivity; a host that does not extend BaseActivity makes that cast throw
     * ClassCastException.
     */
    private BaseActivity activity;

    // 购物车请求api，每次加载购物车时重新创建
    private ApiClient cartRequest;

    /**
     * 初始化view
     * 
     * @param view
     *            - fragment中的view
     */
    private void initViews(View view) {
        // Title visibility follows showTitle, so the arguments must be read before this runs;
        // onCreateView performs these same lookups inline.
        titleView = (TextView) view.findViewById(R.id.title);
        if (showTitle)
            titleView.setVisibility(View.VISIBLE);
        else
            titleView.setVisibility(View.GONE);
        listView = (ListView) view.findViewById(R.id.cart_listview);
        checkoutButton = (TextView) view.findViewById(R.id.checkout);
        checkoutButton.setOnClickListener(this);

        selectAllBox = (CheckBox) view.findViewById(R.id.all_check_box);
        // 全选事件不由全选按钮处理
        selectAllBox.setClickable(false);
        // Taps land on the surrounding all_check view instead and are routed to onClick.
        view.findViewById(R.id.all_check).setOnClickListener(this);

        totalPriceText = (TextView) view.findViewById(R.id.sum);

        emptyView = (LinearLayout) view.findViewById(R.id.empty_cart_layout);
        cartContent = (RelativeLayout) view.findViewById(R.id.cartRelative);

    }

    /**
     * 判断是否全选
     */
    private static boolean isAllSelected(ArrayList<ShopCartCommodity> commodities) {
        // Starts true and stops at the first unselected commodity, so an empty list counts as all
        // selected.
        boolean flag = true;
        for (ShopCartCommodity commodity : commodities) {
            if (!commodity.isSelect()) {
                flag = false;
                break;
            }
        }

        return flag;
    }

    // 初始化数据
    private void loadCartData() {
        cartRequest = new ApiClient(context, this);
        // The dialog is shown before the request so that whichever callback answers can dismiss
        // it; the cart arrives in onSuccess under code 114.
        activity.showLoadDialog();
        request.loadCart();

    }

    /**
     * 更新显示空购物车的空视图
     */
    private void updateEmptyState() {
        // Requires a non-null adapter. INVISIBLE rather than GONE keeps the hidden views' layout
        // space; a zero-count adapter leaves only the empty layout visible.
        if (adapter.getCount() == 0) {
            listView.setVisibility(View.INVISIBLE);
            cartContent.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            cartContent.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 判断所有商品是否被选择
     */
    private boolean isAllItemsSelected() {
        // Reads the group-level flags, which onRetry refreshes before calling this; an empty cart
        // yields true.
        boolean flag = true;
        for (CartItem cartItem : cartItems) {
            if (!cartItem.isSelect()) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * 购物车选择修改后，重新计算总价
     */
    @Override
    public void onRetry() {
        // Resets all three accumulators before the scan. For example, selected commodities with
        // totals 10.5 and 4.5 and card ids 14 and 30 give selectedCount 2, totalPrice 15.0 and
        // selectedIds "14,30," before trimming.
        selectedCount = 0;
        selectedIds = "";
        totalPrice = 0;
        for (int group = 0; group < cartItems.size(); group++) {
            for (int i = 0; i < cartItems.get(group).getCommodities().size(); i++) {

                if (cartItems.get(group).getCommodities().get(i).isSelect()) {
                    ++selectedCount;
                    totalPrice += cartItems.get(group).getCommodities().get(i).getTotalPrice();
                    selectedIds += cartItems.get(group).getCommodities().get(i)
                            .getCardId() + ",";
                }
            }
            // Refreshes each group's flag from its commodities, so a group is marked selected only
            // when every commodity in it is selected; isAllItemsSelected relies on these flags.
            cartItems.get(group).setSelect(
                    isAllSelected(cartItems.get(group).getCommodities()));// 判断是否全选
        }
        // Drops the trailing comma, turning "14,30," into "14,30"; with nothing selected the
        // string stays empty.
        if (selectedIds.length() > 0) {
            selectedIds = selectedIds
                    .substring(0, selectedIds.length() - 1);
        }

        totalPriceText.setText("￥" + StringUtils.formatPrice(totalPrice));
        // Clickability depends on the summed price, not the count, so selections totalling zero
        // leave checkout disabled and grey.
        checkoutButton.setClickable((totalPrice > 0));
        // 设置结算按钮的背景
        if (totalPrice > 0) {
            checkoutButton.setBackgroundColor(activity
                    .getResources().getColor(R.color.shop_red));
        } else {
            checkoutButton.setBackgroundColor(activity
                    .getResources().getColor(R.color.overlay_end));
        }
        checkoutButton.setText("结算(" + selectedCount + ")");
        // Must run after the loop above so that the group flags it reads are current.
        selectAllBox.setChecked(isAllItemsSelected());// 是否全选
        adapter.notifyDataSetChanged();// 显示更改
        updateEmptyState();
    }

    // 全选不选的操作
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkout:
                // 结算
                // 获取已选定的商品列表
                activity.showLoadDialog();
                // Sends the ids built by the last onRetry; the pre-order list comes back in
                // onSuccess under code 115.
                request.loadPreorderList(selectedIds);
                break;

            case R.id.all_check:
                // The box's current state decides the direction: checked clears every selection,
                // unchecked selects everything. The box itself is only changed by onRetry and
                // onSuccess.
                if (selectAllBox.isChecked()) {
                    adapter.deselectAll();
                } else {
                    adapter.selectAll();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_cart, container, false);
        context = getActivity();
        // The isShowTitle argument defaults to true when absent, and showTitle also stays true
        // when there are no arguments.
        if (getArguments() != null)
            showTitle = getArguments().getBoolean("isShowTitle", true);
        titleView = (TextView) view.findViewById(R.id.title);
        if (showTitle)
            titleView.setVisibility(View.VISIBLE);
        else
            titleView.setVisibility(View.GONE);
        listView = (ListView) view.findViewById(R.id.cart_listview);
        checkoutButton = (TextView) view.findViewById(R.id.checkout);
        checkoutButton.setOnClickListener(this);

        selectAllBox = (CheckBox) view.findViewById(R.id.all_check_box);
        // 全选事件不由全选按钮处理
        selectAllBox.setClickable(false);
        view.findViewById(R.id.all_check).setOnClickListener(this);

        totalPriceText = (TextView) view.findViewById(R.id.sum);

        emptyView = (LinearLayout) view.findViewById(R.id.empty_cart_layout);
        cartContent = (RelativeLayout) view.findViewById(R.id.cartRelative);

        activity = (BaseActivity) getActivity();
        // One ApiClient serves all requests from this fragment, and the fragment receives its
        // callbacks.
        request = new ApiClient(context, this);
        return view;
    }

    @Override
    public void onException(int msgSysCode, int msgUserCode) {
        activity.dismissDialog();
        // Codes other than 808 only close the dialog, without any message.
        switch (msgSysCode) {
            // 未登录
            case 808:
                ToastHelper.getInstance(activity).showShortResource(R.string.msg_user_no_login);
                break;
        }
    }

    @Override
    public void onFailure(HttpException error, String msg, int stateCode) {
        // Failures close the dialog without telling the user.
        activity.dismissDialog();
    }

    /**
     * 网络异常
     */
    @Override
    public void onNetError() {
        activity.dismissDialog();
        ToastHelper.getInstance(activity).showShortResource(
                R.string.msg_error_network);
    }

    @Override
    public void onResume() {

        // 标志为 true 时重新加载购物车数据；否则本次跳过并恢复标志
        if (reloadOnResume) {
            cartRequest = new ApiClient(context, this);
            activity.showLoadDialog();
            request.loadCart();
            // Checkout stays disabled and grey until onRetry computes a positive total for the
            // reloaded cart.
            checkoutButton.setClickable(false);// 结算按钮设置为不可点击
            checkoutButton.setText("结算");
            checkoutButton.setBackgroundColor(activity.getResources()
                    .getColor(R.color.overlay_end));
        } else {
            // Skips a single reload and re-arms the flag. TitleBarFragment clears the flag when
            // backing out of ConfirmOrderActivity, so the previous cart and selection stay on
            // screen.
            reloadOnResume = true;
        }
        super.onResume();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object t, int stateCode) {
        activity.dismissDialog();
        switch (stateCode) {
            // 请求购物车内容
            case 114:
                // Unchecked cast, so the cart request's result must be an ArrayList of CartItem.
                cartItems = (ArrayList<CartItem>) t;
                selectAllBox.setChecked(false);
                // Clears the previous adapter's selection, if there is one, before it is replaced.
                if (adapter != null) {
                    adapter.deselectAll();
                }
                // The total shows zero until onRetry recomputes it.
                totalPriceText.setText("￥" + StringUtils.formatPrice(0.0f));
                adapter = new ShopCartAdapter(activity, cartItems);
                // Registers the fragment itself with the adapter as its select listener.
                adapter.setSelectListener(this);
                listView.setAdapter(adapter);
                // 更新显示空购物车的空视图
                updateEmptyState();
                break;

            // 结算，获取已选定的商品列表
            case 115:
                // 结算操作
                ArrayList<?> preOrder = (ArrayList<?>) t;
                Intent intent = new Intent();
                intent.setClass(activity, ConfirmOrderActivity.class);
                // ConfirmOrderActivity receives the pre-order list under "data" and the selected
                // id string under "buyIds".
                intent.putExtra("data", preOrder);
                intent.putExtra("buyIds", selectedIds);
                activity.startActivity(intent);
                break;
        }
    }
}
