package com.ellaza.tiantianle.net;

import android.content.Context;

import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.util.LogUtil;
import com.ellaza.tiantianle.util.ToastTools;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 请求回调: the response handler that AsyncHttpClientUtil hands to the client. The reply body
 * goes to onSuccess(String), a failed request to onFail(int, String); when the request has
 * ended either way, the loading dialog (if one is given) is closed.
 */
public class DefaultAsyncCallback extends TextHttpResponseHandler {

	private Context mContext;
	private LoadingDialog mLoadingDialog;

	public DefaultAsyncCallback(Context context) {
		this(context, null);
	}

	public DefaultAsyncCallback(Context context, LoadingDialog loadingDialog) {
		super("UTF-8");
		mContext = context;
		mLoadingDialog = loadingDialog;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		onSuccess(responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		onFail(statusCode, responseString != null ? responseString
				: String.valueOf(throwable));
	}

	@Override
	public void onFinish() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	public void onSuccess(String content) {
		LogUtil.i(content);
	}

	public void onFail(int errorNo, String strMsg) {
		LogUtil.w("请求失败 " + errorNo + " " + strMsg);
		ToastTools.showShort(mContext, "网络连接失败，请稍后重试");
	}
}
