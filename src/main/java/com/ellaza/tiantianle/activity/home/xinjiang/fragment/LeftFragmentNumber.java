/*
 * Requests trend rows with the argument "0" and shows them in a ListView through LeftAdapter. A
 * loading dialog is shown during the request. onActivityCreated sets up the dialog, mData and the
 * adapter before the request, and the response's data.items is parsed by Gson into string rows
 * that replace mData in place before the adapter is notified.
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

public class LeftFragmentNumber extends BaseFragment {
	private ListView listview;
	private LeftAdapter mAdapter;
	/**
	 * Each inner list is a row. The list is handed to the adapter once and then refilled in place.
	 */
	private List<List<String>> mData;
	/**
	 * Created in initViews, shown before the request and passed to the callback.
	 */
	private LoadingDialog mLoadingDlg;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the container's layout params are ignored.
		return inflater.inflate(R.layout.lzc_fragment_left, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		// initViews goes first, because the dialog shown in initDatas and the adapter notified by
		// the response are created there.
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
		AsyncHttpClientUtil.getInstance(mContext).loadTrendForXinjiang("0",
				new DefaultAsyncCallback(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							LogUtil.i("重庆时时彩走势-号码："+content);
							JSONObject obj = new JSONObject(content);
							JSONObject jsonObject=obj.getJSONObject("data");
							// A missing data or items key throws JSONException here, before the
							// clear, so existing rows stay.
							String items=jsonObject.getString("items");

							Type type = new TypeToken<List<List<String>>>() {
							}.getType();
							// Replacing happens only after parsing the keys succeeded. An
							// unchecked Gson error from this point is not caught by the
							// JSONException handler.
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
