/*
 * Fetches trend rows and shows them in a list. initViews builds the list view, an empty row list
 * and an adapter over that list. initDatas then shows the loading dialog and requests trend data
 * with argument "0". On success, the reply's data.items field is parsed as a list of string lists
 * and swapped into the shared list, and the adapter is notified. onActivityCreated must call
 * initViews first, because the callback writes into the mData and mAdapter that initViews creates.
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
	private LoadingDialog mLoadingDlg;
	private ListView listview;
	/**
	 * This is the same list instance the adapter was built with; it is refilled in place rather
	 * than replaced, so the adapter keeps seeing it.
	 */
	private List<List<String>> mData;
	private LeftAdapter mAdapter;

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
		mLoadingDlg=new LoadingDialog(mContext);
		mData = new ArrayList<List<String>>();
		
		listview=(ListView) findViewById(R.id.listview);
		mAdapter=new LeftAdapter(mData,mContext);
		listview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadTrendForJSQuick3("0", new DefaultAsyncCallback(mContext,mLoadingDlg) {

			@Override
			public void onSuccess(String result) {
				
				super.onSuccess(result);
				try {
					LogUtil.i("新加坡幸运28走势-号码："+result);
					JSONObject obj = new JSONObject(result);
					// items is read as raw JSON text and parsed by Gson below, so it must be an
					// array of string arrays such as [["1","2"],["3","4"]]; a missing data or
					// items key throws JSONException, which is only printed.
					String items = obj.getJSONObject("data").getString("items");
					
					
					Type type = new TypeToken<List<List<String>>>() {
					}.getType();
					// Clearing before addAll makes each successful load replace the rows instead
					// of appending to them.
					mData.clear();
					List<List<String>> list=new Gson().fromJson(items,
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
