/*
 * Shows one trend table as rows of strings in a ListView and loads it once when the activity is
 * created. initViews creates a loading dialog and binds LeftAdapter to an empty list. initDatas
 * shows the dialog, requests trend code "0" and hands the dialog to the callback, which refills
 * the same list from the response's data.items array.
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
 * @Description: 走势 号码fragment
 * 
 */
public class LeftFragmentNumber extends BaseFragment {

	private ListView listview;
	private LeftAdapter mAdapter;
	private List<List<String>> mData;
	/**
	 * Created in initViews, so it exists before initDatas shows it; onActivityCreated keeps that
	 * order.
	 */
	private LoadingDialog mLoadingDlg;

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
		// Must exist before initDatas runs, because initDatas calls show on it straight away.
		mLoadingDlg = new LoadingDialog(mContext);
		mData = new ArrayList<List<String>>();
		listview = (ListView) findViewById(R.id.listview);
		mAdapter = new LeftAdapter(mData, mContext);
		listview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		// Shown before the request starts; the same dialog is passed to DefaultAsyncCallback.
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadTrendForSix("0", new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					LogUtil.i("广东快乐10分走势-号码：" + t);
					JSONObject json = new JSONObject(t);
					// items is read as JSON text and parsed again with Gson, so [["1","2"],["3"]]
					// becomes two rows.
					String mJson = json.getJSONObject("data").getString("items");
					Type type = new TypeToken<List<List<String>>>() {
					}.getType();
					// The adapter holds this list, so it is cleared and refilled rather than
					// replaced; a repeated response overwrites the earlier rows.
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
