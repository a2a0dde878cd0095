/*
 * Loads trend data with the request argument "2" into a ListView backed by LeftAdapter.
 * onActivityCreated creates mData and the adapter, then starts the request. When it succeeds, Gson
 * parses data.items into rows of strings that replace mData in place, and the adapter is notified.
 * This request shows no loading dialog.
 */
package com.ellaza.tiantianle.activity.home.xinjiang.fragment;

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

public class LeftFragmentSingle extends  BaseFragment {
	private ListView listview;
	private LeftAdapter mAdapter;
	/**
	 * List of rows, each a list of string cells. The adapter is built on it, and it is refilled
	 * but never reassigned.
	 */
	private List<List<String>> mData;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a parent, the container's layout params are not applied to the inflated root.
		return inflater.inflate(R.layout.lzc_fragment_left, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initDatas depends on the list and adapter from initViews, so the order cannot be
		// swapped.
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
		AsyncHttpClientUtil.getInstance(mContext).loadTrendForXinjiang("2",
				new DefaultAsyncCallback(mContext) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							LogUtil.i("重庆时时彩走势-单双："+content);
							JSONObject obj = new JSONObject(content);
							JSONObject jsonObject = obj.getJSONObject("data");
							// JSONObject.getString yields the items array as text for Gson. A
							// missing key raises JSONException and keeps the old rows.
							String items=jsonObject.getString("items");

							Type type = new TypeToken<List<List<String>>>() {
							}.getType();
							// Cleared once both keys were read. Gson's unchecked parse errors are
							// not caught by the handler below.
							mData.clear();
							List<List<String>> list = new Gson().fromJson(
									items, type);
							mData.addAll(list);
							mAdapter.notifyDataSetChanged();
						} catch (JSONException ex) {
							ex.printStackTrace();
						}
					}
				});
	}
}
