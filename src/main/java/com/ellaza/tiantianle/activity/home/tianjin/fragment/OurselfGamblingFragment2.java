/*
 * Runs the same panel flow but loads the panel for argument "1" into mData, the list shared with
 * OurselfGamblingAdapter. Edits are made on those beans in place and shown through
 * notifyDataSetChanged. initViews must run before initDatas, since the success callback clears and
 * fills mData and refreshes mAdapter. clear zeroes bets, and invest sums stake and potential win
 * and passes them to the hosting TianjinLotterDetailActivity; that cast fails under any other
 * activity. setColse and refresh set or unset the close flag.
 */
package com.ellaza.tiantianle.activity.home.tianjin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.chongqin.fragment.adapter.OurselfGamblingAdapter;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.activity.home.tianjin.TianjinLotterDetailActivity;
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

	private LoadingDialog mLoadingDlg;
	private OurselfGamblingAdapter mAdapter;
	private XListView xlistview;
	/**
	 * Rebuilt on each invest call to hold just the options that currently carry a bet.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();
	private List<BetPanleBean> mData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
		return view;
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
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		mAdapter = new OurselfGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
		xlistview.setOnScrollListener(new MyScrollListener());
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForTianjin("1",
				new DefaultAsyncCallback(mContext, mLoadingDlg) {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							LogUtil.i("重庆时时彩投注面板-1-5球：" + content);
							JSONObject jsonObject = new JSONObject(content);
							JSONObject data = jsonObject.getJSONObject("data");
							String betItems = data.getString("betItems");
							Type type = new TypeToken<List<BetPanleBean>>() {
							}.getType();
							// The list is emptied only once both keys were read; only
							// JSONException is handled, so a missing key leaves the old panel
							// visible.
							mData.clear();
							List<BetPanleBean> b = new Gson()
									.fromJson(betItems, type);
							mData.addAll(b);
							mAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	public void clear() {
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				// Bets are reset on the beans themselves, which the adapter also holds, so the
				// refresh below shows zeros.
				if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {
					mData.get(i).getOptionItems().get(j).setBetPoints(0);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	public void invest() {
		list_invest.clear();
		float bet_price = 0.00f;
		float win_price = 0.00f;
		// Walks every option of every group and counts only nonzero bet points. Example: 5 points
		// at rate "2.5" and 3 points at rate "1.2" give bet_price 8, win_price 12.5 + 3.6 = 16.1
		// and net_profit 8.1.
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {

					bet_price += mData.get(i).getOptionItems().get(j)
							.getBetPoints();

					float a = mData.get(i).getOptionItems().get(j)
							.getBetPoints();

					win_price += a
							* Float.parseFloat(mData.get(i).getOptionItems()
									.get(j).getRate());

					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}

		float net_profit = win_price - bet_price;

		// String.valueOf gives the same short text as Float.toString. setScale with ROUND_DOWN
		// cuts to two decimals toward zero, so 8.109 becomes 8.1 and -3.456 becomes -3.45.
		BigDecimal b0 = new BigDecimal(String.valueOf(win_price));
		win_price = b0.setScale(2, BigDecimal.ROUND_DOWN).floatValue();

		BigDecimal b1 = new BigDecimal(String.valueOf(net_profit));
		net_profit = b1.setScale(2, BigDecimal.ROUND_DOWN).floatValue();

		((TianjinLotterDetailActivity) getActivity()).showDialog(list_invest,
				bet_price, win_price, net_profit);
	}

	/**
	 * Flags only each group's first option; a group with no options makes get(0) throw.
	 */
	public void setColse() {
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Clears the flag that setColse set, on the same first option of each group.
	 */
	public void refresh() {
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}

}
