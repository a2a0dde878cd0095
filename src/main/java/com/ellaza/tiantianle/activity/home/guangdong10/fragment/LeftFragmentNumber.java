/*
 * Shows trend rows for the number view in a ListView. After the activity is created, the list and
 * adapter are built first and a trend request with type "0" is sent. The reply's data.items array
 * of string arrays is parsed with Gson into the list the adapter already holds, and the adapter is
 * told to redraw.
 */
package com.ellaza.tiantianle.activity.home.guangdong10.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.three.fragment.adapter.LeftAdapter;
import com.ellaza.tiantianle.base.BaseFragment;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述：广东快乐十分的走势号码
 */
public class LeftFragmentNumber extends BaseFragment {
	private ListView listview;
	private LeftAdapter mAdapter;
	/**
	 * The adapter holds this list by reference, so it is only cleared and refilled, never
	 * reassigned. A new list object would leave the adapter showing the old one.
	 */
	private List<List<String>> mData;
	private LoadingDialog mLoadingDlg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_left, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run before initDatas, because the response callback writes into the mData
		// and mAdapter that initViews creates.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		mData = new ArrayList<List<String>>();
		listview = (ListView) findViewById(R.id.listview);
		mAdapter = new LeftAdapter(this.mData, mContext);
		listview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		// The dialog is shown before the request starts and is handed to the callback together
		// with the context.
		this.mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadTrendForGD10("0", new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String responseBody) {
				super.onSuccess(responseBody);
				try {
					LogUtil.i("广东快乐10分走势-号码："+responseBody);
					JSONObject jsonObject = new JSONObject(responseBody);
			        jsonObject = jsonObject.getJSONObject("data");
					responseBody = jsonObject.getString("items");
					Type type = new TypeToken<List<List<String>>>() {
					}.getType();
					// Clearing happens only after both "data" and "items" were read. If either key
					// is missing, JSONException is thrown before this point and the previous rows
					// stay on screen.
					mData.clear();
					List<List<String>> dlist = new Gson().fromJson(responseBody, type);
					mData.addAll(dlist);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
