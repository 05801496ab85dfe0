/*
 * Lists the specialty commodities of one province, either as a one-column list or as a two-column
 * grid, under a drop-down popup holding area, category, feature and sort filters. getData reads
 * the province id, loads categories from the database or the server, and requests the first page.
 * initView builds the views and fetches sub-areas from the cache and from the server. Server
 * replies reach onSuccess keyed by code: 101 for categories, 143 for areas and 144 for a commodity
 * page. Listener classes in this package set the package-private filter fields and currentPage,
 * then call loadCommodities, which always sends the current state.
 */
package com.solnotec.activity.commodity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.R;
import com.solnotec.adapter.CategoryListAdapter;
import com.solnotec.adapter.CommodityAdapter;
import com.solnotec.adapter.SingleChoiceListAdapter;
import com.solnotec.adapter.StringChoiceAdapter;
import com.solnotec.base.BaseActivity;
import com.solnotec.callback.CompleteCallback;
import com.solnotec.db.DatabaseHelper;
import com.solnotec.db.MyContentProvider;
import com.solnotec.db.QueryCallback;
import com.solnotec.db.WeakAsyncQueryHandler;
import com.solnotec.pojo.Commodity;
import com.solnotec.pojo.Province;
import com.solnotec.pojo.SuperCategory;
import com.solnotec.util.DensityUtils;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.ToastHelper;
import com.solnotec.view.NScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalCommodityActivity extends BaseActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, CompleteCallback {
	/**
	 * Tokens sent with each area cache operation on areaQueryHandler, so the callback can tell
	 * which operation finished.
	 */
	final static private int QUERY_TOKEN = 1;
	final static private int INSERT_TOKEN = 2;
	final static private int DELETE_TOKEN = 3;
	/**
	 * Shown in place of the grid by onComplete when the adapter has no items.
	 */
	private RelativeLayout emptyView;
	/** 是否正在滚动 */
	private boolean scrolling;
	/** 是否正在加载 */
	private boolean loading;
	/**
	 * Page count from the last 144 reply. It stays 0 until then, so currentPage + 1 < totalPage is
	 * false and no next page is requested early.
	 */
	private int totalPage;
	/**
	 * Map from the last 144 reply, read for its "data" list and its "totalPage" count.
	 */
	private HashMap<String, Object> responseData;
	private CommodityAdapter commodityAdapter;
	/** 当前显示项的第一个位置 */
	private int firstVisibleItem;
	/** 当前显示项的个数 */
	private int visibleItemCount;
	/**
	 * Created only on the first showFilterPopup call. enableFilterFocus and disableFilterFocus use
	 * it without a null check, and they are reached only from views inside the popup.
	 */
	PopupWindow filterPopup;
	/** 排序的adapter */
	SortOptionAdapter sortAdapter;
	/** 排序的listview */
	ListView sortListView;
	/** 分类的LinearLayout */
	LinearLayout categoryLayout;
	/** 地区的LinearLayout */
	LinearLayout areaLayout;
	private NScrollGridView featureGridView;
	private NScrollGridView categoryGridView;
	private NScrollGridView areaGridView;
	/** 特色的adapter */
	StringChoiceAdapter featureAdapter;
	LayoutInflater inflater;
	/** 分类的adapter */
	CategoryListAdapter categoryAdapter;
	/** 地区的adapter */
	SingleChoiceListAdapter areaAdapter;
	private Button confirmButton;
	TextView sortTab;
	TextView categoryTab;
	TextView areaTab;
	ImageView sortTabIcon;
	ImageView categoryTabIcon;
	ImageView areaTabIcon;
	/**
	 * Shows one column in list mode and two in grid mode.
	 */
	private GridView commodityGridView;
	/** 视图显示模式切换按钮 */
	private ImageView viewToggleButton;
	/** 地区的id */
	int provinceId;
	/**
	 * Province from the intent, restored when the area selection is cleared.
	 */
	int defaultProvinceId;
	/** 商品的分类id */
	String categoryId;
	/** 商品的特色id */
	String featureId;
	/** 弹出窗口的view */
	View popupView;
	private View headerView;
	private View footerView;
	/**
	 * Database used both to read cached categories and to save the ones from the server.
	 */
	private DatabaseHelper superCategoryStore;
	/** 显示模式：1为列表，2为网格 */
	private int viewMode = 1;
	/** 未选中字的颜色 */
	int unselectedColor = Color.parseColor("#A6A6A6");
	/** 排序属性 */
	private String[] sortFieldNames = { "goods_current_price",
			"goods_salenum", "goods_seller_time" };
	/**
	 * Index into sortFieldNames. It starts at 1, and with sortOrderIndex 0 the first load sorts by
	 * sales, descending.
	 */
	int sortFieldIndex = 1;
	/** 升序还是降序 */
	private String[] sortOrderNames = { "desc", "asc" };
	/**
	 * Index into sortOrderNames, where 0 is "desc" and 1 is "asc".
	 */
	int sortOrderIndex = 0;
	/** 当前显示的页码 */
	int currentPage = 0;
	/** 数据列表 */
	private ArrayList<Commodity> commodities = new ArrayList<Commodity>();
	/**
	 * Runs the query, delete and insert calls on SUB_AREA_URI for the current province.
	 */
	WeakAsyncQueryHandler areaQueryHandler;
	/**
	 * Four sort labels. SortItemClickListener maps position 0 to price desc, 1 to price asc, 2 to
	 * sales desc and 3 to sales asc.
	 */
	String[] sortLabels = { "价格从高到低", "价格从低到高", "销量从高到低", "销量从低到高" };
	/** 顶部tab的点击监听器 */
	private LocalCommodityTabClickListener tabClickListener = new LocalCommodityTabClickListener(
			this);
	/**
	 * One instance is shared by all three popup grids.
	 */
	private GridTouchListener gridTouchListener = new GridTouchListener(this);
	/**
	 * Four features. FilterConfirmListener sends the selected index plus 2 as featureId.
	 */
	private String[] featureNames = { "优质特产", "有机特产", "绿色特产", "无公害特产" };
	/**
	 * Filled in place with clear and addAll rather than reassigned, and categoryAdapter is then
	 * notified.
	 */
	ArrayList<SuperCategory> superCategories = new ArrayList<SuperCategory>();
	/**
	 * Filled in place from the 143 reply, then areaAdapter is notified.
	 */
	ArrayList<Province> areas = new ArrayList<Province>();
	/** 当前顶部tab的选中项 */
	int selectedTab = -1;
	/** 查询回调 */
	private QueryCallback areaQueryCallback = new LocalCommodityQueryHandler(this);

	@Override
	protected int setLayoutId() {
		return R.layout.activity_commodity_grid;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		addTitle("地方特色馆", false);
		inflater = LayoutInflater.from(mContext);
		commodityAdapter = new CommodityAdapter(this, commodities);
		commodityAdapter.setChangeListener(this);
		commodityGridView = (GridView) findViewById(R.id.grid);
		commodityGridView.setFastScrollEnabled(false);
		commodityGridView.setOnScrollListener(this);
		commodityGridView.setOnItemClickListener(this);
		commodityGridView.setAdapter(commodityAdapter);
		emptyView = (RelativeLayout) findViewById(R.id.empty);
		viewToggleButton = (ImageView) findViewById(R.id.viewToggle);
		viewToggleButton.setOnClickListener(this);
		sortTab = (TextView) findViewById(R.id.sort);
		categoryTab = (TextView) findViewById(R.id.category);
		areaTab = (TextView) findViewById(R.id.area);
		sortTabIcon = (ImageView) findViewById(R.id.sortTabIcon);
		categoryTabIcon = (ImageView) findViewById(R.id.categoryTabIcon);
		areaTabIcon = (ImageView) findViewById(R.id.areaTabIcon);
		findViewById(R.id.sortLayout).setOnClickListener(tabClickListener);
		findViewById(R.id.categoryLayout).setOnClickListener(tabClickListener);
		findViewById(R.id.areaLayout).setOnClickListener(tabClickListener);
		// The popup content is inflated here, but the window wrapping it is built only when
		// showFilterPopup first runs.
		popupView = inflater.inflate(R.layout.popup_filter, null, false);
		initPopupViews(popupView);
		// The cached sub-areas of this province are read asynchronously, and results arrive in
		// LocalCommodityQueryHandler. It fills the area adapter made above, since a host may
		// report the query before onCreate returns.
		areaQueryHandler = new WeakAsyncQueryHandler(this
				.getContentResolver(), areaQueryCallback);
		// 读取本地缓存
		areaQueryHandler.startQuery(QUERY_TOKEN, null,
				MyContentProvider.SUB_AREA_URI, null, " province_id = ? ",
				new String[] { String.valueOf(provinceId) }, null);
		// The server is asked as well, so fresh areas still arrive as a 143 reply after the cache
		// answer.
		mSolnotecService.loadSubSpecialtyMalls(provinceId);
	}

	@Override
	protected void getData() {
		// Both fields default to 0 when the intent has no "data" extra.
		defaultProvinceId = getIntent().getIntExtra("data", 0);
		provinceId = getIntent().getIntExtra("data", 0);
		// 从数据库获取分类
		superCategoryStore = new DatabaseHelper(mContext);
		ArrayList<SuperCategory> superCategoriesTemp = superCategoryStore
				.querySuperCategories();
		if (superCategoriesTemp != null && superCategoriesTemp.size() != 0) {
			superCategories.addAll(superCategoriesTemp);
		}
		// 如果数据库没有，就从服务器获取并保存
		if (superCategories == null || superCategories.size() == 0) {
			mSolnotecService.loadAllGoodsClasses();
		}
		// currentPage is still 0 here, so this loads the first page.
		loadCommodities();
	}

	/**
	 * 加载弹出框视图
	 */
	private void initPopupViews(View pop) {
		sortListView = (ListView) pop.findViewById(R.id.sortList);
		categoryLayout = (LinearLayout) pop.findViewById(R.id.categoryPanel);
		areaLayout = (LinearLayout) pop.findViewById(R.id.areaPanel);
		areaGridView = (NScrollGridView) pop.findViewById(R.id.areas);
		areaAdapter = new SingleChoiceListAdapter(areas, mContext);
		areaGridView.setAdapter(areaAdapter);
		areaGridView.setOnTouchListener(gridTouchListener);
		areaGridView.setOnItemClickListener(new AreaItemClickListener(this));
		featureGridView = (NScrollGridView) pop.findViewById(R.id.features);
		featureAdapter = new StringChoiceAdapter(featureNames, mContext);
		featureGridView.setAdapter(featureAdapter);
		featureGridView.setOnTouchListener(gridTouchListener);
		featureGridView.setOnItemClickListener(new FeatureItemClickListener(this));
		categoryGridView = (NScrollGridView) pop.findViewById(R.id.categories);
		categoryAdapter = new CategoryListAdapter(mContext, superCategories);
		categoryGridView.setAdapter(categoryAdapter);
		categoryGridView.setOnTouchListener(gridTouchListener);
		categoryGridView.setOnItemClickListener(new CategoryItemClickListener(
				this));
		confirmButton = (Button) pop.findViewById(R.id.confirm);
		confirmButton.setOnClickListener(new FilterConfirmListener(this));
		// 排序
		sortAdapter = new SortOptionAdapter(this);
		sortListView.setAdapter(sortAdapter);
		sortListView.setOnTouchListener(new PopupTouchListener(this));
		sortListView.setOnItemClickListener(new SortItemClickListener(this));
		pop.findViewById(R.id.close).setOnClickListener(
				new PopupCloseListener(this));
	}

	/**
	 * 加载商品
	 */
	final void loadCommodities() {
		showLoadDialog();
		mSolnotecService.loadSpecialtyGoods(provinceId, categoryId,
				featureId, sortFieldNames[sortFieldIndex],
				sortOrderNames[sortOrderIndex], currentPage);
	}

	/**
	 * 加载地区
	 */
	private void loadAreas() {
		mSolnotecService.loadSubSpecialtyMalls(provinceId);
	}

	/**
	 * 清空地区缓存
	 */
	private void clearAreaCache() {
		areaQueryHandler.startDelete(DELETE_TOKEN, null,
				MyContentProvider.SUB_AREA_URI, " province_id = ?",
				new String[] { String.valueOf(provinceId) });
	}

	/**
	 * 缓存地区
	 */
	void cacheAreas() {
		for (Province area : areas) {
			ContentValues values = new ContentValues();
			values.put("area_id", area.getId());
			values.put("name", area.getName());
			values.put("province_id", provinceId);
			areaQueryHandler.startInsert(INSERT_TOKEN, null,
					MyContentProvider.SUB_AREA_URI, values);
		}
	}

	/**
	 * 切换为列表模式
	 */
	private void setListMode() {
		// Single column with 1 dp between rows and no padding; adapter view type 1 matches
		// viewMode 1.
		commodityGridView.setNumColumns(1);
		commodityGridView.setPadding(0, 0, 0, 0);
		commodityGridView.setVerticalSpacing(DensityUtils.dipToPx(this, 1.0F));
		commodityAdapter.setViewType(1);
		viewToggleButton.setImageResource(R.drawable.viewtoggle_grid);
		viewMode = 1;
	}

	/**
	 * 切换为网格模式
	 */
	private void setGridMode() {
		commodityGridView.setNumColumns(2);
		// The screen width left after two 165 dp columns is split into three equal gaps: left
		// padding, middle spacing and right padding. For example, width 1080 px at density 3 gives
		// 1080 - 2 × 495 = 90, and 90 / 3 = 30 px. Integer division drops any remainder.
		int spacing = (PrefsStore.getInt(this, "screen_width") - DensityUtils
				.dipToPx(this, 165.0F) * 2) / 3;
		commodityGridView.setPadding(spacing, spacing, spacing, spacing);
		commodityGridView.setHorizontalSpacing(spacing);
		commodityGridView.setVerticalSpacing(spacing);
		commodityAdapter.setViewType(2);
		viewToggleButton.setImageResource(R.drawable.viewtoggle_list);
		viewMode = 2;
	}

	/**
	 * 获取GridView Item的间距
	 */
	private int getGridSpacing() {
		return (PrefsStore.getInt(this, "screen_width") - DensityUtils.dipToPx(this,
				165.0F) * 2) / 3;
	}

	/**
	 * 更新Tab
	 */
	void updateTabs() {
		sortTab.setTextColor(unselectedColor);
		sortTabIcon.setImageResource(R.drawable.global_icon_arrow_down);
		categoryTab.setTextColor(unselectedColor);
		categoryTabIcon.setImageResource(R.drawable.global_icon_arrow_down);
		areaTab.setTextColor(unselectedColor);
		areaTabIcon.setImageResource(R.drawable.global_icon_arrow_down);
		switch (selectedTab) {
		case 0:
			areaTab.setTextColor(res.getColor(R.color.app_red));
			areaTabIcon.setImageResource(R.drawable.global_icon_arrow_upup);
			break;
		case 1:
			categoryTab.setTextColor(res.getColor(R.color.app_red));
			categoryTabIcon.setImageResource(R.drawable.global_icon_arrow_upup);
			break;
		case 2:
			sortTab.setTextColor(res.getColor(R.color.app_red));
			sortTabIcon.setImageResource(R.drawable.global_icon_arrow_upup);
		}
	}

	/**
	 * 显示筛选框
	 */
	void showFilterPopup() {
		// The popup is built non-focusable and drops below the sort tab. The dismiss listener is
		// attached after the first show and kept for later shows.
		if (filterPopup == null) {
			filterPopup = new PopupWindow();
			filterPopup.setContentView(popupView);
			filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			filterPopup.setFocusable(false);
			filterPopup.setOutsideTouchable(true);
			filterPopup.showAsDropDown(findViewById(R.id.sortLayout), 0, 0);
			filterPopup.setOnDismissListener(new LocalCommodityDismissListener(this));
		} else {
			if (!filterPopup.isShowing()) {
				filterPopup.showAsDropDown(findViewById(R.id.sortLayout), 0, 0);
			}
		}
		// Only the panel for the selected tab stays visible. A selectedTab of -1 leaves the panels
		// as they were.
		switch (selectedTab) {
		case 0:
			sortListView.setVisibility(View.GONE);
			categoryLayout.setVisibility(View.GONE);
			areaLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			sortListView.setVisibility(View.GONE);
			categoryLayout.setVisibility(View.VISIBLE);
			areaLayout.setVisibility(View.GONE);
			break;
		case 2:
			sortListView.setVisibility(View.VISIBLE);
			categoryLayout.setVisibility(View.GONE);
			areaLayout.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * PopupWindow.update() is needed to apply the changed focusable flag to a window that is
	 * already showing.
	 */
	void enableFilterFocus() {
		filterPopup.setFocusable(true);
		filterPopup.update();
	}
	
	void disableFilterFocus() {
		filterPopup.setFocusable(false);
		filterPopup.update();
	}

	@Override
	public void onClick(View view) {
		// While the popup is open, a click reaching here only closes it. A tap on the view toggle
		// then does not switch modes.
		if (filterPopup != null && filterPopup.isShowing()) {
			filterPopup.dismiss();
			return;
		}
		switch (view.getId()) {
		case R.id.viewToggle:
			if (viewMode == 1) {
				setGridMode();
			} else {
				setListMode();
			}
			// The switch rebinds item views, so images are loaded again for the new layout.
			commodityAdapter.setLoadImages(true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the popup window from outliving its activity.
		if (filterPopup != null && filterPopup.isShowing()) {
			filterPopup.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, CommodityDetailActivity.class);
		Bundle extras = new Bundle();
		// The grid position indexes commodities directly.
		extras.putInt("id", commodities.get(position).getId());
		intent.putExtras(extras);
		startActivity(intent);
	}

	/**
	 * Paging is checked in onScrollStateChanged, so it is evaluated only when the scroll state
	 * changes, not on every scroll frame.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			scrolling = false;
			// Visible range recorded only when scrolling stops.
			firstVisibleItem = view.getFirstVisiblePosition();
			visibleItemCount = view.getChildCount();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			scrolling = true;
			break;
		}
		// Loads the next page when the last visible item is within two of the end, another page
		// exists and no load is pending. Pages are 0-based, so with totalPage 3 pages 0, 1 and 2
		// load. loading is cleared by the 144 reply, or by a failure, which steps the page back.
		if (view.getLastVisiblePosition() >= commodityAdapter.getCount() - 2
				&& currentPage + 1 < totalPage && !loading) {
			currentPage++;
			loading = true;
			loadCommodities();
		}
		// On the last page, such as currentPage 2 with totalPage 3, the toast shows when the final
		// item is visible and no load is pending.
		if (currentPage + 1 == totalPage && !loading
				&& view.getLastVisiblePosition() == commodityAdapter.getCount() - 1) {
			ToastHelper.getInstance(this).showShortText("已是最后一页");
		}
	}

	@Override
	public final void onComplete() {
		// Called through CompleteCallback, which was registered with the adapter in initView. It
		// swaps between the grid and the empty view by item count.
		if (commodityAdapter == null || commodityAdapter.getCount() == 0) {
			commodityGridView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			commodityGridView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(HttpException error, String message, int code) {
		super.onFailure(error, message, code);
		// A next page that failed is asked for again at the next scroll to the end.
		if (loading) {
			currentPage--;
			loading = false;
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
	public void onSuccess(Object object, int responseCode) {
		// The loading dialog closes for every reply code, including ones this switch ignores.
		dismissDialog();
		switch (responseCode) {
		case 101:
			// Both branches leave the list holding exactly the reply, which is then saved to the
			// database.
			if (superCategories == null || superCategories.size() == 0) {
				superCategories.addAll((ArrayList<SuperCategory>) object);
			} else {
				superCategories.clear();
				superCategories.addAll((ArrayList<SuperCategory>) object);
			}
			superCategoryStore.saveSuperCategories(superCategories);
			categoryAdapter.notifyDataSetChanged();
			break;
		case 144:
			loading = false;
			responseData = (HashMap<String, Object>) object;
			ArrayList<Commodity> commoditiesTemp = (ArrayList<Commodity>) responseData.get("data");
			// Page 0 replaces the list after a filter or sort change, and later pages append to
			// it.
			if (currentPage == 0) {
				commodities.clear();
			}
			commodities.addAll(commoditiesTemp);
			totalPage = (Integer) responseData.get("totalPage");
			commodityAdapter.notifyDataSetChanged();
			break;
		case 143:
			ArrayList<Province> areasTemp = (ArrayList<Province>) object;
			// An empty or null reply keeps the current areas, but the cache delete below still
			// runs.
			if (areasTemp != null && areasTemp.size() != 0) {
				areas.clear();
				areas.addAll(areasTemp);
			}
			areaAdapter.notifyDataSetChanged();
			clearAreaCache();
			break;
		default:
			break;
		}
	}

}
