/*
 * Shows one commodity's detail page and lets the user favourite it, add it to the cart and jump to
 * related pages. getData reads the goods id from the intent extras and fires several service
 * requests: detail, freight, specs, related goods and favourite state. Each reply comes back
 * through onSuccess under a numeric id and fills its own part of the screen. The detail reply must
 * arrive before most buttons act, and it builds the spec adapter over the shared specs list that
 * the spec reply fills. Freight needs a city, taken from preferences or from a one-shot Baidu
 * location fix, and login detours come back through onActivityResult, which reloads the detail.
 */
package com.solnotec.activity.commodity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.exception.HttpException;
import com.solnotec.R;
import com.solnotec.activity.login.LoginActivity;
import com.solnotec.adapter.CommentListAdapter;
import com.solnotec.adapter.CommoditySpecAdapter;
import com.solnotec.adapter.ProductListAdapter;
import com.solnotec.adapter.SpecSelectListener;
import com.solnotec.base.BaseActivity;
import com.solnotec.db.MyContentProvider;
import com.solnotec.db.QueryCallback;
import com.solnotec.db.WeakAsyncQueryHandler;
import com.solnotec.fragment.CartFragment;
import com.solnotec.pojo.Comment;
import com.solnotec.pojo.CommodityDetail;
import com.solnotec.pojo.CommoditySpec;
import com.solnotec.pojo.GoodsBrief;
import com.solnotec.pojo.ShippingFee;
import com.solnotec.pojo.SpecValue;
import com.solnotec.util.DensityUtils;
import com.solnotec.util.ImageLoader;
import com.solnotec.util.IntentUtils;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;
import com.solnotec.view.HorizontalListView;
import com.solnotec.view.ScrollViewContainer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as the pager listener for the main image strip, and initView also registers it as the click
 * listener for the bottom bar, navigation and spec row, so those taps arrive in onClick.
 */
