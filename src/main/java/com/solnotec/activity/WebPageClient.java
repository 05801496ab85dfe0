/*
 * Closes the activity's loading dialog once the WebView reports a finished page; as a
 * WebViewClient it also keeps clicked links inside the WebView.
 */
package com.solnotec.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient  {
	final WebViewActivity activity;
	WebPageClient(final WebViewActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.dismissDialog();
	}
}
