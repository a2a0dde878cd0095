/*
 * Opens KEY_URL in a WebView with JavaScript on, under the KEY_TITLE title. initViews must run
 * before initDatas, because loading needs the view. Back walks the page history before leaving.
 */
package com.ellaza.tiantianle.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.base.BaseActivity;

/**
 * 内置网页: shows the page KEY_URL under the title KEY_TITLE.
 */
public class InnerWebActivity extends BaseActivity {

	protected WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inner_web);
		initTitleBar(getIntent().getStringExtra("KEY_TITLE"));
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initDatas() {
		webView.loadUrl(getIntent().getStringExtra("KEY_URL"));
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
