/*
 * Shows a trend table for this game. On start it requests trend data with argument "1", parses
 * data.items as rows of strings, and hands them to LeftAdapter through the shared mData list.
 */
package com.ellaza.tiantianle.activity.home.jiangsuquick3.fragment;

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
	 * Each inner list is one row of text cells as sent by the server.
	 */
	private List<List<String>> mData;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_left, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run first so the callback finds mData and mAdapter already set.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mData = new ArrayList<List<String>>();
		listview=(ListView) findViewById(R.id.listview);
		mAdapter=new LeftAdapter(mData, mContext);
		listview.setAdapter(mAdapter);

	}

	@Override
	protected void initDatas() {
		// The callback is built without a loading dialog, unlike the bet-panel fragments, so
		// nothing is shown while the request runs.
		AsyncHttpClientUtil.getInstance(mContext).loadTrendForJSQuick3("1", new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					LogUtil.i("新加坡幸运28走势-混合："+response);
					JSONObject object=new JSONObject(response);
					String string = object.getJSONObject("data").getString("items");
					Type t = new TypeToken<List<List<String>>>() {}.getType();
					// Replaces the old rows so a repeated load does not stack them.
					mData.clear();
					List<List<String>> list = new Gson().fromJson(string, t);
					mData.addAll(list);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}});
	}
	
}
