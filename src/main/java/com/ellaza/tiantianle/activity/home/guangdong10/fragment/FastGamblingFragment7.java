/*
 * Shows one fixed bet panel that is loaded with the request code "6". The JSON response's
 * data.betItems array becomes a list of BetPanleBean groups in mData, which FastGamblingAdapter
 * draws in an XListView that cannot be pulled. Because the adapter shares mData, the public
 * methods below only edit option flags and then ask the adapter to redraw. The host uses them to
 * reset selections, gather the chosen options, and close or reopen the first option of every
 * group.
 */
package com.ellaza.tiantianle.activity.home.guangdong10.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.guangdong10.GuangdongHappyActivity;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.adapter.FastGamblingAdapter;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.base.BaseFragment;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.LogUtil;
import com.ellaza.tiantianle.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FastGamblingFragment7 extends BaseFragment{
	private XListView xlistview;
	private FastGamblingAdapter mAdapter;
	private List<BetPanleBean> mData;
	private LoadingDialog mLoadingDlg;
	/**
	 * Scratch list that invest() rebuilds on each call and hands to the host activity.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_fast_gambing, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The order matters: initDatas uses the dialog, list and adapter that initViews creates.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		mData = new ArrayList<>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		mAdapter = new FastGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForGD10("6", new DefaultAsyncCallback(mContext,mLoadingDlg) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					LogUtil.i("广东快乐10分6球："+result);
					JSONObject root=new JSONObject(result);
					// A missing data or betItems key raises JSONException here, before
					// mData.clear(), so the rows already shown stay as they are.
					String items=root.getJSONObject("data").getString("betItems");
					// 定义输出返回数据 
					Type type = new TypeToken<List<BetPanleBean>>() {
					}.getType();
					// The list is refilled in place because the adapter keeps a reference to this
					// exact object.
					mData.clear();
					List<BetPanleBean> lists=new Gson().fromJson(items, type);
					mData.addAll(lists);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void clear(){
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if(mData.get(i).getOptionItems().get(j).isSelect()){
					mData.get(i).getOptionItems().get(j).setSelect(false);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}
	public void invest(){
		// The list is emptied first, then gets each selected option in group order and option
		// order. The host must be a GuangdongHappyActivity for the cast to succeed.
		list_invest.clear();
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if(mData.get(i).getOptionItems().get(j).isSelect()){
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		((GuangdongHappyActivity)getActivity()).showDialog(list_invest);
	}
	
	public void setColse(){
		for (int i = 0; i < mData.size(); i++) {
			// Closes just the first option of every group, which is the same item that refresh()
			// reopens.
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}
	public void refresh(){
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
