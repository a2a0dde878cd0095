/*
 * Shows a lottery trend table by requesting the trend with argument "2" and loading the reply into
 * a ListView. The row list is made once in initViews and handed to a LeftAdapter. The callback
 * refills that list in place and notifies the adapter.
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

public class LeftFragmentSingle extends BaseFragment {
	private LeftAdapter mAdapter;
	private ListView listview;
	/**
	 * The adapter's backing rows, one list of cell strings per row. Keep this object and change
	 * only its contents.
	 */
	private List<List<String>> mData;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_left, null);
	}

	/**
	 * Views and the shared list must exist before the request is sent, hence this order.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mData = new ArrayList<List<String>>();
		listview = (ListView) findViewById(R.id.listview);
		mAdapter = new LeftAdapter(mData,mContext);
		listview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		// No loading dialog is involved here, unlike the number trend fragment.
		AsyncHttpClientUtil.getInstance(mContext).loadTrendForChongqin("2", new DefaultAsyncCallback(mContext) {
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					LogUtil.i("重庆时时彩走势-单双："+content);
					JSONObject jsonObject = new JSONObject(content);
					// The items array is read back as JSON text and parsed by Gson into rows. A
					// JSONException from a missing key is caught, leaving the previous rows
					// untouched.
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
