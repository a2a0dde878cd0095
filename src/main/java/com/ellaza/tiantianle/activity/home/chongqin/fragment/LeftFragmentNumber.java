/*
 * Shows a lottery trend table. Once the host activity exists, it builds a ListView over a
 * LeftAdapter, then requests the trend with argument "0", showing a loading dialog. It fills the
 * adapter's rows from the reply.
 */
package com.ellaza.tiantianle.activity.home.chongqin.fragment;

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

public class LeftFragmentNumber extends BaseFragment {
	private LeftAdapter mAdapter;
	private ListView listview;
	/**
	 * Table rows, each a list of cell strings. This same object is given to the adapter, so after
	 * initViews it is only cleared and refilled, never reassigned.
	 */
	private List<List<String>> mData;
	private LoadingDialog mLoadingDlg;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_left, null);
	}

	/**
	 * initViews must run first because the request callback uses the dialog, list and adapter it
	 * creates.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		mData = new ArrayList<List<String>>();
		listview = (ListView) findViewById(R.id.listview);
		mAdapter = new LeftAdapter(mData,mContext);
		listview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		mLoadingDlg.show();
		// The loading dialog is passed to the callback as well as shown above.
		AsyncHttpClientUtil.getInstance(mContext).loadTrendForChongqin("0", new DefaultAsyncCallback(mContext,mLoadingDlg) {
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					LogUtil.i("重庆时时彩走势-号码："+content);
					JSONObject jsonObject = new JSONObject(content);
					// Expects {"data":{"items":[[...],...]}}. getString returns the items array as
					// JSON text, which Gson then parses into rows. A missing key throws before
					// mData.clear(), so the old rows stay on screen.
					String data = jsonObject.getJSONObject("data").getString("items");
					Type type = new TypeToken<List<List<String>>>() {}.getType();
					//先清
					mData.clear();
					//后填
					List<List<String>> list = new Gson().fromJson(data, type);
					mData.addAll(list);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		});
	}
}
