/*
 * Most calls send the stored user_id and token from PrefsStore. The login, verify-code, password
 * and phone flows send a phone number instead. Responses arrive asynchronously in the callback
 * classes, and these tag their listener calls with a numeric id, for example 128 for
 * AddFavoriteCallback and 147 for InviteListCallback. One RequestCallback can therefore serve many
 * requests and tell them apart. wxPay sends nothing to the server: it turns prepay JSON into a
 * PayReq for the WeChat SDK. The constructor expects a Context whose application context is
 * MyApplication.
 */
package com.solnotec.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.Toast;

import com.solnotec.MyApplication;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.solnotec.callback.RequestCallback;
import com.solnotec.pojo.Order;
import com.solnotec.pojo.UserAddress;
import com.solnotec.pojo.UserInfo;
import com.solnotec.util.BitmapUtils;
import com.solnotec.util.HttpUtils;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second API facade. Each method posts form parameters to one endpoint and hands the response to
 * its own callback. Without a network, most methods call listener.onNetError() and send nothing.
 * Callbacks read context, listener and helper back through this instance.
 */
public final class MineApiClient {
	/**
	 * HeaderImageCallback reads result codes through this instance.
	 */
	ApiClient helper;
	/**
	 * Used for the network checks, PrefsStore reads, toasts and the WeChat API.
	 */
	Context context;
	/**
	 * Every callback reports through this listener. wxPay and the offline branches also call it
	 * directly.
	 */
	RequestCallback listener;
	/**
	 * Among the methods shown, only login touches it, to reset the initialized flag.
	 */
	MyApplication app;

	public MineApiClient(Context context, RequestCallback listener) {
		this.context = context;
		this.listener = listener;
		// Throws ClassCastException if the application object is not a MyApplication.
		this.app = (MyApplication) context.getApplicationContext();
		// The helper shares this context and listener. Callbacks reach it as apiClient.helper.
		this.helper =  new ApiClient(context, listener);
	}

	/**
	 * Sends the credentials with the order id. The response goes to AlipayOkCallback with this
	 * client.
	 */
	private void payByAlipay(String orderId, int combine) {
		if (ApiClient.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("token", PrefsStore.getString(context, "token"));
			params.put("order_id", orderId);
			// combine is sent as its decimal text, e.g. 1 becomes "1".
			params.put("combine", combine + "");
			HttpUtils.post("https://www.shop.example/mobile/buyer/order_alipay_ok.htm", 
					params, new AlipayOkCallback(this));
		} else {
			listener.onNetError();
		}
	}

	/**
	 * Has no network check. The params go out exactly as given, e.g. the map built by
	 * buildPayParams.
	 */
	private void payBalance(Map<String, String> params) {
		HttpUtils.post("https://www.shop.example/mobile/buyer/order_balance_pay.htm", 
				params, new BalancePayCallback(this));
	}

	/**
	 * No stored credentials are sent, since this call is what obtains them. The password is also
	 * handed to MineLoginCallback.
	 */
	private void login(String mobile, String password) {
		if (ApiClient.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userName", mobile);
			params.put("password", password);
			params.put("type", "android");
			// The callback gets the plain password as well as this client.
			HttpUtils.post("https://www.shop.example/mobile/solnotec_user_login.htm", 
					params, new MineLoginCallback(this, password));
		} else {
			// Without a network, the stored login is also cleared and the app is marked
			// uninitialized, so the user appears logged out.
			app.setInitialized(false);
			PrefsStore.clearLoginInfo(context);
			listener.onNetError();
		}
	}

	private void rechargeCard(String cardNo, String password) {
		if (ApiClient.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("token", PrefsStore.getString(context, "token"));
			params.put("number", cardNo);
			params.put("mobile", password);
			HttpUtils.post("https://www.shop.example/mobile/buyer/card_recharge.htm", 
					params, new MineRechargeCallback(this));
		} else {
			listener.onNetError();
		}
	}

