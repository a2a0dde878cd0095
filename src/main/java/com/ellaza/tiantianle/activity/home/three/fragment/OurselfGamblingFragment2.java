/*
 * Shows the betting panel fetched with code "1" as a list of option groups, and gives the host
 * activity methods to reset stakes, total the bet, and close or reopen the panel. The server
 * reply's "data.betItems" array is read with Gson into mData. mData is the same list the adapter
 * draws, so all edits go into it in place and are followed by notifyDataSetChanged. invest hands
 * its totals to ThreeLotterDetailActivity.showDialog by casting getActivity(), so another host
 * activity throws ClassCastException.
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

/**
 * 
 * 自已选择开奖的球号 1------5
 * 
 */
public class OurselfGamblingFragment2 extends BaseFragment {

	private XListView xlistview;// 显示数据的listview
	private List<BetPanleBean> mData;// 存放不同的投注区数据
	private OurselfGamblingAdapter mAdapter;
	private LoadingDialog mLoadingDlg;

	/**
	 * Rebuilt from scratch by each invest call; entries point to the live option items in mData.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();// 被选中的投注项

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Order matters: the load callback writes into mData and notifies mAdapter, which only
		// exist after initViews.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		// Shared with the adapter below; reassigning this field later would leave the list showing
		// the old data.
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
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForThree("1",
				new DefaultAsyncCallback(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							LogUtil.i("三分彩投注面板-1-5球："+ content);
							JSONObject jo = new JSONObject(content);
							// If either key is absent, the JSONException is thrown before the
							// clear, so the groups already shown stay in place.
							JSONObject data = jo.getJSONObject("data");
							String betItems = data.getString("betItems");
							Type type = new TypeToken<List<BetPanleBean>>() {
							}.getType();
							// Emptied right before filling so each successful reply replaces the
							// panel rather than adding to it.
							mData.clear();
							List<BetPanleBean> list = new Gson().fromJson(
									betItems, type);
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
	public void clear() {
		// Walks every option of every group and zeroes any stake left on it before one redraw.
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
	 * 投注面板点击投注时
	 */
	public void invest() {
		list_invest.clear();
		float stake = 0; // 投注额
		float win_price = 0; // 赢金额
		float net_profit = 0; // 净分
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {
					// Raw sum of points; unlike the two values below it is never truncated.
					stake = stake
							+ mData.get(i).getOptionItems().get(j)
									.getBetPoints();
					float _price = mData.get(i).getOptionItems().get(j)
							.getBetPoints();
					// Payout adds points times the parsed rate; 20 points at "2.5" add 50.
					win_price = win_price
							+ _price
							* Float.parseFloat(mData.get(i).getOptionItems()
									.get(j).getRate());
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		// Gain if all chosen items win, for example 50 minus 20 gives 30.
		net_profit = win_price - stake;

		// Truncates toward zero at two decimals through the float's string form: 12.349 becomes
		// 12.34, and -1.239 becomes -1.23.
		BigDecimal b1 = new BigDecimal(String.valueOf(win_price));
		win_price = b1.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		BigDecimal b2 = new BigDecimal(String.valueOf(net_profit));
		net_profit = b2.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		((ThreeLotterDetailActivity) getActivity()).showDialog(list_invest,
				stake, win_price, net_profit);
	}

	/**
	 * 关盘时，数据不能点击
	 */
	public void setColse() {
		for (int i = 0; i < mData.size(); i++) {
			// Marks only index 0 of each group's options as closed; a group with no options throws
			// IndexOutOfBoundsException.
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}

	public void refresh() {
		// Undoes setColse on the same first items and redraws.
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
