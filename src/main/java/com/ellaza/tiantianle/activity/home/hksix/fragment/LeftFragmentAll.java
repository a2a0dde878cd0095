/*
 * Shows one trend table as rows of strings in a ListView and loads it once when the activity is
 * created. initViews binds LeftAdapter to an empty list. initDatas then requests trend code "3"
 * and refills that same list from the response's data.items array.
 */
package com.ellaza.tiantianle.activity.home.hksix.fragment;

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
 * @Description: 走势 总和fragment
 * 
 */
public class LeftFragmentAll extends BaseFragment {

	private ListView listview;
	private LeftAdapter mAdapter;
	private List<List<String>> mData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lzc_fragment_left, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		// The adapter keeps this instance, so the callback must fill it in place and not assign a
		// new list.
		mData = new ArrayList<List<String>>();
		listview = (ListView) findViewById(R.id.listview);
		mAdapter = new LeftAdapter(mData, mContext);
		listview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		// No loading dialog is passed or shown for this request.
		AsyncHttpClientUtil.getInstance(mContext).loadTrendForSix("3", new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					LogUtil.i("广东快乐10分走势-总和：" + t);
					JSONObject json = new JSONObject(t);
					// items is taken out as raw JSON text and parsed again with Gson, so
					// [["1","2"],["3"]] gives two rows.
					String mJson = json.getJSONObject("data").getString("items");
					Type type = new TypeToken<List<List<String>>>() {
					}.getType();
					// Clearing first means a repeated response replaces the rows instead of adding
					// to them.
					mData.clear();
					mData.addAll(new Gson().<List<List<String>>> fromJson(mJson, type));
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
