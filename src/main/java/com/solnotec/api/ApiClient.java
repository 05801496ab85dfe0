/*
 * Builds and sends the shop server's mobile requests. Most public methods first check connectivity
 * with isNetworkAvailable, fill a string map of form parameters and post it to one endpoint
 * together with a response handler built around this client. With no network, no request is made
 * and the listener gets onNetError instead. The handlers read the package-private fields app,
 * callback and context to report results, so one client ties a caller's listener to every reply it
 * triggers. Signed-in requests read user_id and token from PrefsStore at call time, and each paged
 * list asks for 10 items per page.
 */
package com.solnotec.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.solnotec.MyApplication;
import com.solnotec.callback.RequestCallback;
import com.solnotec.pojo.ApkFileInfo;
import com.solnotec.pojo.CommoditySpec;
import com.solnotec.util.HttpUtils;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server Request Wrapper
 */
public final class ApiClient {
	/**
	 * Application object obtained from the context; login and LoginCallback use it to store the
	 * session and to set or reset the initialized flag.
	 */
	MyApplication app;
	/**
	 * Listener that receives every outcome: onNetError and the early onException from this class,
	 * and onSuccess, onFailure or onException from the response handlers.
	 */
	RequestCallback callback;
	/**
	 * Context used for connectivity checks and PrefsStore reads; the handlers also pass it to
	 * JsonParser, PrefsStore and ToastHelper.
	 */
	Context context;

	/**
	 * ctor of ApiClient
	 */
	public ApiClient(Context context, RequestCallback callback) {
		this.context = context;
		this.callback = callback;
		// The cast requires the application object to be a MyApplication; any other type throws
		// ClassCastException while the client is being constructed.
		this.app = (MyApplication) context.getApplicationContext();
	}

	/**
	 * create http task
	 */
	private HttpRequester createTask(BaseTask task) {
		// Binds a task to this client's context and listener, the same three arguments downloadApk
		// passes when it builds its own HttpRequester.
		return new HttpRequester(task, context, callback);
	}
	
	/**
	 * JSONObject.getString also turns a numeric code into its text, so 100 and "100" both give
	 * "100". The result is null when the field is absent, and callers that pass it to
	 * Integer.valueOf then land in their catch block.
	 */
	public static String getResultCode(JSONObject obj) throws JSONException {
		if (obj.has("code")) {
			return obj.getString("code");
		}
		return null;
	}
	
