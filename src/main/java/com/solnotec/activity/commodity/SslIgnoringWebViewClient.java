/*
 * A WebViewClient for the detail screen that cancels the page load whenever an SSL error is
 * reported.
 */
package com.solnotec.activity.commodity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SslIgnoringWebViewClient extends WebViewClient {

	final CommodityDetailActivity activity;

	SslIgnoringWebViewClient(CommodityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		handler.cancel();
	}
}
