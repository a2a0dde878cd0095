/*
 * Shows a betting panel for the racing game: groups of options loaded from the server, each option
 * carrying the points a user enters and a rate. initViews binds the empty mData list to an
 * OurselfGamblingAdapter inside an XListView, and initDatas fills that list once from an
 * asynchronous request. The hosting activity then drives the panel through clear, invest, setColse
 * and refresh, each of which walks mData and redraws through the adapter; all of them need
 * initViews to have run so that mData exists.
 */
package com.ellaza.tiantianle.activity.home.beijingpk10.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.beijingpk10.BeijingPkActivity;
import com.ellaza.tiantianle.activity.home.beijingpk10.fragment.adapter.OurselfGamblingAdapter;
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
 * 北京赛车-我要投注
 */
public class OurselfGamblingFragment extends BaseFragment {
	/**
	 * Option groups from the betItems array; the adapter holds this same list, so it is refilled
	 * in place.
	 */
	private List<BetPanleBean> mData;
	private OurselfGamblingAdapter mAdapter;
	private XListView xlistview;
	private LoadingDialog mLoadingDlg;

	@Override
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
		// Both pull gestures are off, so the panel's contents come only from the single request in
		// initDatas.
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		mAdapter = new OurselfGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
		xlistview.setOnScrollListener(new MyScrollListener());
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForRacing("0",
				new DefaultAsyncCallback(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							LogUtil.i("北京赛车投注面板-2面盘：" + content);
							JSONObject jObject = new JSONObject(content);
							// If data or betItems is missing, the JSONException comes before
							// mData.clear(), leaving the current panel as it was.
							String data = jObject.getJSONObject("data")
									.getString("betItems");
							Type listType = new TypeToken<List<BetPanleBean>>() {
							}.getType();
							mData.clear();
							List<BetPanleBean> user = (new Gson()).fromJson(
									data, listType);
							mData.addAll(user);
							mAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	// ==================清除===================//
	public void clear() {
		// Resets every option's entered points to zero across all groups. On an empty panel the
		// loops do nothing and only the redraw happens.
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {
					mData.get(i).getOptionItems().get(j).setBetPoints(0);
				}
			}
		}
		mAdapter.notifyDataSetChanged();

	}

	// 直接投注页面
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();

	/**
	 * Collects each option with nonzero points into list_invest, sums their points as the stake
	 * (price) and rate times points as the payout (win_price), then passes these with net_profit =
	 * win_price - price to the activity's dialog. Example: 10 points at rate "1.95" plus 5 at
	 * "2.00" give price 15, win_price 29.5 and net_profit 14.5. The cast below requires the host
	 * activity to be BeijingPkActivity.
	 */
	public void invest() {
		// list_invest is one reused field, so it is emptied before each refill and the dialog
		// receives this same instance every time.
		list_invest.clear();
		float price = 0;
		float win_price = 0;// 录入金额，赢得的金额，
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {
					price += mData.get(i).getOptionItems().get(j)
							.getBetPoints();
					float points = mData.get(i).getOptionItems().get(j)
							.getBetPoints();
					// The rate is a string; a null or non-numeric rate makes parseFloat throw
					// here.
					win_price += Float.parseFloat(mData.get(i)
							.getOptionItems().get(j).getRate())
							* points;
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		// Worked out from the unrounded payout, before win_price is truncated below.
		float net_profit = win_price - price;
		// Float.toString yields the float's short decimal form, so BigDecimal works on that text
		// and not on the full binary value; ROUND_DOWN then cuts to two places toward zero, e.g.
		// 29.567 to 29.56 and -1.239 to -1.23. price itself is never rounded.
		BigDecimal b = new BigDecimal(Float.toString(win_price));
		win_price = b.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		BigDecimal b2 = new BigDecimal(Float.toString(net_profit));
		net_profit = b2.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		((BeijingPkActivity) getActivity()).showDialog(list_invest, price,
				win_price, net_profit);
	}

	/**
	 * Sets the close flag on the first option of each group only, then redraws; every group needs
	 * at least one option, or get(0) throws IndexOutOfBoundsException.
	 */
	public void setColse() {
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Clears the close flag that setColse sets, again only on the first option of each group.
	 */
	public void refresh() {
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
