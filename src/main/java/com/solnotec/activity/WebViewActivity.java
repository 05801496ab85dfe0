/*
 * Shows a web page in a WebView, taking the URL and title from the "url" and "title" intent
 * extras. initView uses both values, so it depends on getData having run first. A loading dialog
 * is shown when the page starts loading, and WebPageClient dismisses it when loading finishes.
 */
package com.solnotec.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;

/**
 * WebView进行显示的界面
 */
public class WebViewActivity extends BaseActivity {
	private WebView webView;
	String url;
	String title;
	
	@Override
	protected int setLayoutId() {
		return R.layout.webview_layout;
	}

	@Override
	protected void getData() {
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView() {
		addTitle(title,false);
		webView = (WebView) this.findViewById(R.id.web_view_content);
		webView.getSettings().setJavaScriptEnabled(true);//支持JavaScript
		webView.loadUrl(url);
		showLoadDialog();
		//设置点击链接应用在WebView内部
		webView.setWebViewClient(new WebPageClient(this));
	}
	@Override
	public void onClick(View v) {
	}
	@Override
	public void onSuccess(Object responseInfo, int requstCode) {
	}
	
}
