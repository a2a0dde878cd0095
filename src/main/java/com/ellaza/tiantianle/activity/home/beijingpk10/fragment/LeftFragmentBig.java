/*
 * Fetches one trend table for the racing game and shows it as rows of strings in a ListView.
 * onActivityCreated runs initViews, which builds the empty mData list and binds a LeftAdapter to
 * it, then initDatas, whose asynchronous callback parses the response and refills that same list
 * in place before telling the adapter to redraw.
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
public class LeftFragmentBig extends BaseFragment {
	/**
	 * Table rows, each a list of cell strings; the adapter holds this same list, so it is only
	 * cleared and refilled, never replaced.
	 */
	private List<List<String>> mData;
	private LeftAdapter mAdapter;
	private ListView listview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_left, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run first, because the callback started by initDatas writes into mData
		// and mAdapter, which are created there.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mData = new ArrayList<List<String>>();
		listview = (ListView) findViewById(R.id.listview);
		mAdapter = new LeftAdapter(mData, mContext);
		listview.setAdapter(mAdapter);

	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadTrendForRacing("1",
				new DefaultAsyncCallback(mContext) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							LogUtil.i("北京赛车走势-大小：" + content);
							JSONObject jObject = new JSONObject(content);
							// A missing data or items key throws before mData.clear(), so the rows
							// already shown stay; getString turns an array value into its JSON
							// text for Gson.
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
