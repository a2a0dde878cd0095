/*
 * Fetches one trend table for the racing game and shows it as rows of strings in a ListView, with
 * a loading dialog shown while the request runs. onActivityCreated runs initViews, which creates
 * the dialog and binds a LeftAdapter to the empty mData list, then initDatas, which shows the
 * dialog and starts a request whose callback refills mData in place and redraws.
 */
package com.ellaza.tiantianle.activity.home.beijingpk10.fragment;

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
 * 北京赛车-走势
 */
public class LeftFragmentNumber extends BaseFragment {
	/**
	 * Table rows, each a list of cell strings; the adapter holds this same list, so it is refilled
	 * in place rather than replaced.
	 */
	private List<List<String>> mData;
	private LeftAdapter mAdapter;
	private ListView listview;
	private LoadingDialog mLoadingDlg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_left, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: initDatas calls mLoadingDlg.show() and its callback writes into mData and
		// mAdapter, all created in initViews.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);

		mData = new ArrayList<List<String>>();
		listview = (ListView) findViewById(R.id.listview);
		mAdapter = new LeftAdapter(mData, mContext);
		listview.setAdapter(mAdapter);

	}

	@Override
	protected void initDatas() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadTrendForRacing("0",
				new DefaultAsyncCallback(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							LogUtil.i("三分彩走势-号码：" + content);
							JSONObject jObject = new JSONObject(content);
							// A missing data or items key throws before mData.clear(), so any rows
							// already shown stay.
							String data = jObject.getJSONObject("data")
									.getString("items");
							Type listType = new TypeToken<List<List<String>>>() {
							}.getType();
							mData.clear();
							List<List<String>> user = (new Gson()).fromJson(
									data, listType);
							mData.addAll(user);
							mAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}
}
