/*
 * Builds an order string of key="value" pairs, signs it with RsaSigner and RSA_PRIVATE,
 * URL-encodes the signature and appends it with sign_type, then passes the whole string to the
 * SDK's PayTask. Both pay and checkAccount start a new thread on each call and return at once.
 * Their results arrive only as messages on handler, tagged with the flags below.
 */
package com.solnotec.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付宝支付：拼订单信息、用商户私钥签名，在后台线程调起支付宝。结果原样交给 handler：what 为 1 时 obj 是支付结果字符串
 * （由 AlipayResult 解析），what 为 2 时 obj 是是否存在支付宝账户。
 */
public final class AlipayOrder {
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	// 商户的支付宝合作者身份、收款账号与 PKCS8 私钥，发布前填写
	private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
	private static final String SELLER = "YOUR_ALIPAY_SELLER";
	private static final String RSA_PRIVATE = "YOUR_ALIPAY_RSA_PRIVATE";

	private final Activity activity;
	private final Handler handler;

	/**
	 * Results are delivered through the caller's handler, so the caller chooses which thread
	 * handles them.
	 */
	public AlipayOrder(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * 查询设备上是否存在支付宝账户
	 */
	public void checkAccount() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean exists = new PayTask(activity).checkAccountIfExist();
				handler.sendMessage(handler.obtainMessage(SDK_CHECK_FLAG, exists));
			}
		}).start();
	}

	/**
	 * 支付
	 * 
	 * @param money
	 *            金额（元）
	 * @param orderId
	 *            订单号或充值单号
	 * @param subject
	 *            商品名称
	 * @param combine
	 *            是否组合支付，作为订单描述传给服务器的通知
	 * @param notifyUrl
	 *            服务器异步通知地址
	 */
	public void pay(String money, String orderId, String subject, String combine, String notifyUrl) {
		String orderInfo = getOrderInfo(money, orderId, subject, combine, notifyUrl);
		String sign = RsaSigner.sign(orderInfo, RSA_PRIVATE);
		try {
			// A null signature becomes an empty one. URL-encoding stops characters such as '+' or
			// '&' in the signature from being read as separators.
			sign = URLEncoder.encode(sign == null ? "" : sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(payInfo);
				handler.sendMessage(handler.obtainMessage(SDK_PAY_FLAG, result));
			}
		}).start();
	}

	private static String getOrderInfo(String money, String orderId, String subject, String combine,
			String notifyUrl) {
		// Values go in as given, each wrapped in double quotes; for example, money "0.01" yields
		// total_fee="0.01".
		return "partner=\"" + PARTNER + "\"" + "&seller_id=\"" + SELLER + "\""
				+ "&out_trade_no=\"" + orderId + "\"" + "&subject=\"" + subject + "\""
				+ "&body=\"" + combine + "\"" + "&total_fee=\"" + money + "\""
				+ "&notify_url=\"" + notifyUrl + "\"" + "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\"" + "&_input_charset=\"utf-8\"" + "&it_b_pay=\"30m\"";
	}
}
