/*
 * Opens a payment page in a WebView for either an order or a recharge, passing the stored user id,
 * token, payment id and combine flag as query parameters. getData reads the intent extras, and
 * initView builds the URL and loads it. A WebView client subclass then watches later navigations
 * and leaves the screen on an unpaid return or a success code. The back key walks back through the
 * WebView history before leaving the screen.
 */
package com.solnotec.activity.account;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solnotec.R;
import com.solnotec.activity.settlement.PayResultFailed;
import com.solnotec.base.BaseActivity;
import com.solnotec.util.PrefsStore;

public class QuickPayActivity extends BaseActivity {

	private String payId;
	private int combine;
	private String payUrl;
	private WebView webView;
	private int payType;
	private String idParamName;

	@Override
	protected int setLayoutId() {
		return R.layout.account_quickpay_activity;
	}

	@Override
	protected void getData() {
		// Any non-zero type selects the recharge parameter name and extra. combine falls back to 1
		// when the extra is absent.
		payType = getIntent().getIntExtra("typeFalg", 0);
		if (payType == 0) {
			idParamName = "order_id";
			payId = getIntent().getStringExtra("orderId");
		} else {
			idParamName = "predeposit_id";
			payId = getIntent().getStringExtra("rechargeIdNo");
		}
		combine = getIntent().getIntExtra("combine", 1);
		payUrl = getIntent().getStringExtra("url");
	}

	@Override
	protected void initView() {
		addTitle("快捷支付", false);
		webView = (WebView) findViewById(R.id.account_quickpay_webview);
		String user_id = PrefsStore.getString(this, "user_id");
		String token = PrefsStore.getString(this, "token");
		// payUrl must not carry a query of its own, because "?" is appended here. For the order
		// type with id 88 and the default combine, the URL ends in "&order_id=88&combine=1".
		String URL = payUrl + "?user_id=" + user_id + "&token=" + token + "&"
				+ idParamName + "=" + payId + "&combine=" + combine;
		// 日志中不输出带token的完整地址
		Log.i("---initView----", String.valueOf(payUrl));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webView.setWebViewClient(new QuickPayWebViewClient(QuickPayActivity.this));
		webView.loadUrl(URL);
		// Only the last client set stays attached, so this subclass handles navigations after the
		// load has started.
		webView.setWebViewClient(new QuickPayUrlWebViewClient());
	}

	/** Keeps the loading dialog of the page-loading client, and ends the screen once paid. */
	private class QuickPayUrlWebViewClient extends QuickPayWebViewClient {
		QuickPayUrlWebViewClient() {
			super(QuickPayActivity.this);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 快钱返回商户页带回未支付：进入支付失败页
			if (url.contains("/mobile/99bill_return.htm") && url.contains("result=unpaid")) {
				Intent intent = new Intent(QuickPayActivity.this, PayResultFailed.class);
				intent.putExtra("msg", "支付失败");
				intent.putExtra("title", payType == 0 ? "支付失敗" : "充值失敗");
				startActivity(intent);
				finish();
				return true;
			}
			view.loadUrl(url);// 使用当前的WebView加载回调的URL
			// Any URL containing code=100 is loaded and then closes this screen without opening a
			// result page.
			if (url.contains("code=100")) {
				finish();
			}
			return true;
		}
	}

	@Override
	public void onClick(View v) {
	}

	// WebView goBack()方法与设备的返回键绑定
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onSuccess(Object mRequest, int whichRequest) {
	}
}
