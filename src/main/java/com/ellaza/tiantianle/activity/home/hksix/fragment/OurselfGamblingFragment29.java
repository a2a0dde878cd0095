/*
 * Fetches betting panel "29" from the server, parses its betItems into BetPanleBean groups listed
 * by OurselfGamblingAdapter in an XListView, and keeps minBet and maxBet as limits.
 * onActivityCreated calls initViews before initDatas because the response callback uses mData and
 * mAdapter, which initViews creates. clear wipes stakes. invest adds up stakes and potential
 * winnings, applies the limits, and calls HongKongSixActivity.showDialog. setColse and refresh set
 * and clear a close flag.
 */
package com.ellaza.tiantianle.activity.home.hksix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.hksix.HongKongSixActivity;
import com.ellaza.tiantianle.activity.home.hksix.fragment.adapter.OurselfGamblingAdapter;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.base.BaseFragment;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.LogUtil;
import com.ellaza.tiantianle.util.ToastTools;
import com.ellaza.tiantianle.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OurselfGamblingFragment29 extends BaseFragment{
	
	private LoadingDialog mLoadingDlg;
	
	/** 最低投注额 */
	private float minPay;
	/** 最高投注额 */
	private float maxPay;
	
	/**
	 * Built in initViews and given to the adapter's constructor; the response callback refills it
	 * in place instead of assigning another list.
	 */
	private List<BetPanleBean> mData;
	private OurselfGamblingAdapter mAdapter;
	/**
	 * Emptied at the start of invest and refilled with the options whose stake is nonzero; the
	 * same instance is passed to showDialog each call.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();

	private XListView xlistview;
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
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
		mData = new ArrayList<BetPanleBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		// Both pull gestures are off, so the rows change only through the methods below.
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		mAdapter = new OurselfGamblingAdapter(mData,mContext);
		xlistview.setAdapter(mAdapter);
	}




	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForSix("29",
				new DefaultAsyncCallback(mContext,mLoadingDlg) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							LogUtil.i("北京赛车投注面板-2面盘："+content);
							JSONObject object = new JSONObject(content);
							// JSONException from a missing "data" object or key is thrown before
							// mData.clear, so the displayed rows are kept.
							minPay = Float.parseFloat(object.getJSONObject("data").getString("minBet"));
							maxPay = Float.parseFloat(object.getJSONObject("data").getString("maxBet"));
							String data = object.getJSONObject("data").getString("betItems");
							Type type = new TypeToken<List<BetPanleBean>>(){}.getType();
							mData.clear();
							Gson gson = new Gson();
							List<BetPanleBean> list = gson.fromJson(data, type);
							mData.addAll(list);
							mAdapter.notifyDataSetChanged();
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				});
	}



	/** 清空 */
	public void clear(){
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				// Only options with a stake are written, then one notify redraws every row.
				if (mData.get(i).getOptionItems().get(j).getBetPoints()!=0) {
					mData.get(i).getOptionItems().get(j).setBetPoints(0);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/** 一键投注判断 */
	public void invest() {
		list_invest.clear();
		float price = 0;//总投注金额
		float win_price = 0;//总中奖金额
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (mData.get(i).getOptionItems().get(j).getBetPoints()!=0) {
					// Example: stakes 10 at "1.98" and 20 at "2.5" give price 30 and win_price
					// 19.8 + 50 = 69.8.
					price = price + mData.get(i).getOptionItems().get(j).getBetPoints();
					int bet_point = mData.get(i).getOptionItems().get(j).getBetPoints();
					win_price = win_price + Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate())*bet_point;
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		// Limits are inclusive: minPay 10 and maxPay 5000 accept totals of 10 and 5000 and reject
		// 5001 with the over-maximum toast. Before the response both limits are 0, so only a total
		// of 0 passes.
		if (price<minPay || price>maxPay) {
			ToastTools.showLong(mContext, (price<minPay?"投注金额小于最低投注额":"投注金额大于最高投注额"));
		}else {
			// Uses the untruncated win_price, giving 69.8 - 30 = 39.8 in the example.
			float net_profit = win_price - price;
			//保留2位小数
			BigDecimal bd = new BigDecimal(Float.toString(win_price));
			// Float.toString supplies the short decimal form, and ROUND_DOWN truncates to two
			// places toward zero, so 19.876 becomes 19.87.
			bd = bd.setScale(2,BigDecimal.ROUND_DOWN);    
			win_price = bd.floatValue();
			
			//保留2位小数
			BigDecimal bd1 = new BigDecimal(Float.toString(net_profit));
			bd1 = bd1.setScale(2,BigDecimal.ROUND_DOWN);    
			net_profit = bd1.floatValue();
			
			((HongKongSixActivity)getActivity()).showDialog(list_invest,price,win_price,net_profit);
		}
		 
	}
	
	/**
	 * 六合彩投注界面封盘瞬间，关闭盘口传值
	 */
	public void setColse() {
		for (int i = 0; i < mData.size(); i++) {
			// Flags only the first option of each group; get(0) needs every group to be non-empty.
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}

	public void refresh() {
		for (int i = 0; i < mData.size(); i++) {
			// Reverses setColse by clearing the first-option flag in every group.
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}



}
