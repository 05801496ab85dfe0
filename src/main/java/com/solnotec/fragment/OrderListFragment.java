/*
 * Shows one type of order page by page, with the type taken from the "orderType" argument. Every
 * onResume resets to page 0 and requests it. A reply with code 119 clears the list for page 0 and
 * appends for any later page, so returning to the screen replaces what was shown. A scroll near
 * the end asks for the next page, and isLoadingMore keeps only one request in flight; a tap opens
 * OrderDetailActivity with the tapped Order.
 */
package com.solnotec.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.R;
import com.solnotec.activity.order.OrderDetailActivity;
import com.solnotec.adapter.OrderListAdapter;
import com.solnotec.base.BaseFragment;
import com.solnotec.pojo.Order;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订单分页列表，参数 orderType（all、topay、toshipping、toconfirm、tocomment、toRefund）。每次回到页面时从第一页重新加载，
 * 点击订单进入订单详情。
 */
public final class OrderListFragment extends BaseFragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private ListView listView;
	private OrderListAdapter adapter;
	private ArrayList<Order> orders = new ArrayList<Order>();
	private String orderType;
	private int pageIndex, totalPages;
	private boolean isLoadingMore;

	@Override
	protected void getData() {
		// This only reads the type; the first request is sent from onResume. getArguments must not
		// be null here.
		orderType = getArguments().getString("orderType");
	}

	@Override
	protected void initView(View view) {
		listView = (ListView) view.findViewById(R.id.list_commodity);
		adapter = new OrderListAdapter(activity, orders);
		// 全部订单中状态改变的订单留在列表里，其它类型的列表把它移出
		adapter.setFilter("all".equals(orderType) ? "" : orderType);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected int setLayoutId() {
		return R.layout.notice_list_page;
	}

	@Override
	public void onResume() {
		super.onResume();
		pageIndex = 0;
		// This is set before the request so a scroll cannot ask for page 1 until page 0 has
		// arrived.
		isLoadingMore = true;
		activity.showLoadDialog();
		solnotecService.loadOrderList(orderType, pageIndex);
	}

	@Override
	public void onFailure(HttpException error, String message, int code) {
		super.onFailure(error, message, code);
		// A next page that failed is asked for again at the next scroll to the end.
		if (isLoadingMore && pageIndex > 0) {
			pageIndex--;
			isLoadingMore = false;
		}
	}

	@Override
	public void onNetError() {
		super.onNetError();
		// A request that could not be sent steps back as a failed one does.
		onFailure(null, null, 0);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object obj, int code) {
		super.onSuccess(obj, code);
		switch (code) {
		case 119:
			isLoadingMore = false;
			HashMap<String, Object> map = (HashMap<String, Object>) obj;
			// Clearing only for page 0 lets the reload on resume replace the old list while later
			// pages append to it.
			if (pageIndex == 0) {
				orders.clear();
			}
			totalPages = Integer.valueOf(map.get("totalPage").toString());
			orders.addAll((ArrayList<Order>) map.get("data"));
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑到列表末尾时加载下一页，页码从 0 开始
		if (view.getLastVisiblePosition() >= adapter.getCount() - 2
				&& pageIndex + 1 < totalPages && !isLoadingMore) {
			// For example, with 20 orders, row 18 visible, pageIndex 0 and totalPages 2, the check
			// passes because 18 >= 18 and 1 < 2, so page 1 is requested one row before the end.
			pageIndex++;
			isLoadingMore = true;
			activity.showLoadDialog();
			solnotecService.loadOrderList(orderType, pageIndex);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		// The whole Order goes into the intent under "data", not just its id.
		intent.putExtra("data", orders.get(position));
		startActivity(intent);
	}
}
