package com.ellaza.tiantianle.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellaza.tiantianle.R;

/**
 * 网页 (公告, 广告, 帮助): shows the page KEY_URL in the layout's AdvancedWebView, under the
 * page's own title.
 */
public class InnerWebActivity2 extends InnerWebActivity {

	@Override
	protected void initViews() {
		super.initViews();
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				((TextView) findViewById(R.id.bar_title)).setText(title);
			}
		});
	}
}
