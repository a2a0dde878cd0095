/*
 * Requests a trend table with argument "0" and shows its rows of strings in a ListView through
 * LeftAdapter. A LoadingDialog is shown before the request and handed to the callback. On success
 * the callback clears mData, which is the list the adapter wraps, adds the parsed rows and
 * notifies the adapter.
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
 * 走势-号码
 */

public class LeftFragmentNumber extends BaseFragment {

	private ListView listview;
	private LeftAdapter mAdapter;

	private LoadingDialog mLoadingDlg;
	private List<List<String>> mData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_left, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews creates the dialog, list and adapter that initDatas and its callback use, so
		// it must run first.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		// Created here because initDatas shows it immediately and passes it to
		// DefaultAsyncCallback.
		mLoadingDlg = new LoadingDialog(mContext);
		mData = new ArrayList<>();
		listview = (ListView) findViewById(R.id.listview);
		mAdapter = new LeftAdapter(mData, mContext);
		listview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadTrendForThree("0",
				new DefaultAsyncCallback(mContext, mLoadingDlg) {

					@Override
					public void onSuccess(String res) {
						super.onSuccess(res);
						try {
							LogUtil.i("三分彩走势-号码：" + res);
							JSONObject jsonObject = new JSONObject(res)
									.getJSONObject("data");
							// Gson parses the items array text into List<List<String>>, one inner
							// list per row; [["a"],["b","c"]] becomes two rows.
							String items = jsonObject.getString("items");
							Type type = new TypeToken<List<List<String>>>() {
							}.getType();
							// Emptied in place so the adapter's list now holds only this
							// response's rows.
							mData.clear();
							List<List<String>> list = new Gson().fromJson(items,
									type);
							mData.addAll(list);
							mAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
