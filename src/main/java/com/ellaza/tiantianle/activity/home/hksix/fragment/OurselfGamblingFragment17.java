/*
 * Loads the betting panel with the code "17" and lists its option groups through an adapter that
 * works on the fragment's mData list. The views and adapter are created in onActivityCreated
 * before the request starts, so the success callback can replace the list contents and notify the
 * adapter. invest() sums the stakes on the options, compares the sum with the server's minBet and
 * maxBet, and sends the selected options and totals to HongKongSixActivity.showDialog. clear(),
 * setColse() and refresh() change the same option objects and redraw.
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

/**
*@function 香港六合彩投注面板
*/
public class OurselfGamblingFragment17 extends BaseFragment{

	private XListView xlistview;
	private OurselfGamblingAdapter mAdapter;
	private List<BetPanleBean> mData;
	private LoadingDialog mLoadingDlg;
	/**
	 * Stake limits from data.minBet and data.maxBet; they are 0 until a load succeeds, so any
	 * positive total is rejected before then.
	 */
	private float minPay;
	private float maxPay;
	/**
	 * Selected options, rebuilt on each invest() call and passed on to showDialog.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
		
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: initViews creates mData and mAdapter, which the request callback fills.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		mData = new ArrayList<BetPanleBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.setPullLoadEnable(false);// 是否加载更多，true表示允许加载更多
		xlistview.setPullRefreshEnable(false);//是否刷新，true表示允许刷新
		mAdapter = new OurselfGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		// Asks for panel "17"; super.onSuccess runs before this parsing.
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForSix("17", new DefaultAsyncCallback(mContext, mLoadingDlg){

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					LogUtil.i("北京赛车投注面板-2面盘："+result);
					JSONObject json = new JSONObject(result);
					// A missing key throws JSONException before mData.clear(), so the list keeps
					// its earlier rows.
					minPay = Float.parseFloat(json.getJSONObject("data").getString("minBet"));
					maxPay = Float.parseFloat(json.getJSONObject("data").getString("maxBet"));
					String betItems = json.getJSONObject("data").getString("betItems");
					Type type=new TypeToken<List<BetPanleBean>>(){}.getType();
					// Clearing first makes each load replace the rows instead of adding to them.
					mData.clear();
					List<BetPanleBean> lsit = new Gson().fromJson(betItems, type);
					mData.addAll(lsit);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					// Unlike a plain stack trace, a parse failure here also shows a toast to the
					// user.
					ToastTools.showLong(mContext, "投注面板加载失败");
				}
			}
			
		});
	}

	/**
	 * Sets every nonzero stake back to 0 and redraws; limits and the previous selection stay.
	 */
	public void clear(){
		for(int i = 0;i < mData.size();i++){
			for(int j = 0;j < mData.get(i).getOptionItems().size();j++){
				if(mData.get(i).getOptionItems().get(j).getBetPoints() != 0){
					mData.get(i).getOptionItems().get(j).setBetPoints(0);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 金额确认
	 */
	public void invest() {
		list_invest.clear();
		float price = 0.00f;
		float win_price = 0.00f;
		for(int i = 0;i < mData.size();i++){
			for(int j = 0;j < mData.get(i).getOptionItems().size();j++){
				// Options with a zero stake are skipped for the totals and the selection.
				if(mData.get(i).getOptionItems().get(j).getBetPoints() != 0){
					price += mData.get(i).getOptionItems().get(j).getBetPoints();
					int betPoints = mData.get(i).getOptionItems().get(j).getBetPoints();//下注积分
					// Return is stake times the option's rate, parsed from a string; e.g. 20 at
					// "1.5" adds 30 to win_price and 20 to price.
					win_price += betPoints * Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		// Both limits are inclusive.
		if(!(price < minPay) && !(price > maxPay)){
			// Profit is taken from the unrounded win_price, then both are truncated to two
			// decimals from the float's string form, so 9.999 becomes 9.99.
			float net_profit = win_price - price;
			BigDecimal b = new BigDecimal(Float.toString(win_price));
			win_price = b.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
			BigDecimal b2 = new BigDecimal(Float.toString(net_profit));
			net_profit = b2.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
			((HongKongSixActivity)getActivity()).showDialog(list_invest,price,win_price,net_profit);
		}else {
			// The lower limit is checked first and only one message is shown.
			if(price < minPay){
				ToastTools.showLong(mContext, "投注金额小于最低投注额");
			}
			else if(price > maxPay){
				ToastTools.showLong(mContext, "投注金额大于最高投注额");
			}
		}
	}

	/**
	 * Closes each group through its first option's flag, so every group needs at least one option.
	 */
	public void setColse(){
		for(int i = 0;i < mData.size();i++){
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Reopens each group by clearing the first-option flag set in setColse.
	 */
	public void refresh(){
		for(int i = 0;i < mData.size();i++){
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
