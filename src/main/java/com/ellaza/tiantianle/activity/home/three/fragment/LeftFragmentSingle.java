/*
 * Fetches a trend table with argument "2" and shows its rows of strings through LeftAdapter in a
 * ListView. initViews gives the adapter the mData list; the request callback then clears that
 * list, adds the parsed rows and calls notifyDataSetChanged. No loading dialog is used.
 */
package com.ellaza.tiantianle.activity.home.three.fragment;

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
 * 走势-单双
 */

public class LeftFragmentSingle extends  BaseFragment{
	
	private ListView listview;
	private LeftAdapter mAdapter;
	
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
		// initViews must precede initDatas, since the callback fills mData and notifies mAdapter.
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
		AsyncHttpClientUtil.getInstance(mContext).loadTrendForThree("2",
				new DefaultAsyncCallback(mContext) {

					@Override
					public void onSuccess(String res) {
						super.onSuccess(res);
						try {
							LogUtil.i("三分彩走势-单双：" + res);
							JSONObject jsonObject = new JSONObject(res)
									.getJSONObject("data");
							// Gson turns the items array text into List<List<String>>, one entry
							// per row; [["x","y"],["z"]] gives two rows.
							String items = jsonObject.getString("items");
							Type type = new TypeToken<List<List<String>>>() {
							}.getType();
							// Cleared in place so the adapter's list keeps its identity and a
							// reload replaces the old rows.
							mData.clear();
							List<List<String>> list = new Gson().fromJson(items, type);
							mData.addAll(list);
							mAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
