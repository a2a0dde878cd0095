/*
 * Holds the betting page for type "2". It requests the bet panel, parses data.betItems into
 * BetPanleBean groups and shows them in an XListView with pull gestures off. The host activity
 * drives the page through four methods. clear resets all bets to zero, and invest totals the
 * entered bets and hands them to the host's dialog. setColse and refresh close or reopen the first
 * option of every group. All of them change the mData list the adapter reads and then call
 * notifyDataSetChanged.
 */
package com.ellaza.tiantianle.activity.home.guangdong10.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.guangdong10.GuangdongHappyActivity;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.adapter.OurselfGamblingAdapter;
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

/**
 * 广东快乐十分——第三分页面（2球）
 * 
 */
public class OurselfGamblingFragment3 extends BaseFragment {

	private XListView xlistview;
	private OurselfGamblingAdapter mAdapter;
	private LoadingDialog mLoadingDlg;
	/**
	 * Shared with the adapter by reference; it is refilled in place so the adapter keeps seeing
	 * it.
	 */
	private List<BetPanleBean> mData;
	/**
	 * Emptied at the start of each invest. It then holds the very option objects from mData that
	 * carry nonzero points.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
		// Both pull gestures are disabled, so the panel is loaded once from initDatas.
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		mAdapter = new OurselfGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
		xlistview.setOnScrollListener(new MyScrollListener());
	}

	@Override
	protected void initDatas() {
		// The loading dialog is only handed to the callback here, not shown first.
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForGD10("2", new DefaultAsyncCallback(mContext, mLoadingDlg){
			@Override
			public void onSuccess(String responseBody) {
				super.onSuccess(responseBody);
				try {
					LogUtil.i("广东快乐10分2球："+responseBody);
					JSONObject jsonObject = new JSONObject(responseBody);
			        jsonObject = jsonObject.getJSONObject("data");
			        responseBody = jsonObject.getString("betItems");
			        Type type = new TypeToken<List<BetPanleBean>>() {
			        }.getType();
			        // "data" and "betItems" must both be present to get this far. Otherwise
			        // JSONException is caught below and the current groups stay.
			        mData.clear();
			        List<BetPanleBean> dlist = new Gson().fromJson(responseBody, type);
			        mData.addAll(dlist);
			        mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Zeroes any option that has bet points, skips those already at zero, and redraws once at the
	 * end.
	 */
	public void clear() {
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
	 * Only nonzero bets are gathered. price sums their points, and win_price sums points times the
	 * rate parsed from its string, so a non-numeric rate throws NumberFormatException. For
	 * example, 20 points at "1.5" give price 20, win_price 30 and net_profit 10. The host must be
	 * a GuangdongHappyActivity for the cast to succeed.
	 */
	public void invest() {
		list_invest.clear();
		float price = 0;
		float win_price = 0;
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {
					price += mData.get(i).getOptionItems().get(j).getBetPoints();
					float score = mData.get(i).getOptionItems().get(j).getBetPoints();
					win_price += (score * Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate()));
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		float net_profit = win_price - price;
		// Building the BigDecimal from Float.toString keeps the float's printed decimal, and
		// ROUND_DOWN then truncates toward zero to two places: 30.996 becomes 30.99, and -0.999
		// becomes -0.99. price is not rounded.
		BigDecimal a = new BigDecimal(Float.toString(win_price));
		win_price = a.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		BigDecimal b = new BigDecimal(Float.toString(net_profit));
		net_profit = b.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		((GuangdongHappyActivity) getActivity()).showDialog(list_invest, price, win_price, net_profit);
	}
	
	/**
	 * Sets the close flag on the first option of every group only. It needs each group to have at
	 * least one option, or get(0) throws IndexOutOfBoundsException.
	 */
	public void setColse() {
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Reopens what setColse closed by resetting the first option's close flag in each group, under
	 * the same non-empty requirement.
	 */
	public void refresh() {
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}

}
