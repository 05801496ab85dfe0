/*
 * Builds a WebView in code with JavaScript turned on, exposes the hosting activity to page scripts
 * under JS_INTERFACE, and loads the index page. A new view, and with it a new page load, is made
 * each time the fragment's view is created.
 */
package com.solnotec.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solnotec.config.AppConstants;

/**
 * 首页：网页版首页，页面通过JavaScript对象"android"调用MainActivity的goodsDetail等方法
 */
public final class HomeFragment extends Fragment {

	/**
	 * Name under which the index page reaches the hosting MainActivity.
	 */
	public static final String JS_INTERFACE = "android";

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		// The activity object itself is bridged, and on newer platform versions the page can call
		// only its methods marked @JavascriptInterface.
		webView.addJavascriptInterface(getActivity(), JS_INTERFACE);
		// Links open inside the view instead of a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(AppConstants.INDEX_URL);
		return webView;
	}
}