	/**
	 * check the network state
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		// getActiveNetworkInfo returns null when no network is active, and that case counts as
		// unavailable just like an inactive network.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isAvailable() ? true : false;
	}
	
	/**
	 * get goods transfee by city id
	 * 
	 * @param goods_id
	 * @param cityId
	 */
	private void loadTransFee(int goods_id, int cityId) {
		// Uses the same endpoint as loadTransFeeByCity but sends a numeric city_id instead of a
		// city name, and the reply is handled by TransFeeByCityIdCallback.
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			// Integers are sent as decimal text through string concatenation, for example goods_id
			// 42 becomes "42".
			params.put("goods_id", goods_id + "");
			params.put("city_id", cityId + "");
			HttpUtils.post("https://www.shop.example/mobile/goods_trans_fee.htm", params, new TransFeeByCityIdCallback(this));
		} else {
			callback.onNetError();
		}
	}

	/**
	 * get all group classifies
	 */
	public final void loadGroupClassify() {
		if (isNetworkAvailable(context)) {
			// The request has no parameters, so null is passed in place of a map.
			HttpUtils.post("https://www.shop.example/mobile/group_classify.htm", null, new GroupClassifyCallback(this));
		} else {
			callback.onNetError();
		}
	}
	
	/**
	 * goods favorite request
	 * 
	 * @param goodsId
	 */
	public final void addToFavorite(int goodsId) {
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("goods_id", goodsId + "");
			// Credentials are read from PrefsStore on every call rather than cached in the client,
			// so a login saved after this client was created is still sent.
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("token", PrefsStore.getString(context, "token"));
			
			HttpUtils.post("https://www.shop.example/mobile/goods_in_favorite.htm", params, new StringResultCallback(this));
		} else {
			callback.onNetError();
		}
	}
	
	/**
	 * Get goods comments
	 * 
	 * @param goodsId
	 * @param pageIndex
	 */
	public final void loadGoodsComments(int goodsId, int pageIndex) {
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("goods_id", goodsId + "");
			params.put("pageIndex", pageIndex + "");
			// Page size is fixed at 10, so pageIndex selects which block of 10 comments comes
			// back.
			params.put("countPerPage", "10");

			HttpUtils.post("https://www.shop.example/mobile/get_goods_comments.htm", params, new GoodsCommentsCallback(this));
		} else {
			callback.onNetError();
		}
	}
	
	/**
	 * Get goods lists
	 * 
	 * @param gcId
	 * @param pageIndex
	 * @param orderBy
	 * @param orderType
	 */
	public final void loadGoodsList(int gcId, int pageIndex, String orderBy, String orderType) {
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			// The category id, page and sort options are all sent as given; orderBy and orderType
			// are not checked here.
			params.put("gc_id", gcId + "");
			params.put("pageIndex", pageIndex + "");
			params.put("countPerPage", "10");
			params.put("orderBy", orderBy);
			params.put("orderType", orderType);
			HttpUtils.post("https://www.shop.example/mobile/goods_list.htm", params,
					new PagedDataCallback(this));
		} else {
			callback.onNetError();
		}
	}
	
	/**
	 * Get specific goods city transfee
	 * 
	 * @param goods_id
	 * @param city
	 */
	public final void loadTransFeeByCity(int goods_id, String city) {
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("goods_id", goods_id + "");
			params.put("city", city);
			// Here the city is sent by name, and the reply goes to TransFeeCallback rather than
			// the city-id handler.
			HttpUtils.post("https://www.shop.example/mobile/goods_trans_fee.htm", params, new TransFeeCallback(this));
		} else {
			callback.onNetError();
		}
	}
	
	/**
	 * 按关键字搜索商品
	 * 
	 * @param pageIndex
	 * @param keyword
	 * @param orderBy
	 * @param orderType
	 */
	public final void searchKeyword(int pageIndex, String keyword,
			String orderBy, String orderType) {
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("keyword", keyword);
			params.put("orderBy", orderBy);
			params.put("orderType", orderType);
			
			// Paging matches the other lists: the page number as text and a fixed 10 per page.
			params.put("pageIndex", pageIndex + "");
			params.put("countPerPage", "10");
			HttpUtils
					.post("https://www.shop.example/mobile/keyword_goods_list.htm", params, new KeywordGoodsListCallback(this));
		} else {
			callback.onNetError();
		}
	}
	
	/**
	 * 搜索特产商品
	 * 
	 * @param mall_id
	 * @param cls_id
	 * @param type
	 * @param orderBy
	 * @param orderType
	 * @param pageIndex
	 */
	public final void loadSpecialtyGoods(int mall_id, String cls_id,
			String type, String orderBy, String orderType, int pageIndex) {
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("mall_id", mall_id + "");

			// cls_id and type are added only when non-empty, so the server sees them as absent
			// rather than blank; mall_id, the sort options and paging are always sent.
			if (!StringUtils.isEmpty(cls_id)) {
				params.put("cls_id", cls_id);
			}

			if (!StringUtils.isEmpty(type)) {
				params.put("type", type);
			}

			params.put("orderBy", orderBy);
			params.put("orderType", orderType);
			params.put("pageIndex", pageIndex + "");
			params.put("countPerPage", "10");
			HttpUtils.post("https://www.shop.example/mobile/specialty_goods_list.htm", params,
					new GoodsListCallback(this));
		} else {
			callback.onNetError();
		}
	}

	/**
	 * 添加购物车
	 * 
	 * @param goodsId
	 * @param spec
	 * @param goods_count
	 * @param p
	 * @param utype
	 */
	public final void addToCart(int goodsId, ArrayList<CommoditySpec> spec,
			int goods_count, String p, String utype) {
		// Credentials are read before the network check because addToCart refuses to run without
		// them.
		String userId = PrefsStore.getString(context, "user_id");
		String token = PrefsStore.getString(context, "token");
		// When either user_id or token is empty, the listener gets onException(813, 113) and
		// nothing is sent, even if a network is available.
		if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(token)) {
			callback.onException(813, 113);
			return;
		}
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", userId);
			params.put("token", token);
			params.put("goods_id", goodsId + "");
			params.put("count", goods_count + "");
			// p and utype go together: utype is added only when p is non-empty.
			if (!StringUtils.isEmpty(p)) {
				params.put("p", p);
				params.put("utype", utype);
			}
			String specStr = "";
			// Joins the id of the first key value of each spec with commas, for example specs
			// whose first ids are 12 and 34 give "12,34". A null or empty list leaves spec out of
			// the request.
			if (spec != null && spec.size() != 0) {
				for (int i = 0; i < spec.size(); i++) {
					specStr += spec.get(i).getKeyValues().get(0).id + ",";
				}
				// Removes the trailing comma the loop leaves behind, which is always there because
				// this branch only runs for a non-empty list.
				specStr = specStr.substring(0, specStr.length() - 1);
				params.put("spec", specStr);
			}

			HttpUtils.post("https://www.shop.example/mobile/add_to_cart.htm", params, new AddToCartCallback(this));
		} else {
			callback.onNetError();
		}
	}
	
	/**
	 * 退货详情
	 * 
	 * @param service_id
	 */
	public final void loadReturnDetail(String service_id) {
		// Unlike addToCart, empty credentials are not checked here; the values read from
		// PrefsStore are sent as they are.
		String userId = PrefsStore.getString(context, "user_id");
		String token = PrefsStore.getString(context, "token");
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", userId);
			params.put("token", token);
			params.put("service_id", service_id);

			HttpUtils.post("https://www.shop.example/mobile/buyer/goods_return_detail.htm", params, new ReturnDetailCallback(this));
		} else {
			callback.onNetError();
		}

	}
	
	/**
	 * 获取订单列表
	 * 
	 * @param order_type
	 * @param pageIndex
	 */
	public final void loadOrderList(String order_type, int pageIndex) {
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			// The order list is scoped to the stored user, with order_type filtering it and the
			// usual 10-per-page paging.
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("token", PrefsStore.getString(context, "token"));
			params.put("order_type", order_type);
			params.put("pageIndex", pageIndex + "");
			params.put("countPerPage", "10");

			HttpUtils.post("https://www.shop.example/mobile/buyer/order_list.htm", params, new OrderListCallback(this));
		} else {
			callback.onNetError();
		}
	}
	
	/**
	 * 获取购物车运费
	 * 
	 * @param addrId
	 * @param cartIds
	 */
	public final void loadCartExpressFee(String addrId, String cartIds) {
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			// addr_id and cart_ids are passed through unchanged, so any format the server expects,
			// such as a comma list of cart ids, is up to the caller.
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("token", PrefsStore.getString(context, "token"));
			params.put("addr_id", addrId);
			params.put("cart_ids", cartIds);

			HttpUtils.post("https://www.shop.example/mobile/cart_express_fee.htm", params, new ShippingFeeCallback(this));
		} else {
			callback.onNetError();
		}
	}
	
	/**
	 * 填写退货物流信息
	 * 
	 * @param service_id
	 * @param express_id
	 * @param express_num
	 */
	public final void submitReturnExpress(String service_id, String express_id,
			String express_num) {
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			// Submits the courier id and tracking number for one return service entry,
			// authenticated with the stored credentials.
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("token", PrefsStore.getString(context, "token"));
			params.put("service_id", service_id);
			params.put("express_id", express_id);
			params.put("express_num", express_num);

			HttpUtils
					.post("https://www.shop.example/mobile/buyer/goods_return_express.htm", params, new ReturnExpressCallback(this));
		} else {
			callback.onNetError();
		}
	}
	
	/**
	 * 异步加载筛选商品
	 * 
	 * @param type
	 * @param clsId
	 * @param orderBy
	 * @param orderType
	 * @param pageIndex
	 */
	public final void loadGroupList(String type, String clsId,
			String orderBy, String orderType, int pageIndex) {
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("type", type);
			// Concatenating clsId with an empty string turns a null clsId into the text "null"
			// instead of leaving the value out.
			params.put("cls_id", clsId + "");
			params.put("orderBy", orderBy);
			params.put("orderType", orderType);
			params.put("pageIndex", pageIndex + "");
			params.put("countPerPage", "10");

			HttpUtils.post("https://www.shop.example/mobile/group_list.htm", params, new PagedListCallback(this));
		} else {
			callback.onNetError();
		}
	}
	
	/**
	 * 异步请求退货申请提交
	 * 
	 * @param order_id
	 * @param goods_id
	 * @param goods_spec
	 * @param goods_count
	 * @param memo
	 */
	public final void submitReturn(String order_id, String goods_id,
			String goods_spec, String goods_count, String memo) {
		// Return submission sends every field as given, with no check on empty credentials or
		// arguments.
		String userId = PrefsStore.getString(context, "user_id");
		String token = PrefsStore.getString(context, "token");

		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", userId);
			params.put("token", token);
			params.put("order_id", order_id);
			params.put("goods_id", goods_id);
			params.put("goods_spec", goods_spec);
			params.put("goods_count", goods_count);
			params.put("memo", memo);

			HttpUtils.post("https://www.shop.example/mobile/buyer/goods_return.htm", params, new ReturnSubmitCallback(this));
		} else {
			callback.onNetError();
		}
	}
	
	/**
	 * 获取应用信息
	 */
	public final void loadAppInfo() {
		if (isNetworkAvailable(context)) {
			// Like the other parameterless requests, this posts a null map.
			HttpUtils.post("https://www.shop.example/mobile/app_info.htm", null, new AppInfoCallback(this));
		} else {
			callback.onNetError();
		}
	}

	/**
	 * 更多相似商品
	 * 
	 * @param id
	 *            当前商品id
	 * 
	 */
	public final void loadLikeGoods(int id) {
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			// The current goods id is sent so the server can return items similar to it.
			params.put("id", id + "");
			HttpUtils.post("https://www.shop.example/mobile/like_goods_list.htm", params, new LikeGoodsListCallback(this));
		} else {
			callback.onNetError();
		}
	}

	/**
	 * 按查询类型获取商品列表
	 * 
	 * @param pageIndex
	 * @param queryType
	 * @param orderBy
	 * @param orderType
	 * 
	 */
	public final void loadGoodsListByQuery(int pageIndex, String queryType,
			String orderBy, String orderType) {
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("queryType", queryType);
			params.put("orderBy", orderBy);
			params.put("orderType", orderType);
			params.put("pageIndex", pageIndex + "");
			params.put("countPerPage", "10");

			// Logs the full parameter map before each query is sent.
			Log.e("===请求参数===", params.toString());
			HttpUtils.post("https://www.shop.example/mobile/goods_list2.htm", params, new QueryGoodsListCallback(this));
		} else {
			callback.onNetError();
		}
	}
	
	/**
	 * 异步请求退款详情
	 * 
	 * @param orderId
	 */
	public final void loadRefundDetail(String orderId) {
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			// Refund details are looked up by order id for the stored user.
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("token", PrefsStore.getString(context, "token"));
			params.put("order_id", orderId);

			HttpUtils.post("https://www.shop.example/mobile/buyer/order_refund_detail.htm", params, new RefundDetailCallback(this));
		} else {
			callback.onNetError();
		}
	}
	
	/**
	 * Login request
	 * 
	 * @param userName
	 * @param password
	 * 
	 */
	public final void login(String userName, String password) {
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();

			params.put("userName", userName);
			params.put("password", password);
			// Every login request carries the fixed type value "android".
			params.put("type", "android");
			// The password is also handed to LoginCallback, which saves it with the session only
			// after a code-100 reply.
			HttpUtils.post("https://www.shop.example/mobile/app_user_login.htm", params, new LoginCallback(
					this, password));
		} else {
			// With no network, the application is marked uninitialized and stored login info is
			// cleared before onNetError, the same reset LoginCallback performs when the request
			// fails.
			app.setInitialized(false);
			PrefsStore.clearLoginInfo(context);
			callback.onNetError();
		}
	}

	/**
	 * 异步提交购物车
	 * 
	 * @param addrId
	 * @param stores
	 * @param cartIds
	 */
	public final void submitCart(String addrId, String stores, String cartIds) {
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			// Checkout sends the address, the stores string and the cart ids with the stored
			// credentials.
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("token", PrefsStore.getString(context, "token"));
			params.put("addr_id", addrId);
			params.put("stores", stores);
			// Strips a single trailing comma, for example "3,5," becomes "3,5", while a string
			// without one is sent unchanged. cartIds must be non-null because endsWith is called
			// on it.
			params.put("cart_ids",
					cartIds.endsWith(",") ? cartIds.substring(0,
							cartIds.length() - 1) : cartIds);
			HttpUtils.post("https://www.shop.example/mobile/goods_cart3.htm", params, new OrderSubmitCallback(this));
		} else {
			callback.onNetError();
		}
	}

	/**
	 * 异步请求获取买家收货地址
	 */
	public final void loadBuyerAddress() {
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			// Only the stored credentials are sent; the address list comes back through
			// BuyerAddressCallback.
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("token", PrefsStore.getString(context, "token"));
			HttpUtils.post("https://www.shop.example/mobile/buyer_address.htm", params, new BuyerAddressCallback(
					this));
		} else {
			callback.onNetError();
		}
	}

	/**
	 * 异步加载下级产地列表
	 * 
	 * @param id
	 */
	public final void loadSubSpecialtyMalls(int id) {
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			// id selects the parent origin whose children are requested, and
			// SubSpecialtyMallsCallback parses the reply.
			params.put("id", id + "");
			HttpUtils.post("https://www.shop.example/mobile/sub_specialty_malls.htm", params, new SubSpecialtyMallsCallback(
					this));
		} else {
			callback.onNetError();
		}
	}
	
	/**
	 * 异步请求订单批量结算页面
	 * 
	 * @param cartIds
	 *            购物车id
	 */
	public final void loadPreorderList(String cartIds) {
		// Credentials are read before the network check but are not validated, unlike in
		// addToCart.
		String userId = PrefsStore.getString(context, "user_id");
		String token = PrefsStore.getString(context, "token");
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", userId);
			params.put("token", token);
			params.put("cart_ids", cartIds);
			HttpUtils.post("https://www.shop.example/mobile/get_preorder_list.htm", params, new PreOrderListCallback(
					this));
		} else {
			callback.onNetError();
		}
	}

	/**
	 * 卡充值
	 * 
	 * @param number
	 * @param mobile
	 */
	public final void rechargeCard(String number, String mobile) {
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			// Card recharge sends the card number and mobile number with the stored credentials.
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("token", PrefsStore.getString(context, "token"));
			params.put("number", number);
			params.put("mobile", mobile);
			HttpUtils.post("https://www.shop.example/mobile/buyer/card_recharge.htm", params, new RechargeCallback(
					this));
		} else {
			callback.onNetError();
		}
	}

	/**
	 * download apk
	 */
	public final void downloadApk() {
		if (isNetworkAvailable(context)) {
			// The download URL comes from the ApkFileInfo singleton, so it reflects whatever that
			// object holds at call time.
			ApkFileInfo apk = ApkFileInfo.getInstance();
			ApkDownloadTask task = new ApkDownloadTask();
			// Unlike the other requests, this goes through HttpRequester and an ApkDownloadTask
			// instead of HttpUtils.post, and the task reports to the listener directly.
			HttpRequester requester = new HttpRequester(task, context, callback);
			requester.send(apk.getUrlString());
		} else {
			callback.onNetError();
		}
	}

	/**
	 * 异步加载商品子分类
	 * 
	 * @param id
	 */
	public final void loadGoodsClass(int id) {
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", id + "");
			// Shares goodsclass.htm with loadAllGoodsClasses. Sending an id is handled as
			// sub-categories by SubCategoryCallback, while no parameters is handled as top-level
			// categories by SuperCategoryCallback.
			HttpUtils.post("https://www.shop.example/mobile/goodsclass.htm", params, new SubCategoryCallback(
					this));
		} else {
			callback.onNetError();
		}
	}
	
	/**
	 * 异步加载顶级分类
	 */
	public final void loadAllGoodsClasses() {
		if (isNetworkAvailable(context)) {
			HttpUtils.post("https://www.shop.example/mobile/goodsclass.htm", null, new SuperCategoryCallback(
					this));
		} else {
			callback.onNetError();
		}
	}

	/**
	 * 异步加载单品规格
	 * 
	 * @param id
	 *            单品的id
	 */
	public final void loadGoodsSpecs(int id) {
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			// The goods id selects whose specs are returned; CommoditySpecCallback parses them.
			params.put("id", id + "");
			HttpUtils.post("https://www.shop.example/mobile/goods_specs.htm", params, new CommoditySpecCallback(this));
		} else {
			callback.onNetError();
		}
	}

	/**
	 * 获取产地列表
	 */
	public final void loadSpecialtyMalls() {
		if (isNetworkAvailable(context)) {
			HttpUtils.post("https://www.shop.example/mobile/specialty_malls.htm", null, new SpecialtyMallsCallback(
					this));
		} else {
			callback.onNetError();
		}
	}

	/**
	 * 获取单品详情
	 * 
	 * @param id
	 *            单品id
	 */
	public final void loadGoodsDetail(int id) {
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			// user_id and token are attached only when a user_id is stored, so the detail can
			// still be requested without credentials.
			if (!StringUtils.isEmpty(PrefsStore.getString(context, "user_id"))) {
				params.put("user_id", PrefsStore.getString(context, "user_id"));
				params.put("token", PrefsStore.getString(context, "token"));
			}
			params.put("id", id + "");
			HttpUtils.post("https://www.shop.example/mobile/goods.htm", params, new CommodityDetailCallback(this));
		} else {
			callback.onNetError();
		}
	}

	/**
	 * hot search keywords request
	 */
	public final void loadHotSearch() {
		if (isNetworkAvailable(context)) {
			// The hot search keywords request posts no parameters.
			HttpUtils.post("https://www.shop.example/mobile/hot_searching.htm", null, new HotSearchCallback(this));
		} else {
			callback.onNetError();
		}
	}

	/**
	 * 异步请求购物车内容
	 */
	public final void loadCart() {
		// The cart is fetched with whatever credentials are stored, without the empty check that
		// addToCart applies.
		String userId = PrefsStore.getString(context, "user_id");
		String token = PrefsStore.getString(context, "token");
		if (isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", userId);
			params.put("token", token);
			HttpUtils.post("https://www.shop.example/mobile/goods_cart1.htm", params, new CartItemsCallback(this));
		} else {
			callback.onNetError();
		}
	}
}
