/*
 * Requests the bet panel with the argument "47", keeps the returned groups in mData and the stake
 * limits in minPay and maxPay, and displays the groups in a list that cannot be pulled to refresh
 * or load more. The host activity drives the public methods, which read or change the shared list
 * and then redraw it. invest is the one that sums the entered stakes, checks the limits and opens
 * the host's confirmation dialog.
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

public class OurselfGamblingFragment47 extends BaseFragment {

	private XListView xlistview;
	private LoadingDialog mLoadingDlg;
	private OurselfGamblingAdapter mAdapter;
	private List<BetPanleBean> mData;
	/**
	 * Both limits come from the "data" object as strings. Until the response arrives they are 0,
	 * so only a zero total passes the checks in invest.
	 */
	private float minPay;
	private float maxPay;
	/**
	 * Each invest call clears this list and then refills it with the items that carry points. It
	 * is handed as the same object to showDialog, so the next invest call empties what the dialog
	 * received.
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
		// initViews must come first, because the callback started in initDatas fills mData and
		// notifies mAdapter, both created there.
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
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForSix("47",new DefaultAsyncCallback(mContext,mLoadingDlg){
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				JSONObject json = null;
				try {
					LogUtil.i("北京赛车投注面板-2面盘："+result);
					json = new JSONObject(result);
					// mData.clear follows every getString call, so a JSONException from a missing
					// key is printed and the previous list remains shown.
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
				// Resets each nonzero stake to 0, so a following invest sees nothing selected.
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
					// Worked case: 20 points at rate "1.5" and 10 at "3" give price 30 and
					// win_price 60.
					price = price + mData.get(i).getOptionItems().get(j).getBetPoints();
					float point = mData.get(i).getOptionItems().get(j).getBetPoints();
					String rate = mData.get(i).getOptionItems().get(j).getRate();
					float point_price = point * Float.parseFloat(rate);
					win_price = win_price + point_price;
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		// The limits are inclusive, so totals equal to minPay or maxPay pass.
		if(price < minPay) {
			ToastTools.showLong(mContext, "投注金额小于最低投注额");
		}else if(price>maxPay) {
			ToastTools.showLong(mContext, "投注金额大于最高投注额");
		}else{
			// Profit is taken before truncation. Both values are then cut to two decimals toward
			// zero with ROUND_DOWN, e.g. 60.129 becomes 60.12. Float.toString supplies the short
			// decimal form instead of the float's exact binary expansion. The cast below requires
			// the host to be a HongKongSixActivity.
			float net_profit = win_price - price;
			BigDecimal b1 = new BigDecimal(Float.toString(win_price));
			win_price = b1.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
			BigDecimal b2 = new BigDecimal(Float.toString(net_profit));
			net_profit = b2.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
			((HongKongSixActivity) getActivity()).showDialog(list_invest, price, win_price, net_profit);
		}
	}
	//关闭
	public void setColse(){
		for (int i = 0; i < mData.size(); i++) {
			// Sets only the first option item of each group as closed, so a group with no items
			// makes get(0) throw.
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}
	//刷新
	public void refresh(){
		for (int i = 0; i < mData.size(); i++) {
			// Clears that same first-item close flag for every group, reversing setColse.
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
