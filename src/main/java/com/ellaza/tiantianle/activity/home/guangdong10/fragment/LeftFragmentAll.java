/*
 * Fetches one trend table with the code "3" through loadTrendForGD10 and lists it. Gson parses
 * data.items as a list whose elements are lists of strings, these go into mData, and LeftAdapter
 * draws them in a plain ListView. No loading dialog is passed to the callback, and the data is
 * requested once, when the host activity is created.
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
 *走势-总和
 */
public class LeftFragmentAll extends BaseFragment{
	private LeftAdapter mAdapter;
	private List<List<String>> mData;
	private ListView listview;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_left, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run first so that mData and mAdapter exist before the response arrives.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mData = new ArrayList<>();
		listview = (ListView) findViewById(R.id.listview);
		mAdapter = new LeftAdapter(mData, mContext);
		listview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadTrendForGD10("3", new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					LogUtil.i("广东快乐10分走势-总和："+result);
					JSONObject root=new JSONObject(result);
					// A missing data or items key throws JSONException before mData is touched, so
					// earlier rows stay. After that, mData is refilled in place to keep the
					// adapter's reference valid.
					String items=root.getJSONObject("data").getString("items");
					// 定义输出返回数据 
					Type type = new TypeToken<List<List<String>>>() {
					}.getType();
					mData.clear();
					List<List<String>> lists=new Gson().fromJson(items, type);
					mData.addAll(lists);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
