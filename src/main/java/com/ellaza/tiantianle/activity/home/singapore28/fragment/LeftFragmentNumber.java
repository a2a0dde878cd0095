/*
 * Shows a trend table requested with the argument "0", behind a loading dialog. The JSON
 * response's data.items array of string arrays becomes mData, the row list given to LeftAdapter,
 * and the adapter is then notified. The load runs once, from onActivityCreated, right after
 * initViews has created the dialog, the list and the adapter.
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

	/**
	 * Created in initViews, so initDatas must not run before it or show would hit a null
	 * reference.
	 */
	private LoadingDialog mLoadingDlg;
	private ListView listview;
	private LeftAdapter mAdapter;
	/**
	 * The exact list passed to LeftAdapter; replacing it would leave the adapter showing stale
	 * rows.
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

		AsyncHttpClientUtil.getInstance(mContext).loadTrendForSingapore28("0", new DefaultAsyncCallback(mContext,mLoadingDlg) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					LogUtil.i("新加坡幸运28走势-号码："+content);

					JSONObject object = new JSONObject(content);
					JSONObject object_dara = object.getJSONObject("data");
					// A response without data or data.items throws JSONException, which is caught
					// below and only printed, leaving the table as it was.
					String data = object_dara.getString("items");
					Type type = new TypeToken<List<List<String>>>() {
					}.getType();
					// Clear and addAll keep the same list object so notifyDataSetChanged redraws
					// with the new rows.
					mData.clear();
					List<List<String>> list = new Gson().fromJson(data, type);
					mData.addAll(list);
					// Must follow addAll; without it the ListView keeps drawing the old row count.
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
		
	}

}
