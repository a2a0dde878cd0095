/*
 * Loads one betting panel of option groups from the server into a list and lets the host activity
 * total, clear, close and reopen the bets. initDatas requests panel "0", parses the
 * "data.betItems" array with Gson into mData and notifies mAdapter. The adapter holds that same
 * list, so every change here edits mData in place and then redraws. invest sends the totals to
 * showDialog, which needs the hosting activity to be a ThreeLotterDetailActivity or the cast
 * fails.
 */
package com.ellaza.tiantianle.activity.home.three.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.three.ThreeLotterDetailActivity;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.activity.home.three.fragment.adapter.OurselfGamblingAdapter;
import com.ellaza.tiantianle.base.BaseFragment;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.LogUtil;
import com.ellaza.tiantianle.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OurselfGamblingFragment extends BaseFragment {

	private XListView xlistview;// 显示数据的listview
	private List<BetPanleBean> mData;// 存放不同的投注区数据
	private OurselfGamblingAdapter mAdapter;
	private LoadingDialog mLoadingDlg;
	
	/**
	 * Cleared and refilled on each invest call; it holds the same option item objects that live in
	 * mData.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();
	private int pgnm;
	private int state;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// initViews must run first: the request callback fills mData and notifies mAdapter, both
		// created there.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		// The adapter gets this exact list, so loads and resets change it in place rather than
		// assigning a new list.
		mData = new ArrayList<BetPanleBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.setPullLoadEnable(false);// 设置不能上拉
		xlistview.setPullRefreshEnable(false);// 设置不能下拉刷新
		mAdapter = new OurselfGamblingAdapter(mData, mContext);
		
		xlistview.setAdapter(mAdapter);
		xlistview.setOnScrollListener(new MyScrollListener());
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForThree("0", new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					LogUtil.i("三分彩投注面板-2面盘："+ content);
					JSONObject jo = new JSONObject(content);
					// A missing "data" or "betItems" key throws JSONException before mData is
					// cleared, so the panel keeps what it already showed.
					JSONObject data = jo.getJSONObject("data");
					String betItems = data.getString("betItems");
					Type type = new TypeToken<List<BetPanleBean>>(){}.getType();
					// Clearing first makes each successful load replace the groups instead of
					// appending duplicates.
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
	 * 取消投注
	 */
	public void clear(){
		// Sets every nonzero stake in all groups back to 0, then redraws once.
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (mData.get(i).getOptionItems().get(j).getBetPoints()!=0) {
					mData.get(i).getOptionItems().get(j).setBetPoints(0);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 投注面板点击投注时
	 */
	public void invest(){
		list_invest.clear();
		float stake = 0; // 投注额
		float win_price = 0; // 赢金额
		float net_profit = 0; // 净分
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (mData.get(i).getOptionItems().get(j).getBetPoints()!=0) {
					// stake is the plain sum of betPoints and is not rounded below.
					stake = stake + mData.get(i).getOptionItems().get(j).getBetPoints();
					float _price = mData.get(i).getOptionItems().get(j).getBetPoints();
					// The rate string is parsed as a float, so 10 points at rate "1.98" add 19.8
					// to the payout total.
					win_price = win_price + _price*Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		// Gain if every chosen item wins; with the numbers above, 19.8 minus 10 gives 9.8.
		net_profit = win_price - stake;
	 		
		// String.valueOf keeps the float's short decimal form, and ROUND_DOWN cuts toward zero at
		// two places, so 19.876 becomes 19.87 and -0.555 becomes -0.55.
		BigDecimal b1 = new BigDecimal(String.valueOf(win_price));
	    win_price = b1.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
	    BigDecimal b2 = new BigDecimal(String.valueOf(net_profit));
	    net_profit = b2.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		((ThreeLotterDetailActivity)getActivity()).showDialog(list_invest, stake, win_price, net_profit);
	}

	/**
	 * 关盘时，数据不能点击
	 */
	public void setColse(){
		for (int i = 0; i < mData.size(); i++) {
			// Only the first option item of each group gets the closed flag; a group whose option
			// list is empty throws IndexOutOfBoundsException here.
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	public void refresh(){
		for (int i = 0; i < mData.size(); i++) {
			// Clears the first-item flag that setColse sets, then redraws.
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
