/*
 * Shows a paged grid of group-buy commodities that can be sorted by sales count or current price,
 * filtered through a dropdown popup, and switched between one and two columns. initView wires the
 * views and asks mSolnotecService for the category lists and the first page; onSuccess stores the
 * categories or adds each page to the commodities list that the adapter shows. The fields
 * goodsType, categoryId, sortField, sortOrder and page make up the query of every list request.
 * Sort clicks and reloadGoods reset page to 0, so the next reply replaces the list. Scrolling near
 * the end requests the next page, and onFailure undoes that step if it fails.
 */
package com.solnotec.activity.commodity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.R;
import com.solnotec.adapter.CommodityAdapter;
import com.solnotec.base.BaseActivity;
import com.solnotec.callback.CompleteCallback;
import com.solnotec.pojo.CategoryRef;
import com.solnotec.pojo.Commodity;
import com.solnotec.util.DensityUtils;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupBuyActivity extends BaseActivity implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, CompleteCallback {
	private CommodityAdapter adapter;
	private GridView gridView;
	TextView filterText;
	ImageView filterArrow;
	private RelativeLayout emptyView;
	private ImageView salenumArrow, priceArrow;
	private TextView salenumText, priceText;
	private ImageView columnSwitchIcon;
	PopupWindow filterPopup;
	private ListView popupListView;
	private GridView popupGridView;
	private LayoutInflater inflater;
	TabAdapter groupTypeAdapter;
	OptionListAdapter categoryGridAdapter;
	TextView confirmButton;
	/**
	 * These four values are sent with every list request and start as the goods group type,
	 * category "0", and sales count descending.
	 */
	String goodsType = "goods";
	String categoryId = "0";
	String sortOrder = "desc";
	String sortField = "goods_salenum";
	/**
	 * Filled by the category reply in onSuccess and null until it arrives; the popup's grid
	 * adapter is built from whatever goodsCategories holds when the popup is first opened.
	 */
	ArrayList<CategoryRef> goodsCategories;
	ArrayList<CategoryRef> lifeCategories;
	// 操作分页变量
	private boolean loading;
	/**
	 * Zero-based index of the last page requested; totalPage comes from the latest page reply and
	 * is 0 before any reply.
	 */
	int page;
	private int totalPage;
	// 商品列表数据源
	private ArrayList<Commodity> commodities = new ArrayList<Commodity>();
	// 当前列数
	private int columnCount = 1;
	
	// 团购类别名称及类型
	String[] groupTypeNames = {"单品团","生活团"};
	/**
	 * Pairs by index with groupTypeNames, so "单品团" maps to "goods", the starting goodsType.
	 */
	String[] groupTypes = {"goods","service"};

	@Override
	protected int setLayoutId() {
		return R.layout.activity_group_buy;
	}

	@Override
	protected void initView() {
		addTitle("限时团购", false);
		// The adapter is given the same commodities list that onSuccess adds to, so
		// notifyDataSetChanged is enough to refresh the grid.
		adapter = new CommodityAdapter(this, commodities);
		// Registers this activity as the adapter's CompleteCallback so the adapter can call
		// onComplete, which toggles the empty view.
		adapter.setChangeListener(this);
		gridView = (GridView) findViewById(R.id.activity_favourite_gridview);
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(this);
		findViewById(R.id.filter_layout).setOnClickListener(this);
		filterText = (TextView) this.findViewById(R.id.filter_text);
		filterArrow = (ImageView) this.findViewById(R.id.filter_arrow_image);
		emptyView = (RelativeLayout) this.findViewById(R.id.empty_layout);
		salenumArrow = (ImageView) findViewById(R.id.sort_salenumber_arrow_image);
		priceArrow = (ImageView) findViewById(R.id.sort_price_arrow_image);
		salenumText = (TextView) findViewById(R.id.sort_salenumber_text);
		priceText = (TextView) findViewById(R.id.sort_price_text);
		findViewById(R.id.sort_salenumber_layout).setOnClickListener(this);
		findViewById(R.id.sort_price_layout).setOnClickListener(this);
		findViewById(R.id.column_switch_layout2).setOnClickListener(this);
		findViewById(R.id.column_switch_layout2).setOnClickListener(this);
		columnSwitchIcon = (ImageView) findViewById(R.id.column_switch_image);
		// The category lists are requested once here, and again on each reloadGoods.
		mSolnotecService.loadGroupClassify();
		// Paints the sort headers for the default sales-descending order and requests page 0.
		updateSortAndLoad();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.filter_layout:
			filterText.setTextColor(res.getColor(R.color.orange));
			filterArrow.setImageResource(R.drawable.arrow_orange_up);
			// The popup and its adapters are built on the first tap only; later taps reuse it and
			// just show it again if it is hidden.
			if (filterPopup == null) {
				// 加载商品类别布局
				View popwindowView = LayoutInflater.from(GroupBuyActivity.this).inflate(
						R.layout.popupwindow_commodity_type, null, false);
				filterPopup = new PopupWindow(popwindowView);
				// 初始化品类展示组件
				popupListView = (ListView) popwindowView.findViewById(R.id.filter_left_listview);
				groupTypeAdapter = new TabAdapter(this);
				popupListView.setAdapter(groupTypeAdapter);
				//点击跳转
				popupListView.setOnItemClickListener(new GroupBuyMenuClickListener(this));
				popupGridView = (GridView) popwindowView.findViewById(R.id.filter_gridview);
				if (categoryGridAdapter == null)
					categoryGridAdapter = new OptionListAdapter(this, goodsCategories);
				popupGridView.setAdapter(categoryGridAdapter);
				popwindowView.findViewById(R.id.filter_reset).setOnClickListener(new ResetClickListener(this));
				confirmButton = (TextView) popwindowView.findViewById(R.id.filter_confirm);
				confirmButton.setOnClickListener(new ConfirmClickListener(this));
				popupGridView.setOnItemClickListener(new OptionItemClickListener(this));
				// 设置弹框
				filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				// 设置弹框允许获取焦点
				filterPopup.setFocusable(true);
				// A PopupWindow closes on an outside touch only when it has a background, so an
				// empty BitmapDrawable is set together with focusable.
				filterPopup.setBackgroundDrawable(new BitmapDrawable());
				//关闭事件
				filterPopup.setOnDismissListener(new GroupBuyDismissListener(this));
				// 显示popupWindow
				filterPopup.showAsDropDown(findViewById(R.id.filter_layout), 0, 0);
			} else {
				if (!filterPopup.isShowing())
					filterPopup.showAsDropDown(findViewById(R.id.filter_layout), 0, 0);
			}
			break;
		// 销量排序
		// 已按销量排序时，降序时点击为升序，升序时点击为降序；否则改为销量降序
		case R.id.sort_salenumber_layout:
			if (sortField.equals("goods_salenum")) {
				sortOrder = sortOrder == "desc" ? "asc" : "desc";
			} else if (sortField.equals("goods_current_price")) {
				sortField = "goods_salenum";
				sortOrder = "desc";
			}
			// Resetting to page 0 makes the reply clear the old list instead of appending to it.
			page = 0;
			updateSortAndLoad();
			break;

		case R.id.sort_price_layout:
			// Switching from sales to price starts descending, and each further price tap flips
			// the order: sales desc, then price desc, then price asc, then back to sales desc on a
			// sales tap.
			if (sortField.equals("goods_salenum")) {
				sortField = "goods_current_price";
				sortOrder = "desc";
			} else if (sortField.equals("goods_current_price")) {
				sortOrder = (sortOrder == "desc" ? "asc" : "desc");
			}
			page = 0;
			updateSortAndLoad();
			break;
		// 图标切换
		case R.id.column_switch_layout2:
			// Does the same steps as showDoubleColumn and showSingleColumn, and columnCount
			// records which layout is showing so the next tap goes the other way.
			if (columnCount == 1) {
				// 2列布局
				gridView.setNumColumns(2);
				// 间距
				int spaceWidth = computeColumnSpacing();
				gridView.setPadding(spaceWidth, spaceWidth, spaceWidth, spaceWidth);
				gridView.setHorizontalSpacing(spaceWidth);
				gridView.setVerticalSpacing(spaceWidth);
				adapter.setViewType(2);
				columnSwitchIcon.setImageResource(R.drawable.column_two_image);
				columnCount = 2;
			} else {
				gridView.setNumColumns(1);
				gridView.setPadding(0, 0, 0, 0);
				// In one column only a 1dp gap separates rows, and padding is removed.
				gridView.setVerticalSpacing(DensityUtils.dipToPx(this, 1));
				adapter.setViewType(1);
				columnSwitchIcon.setImageResource(R.drawable.column_switch_image);
				columnCount = 1;
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, CommodityDetailActivity.class);
		Bundle bundle = new Bundle();
		// position indexes commodities directly, which is valid because the adapter shows this
		// same list.
		bundle.putInt("id", commodities.get(position).getId());
		intent.putExtras(bundle);
		this.startActivity(intent);
	}

	// 监听滚动事件
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The next page is requested when the last visible item is within two of the end. The
		// loading flag stops repeated scroll events from requesting the same page twice. Pages
		// count from 0.
		if (view.getLastVisiblePosition() >= adapter.getCount() - 2) {
			// With totalPage 3, a scroll while on page 1 requests page 2, but on page 2 the test 3
			// < 3 fails and nothing is sent.
			if (page + 1 < totalPage) {
				if (!loading) {
					page++;
					// Cleared when a goods page (140) arrives in onSuccess, or by a failure.
					loading = true;
					showLoadDialog();
					mSolnotecService.loadGroupList(goodsType, categoryId, sortField, sortOrder, page);
				}
			}
		}
		// 最后一页
		if (page + 1 == totalPage && !loading) {
			// The toast appears only when the final item is in view, and only after a reply has
			// set totalPage, since page + 1 is never 0.
			if (view.getLastVisiblePosition() == adapter.getCount() - 1) {
				ToastHelper.getInstance(this).showShortText("已是最后一页");
			}
		}
	}

	/**
	 * 初始化筛选弹框中的控件
	 */
	private void initFilterPopupViews(View popwindowView) {
		// Repeats the wiring that onClick does inline when it first builds the filter popup.
		popupListView = (ListView) popwindowView.findViewById(R.id.filter_left_listview);
		groupTypeAdapter = new TabAdapter(this);
		popupListView.setAdapter(groupTypeAdapter);
		popupListView.setOnItemClickListener(new GroupBuyMenuClickListener(this));
		popupGridView = (GridView) popwindowView.findViewById(R.id.filter_gridview);
		if (categoryGridAdapter == null)
			categoryGridAdapter = new OptionListAdapter(this, goodsCategories);
		popupGridView.setAdapter(categoryGridAdapter);
		popwindowView.findViewById(R.id.filter_reset).setOnClickListener(new ResetClickListener(this));
		confirmButton = (TextView) popwindowView.findViewById(R.id.filter_confirm);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		popupGridView.setOnItemClickListener(new OptionItemClickListener(this));
	}

	/**
	 * 切换为一列布局
	 */
	private void showSingleColumn() {
		// Gives the same single-column layout as the column switch branch in onClick.
		gridView.setNumColumns(1);
		gridView.setPadding(0, 0, 0, 0);
		gridView.setVerticalSpacing(DensityUtils.dipToPx(this, 1));
		adapter.setViewType(1);
		columnSwitchIcon.setImageResource(R.drawable.column_switch_image);
		columnCount = 1;
	}

	/**
	 * 切换为两列布局
	 */
	private void showDoubleColumn() {
		// Gives the same two-column layout as the column switch branch in onClick, spaced by
		// computeColumnSpacing.
		gridView.setNumColumns(2);
		// 间距
		int spaceWidth = computeColumnSpacing();
		gridView.setPadding(spaceWidth, spaceWidth, spaceWidth, spaceWidth);
		gridView.setHorizontalSpacing(spaceWidth);
		gridView.setVerticalSpacing(spaceWidth);
		adapter.setViewType(2);
		columnSwitchIcon.setImageResource(R.drawable.column_two_image);
		columnCount = 2;
	}

	// 计算列与列之间的间隔
	private int computeColumnSpacing() {
		// The stored screen width less two 165dp images is split into three equal gaps: left
		// padding, middle spacing and right padding. For example, 1080 px less 2 × 495 px at
		// density 3 leaves 90, giving 30 px each.
		int windowWidth = PrefsStore.getInt(this, "screen_width");
		// 两列
		int commodityImageWidth = DensityUtils.dipToPx(this, 165.0F) * 2;
		// 列与列之间的间隔
		return (windowWidth - commodityImageWidth) / 3;
	}

	// 根据价格排序或销量排序重新加载商品列表
	private void updateSortAndLoad() {
		// The active sort label turns orange and shows its arrow, with down for desc and up for
		// asc, while the other label's arrow is hidden.
		if (sortField.equals("goods_salenum")) {
			// 文字更改为橙色
			salenumText.setTextColor(res.getColor(R.color.orange));
			// 显示箭头
			salenumArrow.setVisibility(View.VISIBLE);
			// 隐藏价格箭头
			priceText.setTextColor(res.getColor(R.color.commodity_price));
			priceArrow.setVisibility(View.INVISIBLE);
			if (sortOrder.equals("desc"))
				salenumArrow.setImageResource(R.drawable.navicon_arrow_down);
			else if (sortOrder.equals("asc"))
				salenumArrow.setImageResource(R.drawable.navicon_arrow_up);
		} else if (sortField.equals("goods_current_price")) {
			priceText.setTextColor(res.getColor(R.color.orange));
			priceArrow.setVisibility(View.VISIBLE);
			salenumText.setTextColor(res.getColor(R.color.commodity_price));
			salenumArrow.setVisibility(View.INVISIBLE);
			if (sortOrder.equals("desc"))
				priceArrow.setImageResource(R.drawable.navicon_arrow_down);
			else if (sortOrder.equals("asc"))
				priceArrow.setImageResource(R.drawable.navicon_arrow_up);
		}
		showLoadDialog();
		// Requests the current page with the current query; it does not set loading, so onFailure
		// leaves page unchanged for this request.
		mSolnotecService.loadGroupList(goodsType, categoryId, sortField, sortOrder, page);
	}

	/**
	 * 显示筛选弹框，首次调用时创建
	 */
	private void showFilterPopup() {
		// Builds and shows the same popup as the filter branch of onClick.
		if (filterPopup == null) {
			View popwindowView = LayoutInflater.from(this).inflate(
					R.layout.popupwindow_commodity_type, null, false);
			filterPopup = new PopupWindow(popwindowView);
			popupListView = (ListView) popwindowView.findViewById(R.id.filter_left_listview);
			groupTypeAdapter = new TabAdapter(this);
			popupListView.setAdapter(groupTypeAdapter);
			popupListView.setOnItemClickListener(new GroupBuyMenuClickListener(this));
			popupGridView = (GridView) popwindowView.findViewById(R.id.filter_gridview);
			if (categoryGridAdapter == null)
				categoryGridAdapter = new OptionListAdapter(this, goodsCategories);
			popupGridView.setAdapter(categoryGridAdapter);
			popwindowView.findViewById(R.id.filter_reset).setOnClickListener(new ResetClickListener(this));
			confirmButton = (TextView) popwindowView.findViewById(R.id.filter_confirm);
			confirmButton.setOnClickListener(new ConfirmClickListener(this));
			popupGridView.setOnItemClickListener(new OptionItemClickListener(this));
			filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			filterPopup.setFocusable(true);
			filterPopup.setBackgroundDrawable(new BitmapDrawable());
			filterPopup.setOnDismissListener(new GroupBuyDismissListener(this));
			filterPopup.showAsDropDown(findViewById(R.id.filter_layout), 0, 0);
		} else if (!filterPopup.isShowing()) {
			filterPopup.showAsDropDown(findViewById(R.id.filter_layout), 0, 0);
		}
	}
	
	// 无数据时显示空视图
	@Override
	public final void onComplete() {
		// Checked after the adapter reports completion, so an empty result hides the grid and
		// shows the empty layout.
		if (adapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.INVISIBLE);
		} else {
			emptyView.setVisibility(View.INVISIBLE);
			gridView.setVisibility(View.VISIBLE);
		}
	}
	//重新加载
	void reloadGoods() {
		// A new filter starts again from the first page, which replaces the list.
		page = 0;
		// The category lists are fetched again along with the list from page 0.
		mSolnotecService.loadGroupClassify();
		updateSortAndLoad();
	}
	
	@Override
	public void onFailure(HttpException error, String message, int code) {
		super.onFailure(error, message, code);
		// A next page that failed is asked for again at the next scroll to the end.
		if (loading) {
			// Only a scroll-triggered request sets loading, so a failed first load or re-sort
			// keeps page at 0.
			page--;
			loading = false;
		}
	}

	@Override
	public void onNetError() {
		super.onNetError();
		// A request that could not be sent steps back as a failed one does.
		onFailure(null, null, 0);
	}

	@Override
	public void onSuccess(Object response, int requestCode) {
		// The loading dialog closes on either reply code, including the category reply.
		dismissDialog();
		switch (requestCode) {
		case 141:
			//获取到品类信息
			HashMap<String, Object> categoryMap = (HashMap<String, Object>) response;
			goodsCategories = (ArrayList<CategoryRef>) categoryMap.get("goods");
			lifeCategories = (ArrayList<CategoryRef>) categoryMap.get("life");
			break;
		case 140:
			//获取商品
			loading = false;
			// Page 0 replaces the list and later pages are appended, which is why sort changes and
			// reloads reset page first.
			if (page == 0)
				commodities.clear();
			HashMap<String, Object> pageMap = (HashMap<String, Object>) response;
			// totalPage is refreshed from every page reply, so a new filter or sort can change
			// where paging stops.
			totalPage = (Integer) pageMap.get("totalPage");
			ArrayList<Commodity> retCommodities = (ArrayList<Commodity>) pageMap.get("data");
			commodities.addAll(retCommodities);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
