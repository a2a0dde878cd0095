/*
 * Loads a panel of bet groups with the request argument "1", shows it in an XListView and tracks
 * the user's picks. onActivityCreated builds the list and adapter first, then starts the request,
 * whose response replaces mData in place and notifies the adapter. The host activity then calls
 * the public methods. clear deselects everything, invest gathers the selected options for the
 * activity's dialog, and setColse and refresh toggle a close flag on the first option of each
 * group.
 */
package com.ellaza.tiantianle.activity.home.xinjiang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.chongqin.fragment.adapter.FastGamblingAdapter;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.activity.home.xinjiang.XinjiangLotterDetailActivity;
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

public class FastGamblingFragment2 extends BaseFragment {
	private LoadingDialog mLoadingDlg;
	private XListView xlistview;
	private FastGamblingAdapter mAdapter;
	private List<BetPanleBean> mData;
	/**
	 * A single instance that is reused: each invest call empties it and refills it, and the
	 * activity is handed this same list.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the container's layout params are not applied to the
		// root.
		return inflater.inflate(R.layout.lzc_fragment_fast_gambing, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews has to run first, because the response handler relies on mData and mAdapter.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		// Created before the adapter that is constructed on it, and afterwards only cleared and
		// refilled, never reassigned.
		mData = new ArrayList<BetPanleBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		// Pull-to-load and pull-to-refresh are both disabled, so data comes only from the request
		// in initDatas.
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);

		mAdapter = new FastGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		// The loading dialog appears before the request and is passed into the callback.
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForXinjiang("1",
				new DefaultAsyncCallback(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							LogUtil.i("重庆时时彩投注面板-1-5球："+content);
							JSONObject obj = new JSONObject(content);
							JSONObject jsonObject=obj.getJSONObject("data");
							// JSONObject.getString yields the betItems array as JSON text, which
							// Gson parses below. If data or betItems is absent, JSONException is
							// thrown here and the old rows are kept.
							String items=jsonObject.getString("betItems");

							Type type = new TypeToken<List<BetPanleBean>>() {
							}.getType();
							// Emptied only once the keys were found. A Gson parse failure is
							// unchecked and is not caught by the JSONException handler.
							mData.clear();
							List<BetPanleBean> list = new Gson().fromJson(
									items, type);
							mData.addAll(list);
							mAdapter.notifyDataSetChanged();
						} catch (JSONException ex) {
							ex.printStackTrace();
						}
					}
				});
	}


	public void clear() {
		// Deselects each selected option in every group. An empty mData just leads to a redraw.
		for (int i = 0; i <mData.size() ; i++) {
			for (int j= 0; j<mData.get(i).getOptionItems().size(); j++){
				if(mData.get(i).getOptionItems().get(j).isSelect()){
					mData.get(i).getOptionItems().get(j).setSelect(false);
				}
			}
		}

		mAdapter.notifyDataSetChanged();
	}

	public void invest() {  //投注
		// Cleared first so repeated calls do not pile up entries. Example: if group A has option 2
		// selected and group B has options 1 and 4 selected, the result is [A2, B1, B4]. The
		// selections themselves are left on.
		list_invest.clear();
		for (int i = 0; i <mData.size() ; i++) {
			for (int j= 0; j<mData.get(i).getOptionItems().size(); j++){
				if(mData.get(i).getOptionItems().get(j).isSelect()){
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		((XinjiangLotterDetailActivity)getActivity()).showDialog(list_invest);
	}

	public void setColse() {  //封盘

		// Flags only get(0) of each group, so a group with no options throws
		// IndexOutOfBoundsException. For five groups, five items are flagged.
		for (int i = 0; i <mData.size() ; i++) {
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}

	public void refresh() {   //刷新
		// Reverses setColse on the same first option of each group, and has the same non-empty
		// requirement.
		for (int i = 0; i <mData.size() ; i++) {
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