	/**
	 * Builds only the map. The keys match what payOrderBalance builds inline for the same
	 * endpoint.
	 */
	private Map<String, String> buildPayParams(String orderId, String combine, String paymentType) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", PrefsStore.getString(context, "user_id"));
		params.put("token", PrefsStore.getString(context, "token"));
		params.put("order_id", orderId);
		params.put("combine", combine);
		params.put("pay_type", paymentType);
		return params;
	}

	private void sendVerifyCode(String mobile) {
		if (ApiClient.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("phonenum", mobile);
			// sendRegisterCode posts to this same endpoint but with a different handler.
			HttpUtils.post("https://www.shop.example/mobile/send_verify_code.htm", 
					params, new BindMobileCodeCallback(this));
		} else {
			listener.onNetError();
		}
	}

	public final void loadExpressCompanies() {
		if (ApiClient.isNetworkAvailable(context)) {
			// Posts with a null parameter map, so no credentials or fields are sent.
			HttpUtils.post("https://www.shop.example/mobile/buyer/goods_express_company.htm", 
					null, new LogisticsCompanyCallback(this));
		} else {
			listener.onNetError();
		}
	}

	public final void addFavorite(int goodsId) {
		if (ApiClient.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("token", PrefsStore.getString(context, "token"));
			// The id is sent as decimal text, for example 42 becomes "42".
			params.put("goods_id", goodsId + "");
			HttpUtils.post("https://www.shop.example/mobile/add_goods_favorite.htm", 
					params, new AddFavoriteCallback(this));
		} else {
			listener.onNetError();
		}
	}

	/**
	 * Pipeline: compress with BitmapUtils, write the result as PNG into memory, then Base64-encode
	 * it into a single form field. The whole encoded image sits in the parameter map before the
	 * post.
	 */
	public final void uploadHeaderImage(Bitmap bitmap) {
		if (ApiClient.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("token", PrefsStore.getString(context, "token"));
			bitmap.getByteCount();
			// The image is compressed before encoding. PNG is lossless, so the quality argument
			// 100 has no effect.
			Bitmap tempBitmap = BitmapUtils.compressBitmap(bitmap);
			// The stream holds the full PNG in memory until it is encoded.
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			// Base64.DEFAULT inserts line breaks into long output. The server receives them as
			// part of the field.
			String base64_image_string = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
			params.put("base64_image_string", base64_image_string);
			HttpUtils.post("https://www.shop.example/mobile/upload_header_image.htm", 
					params, new HeaderImageCallback(this));
		} else {
			listener.onNetError();
		}
	}

	/**
	 * The order id comes from the Order object. presentId goes out unchanged as comment_goods.
	 */
	public final void submitComment(Order order, int descScore, int sellerScore, int expressScore, String presentId) {
		if (ApiClient.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("token", PrefsStore.getString(context, "token"));
			params.put("order_id", order.getOrderId());
			// Scores are sent as decimal strings, e.g. 5 becomes "5".
			params.put("comment_description", descScore + "");
			params.put("comment_service", sellerScore + "");
			params.put("comment_speed", expressScore + "");
			params.put("comment_goods", presentId);
			HttpUtils.post("https://www.shop.example/mobile/buyer/order_comment.htm", 
					params, new OrderCommentCallback(this));
		} else {
			listener.onNetError();
		}
	}

	public final void updateAddress(UserAddress address, String areaId) {
		if (ApiClient.isNetworkAvailable(context)) {
			// Unlike addAddress, no token is sent here. addr_id names the existing record being
			// updated.
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("trueName", address.getTrueName());
			params.put("mobile", address.getMobile());
			params.put("area_id", areaId);
			params.put("area_info", address.getAreaInfo());
			params.put("zip", address.getZip());
			// The record id is sent as decimal text.
			params.put("addr_id", address.getId() + "");
			HttpUtils.post("https://www.shop.example/mobile/buyer_address_update.htm", 
					params, new AddressUpdateCallback(this));
		} else {
			listener.onNetError();
		}
	}

	public final void modifyUserInfo(UserInfo userInfo) {
		if (ApiClient.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("token", PrefsStore.getString(context, "token"));
			params.put("nickname", userInfo.getNickName());
			// String.valueOf turns whatever getSex returns into its text form.
			params.put("sex", String.valueOf(userInfo.getSex()));
			HttpUtils.post("https://www.shop.example/mobile/modify_user_info.htm", 
					params, new ModifyUserInfoCallback(this));
		} else {
			listener.onNetError();
		}
	}

	public final void depositRecharge(String money) {
		if (ApiClient.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("token", PrefsStore.getString(context, "token"));
			// The amount goes out exactly as given. It is not parsed or formatted here.
			params.put("amount", money);
			HttpUtils.post("https://www.shop.example/mobile/predeposit_recharge.htm", 
					params, new RechargeIdCallback(this));
		} else {
			listener.onNetError();
		}
	}

	public final void verifyMobile(String phone, String verifyCode) {
		if (ApiClient.isNetworkAvailable(context)) {
			// Only the phone number and code are sent, with no stored credentials.
			Map<String, String> params = new HashMap<String, String>();
			params.put("phonenum", phone);
			params.put("verifycode", verifyCode);
			HttpUtils.post("https://www.shop.example/mobile/verify_mobile.htm", 
					params, new VerifyMobileCallback(this));
		} else {
			listener.onNetError();
		}
	}

	/**
	 * money is not posted. It is passed to WeChatPayHandler together with orderId.
	 */
	public final void payOrderByWx(String orderId, String combine, String money) {
		if (ApiClient.isNetworkAvailable(context)) {
			// A null or empty orderId or combine shows a short toast and sends nothing. The
			// listener is not notified.
			if (orderId != null && !"".equals(orderId)) {
				if (combine != null && !"".equals(combine)) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("user_id", PrefsStore.getString(context, "user_id"));
					params.put("token", PrefsStore.getString(context, "token"));
					params.put("order_id", orderId);
					params.put("combine", combine);
					HttpUtils.post("https://www.shop.example/mobile/buyer/order_wxpay_request.htm", 
							params, new WeChatPayHandler(this, money, orderId));
				} else {
					Toast.makeText(context, "combine为null", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, "orderId为null", Toast.LENGTH_SHORT).show();
			}
		} else {
			listener.onNetError();
		}
	}

	public final void setPassword(String phone, String password, boolean sign) {
		if (ApiClient.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("phonenum", phone);
			params.put("password", password);
			// "type" is present only when sign is true. Otherwise the key is absent, not empty.
			if (sign) {
				params.put("type", "android");
			}
			// The password also goes to SetPasswordCallback.
			HttpUtils.post("https://www.shop.example/mobile/set_password.htm",
					params, new SetPasswordCallback(this, password));
		} else {
			listener.onNetError();
		}
	}

	// Builds a WeChat pay request from the server's prepay data and sends it to the WeChat app.
	public final void wxPay(JSONObject wxOrder) {
		// Every field below must be present. A missing key throws JSONException, which only prints
		// a trace, so neither WeChat nor the listener receives anything.
		PayReq payReq = new PayReq();
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		try {
			payReq.appId = wxOrder.getString("appid");
			payReq.partnerId = wxOrder.getString("partnerid");
			payReq.prepayId = wxOrder.getString("prepayid");
			payReq.packageValue = wxOrder.getString("package");
			payReq.nonceStr = wxOrder.getString("noncestr");
			payReq.timeStamp = wxOrder.getString("timestamp");
			payReq.sign = wxOrder.getString("sign");
			// Registration comes after all fields have been read, so a malformed order never
			// registers the app or sends a request.
			api.registerApp("YOUR_WECHAT_APP_ID");
			// No WeChat app took the request: the payment fails
			if (!api.sendReq(payReq)) {
				// This path reports with id 0 rather than a per-request id.
				listener.onException(0, 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void loadCards() {
		if (ApiClient.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("token", PrefsStore.getString(context, "token"));
			// The response goes to CardBalanceCallback.
			HttpUtils.post("https://www.shop.example/mobile/buyer/card.htm", 
					params, new CardBalanceCallback(this));
		} else {
			listener.onNetError();
		}
	}

	/**
	 * Has no network check. onNetError is never called, and the post is attempted regardless.
	 */
	public final void removeFavorite(int goodsId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", PrefsStore.getString(context, "user_id"));
		params.put("token", PrefsStore.getString(context, "token"));
		params.put("goods_id", goodsId + "");
		HttpUtils.post("https://www.shop.example/mobile/delete_goods_favorite.htm", 
				params, new RemoveFavoriteCallback(this));
	}

	/**
	 * Unlike updateAddress, this sends the token and no addr_id.
	 */
	public final void addAddress(UserAddress address, String areaId) {
		if (ApiClient.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("token", PrefsStore.getString(context, "token"));
			params.put("trueName", address.getTrueName());
			params.put("mobile", address.getMobile());
			params.put("area_id", areaId);
			params.put("area_info", address.getAreaInfo());
			params.put("zip", address.getZip());
			HttpUtils.post("https://www.shop.example/mobile/buyer_address_add.htm", 
					params, new AddressAddCallback(this));
		} else {
			listener.onNetError();
		}
	}

	public final void payDepositByWx(String depositId) {
		if (ApiClient.isNetworkAvailable(context)) {
			// Rejects both null and empty, because "".equals(null) is false and the null test
			// still runs.
			if (!"".equals(depositId) && depositId != null) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("user_id", PrefsStore.getString(context, "user_id"));
				params.put("token", PrefsStore.getString(context, "token"));
				params.put("predeposit_id", depositId);
				HttpUtils.post("https://www.shop.example/mobile/predeposit_wxpay_request.htm", 
						params, new PayParamsCallback(this));
			} else {
				// An empty or null id gets only this toast. The listener is not notified.
				Toast.makeText(context, "微信充值-------payDepositByWX-------redepositId-", Toast.LENGTH_SHORT).show();
			}
		} else {
			listener.onNetError();
		}
	}

	public final void modifyPhone(String phone, String newPhone, String verifyCode) {
		if (ApiClient.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			// Sends the old number, the new number and the code for the new number, with no stored
			// credentials.
			params.put("phonenum", phone);
			params.put("new_phone", newPhone);
			params.put("new_verifycode", verifyCode);
			HttpUtils.post("https://www.shop.example/mobile/modify_phonenum.htm", 
					params, new BindMobileCallback(this));
		} else {
			listener.onNetError();
		}
	}

	public final void loadUserInfo() {
		if (ApiClient.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			// With no stored user_id, nothing is sent and the listener hears nothing.
			if (!StringUtils.isEmpty(PrefsStore.getString(context, "user_id"))) {
				// user_id is read from PrefsStore a second time here, after the emptiness check.
				params.put("user_id", PrefsStore.getString(context, "user_id"));
				params.put("token", PrefsStore.getString(context, "token"));
				HttpUtils.post("https://www.shop.example/mobile/buyer/get_user_info.htm", 
						params, new UserInfoCallback(this));
			}
		} else {
			listener.onNetError();
		}
	}

	public final void loadFavorites(int pageIndex) {
		if (ApiClient.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("token", PrefsStore.getString(context, "token"));
			// The index is sent as decimal text, for example 2 becomes "2".
			params.put("pageIndex", pageIndex + "");
			// Page size is fixed at 10. pageIndex is passed through unchanged.
			params.put("countPerPage", "10");
			HttpUtils.post("https://www.shop.example/mobile/buyer/favorite.htm", 
					params, new FavoriteListCallback(this));
		} else {
			listener.onNetError();
		}
	}

	public final void readMessage(String msgId) {
		if (ApiClient.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("token", PrefsStore.getString(context, "token"));
			// The message id goes out exactly as given.
			params.put("msg_id", msgId);
			HttpUtils.post("https://www.shop.example/mobile/buyer/read_message.htm", 
					params, new ReadMessageCallback(this));
		} else {
			listener.onNetError();
		}
	}

	/**
	 * Same endpoint and keys as buildPayParams plus payBalance, but with a network check.
	 */
	public final void payOrderBalance(String orderId, String combine, String paymentType) {
		if (ApiClient.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("token", PrefsStore.getString(context, "token"));
			params.put("order_id", orderId);
			params.put("combine", combine);
			params.put("pay_type", paymentType);
			HttpUtils.post("https://www.shop.example/mobile/buyer/order_balance_pay.htm", 
					params, new BalancePayCallback(this));
		} else {
			listener.onNetError();
		}
	}

	public final void loadInvites(int pageIndex) {
		if (ApiClient.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("token", PrefsStore.getString(context, "token"));
			params.put("pageIndex", pageIndex + "");
			// Page size is fixed at 10, matching the other paged lists.
			params.put("countPerPage", "10");
			HttpUtils.post("https://www.shop.example/mobile/buyer/invite_list.htm", 
					params, new InviteListCallback(this));
		} else {
			listener.onNetError();
		}
	}

	public final void sendRegisterCode(String phone) {
		if (ApiClient.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("phonenum", phone);
			HttpUtils.post("https://www.shop.example/mobile/send_verify_code.htm", 
					params, new RegisterCodeCallback(this));
		} else {
			listener.onNetError();
		}
	}

	public final void loadMessages(int pageIndex) {
		if (ApiClient.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", PrefsStore.getString(context, "user_id"));
			params.put("token", PrefsStore.getString(context, "token"));
			params.put("pageIndex", pageIndex + "");
			params.put("countPerPage", "10");
			// MessageListCallback delivers totalPage and the parsed messages in a map.
			HttpUtils.post("https://www.shop.example/mobile/buyer/message.htm", 
					params, new MessageListCallback(this));
		} else {
			listener.onNetError();
		}
	}

	public final void sendRegVerifyCode(String phone) {
		if (ApiClient.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("phonenum", phone);
			// A separate endpoint from send_verify_code. Only the phone number is sent.
			HttpUtils.post("https://www.shop.example/mobile/send_reg_verify_code.htm", 
					params, new RegVerifyCodeCallback(this));
		} else {
			listener.onNetError();
		}
	}
}
