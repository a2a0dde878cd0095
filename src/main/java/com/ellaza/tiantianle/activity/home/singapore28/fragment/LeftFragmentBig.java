/*
 * Shows a trend table for one kind of draw result, requested with the argument "1". The server
 * returns rows of strings under data.items; Gson parses them into mData, the list that LeftAdapter
 * renders, and the adapter is refreshed. No loading dialog is shown for this request.
 */
package com.ellaza.tiantianle.activity.home.singapore28.fragment;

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

public class LeftFragmentBig extends BaseFragment {

	private ListView listview;
	private LeftAdapter mAdapter;
	/**
	 * Each inner list is one table row of strings; the outer list is owned by the adapter and only
	 * updated in place.
	 */
	private List<List<String>> mData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_left, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		// Views come first because the callback below fills mData and notifies mAdapter.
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
		AsyncHttpClientUtil.getInstance(mContext).loadTrendForSingapore28("1", new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					LogUtil.i("新加坡幸运28走势-混合："+content);
					JSONObject object = new JSONObject(content);
					JSONObject object_dara = object.getJSONObject("data");
					// For example, items = [["a","b"],["c","d"]] becomes two rows of two strings
					// each.
					String data = object_dara.getString("items");
					Type type = new TypeToken<List<List<String>>>() {
					}.getType();
					// Emptied just before the new rows are added, so a repeated response replaces
					// the rows instead of appending to them.
					mData.clear();
					List<List<String>> list = new Gson().fromJson(data, type);
					mData.addAll(list);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
		
	}

}
