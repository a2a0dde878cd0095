/*
 * Holds the panel set requested with argument "1" and lets the host activity reset bets, collect
 * them, and close or reopen betting. Panels parsed from the reply back an OurselfGamblingAdapter
 * through one shared list. Edits made through the adapter are read by invest(), which totals the
 * selected options' stake and expected payout. It then hands them, with the selected options, to
 * ChongqinLotterDetailActivity.showDialog.
 */
package com.ellaza.tiantianle.activity.home.chongqin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.chongqin.ChongqinLotterDetailActivity;
import com.ellaza.tiantianle.activity.home.chongqin.fragment.adapter.OurselfGamblingAdapter;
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
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OurselfGamblingFragment2 extends BaseFragment {
	private OurselfGamblingAdapter mAdapter;
	/**数据：面板(从接口请求回来的数据)*/
	private List<BetPanleBean> mData;
	private XListView xlistview;
	private LoadingDialog mLoadingDlg;
	/** 数据：待投注的数据集合 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
	}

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
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		mAdapter = new OurselfGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
		xlistview.setOnScrollListener(new MyScrollListener());
	}

	@Override
	protected void initDatas() {
		// The loading dialog goes to the callback. Unlike initViews, it is not shown here
		// directly.
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForChongqin("1", new DefaultAsyncCallback(mContext,mLoadingDlg) {
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					LogUtil.i("重庆时时彩投注面板-1-5球："+content);
					JSONObject jsonObject = new JSONObject(content);
					// Parses data.betItems with Gson. A JSONException from a missing key leaves
					// mData untouched, because clear() comes later.
					String data = jsonObject.getJSONObject("data").getString("betItems");
					Type type = new TypeToken<List<BetPanleBean>>() {}.getType();
					//先清
					mData.clear();
					//后填
					List<BetPanleBean> items = new Gson().fromJson(data, type);
					mData.addAll(items);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		});
	}
	
	
	
	
	
	

	/**
	 * 重选
	 */
	public void clear() {
		// Zeroes all bet points in every panel so that invest() afterwards finds nothing selected.
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {
					mData.get(i).getOptionItems().get(j).setBetPoints(0);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}
	
	
	
	/**
	 * 下注
	 * 将已经选了的选项放在一个集合中传到Activity里
	 * 
	 */
	public void invest() {
		// The rate string is parsed per selected option. Example: 3 points at "2.0" and 5 points
		// at "1.5" give price 8, win_price 6+7.5=13.5, net_profit 5.5.
		float rate = 0.0f;//赔率 
		float price = 0.0f;//投注金额
		float win_price = 0.0f;//如果中奖金额
		float net_profit = 0.0f;//净利润
		list_invest.clear();
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {//选中了
					price += mData.get(i).getOptionItems().get(j).getBetPoints();
					rate = Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
					win_price += rate*mData.get(i).getOptionItems().get(j).getBetPoints();
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		net_profit = win_price-price;
		// 保留小数点后2位(截断)
		BigDecimal b = new BigDecimal(Float.toString(win_price));
		win_price = b.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		// The profit is subtracted in BigDecimal from the decimal forms of both floats, not in
		// float arithmetic, and then truncated to two places. price itself stays untruncated.
		BigDecimal c = b.subtract(new BigDecimal(Float.toString(price)));
		net_profit = c.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		((ChongqinLotterDetailActivity) getActivity()).showDialog(list_invest,price,win_price,net_profit);
	}
	/**
	 * 封盘
	 */
	public void setColse() {
		// The close flag goes on each panel's first option only, so an empty option list would
		// throw at get(0).
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 开盘
	 */
	public void refresh() {
		// Reverses setColse by clearing the same first-option flag, then redraws the list.
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
	
}
