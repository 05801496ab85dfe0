/*
 * Keeps every link of the quick-pay page inside the same WebView, and closes QuickPayActivity once
 * a requested URL contains code=100.
 */
package com.solnotec.activity.account;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 快速支付Url监听器
 * 
 */

final class QuickPayUrlWebViewClient extends WebViewClient {
	final QuickPayActivity activity;

	private QuickPayUrlWebViewClient(QuickPayActivity activity) {
		this.activity = activity;
	}

	QuickPayUrlWebViewClient(QuickPayActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		webView.loadUrl(url);
		if (url.contains("code=100")) {
			activity.finish();
		}
		// Returning true marks the URL as handled here, since loadUrl has already been called
		// above.
		return true;
	}

}
