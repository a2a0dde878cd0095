/*
 * Lists one betting panel in an XListView and totals the user's bets for the host activity. When
 * the activity is created, initViews binds an adapter to mData, then initDatas requests the panel
 * with argument "8" and fills mData from the reply's data.betItems. The host then calls clear,
 * invest, setColse or refresh. Each of these edits the option items in place and notifies the
 * adapter, and invest also passes the totals to GuangxiHappyActivity.showDialog.
 */
package com.ellaza.tiantianle.activity.home.guangxi10.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.guangxi10.GuangxiHappyActivity;
import com.ellaza.tiantianle.activity.home.guangxi10.fragment.adapter.OurselfGamblingAdapter;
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

public class OurselfGamblingFragment9 extends BaseFragment {

	private XListView xlistview;
	private OurselfGamblingAdapter mAdapter;
	/**
	 * Given to the adapter and, after initViews, changed only in place, so notifyDataSetChanged is
	 * enough to show new contents; it is null before initViews runs, so calling clear, invest,
	 * setColse or refresh earlier throws.
	 */
	private List<BetPanleBean> mData;
	/**
	 * Cleared at the start of each invest call and refilled with the items whose bet points are
	 * nonzero; this same instance is what showDialog receives.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();


	private LoadingDialog mLoadingDlg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: the load callback writes mData and notifies mAdapter, and both are
		// created in initViews.
		initViews();
		initDatas();
	}

	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		mData = new ArrayList<BetPanleBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		// With both pull gestures off, the panel is loaded once, from onActivityCreated.
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		mAdapter = new OurselfGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
		xlistview.setOnScrollListener(new MyScrollListener());
	}

	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForGX10("8",
				new DefaultAsyncCallback(mContext,mLoadingDlg) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						try {

							LogUtil.i("广东快乐10分8球：" + content);

							JSONObject jsonObject = new JSONObject(content);
							jsonObject = jsonObject.getJSONObject("data");
							// getString returns the betItems value as JSON text, which Gson then
							// maps into BetPanleBean objects.
							String betPanel = jsonObject.getString("betItems");

							Type listType = new TypeToken<List<BetPanleBean>>() {
							}.getType();
							// Clearing comes after both lookups, so a reply lacking data or
							// betItems only prints the JSONException and keeps the old items on
							// screen.
							mData.clear();
							Gson gson = new Gson();
							List<BetPanleBean> list = gson.fromJson(betPanel,
									listType);
							mData.addAll(list);
							mAdapter.notifyDataSetChanged();

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Zeroes the bet points of every option item; close flags and rates stay as they are.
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

	public void invest() {

		list_invest.clear();
		// Example: 2 points at "9.8" and 1 point at "1.5" give price 3, result_win 21.1 and net
		// profit 18.1.
		float price = 0, result = 0, result_win = 0;
		// 总共投资（手数）和总共投资（元）

		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {
					price += mData.get(i).getOptionItems().get(j)
							.getBetPoints();
					result = mData.get(i).getOptionItems().get(j)
							.getBetPoints();
					// A null or non-numeric rate makes Float.parseFloat throw, which ends invest
					// before any dialog is shown.
					result_win += result
							* Float.parseFloat(mData.get(i).getOptionItems()
									.get(j).getRate());
					list_invest.add(mData.get(i).getOptionItems().get(j));

				}
			}
		}


		// 获取净利润
		float net_profit = result_win - price;

		// Float.toString gives the shortest decimal for the float, then ROUND_DOWN cuts toward
		// zero at two places. Example: 2 points at rate "9.8" give 19.6, shown as 19.60 with net
		// 17.60; a net of -1.239 becomes -1.23. price is passed unrounded.
		BigDecimal b = new BigDecimal(Float.toString(result_win));
		float f1 = b.setScale(2,   BigDecimal.ROUND_DOWN).floatValue();
		BigDecimal b2 = new BigDecimal(Float.toString(net_profit));
		float f2 = b2.setScale(2,   BigDecimal.ROUND_DOWN).floatValue();

		// A host other than GuangxiHappyActivity throws ClassCastException here.
		GuangxiHappyActivity mActivity = (GuangxiHappyActivity) getActivity();
		mActivity.showDialog(list_invest, price, f1, f2);

	}

	// 开始投注
	public void setColse() {

		for (int i = 0; i < mData.size(); i++) {

			// Every bean needs at least one option item, or get(0) throws.
			mData.get(i).getOptionItems().get(0).setClose(true);
		}

		mAdapter.notifyDataSetChanged();
	}

	// 结束投注,变为刷新
	public void refresh() {

		for (int i = 0; i < mData.size(); i++) {

			// Clears the flag that setColse set on the first option item of each bean.
			mData.get(i).getOptionItems().get(0).setClose(false);
		}

		mAdapter.notifyDataSetChanged();
	}
}
