/*
 * Ties the page lifecycle of the quick-pay WebView to the activity's loading dialog: each page
 * start shows the dialog and each page finish dismisses it.
 */
package com.solnotec.activity.account;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 快速支付加载Web监听器
 * 
 */

class QuickPayWebViewClient extends WebViewClient {
	final QuickPayActivity activity;

	QuickPayWebViewClient(QuickPayActivity activity) {
		this.activity = activity;
	}
 
	@Override
	public final void onPageFinished(WebView webView, String url) {
		activity.dismissDialog();
	}

	@Override
	public final void onPageStarted(WebView webView, String url,
			Bitmap favicon) {
		activity.showLoadDialog();
	}

	@Override
	public final void onReceivedSslError(WebView webView,
			SslErrorHandler handler, SslError error) {
		// Cancelling stops the load of a page whose certificate check fails, so that page is not
		// shown.
		handler.cancel();
	}
}
