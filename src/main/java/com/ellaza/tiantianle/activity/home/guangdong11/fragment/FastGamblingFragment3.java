/*
 * Loads the bet panel selected by "2" and exposes calls to clear selections, collect them into a
 * bet, and set or unset the close flag. The order initViews then initDatas matters because the
 * request needs the loading dialog and adapter. Each BetPanleBean groups OptionItems that carry
 * select and close flags.
 */
package com.ellaza.tiantianle.activity.home.guangdong11.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.guangdong11.GuangdongElevenActivity;
import com.ellaza.tiantianle.activity.home.guangdong11.fragment.adapter.FastGamblingAdapter;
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

public class FastGamblingFragment3 extends BaseFragment {

	private XListView xlistview;
	
	private List<BetPanleBean> mData;
	
	private FastGamblingAdapter mAdapter;
	
	private LoadingDialog mLoadingDlg;
	
	/**
	 * Held across invest calls: it is emptied, refilled from the current selections and handed to
	 * the activity.
	 */
	private List<BetPanleBean.OptionItems> list_invest=new ArrayList<BetPanleBean.OptionItems>();
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_fast_gambing, null);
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
		mData=new ArrayList<BetPanleBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		// Refresh and load-more are both disabled, so the only fetch is the one in initDatas.
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		mAdapter=new FastGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForGD11("2", new DefaultAsyncCallback(mContext,mLoadingDlg){
			@Override
			public void onSuccess(String content) {
				
				super.onSuccess(content);
				try {
					LogUtil.i("广东快乐10分2球："+content);
					JSONObject json=new JSONObject(content);
					// data.betItems is deserialized with a TypeToken because the element type
					// BetPanleBean must be kept for Gson.
					String data=json.getJSONObject("data").getString("betItems");
					Type type=new TypeToken<List<BetPanleBean>>(){}.getType();
					// Clearing before adding makes each response replace the panel. The
					// JSONException paths fail before this, so the earlier groups remain.
					mData.clear();
					List<BetPanleBean> list=new Gson().fromJson(data, type);
					mData.addAll(list);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	//取消
	public void clear(){
		// Turns off every selected option in all groups, then notifies the adapter once.
		for(int i=0;i<mData.size();i++){
			for(int j=0;j<mData.get(i).getOptionItems().size();j++){
				if(mData.get(i).getOptionItems().get(j).isSelect()){
					mData.get(i).getOptionItems().get(j).setSelect(false);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
		
	}
	
	//投注
	public void invest(){
		// Builds the bet list from selected options, group by group; the options stay selected.
		// The activity cast requires a GuangdongElevenActivity host, and the list may be empty.
		list_invest.clear();
		for(int i=0;i<mData.size();i++){
			for(int j=0;j<mData.get(i).getOptionItems().size();j++){
				if(mData.get(i).getOptionItems().get(j).isSelect()){
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		((GuangdongElevenActivity)getActivity()).showDialog(list_invest);
	}
	/**
	 * Only the first option in each group gets the close flag, so each group must hold at least
	 * one option.
	 */
	public void setColse(){
		for(int i=0;i<mData.size();i++){
		mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * Clears the close flag that setColse set on each group's first option.
	 */
	public void refresh(){
		for(int i=0;i<mData.size();i++){
		mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
	
}
