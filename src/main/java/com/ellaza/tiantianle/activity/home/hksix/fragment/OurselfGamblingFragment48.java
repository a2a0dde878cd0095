/*
 * Loads bet groups and minimum and maximum total stakes for the argument "48" and lists the groups
 * with pulling disabled. mData is shared by all methods: the network callback fills it, clear
 * zeroes stakes, setColse and refresh flip a close flag, and each change is followed by a redraw.
 * invest sums stakes and winnings, enforces the limits and sends the totals to the
 * HongKongSixActivity host for confirmation.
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

public class OurselfGamblingFragment48 extends BaseFragment {

	private XListView xlistview;
	private LoadingDialog mLoadingDlg;
	private OurselfGamblingAdapter mAdapter;
	private List<BetPanleBean> mData;
	/**
	 * Read from data.minBet and data.maxBet. Until the panel loads both are 0, so only a total of
	 * exactly 0 passes the checks in invest.
	 */
	private float minPay;
	private float maxPay;
	/**
	 * Emptied at the start of each invest call and refilled with items whose points are nonzero.
	 * The same object goes to showDialog, so a later invest call empties it.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews builds mData and mAdapter before initDatas starts the request whose callback
		// writes to them.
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
		mAdapter = new OurselfGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForSix("48",new DefaultAsyncCallback(mContext,mLoadingDlg){
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				JSONObject json = null;
				try {
					LogUtil.i("北京赛车投注面板-2面盘："+result);
					json = new JSONObject(result);
					// All keys are read before mData.clear, so a JSONException from a missing key
					// is printed and leaves the old list in place.
					minPay = Float.parseFloat(json.getJSONObject("data").getString("minBet"));
					maxPay = Float.parseFloat(json.getJSONObject("data").getString("maxBet"));
					String str = json.getJSONObject("data").getString("betItems");
					Type type =	new TypeToken<List<BetPanleBean>>() {}.getType();
					mData.clear();
					List<BetPanleBean> list = new Gson().fromJson(str, type);
					mData.addAll(list);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	//清空
	public void clear(){
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				// Sets every nonzero stake back to 0, so invest afterwards finds no selected
				// option.
				if(mData.get(i).getOptionItems().get(j).getBetPoints() != 0){
					mData.get(i).getOptionItems().get(j).setBetPoints(0);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}
	//投资---查询投注金额
	public void invest(){
		list_invest.clear();
		float price = 0;
		float win_price = 0;
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if(mData.get(i).getOptionItems().get(j).getBetPoints() != 0){
					// Worked case: 10 points at "1.98" and 5 at "2" give price 15 and win_price
					// about 29.8.
					price = price + mData.get(i).getOptionItems().get(j).getBetPoints();
					float point = mData.get(i).getOptionItems().get(j).getBetPoints();
					String rate = mData.get(i).getOptionItems().get(j).getRate();
					float point_price = point * Float.parseFloat(rate);
					win_price = win_price + point_price;
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		// Bounds are inclusive: totals equal to minPay or maxPay reach the dialog.
		if(price < minPay) {
			ToastTools.showLong(mContext, "投注金额小于最低投注额");
		}else if(price>maxPay) {
			ToastTools.showLong(mContext, "投注金额大于最高投注额");
		}else{
			float net_profit = win_price - price;
			// setScale returns a new value and leaves b1 untouched, so the profit below subtracts
			// price from the untruncated winnings in decimal. Example: 19.876 minus 10 is 9.876,
			// cut with ROUND_DOWN to 9.87. ROUND_DOWN truncates toward zero, so negatives also
			// lose digits, e.g. -3.456 becomes -3.45. The cast below requires a
			// HongKongSixActivity host.
			BigDecimal b1 = new BigDecimal(Float.toString(win_price));
			win_price = b1.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
			BigDecimal b2 = b1.subtract(new BigDecimal(Float.toString(price)));
			net_profit = b2.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
			((HongKongSixActivity) getActivity()).showDialog(list_invest, price, win_price, net_profit);
		}
	}
	//关闭
	public void setColse(){
		for (int i = 0; i < mData.size(); i++) {
			// Flags only each group's first option item, so a group with no items makes get(0)
			// throw.
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}
	//刷新
	public void refresh(){
		for (int i = 0; i < mData.size(); i++) {
			// Reverses setColse by clearing the first item's close flag in every group.
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