public class CommodityDetailActivity extends BaseActivity implements
		OnPageChangeListener {
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView() {
		// Screen size comes from preferences; it sizes the quick-buy popup and the width each main
		// image is loaded at.
		screenWidth = PrefsStore.getInt(CommodityDetailActivity.this,
				"screen_width");
		screenHeight = PrefsStore.getInt(CommodityDetailActivity.this,
				"screen_height");
		scrollContainer = (ScrollViewContainer) findViewById(R.id.scroll_container);
		findViewById(R.id.customer_service_layout).setOnClickListener(this);
		findViewById(R.id.store_collect_layout).setOnClickListener(this);
		findViewById(R.id.favorite_layout).setOnClickListener(this);
		buyButton = (TextView) findViewById(R.id.add_to_cart);
		buyButton.setOnClickListener(this);
		findViewById(R.id.navi_left_layout).setOnClickListener(this);
		cartLayout = (RelativeLayout) findViewById(R.id.navi_right_layout);
		cartLayout.setOnClickListener(this);
		pageIndexText = (TextView) findViewById(R.id.page_index);
		imagePager = (ViewPager) findViewById(R.id.image_pager);
		titleText = (TextView) findViewById(R.id.title);
		priceText = (TextView) findViewById(R.id.price);
		saleNumText = (TextView) findViewById(R.id.sale_count);
		integralText = (TextView) findViewById(R.id.give_integral);
		buyLayout = (RelativeLayout) findViewById(R.id.spec_layout);
		buyLayout.setOnClickListener(this);
		commentCountText = (TextView) findViewById(R.id.comment_count);
		commentListView = (ListView) findViewById(R.id.comment_list);
		recommendLabel=(TextView)findViewById(R.id.recommend_label);
		commentMoreLayout = (LinearLayout) findViewById(R.id.comment_more_layout);
		commentMoreLayout.setOnClickListener(this);
		storeLayout = (RelativeLayout) findViewById(R.id.store_layout);
		storeImage = (ImageView) findViewById(R.id.store_image);
		storeNameText = (TextView) findViewById(R.id.store_name);
		storeTypeText = (TextView) findViewById(R.id.store_type);
		storeIntroText = (TextView) findViewById(R.id.store_intro);
		detailWebView = (WebView) findViewById(R.id.detail_container);
		detailWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// The wide viewport plus overview mode make the detail page scale to fit the view's width
		// instead of its own layout width.
		detailWebView.getSettings().setUseWideViewPort(true);
		detailWebView.getSettings().setLoadWithOverviewMode(true);
		detailWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Loading the page can shift the outer container, so it is scrolled back to the
				// top once the page finishes.
				scrollContainer.scrollTo(0, 0);
			}
		});
		detailWebView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch, so the web page itself never receives touch
				// events.
				return true;
			}
		});
		detailWebView.getSettings().setLayoutAlgorithm(
				LayoutAlgorithm.SINGLE_COLUMN);
		cityText = (TextView) findViewById(R.id.current_city);
		freightText = (TextView) findViewById(R.id.freight);
		recommendList = (HorizontalListView) findViewById(R.id.recommend_list);
		recommendList.setOnItemClickListener(new RelatedItemClickListener(this));
		favoriteIcon = (ImageView) findViewById(R.id.favorite_icon);
		favoriteText = (TextView) findViewById(R.id.favoite_label);
		// The spec panel is inflated once and kept in specView, and the spec popup reuses it as
		// its content on every opening.
		specView = LayoutInflater.from(this).inflate(R.layout.popup_spec, null,
				false);
		findViewById(R.id.more_spec_layout).setOnClickListener(this);
		bindSpecViews(specView);
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_commodity_detail;
	}

	private void bindSpecViews(View view) {
		specImage = (ImageView) view.findViewById(R.id.spec_image);
		// This lookup runs inside the popup view, so the price id resolves to the popup's own
		// price field, not the page's priceText.
		specPriceText = (TextView) view.findViewById(R.id.price);
		increaseLayout = (RelativeLayout) view
				.findViewById(R.id.quantity_increase);
		specCountText = (TextView) view.findViewById(R.id.quantity);
		decreaseLayout = (RelativeLayout) view
				.findViewById(R.id.quantity_decrease);
		specSelectedLayout = (LinearLayout) view.findViewById(R.id.selected_spec_layout);
		confirmButton = (TextView) view.findViewById(R.id.spec_confirm);
		specInventoryText=(TextView)view.findViewById(R.id.inventory);
		specValueText=(TextView)view.findViewById(R.id.spec_value);
		specListView=(ListView)view.findViewById(R.id.spec_view);
		limitText=(TextView)view.findViewById(R.id.limit_text);
		increaseLayout.setOnClickListener(new QuantityClickListener(this, (byte) 0));
		decreaseLayout.setOnClickListener(new QuantityClickListener(this, (byte) 0));
		confirmButton.setOnClickListener(new QuantityClickListener(this, (byte) 0));
	}

	/**
	 * Request codes for the login screen, which onActivityResult uses to decide whether to add the
	 * favourite after a successful login.
	 */
	private static final int REQUEST_LOGIN_FAVORITE = 100;
	private static final int REQUEST_LOGIN_CART = 101;
	/**
	 * One ImageView per picture, in the same order as pics; the pager adapter hands these views
	 * out by position.
	 */
	ImageView[] pageImages;
	// 图片索引指示
	private TextView pageIndexText;
	// 图片轮换
	private ViewPager imagePager;
	private TextView titleText;
	private TextView priceText;
	private TextView saleNumText;
	private TextView limitText;
	private TextView integralText;
	private TextView commentCountText;
	private LinearLayout commentMoreLayout;
	private RelativeLayout storeLayout;
	private ImageView storeImage;
	private TextView storeNameText;
	private TextView storeTypeText;
	private TextView storeIntroText;
	private TextView cityText;
	private TextView freightText;
	private ImageView favoriteIcon;
	private TextView favoriteText;
	private TextView buyButton;
	private RelativeLayout buyLayout;
	private RelativeLayout cartLayout;
	private ListView commentListView;
	private CommentListAdapter commentAdapter;
	private ArrayList<Comment> comments;
	ScrollViewContainer scrollContainer;
	private TextView recommendLabel;
	WebView detailWebView;
	private HorizontalListView recommendList;
	ArrayList<GoodsBrief> relatedGoods;
	/**
	 * Starts false and is changed only by replies 132, 128 and 133 in onSuccess; onClick reads it
	 * to choose between add and remove.
	 */
	private boolean favorited = false;
	private WeakAsyncQueryHandler scanHistoryHandler;
	private PopupWindow popup;
	private View specView;
	private ImageView specImage;
	TextView specPriceText;
	TextView specInventoryText;
	TextView specValueText;
	TextView specCountText;
	private TextView confirmButton;
	private ListView specListView;
	CommoditySpecAdapter specAdapter;
	/**
	 * Stock limit for the quantity buttons, reset from the detail each time the spec panel is
	 * refreshed.
	 */
	int inventory;
	private RelativeLayout increaseLayout;
	private RelativeLayout decreaseLayout;
	private LinearLayout specSelectedLayout;
	private PopupWindow quickBuyPopup;
	private int screenWidth;
	private int screenHeight;
	String[] pics;
	private String city;
	/**
	 * Zero until getData reads it from the extras; every service call on this page sends it.
	 */
	int goodsId;
	String utype;
	CommodityDetail detail;
	private boolean addScanHistory;
	/**
	 * Created empty and never replaced: reply 111 appends to this same list and the spec adapter
	 * holds it, so the adapter sees new specs after notifyDataSetChanged.
	 */
	private ArrayList<CommoditySpec> specs = new ArrayList<CommoditySpec>();
	String source;
	/**
	 * Purchase quantity, kept at 1 or more by the decrease button and not reset between popup
	 * openings.
	 */
	int quantity=1;
	public LocationClient locationClient = null;
	/**
	 * Only a fix with a non-empty city is used: it is stored in preferences and the freight for
	 * that city is requested.
	 */
	public BDLocationListener locationListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if(location!=null&&!StringUtils.isEmpty(location.getCity())){
				city=location.getCity();
				PrefsStore.setString(CommodityDetailActivity.this, "province", location.getProvince());
				PrefsStore.setString(CommodityDetailActivity.this, "city", location.getCity());
				PrefsStore.setString(CommodityDetailActivity.this,
						"district", location.getDistrict());
				PrefsStore.setString(CommodityDetailActivity.this, "street", location.getStreet());
				mSolnotecService.loadTransFeeByCity(goodsId, city);
			}
			// Runs whether the fix was usable or not, so the client stops after its first callback
			// and never retries.
			if(locationClient!=null){
				locationClient.unRegisterLocationListener(locationListener);
				locationClient.stop();
			}
		}
	};
	/** region 商品主图分页效果 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/** 图片位置改变 */
	@Override
	public void onPageSelected(int position) {
		// The pager position is zero-based, so position 2 of 5 pictures shows "3/5".
		setPageIndex((position + 1) + "/" + pics.length);
	}

	/** endregion */

	/** 设置当前页码 */
	private void setPageIndex(String index) {
		// Example "3/5": pages[0] is "3", so the first span covers 0–1 at size 40, the second
		// covers 2–3 at size 30, and the slash at index 1 keeps the default size.
		String[] pages = index.split("/");
		Spannable span = new SpannableString(index);
		span.setSpan(new AbsoluteSizeSpan(40), 0, pages[0].length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new AbsoluteSizeSpan(30), pages[0].length() + 1,
				index.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		pageIndexText.setText(span);
	}

	@Override
	protected void getData() {
		// User and token are read before any request; the detail requests themselves run only when
		// the intent carries extras.
		userId = PrefsStore.getString(this, "user_id");
		token = PrefsStore.getString(this, "token");
		scanHistoryHandler = new WeakAsyncQueryHandler(getContentResolver(),
				new QueryCallback());
		city = PrefsStore.getString(this, "city");
		if (getIntent().getExtras() != null) {
			goodsId = getIntent().getExtras().getInt("id");
			addScanHistory = getIntent().getExtras().getBoolean("isAddSqlite");
			source = getIntent().getExtras().getString("p");
			utype = getIntent().getExtras().getString("utype");
			showLoadDialog();
			mSolnotecService.loadGoodsDetail(goodsId);
			// With no stored city, freight waits for the location callback; otherwise it is
			// requested at once.
			if (StringUtils.isEmpty(city)) {
				locationClient = new LocationClient(
						getApplicationContext());
				locationClient
						.registerLocationListener(locationListener);
				LocationClientOption option = new LocationClientOption();
				option.setIsNeedAddress(true);
				locationClient.setLocOption(option);
				locationClient.start();
			} else {
				mSolnotecService.loadTransFeeByCity(goodsId, city);
			}
			// Specs and detail are requested together and may answer in either order; onSuccess
			// handles both orders through the shared specs list.
			mSolnotecService.loadGoodsSpecs(goodsId);
			mSolnotecService.loadLikeGoods(goodsId);
			// Only logged-in users ask for the favourite state, answered by reply 132.
			if (app.isLoggedIn()) {
				mSolnotecService.addToFavorite(goodsId);
			}
		}
	}

	/**
	 * 金额表示
	 * 
	 * @param fee
	 *            运费
	 */
	private static String displayPrice(ShippingFee fee) {
		// EMS fee wins over express, express over normal; if all three are empty the cost stays
		// "0.00".
		String cost = "0.00";
		if (!StringUtils.isEmpty(fee.getEmsFee())) {
			cost = fee.getEmsFee();
		} else if (!StringUtils.isEmpty(fee.getExpressFee())) {
			cost = fee.getExpressFee();
		} else if (!StringUtils.isEmpty(fee.getNormalFee())) {
			cost = fee.getNormalFee();
		}
		return cost;
	}

	@Override
	public void onSuccess(Object obj, int id) {
		// Every reply closes the loading dialog, including replies that never opened one.
		dismissDialog();
		switch (id) {
		case 105:
			detail = (CommodityDetail) obj;
			// The adapter wraps the shared specs list, which may still be empty here; if the specs
			// reply came first, it is already filled, and the first-value preselection in case 111
			// never runs.
			specAdapter=new CommoditySpecAdapter(specs, mContext,detail.getDefaultSpecId());
			specAdapter.setListener(new CommoditySpecListener());
			specListView.setAdapter(specAdapter);
			// Only visits flagged by the caller's extras are written to history.
			if (addScanHistory) {
				ContentValues values = new ContentValues();
				values.put("goods_id", goodsId);
				values.put("goods_name", detail.getGoodsName());
				values.put("goods_price", detail.getPrice() + "");
				// The first picture becomes the history thumbnail; goods without pictures have none.
				// The date is stored at day precision.
				values.put("main_pic", detail.getPics() != null ? detail.getPics()[0] : "");
				values.put("scan_date", new SimpleDateFormat("yyyy-MM-dd")
						.format(new Date()));
				scanHistoryHandler.startInsert(0, null,
						MyContentProvider.SCAN_HISTORY_URI, values);
			}
			bindGoodsDetail();
			break;
		case 132:
			// The favourite flag is set only when the reply text equals "100"; any other text
			// clears it.
			String favor = obj.toString();
			favorited = favor.equals("100");
			updateFavoriteState();
			break;
		case 128:
			favorited = true;
			updateFavoriteState();
			ToastHelper.getInstance(CommodityDetailActivity.this).showShortText(
					"添加收藏夹成功！");
			break;
		case 133:
			favorited = false;
			updateFavoriteState();
			ToastHelper.getInstance(CommodityDetailActivity.this).showShortText(
					"删除收藏夹成功！");
			break;
		case 112:
			relatedGoods = (ArrayList<GoodsBrief>) obj;
			// Null and empty lists both hide the row and its label; the adapter is still set, even
			// with a null list.
			if(relatedGoods==null||relatedGoods.size()==0){
				recommendList.setVisibility(View.GONE);
				recommendLabel.setVisibility(View.GONE);
			}
			else{
				recommendList.setVisibility(View.VISIBLE);
				recommendLabel.setVisibility(View.VISIBLE);
			}
			recommendList.setListAdapter(new ProductListAdapter(relatedGoods, mContext));
			break;
		case 110:
			// 运费
			ShippingFee fee = (ShippingFee) obj;
			String cost = displayPrice(fee);
			// Only the exact text "0.00" counts as free shipping, which includes the case where
			// all three fees are empty.
			if (cost.equals("0.00")) {
				freightText.setText("卖家承担运费");
			} else {
				freightText.setText("运费：" + StringUtils.formatAmount(cost) + "元");
			}
			break;
		case 111:
			// If no detail has arrived yet the adapter is null, so the specs are only stored and
			// the adapter built in case 105 picks them up.
			specs.addAll((ArrayList<CommoditySpec>) obj);
			if (specAdapter != null) {
				specListView.requestLayout();
				// When no selection exists yet, the first value of every spec is preselected; an
				// existing selection is kept.
				if (specs.size() != 0
						&& (specAdapter.getSelectedSpecs() == null || specAdapter
								.getSelectedSpecs().size() == 0)) {
					specAdapter.setSelectedSpecs(copySelectedSpecs());
				}
				specAdapter.notifyDataSetChanged();
			}
			break;
		case 113:
			// Flags the cart screen to reload when it resumes, so the added item shows up there.
			CartFragment.reloadOnResume=true;
			popup.dismiss();
			ToastHelper.getInstance(mContext).showShortText("添加购物车成功！");
			break;
		}
	}

	String userId;
	String token;

	/**
	 * Attached to the spec adapter in case 105 and called whenever the user changes the selected
	 * spec values.
	 */
	private class CommoditySpecListener implements SpecSelectListener {
		@Override
		public void onSpecsChanged(ArrayList<CommoditySpec> selected) {
			// 刷新规格列表
			specAdapter.notifyDataSetChanged();
			if (detail.getPics() != null) {
				ImageLoader.getInstance(CommodityDetailActivity.this).display(specImage, detail.getPics()[0]);
			}
			// Inventory and price come from the detail as a whole until the query for the chosen
			// spec values (SpecListCallback) answers.
			inventory = detail.getInventory();
			specInventoryText.setText(detail.getInventory()+"");
			specPriceText.setText("￥" + StringUtils.formatPrice(detail.getPrice()));
			if (specs == null || specs.size() == 0) {
				specSelectedLayout.setVisibility(View.INVISIBLE);
			} else {
				specSelectedLayout.setVisibility(View.VISIBLE);
			}
			if (specs != null && specs.size() != 0) {
				String specNames = "";
				// Each selected spec contributes its first value plus two spaces, so colour "Red"
				// and size "XL" give "Red  XL  ".
				for (int i = 0; i < specAdapter.getSelectedSpecs().size(); i++) {
					specNames += specAdapter.getSelectedSpecs().get(i).getKeyValues()
							.get(0).value
							+ "  ";
				}
				specValueText.setText(specNames);
			}
			// After the local refresh, the selection goes to SpecListCallback, which handles the
			// query for the chosen values.
			new SpecListCallback(CommodityDetailActivity.this).onSpecsChanged(selected);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.favorite_layout:
			// Taps before the detail has arrived do nothing.
			if (detail == null) {
				break;
			}
			if (detail.getValid() == 0) {
				ToastHelper.getInstance(mContext).showShortText("商品已下架");
			} else {
				// The login check reads preferences on each tap rather than the userId field, so a
				// login made elsewhere is seen.
				String userId = PrefsStore.getString(this, "user_id");
				if (StringUtils.isEmpty(userId)) {
					Intent it = new Intent();
					it.setClass(this, LoginActivity.class);
					startActivityForResult(it, REQUEST_LOGIN_FAVORITE);
				} else {
					showLoadDialog();
					// The favourite flag picks remove or add; replies 133 and 128 then flip the
					// icon.
					if (favorited) {
						mMineService.removeFavorite(goodsId);
					} else {
						mMineService.addFavorite(goodsId);
					}
				}
			}
			break;
		case R.id.navi_left_layout:
			finish();
			break;
		case R.id.navi_right_layout:
			// The popup is built on the first tap; later taps only show it again when it is not
			// already visible.
			if (quickBuyPopup == null) {
				View popupView = LayoutInflater.from(this).inflate(
						R.layout.popup_quick_buy, null, false);
				quickBuyPopup = new PopupWindow(popupView);
				// Width and height are fractions of the stored screen size: 1080 × 1920 gives 335
				// × 554 pixels after truncation.
				quickBuyPopup.setWidth((int) (screenWidth * 0.311));
				quickBuyPopup.setHeight((int) (screenHeight * 0.289));
				quickBuyPopup.setFocusable(true);
				quickBuyPopup.setBackgroundDrawable(new BitmapDrawable());
				quickBuyPopup.showAsDropDown(cartLayout, -100, 10);
			} else {
				if (!quickBuyPopup.isShowing()) {
					quickBuyPopup.showAsDropDown(cartLayout, -100, 10);
				}
			}
			break;
		case R.id.spec_layout:
		case R.id.add_to_cart:
			if (detail == null) {
				ToastHelper.getInstance(mContext).showShortText("数据加载中");
				break;
			}
			if (detail.getValid() == 0) {
				ToastHelper.getInstance(mContext).showShortText("商品已下架");
			} else {
				// The spec popup is created once; the detail check above guarantees
				// updateSpecPanel has a detail to read.
				if (popup == null) {
					popup = new PopupWindow();
					popup.setWidth(LayoutParams.MATCH_PARENT);
					popup.setFocusable(true);
					popup.setBackgroundDrawable(new BitmapDrawable());
					popup.setHeight(LayoutParams.WRAP_CONTENT);
					popup.setContentView(specView);
					popup.setAnimationStyle(R.style.AnimationFade);
				}
				// The window is dimmed to half opacity while the popup shows; the dismiss listener
				// set below handles what happens on close.
				setWindowAlpha(0.5f);
				updateSpecPanel();
				popup.showAtLocation((View) findViewById(R.id.top_layout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				// The listener is replaced on every opening, so only one dismiss listener is ever
				// attached.
				popup.setOnDismissListener(new PopupDismissListener(this));
			}
			break;
		case R.id.store_collect_layout:
			if (detail == null) {
				break;
			}
			if (detail.getValid() == 0) {
				ToastHelper.getInstance(mContext).showShortText("商品已下架");
			} else {
				Intent intent = new Intent();
				String userId = PrefsStore.getString(this, "user_id");
				// Logged-out users go to login with the cart request code; after login
				// onActivityResult only reloads the detail and does not open the cart.
				if (StringUtils.isEmpty(userId)) {
					intent.setClass(this, LoginActivity.class);
					startActivityForResult(intent, REQUEST_LOGIN_CART);
				} else {
					intent.setClass(this, ShopCartActivity.class);
					startActivity(intent);
				}
			}
			break;
		case R.id.customer_service_layout:
			// Goods without a store have no number to call.
			if (detail != null && detail.getStore() != null) {
				IntentUtils
						.callPhone(this, detail.getStore().getContactNum());
			}
			break;
		case R.id.comment_more_layout:
		case R.id.more_spec_layout:
			// Both the more-comments row and the more-spec row open the comment list for this
			// goods id.
			Intent intent = new Intent(this, CommentListActivity.class);
			intent.putExtra("data", goodsId);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Changes the alpha of the whole activity window, which dims everything behind a popup.
	 */
	private void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = alpha;
		getWindow().setAttributes(params);
	}

	/**
	 * Static entry point that lets code holding only the activity set its window back to full
	 * opacity.
	 */
	static void restoreWindowAlpha(CommodityDetailActivity activity) {
		activity.setWindowAlpha(1.0f);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled logins change nothing; a successful one reloads the detail so login-dependent
		// parts, such as the member-level title tag, are rebuilt.
		if (resultCode == RESULT_OK) {
			showLoadDialog();
			mSolnotecService.loadGoodsDetail(goodsId);
			// Only the favourite request adds the favourite after login; the cart request code
			// falls through with just the reload.
			switch (requestCode) {
			case REQUEST_LOGIN_FAVORITE:
				mMineService.addFavorite(goodsId);
				break;
			}
		}
	}

	/** region 主图分页效果 */
	class ViewpagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Assumes pics is non-null, which holds only after bindGoodsDetail has stored a
			// non-empty picture array.
			return pics.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged
			// instead of reusing positions.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageImages[position], 0);
			// The page view itself is the key object, which is what the identity check in
			// isViewFromObject expects.
			return pageImages[position];
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageImages[position]);
		}
	}

	/** endregion */
	/** 更新商品详细内容 */
	private void bindGoodsDetail() {
		userId = PrefsStore.getString(this, "user_id");
		// A null or empty picture array skips the pager setup, leaving the page indicator and
		// image strip untouched.
		pics = detail.getPics();
		if (pics != null && pics.length != 0) {
			pageImages = new ImageView[pics.length];
			setPageIndex("1" + "/" + pics.length);
			ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
			layoutParams.width = ViewPager.LayoutParams.FILL_PARENT;
			layoutParams.height = ViewPager.LayoutParams.FILL_PARENT;
			for (int i = 0; i < pics.length; i++) {
				pageImages[i] = new ImageView(this);
				pageImages[i].setLayoutParams(layoutParams);
				// Each image is loaded at the full screen width and a height of 360 dp converted
				// to pixels.
				ImageLoader.getInstance(this).displayWithSize(pageImages[i],
						pics[i], screenWidth,
						DensityUtils.dip2px(this, 360.0F));
			}
			imagePager.setAdapter(new ImagePagerAdapter(this));
			imagePager.setOnPageChangeListener(this);
		}
		String special = "";
		// Both goods types share the group and activity tags; only type 0 adds the self-operated
		// tag for status "goods", and any other status adds no tag.
		if (detail.getGoodsType() == 0) {
			if (detail.getStatus().equals("group")) {
				special = "【团购】";
			} else if (detail.getStatus().equals("activity")) {
				if (StringUtils.isEmpty(userId)) {
					special = "【活动】";
				} else {
					special = "【"
							+ PrefsStore.getString(this, "memberlevel")
							+ "专享价】";
				}
			} else if (detail.getStatus().equals("goods")) {
				special = "【自营】";
			}
		} else {
			if (detail.getStatus().equals("group")) {
				special = "【团购】";
			} else if (detail.getStatus().equals("activity")) {
				if (StringUtils.isEmpty(userId)) {
					special = "【活动】";
				} else {
					special = "【"
							+ PrefsStore.getString(this, "memberlevel")
							+ "专享价】";
				}
			}
		}
		// 商品标题
		SpannableStringBuilder builder = new SpannableStringBuilder(
				detail.getGoodsName() + special);
		// Only the tag is red: for a 4-character name and the tag "【团购】" the span runs from 4 to
		// 8.
		builder.setSpan(new ForegroundColorSpan(res.getColor(R.color.red)),
				detail.getGoodsName().length(), (detail.getGoodsName() + special)
						.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleText.setText(builder);
		priceText.setText("￥" + StringUtils.formatPrice(detail.getPrice()));
		saleNumText.setText(detail.getSaleNum() + "件");
		integralText.setText(detail.getIntegral() + "");
		commentCountText.setText("(" + detail.getCommentCount() + ")");
		comments = detail.getComments();
		if (comments == null || comments.size() == 0) {
			commentMoreLayout.setVisibility(View.GONE);
		} else {
			commentAdapter = new CommentListAdapter(comments, this);
			commentListView.setAdapter(commentAdapter);
			// The "more" row shows only when the total count exceeds the comments shipped with the
			// detail, for example 12 total against 3 shown.
			if (detail.getCommentCount() > commentAdapter.getCount()) {
				commentMoreLayout.setVisibility(View.VISIBLE);
			} else {
				commentMoreLayout.setVisibility(View.GONE);
			}
		}
		// Goods without a store hide the whole store block.
		if (detail.getStore() == null) {
			storeLayout.setVisibility(View.GONE);
		} else {
			storeLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance(this).display(storeImage,
					detail.getStore().getPic());
			storeNameText.setText(detail.getStore().getStoreName() + "("
					+ detail.getStore().getFansNum() + "人收藏)");
			storeTypeText.setText(detail.getStore().getStoreType());
			storeIntroText.setText(detail.getStore().getIntroduce());
		}
		detailWebView.loadUrl(detail.getDetailUrl());
		// Uses whatever city is set at this moment, which may still be empty if the location fix
		// has not arrived.
		cityText.setText(detail.getFromCity() + " 至 " + city);
		// Delisted goods (valid 0) get a grey, non-clickable button; the click handlers also check
		// valid before acting.
		if (detail.getValid() == 0) {
			buyButton.setText("商品已下架");
			buyButton.setClickable(false);
			buyButton.setBackgroundColor(Color.parseColor("#d7d7d7"));
		} else {
			buyButton.setClickable(true);
			buyButton.setText("加入购物车");
			buyButton.setBackgroundColor(res.getColor(R.color.red));
		}
	}

	/** 更新收藏按钮状态 */
	private void updateFavoriteState() {
		// Sets the icon and label from the favourited flag alone, so callers must update the flag
		// first.
		if (favorited) {
			favoriteIcon.setImageResource(R.drawable.icon_faved);
			favoriteText.setText("已收藏");
		} else {
			favoriteIcon.setImageResource(R.drawable.icon_favorite);
			favoriteText.setText("收藏");
		}
	}

	@Override
	public void onException(int exceptionId, int requestId) {
		super.onException(exceptionId, requestId);
		switch (exceptionId) {
		// After the base handling, error 814 additionally shows an out-of-stock toast.
		case 814:
			ToastHelper.getInstance(mContext).showShortText("库存不足");
			break;
		}
	}

	/**
	 * Puts a fresh CommoditySpecListener on the adapter, replacing the one set in case 105; needs
	 * specAdapter to be non-null.
	 */
	private void registerSpecListener() {
		specAdapter.setListener(new CommoditySpecListener());
	}

	/**
	 * Handles the popup's quantity buttons and confirm button by view id, sharing the quantity and
	 * inventory fields with the panel.
	 */
	private class SpecButtonListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.quantity_increase:
				// Increase is refused once quantity reaches inventory: with inventory 5, quantity
				// 4 gives 1 and may rise to 5, while quantity 5 gives 0 and is blocked.
				if (inventory - quantity < 1) {
					ToastHelper.getInstance(mContext).showShortText("库存不足！");
					return;
				}
				quantity += 1;
				specCountText.setText(quantity + "");
				break;
			case R.id.quantity_decrease:
				// Quantity never goes below 1; the text is rewritten either way.
				if (quantity > 1)
					quantity -= 1;
				specCountText.setText(quantity + "");
				break;
			case R.id.spec_confirm:
				// The adapter's current selection and the quantity go to the cart request; success
				// returns as reply 113, which closes the popup.
				mSolnotecService.addToCart(goodsId, specAdapter.getSelectedSpecs(), quantity, source, utype);
				break;
			}
		}

	}

	/** 更新规格选择界面 */
	private void updateSpecPanel() {
		// Requires a loaded detail; the first picture, when present, doubles as the spec
		// thumbnail.
		if (detail.getPics() != null) {
			ImageLoader.getInstance(CommodityDetailActivity.this).display(specImage,
					detail.getPics()[0]);
		}
		inventory=detail.getInventory();
		specInventoryText.setText(detail.getInventory()+"");
		specPriceText.setText("￥" + StringUtils.formatPrice(detail.getPrice()));
		// Shows the kept quantity, so a number chosen before closing the popup reappears on the
		// next opening.
		specCountText.setText(quantity + "");
		if (specs == null || specs.size() == 0) {
			specSelectedLayout.setVisibility(View.INVISIBLE);
		} else {
			specSelectedLayout.setVisibility(View.VISIBLE);
		}
		if (specs != null && specs.size() != 0) {
			String specNames = "";
			for (int i = 0; i < specAdapter.getSelectedSpecs().size(); i++) {
				specNames += specAdapter.getSelectedSpecs().get(i).getKeyValues()
						.get(0).value
						+ "  ";
			}
			specValueText.setText(specNames);
		}
		// A positive limit adds a per-person cap to the label; zero or a negative value shows the
		// plain label.
		if(detail.getLimit()>0){
			limitText.setText("购买数量(每人限购"+detail.getLimit()+"件)");
		}else
			limitText.setText("购买数量");
	}

	/** 保存浏览记录 */
	private void saveScanHistory() {
		// Builds the same history row as case 105: goods id, name, price text, first picture and
		// the day at yyyy-MM-dd precision.
		ContentValues values = new ContentValues();
		values.put("goods_id", goodsId);
		values.put("goods_name", detail.getGoodsName());
		values.put("goods_price", detail.getPrice() + "");
		values.put("main_pic", detail.getPics() != null ? detail.getPics()[0] : "");
		values.put("scan_date",
				new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		scanHistoryHandler.startInsert(0, null,
				MyContentProvider.SCAN_HISTORY_URI, values);
	}

	/**
	 * Same lazy build-then-show steps as the cart-icon tap in onClick, sized from the stored
	 * screen dimensions.
	 */
	private void showQuickBuyPopup() {
		if (quickBuyPopup == null) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.popup_quick_buy, null, false);
			quickBuyPopup = new PopupWindow(view);
			quickBuyPopup.setWidth((int) (screenWidth * 0.311));
			quickBuyPopup.setHeight((int) (screenHeight * 0.289));
			quickBuyPopup.setFocusable(true);
			quickBuyPopup.setBackgroundDrawable(new BitmapDrawable());
			quickBuyPopup.showAsDropDown(cartLayout, -100, 10);
		} else if (!quickBuyPopup.isShowing()) {
			quickBuyPopup.showAsDropDown(cartLayout, -100, 10);
		}
	}

	/**
	 * Same construction as the spec-row tap in onClick, but the window alpha is restored by an
	 * inline dismiss listener.
	 */
	private void showSpecPopup() {
		if (popup == null) {
			popup = new PopupWindow();
			popup.setWidth(LayoutParams.MATCH_PARENT);
			popup.setFocusable(true);
			popup.setBackgroundDrawable(new BitmapDrawable());
			popup.setHeight(LayoutParams.WRAP_CONTENT);
			popup.setContentView(specView);
			popup.setAnimationStyle(R.style.AnimationFade);
		}
		setWindowAlpha(0.5f);
		updateSpecPanel();
		popup.showAtLocation((View) findViewById(R.id.top_layout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// Closing the popup in any way brings the window back to full opacity, undoing the 0.5 dim
		// set above.
		popup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1.0f);
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onFailure(HttpException exception, String error, int id) {
		super.onFailure(exception, error, id);
	}

	/**
	 * Builds a default selection from the specs: same key, holding only the first value. It
	 * requires every spec to carry at least one value.
	 */
	private ArrayList<CommoditySpec> copySelectedSpecs() {
		ArrayList<CommoditySpec> selectedSpecs = new ArrayList<CommoditySpec>();
		for (int i = 0; i < specs.size(); i++) {
			CommoditySpec spec = new CommoditySpec();
			spec.setKey(specs.get(i).getKey());
			ArrayList<SpecValue> values = new ArrayList<SpecValue>();
			values.add(specs.get(i).getKeyValues().get(0));
			spec.setKeyValues(values);
			selectedSpecs.add(spec);
		}
		return selectedSpecs;
	}

	/**
	 * Same one-shot setup as the branch in getData; the shared listener unregisters and stops the
	 * client after its first callback.
	 */
	private void startLocation() {
		locationClient = new LocationClient(
				getApplicationContext());
		locationClient
				.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.start();
	}
}
