/*
 * Displays one betting panel as a list with pulling turned off and assembles an order from the
 * points the player enters. After the host activity is created, initViews sets up the list, its
 * adapter and the mData list, then initDatas asks for panel "34". A successful response refills
 * mData in place from data.betItems and records the minBet and maxBet limits. All public methods
 * share that mData: clear wipes the points, setColse and refresh close or reopen the first option
 * of every group, and invest totals the order, checks the limits and sends the totals to
 * HongKongSixActivity.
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OurselfGamblingFragment34 extends BaseFragment
{
	private XListView xlistview;
	private OurselfGamblingAdapter mAdapter;
	private List<BetPanleBean> mData;

	private LoadingDialog mLoadingDlg;
	/**
	 * Emptied at the start of each invest call and refilled with each option carrying nonzero
	 * points, even if the limit check then fails.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();
	/**
	 * Until the panel loads, both limits are 0, so invest then accepts only a total of exactly 0.
	 */
	private float minPay;
	private float maxPay;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews goes first because the success callback of initDatas writes into mData and
		// notifies mAdapter, and both are made there.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);

		mData = new ArrayList<BetPanleBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		mAdapter = new OurselfGamblingAdapter(mData,mContext);
		xlistview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		// Parsing happens later in onSuccess, so the list shows nothing until the response is in.
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForSix("34",new DefaultAsyncCallback(mContext,mLoadingDlg){
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					LogUtil.i("北京赛车投注面板-2面盘："+result);
					JSONObject json = new JSONObject(result);
					// If a JSONException hits a later key, minPay may already have changed, but
					// mData stays intact, since it is only cleared once every key has been read.
					minPay = Float.parseFloat(json.getJSONObject("data").getString("minBet"));
					maxPay = Float.parseFloat(json.getJSONObject("data").getString("maxBet"));
					String betItems = json.getJSONObject("data").getString("betItems");


					java.lang.reflect.Type type = new TypeToken<List<BetPanleBean>>() {}.getType();


					// Refilled in place instead of replaced, since mAdapter keeps a reference to
					// this same list.
					mData.clear();
					List<BetPanleBean> list = new Gson().fromJson(betItems, type);
					mData.addAll(list);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Resets the bet points of every option in every group to zero and redraws; open/closed state
	 * is kept.
	 */
	public void clear(){
		for(int i = 0;i<mData.size();i++){
			for(int z = 0;z<mData.get(i).getOptionItems().size();z++){
				if(mData.get(i).getOptionItems().get(z).getBetPoints()!=0){
					mData.get(i).getOptionItems().get(z).setBetPoints(0);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * Example: 50 points at rate "2" and 10 at rate "9.5" give price 60, win_price 100 + 95 = 195,
	 * and win 135.
	 */
	public void invest() {
		list_invest.clear();
		float price = 0;
		float win_price = 0;
		for(int i = 0;i<mData.size();i++){
			for(int z = 0;z<mData.get(i).getOptionItems().size();z++){
				if(mData.get(i).getOptionItems().get(z).getBetPoints()!=0){
					price = price + mData.get(i).getOptionItems().get(z).getBetPoints();
					int pri = mData.get(i).getOptionItems().get(z).getBetPoints();
					win_price = win_price +	pri* Float.parseFloat(mData.get(i).getOptionItems().get(z).getRate());
					list_invest.add(mData.get(i).getOptionItems().get(z));
				}
			}
		}
		// Both limits are inclusive; a total outside them shows a toast naming the limit crossed
		// and ends the method without a dialog.
		if(price<minPay||price>maxPay){
			ToastTools.showLong(mContext,price<minPay?"投注金额小于最低投注额":"投注金额大于最高投注额");
			return;
		}
		// The net gain, payout minus stake, is taken before any truncation.
		float win = win_price - price;
		// The totals are read through their shortest decimal string, so ROUND_DOWN cuts the
		// printed value rather than the binary one.
		BigDecimal b = new BigDecimal(Float.toString(win_price));
		// Truncates to two decimals toward zero: 9 points at rate "1.111" pay about 9.999, which
		// becomes 9.99.
		win_price = b.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		BigDecimal  d = new BigDecimal(Float.toString(win));
		// The net win there, about 0.999, becomes 0.99; the next line casts the host activity to
		// HongKongSixActivity, so it must be one.
		win = d.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		((HongKongSixActivity)getActivity()).showDialog(list_invest, price, win_price, win);

	}
	/**
	 * Flags only each group's first option as closed, and get(0) throws for a group with no
	 * options.
	 */
	public void setColse(){
		for(int i = 0;i<mData.size();i++){
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * Clears the first-option closed flag in every group, undoing setColse.
	 */
	public void refresh(){
		for(int i = 0;i<mData.size();i++){
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
