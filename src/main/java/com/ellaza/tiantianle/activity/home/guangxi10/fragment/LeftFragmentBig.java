/*
 * Displays trend rows in a plain list. initViews binds a LeftAdapter to the empty mData, and
 * initDatas then requests the trend with the code "1" and swaps the parsed rows into that list
 * without showing a loading dialog.
 */
package com.ellaza.tiantianle.activity.home.guangxi10.fragment;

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
 * @Description :广西快乐10分左侧走势图界面-大小
 */
public class LeftFragmentBig extends BaseFragment {
	private LeftAdapter mAdapter;
	/**
	 * One entry per displayed row; for items [["x"],["y","z"]] the list holds two rows, with one
	 * and two strings.
	 */
	private List<List<String>> mData;
	private ListView listview;
	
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
		mData = new ArrayList<>();
		listview=(ListView) findViewById(R.id.listview);
		mAdapter = new LeftAdapter(mData, mContext);
		listview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance
		(mContext).loadTrendForGX10("1",new DefaultAsyncCallback(mContext) {
			public void onSuccess(String msg) {
				super.onSuccess(msg);
				try {
					LogUtil.i("广东快乐10分走势-大小："+msg);
					JSONObject obj=new JSONObject(msg);
					JSONObject objData=obj.getJSONObject("data");
					String json=objData.getString("items");
					Type jsonType=new TypeToken<List<List<String>>>(){}.getType();
					// Reached only after data and items were found, so a malformed response leaves
					// the old rows, and reusing the list object keeps the adapter pointing at the
					// new contents.
					mData.clear();
					List<List<String>> list=new Gson().fromJson(json, jsonType);
					mData.addAll(list);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
	}
}
