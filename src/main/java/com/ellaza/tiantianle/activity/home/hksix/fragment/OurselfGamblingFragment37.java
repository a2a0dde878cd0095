/*
 * Presents the bet panel for play code "37" as a list, computes the total stake and possible win
 * from what the user entered, enforces the server's bet limits and forwards the bets to the host
 * activity's dialog. onActivityCreated sets up the list and adapter and then loads the panel. The
 * load callback refills the shared mData list in place and stores minPay and maxPay. invest()
 * reads that list to produce its sums, while clear(), setColse() and refresh() change items and
 * redraw through the adapter.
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

/**
 * 自选不中
 */

public class OurselfGamblingFragment37 extends BaseFragment {

	private XListView xlistview;
	private OurselfGamblingAdapter mAdapter;
	private List<BetPanleBean> mData;
	/**
	 * One list kept for the fragment's life; each invest() empties and refills it and gives this
	 * same object to the dialog.
	 */
	private List<BetPanleBean.OptionItems> list_invest=new ArrayList<>();
	private LoadingDialog mLoadingDlg;
	/**
	 * Zero until the panel loads, so before that only a total of exactly 0 passes invest()'s
	 * checks.
	 */
	private float minPay, maxPay;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_our_gambing,null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must come first since the callback writes to mData and mAdapter it creates.
		initViews();
		initDatas();
	}


	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		mData = new ArrayList<>();

		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		// The adapter shares mData, so edits made in place appear after notifyDataSetChanged.
		mAdapter = new OurselfGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForSix("37",
				new DefaultAsyncCallback(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						try {
							LogUtil.i("北京赛车投注面板-2面盘：" + result);
							JSONObject j = new JSONObject(result);
							minPay = Float.parseFloat(j.getJSONObject("data").getString("minBet"));
							maxPay = Float.parseFloat(j.getJSONObject("data").getString("maxBet"));
							String data = j.getJSONObject("data").getString("betItems");
							Type type = new TypeToken<List<BetPanleBean>>() {
							}.getType();
							// Clear plus addAll keeps the list object the adapter holds.
							mData.clear();
							List<BetPanleBean> mList = new Gson().fromJson(data, type);
							mData.addAll(mList);
							mAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							// Only JSONException is caught; fields set before the failing step
							// keep their new values.
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * Sets every option's stake back to 0 in all groups and redraws, leaving limits and
	 * list_invest alone.
	 */
	public void clear() {
		for (int i = 0; i < mData.size(); i++) {
			for (int i1 = 0; i1 < mData.get(i).getOptionItems().size(); i1++) {
				if (mData.get(i).getOptionItems().get(i1).getBetPoints() != 0) {
					mData.get(i).getOptionItems().get(i1).setBetPoints(0);
				}
			}
		}

		mAdapter.notifyDataSetChanged();
	}


	/**
	 * Totals nonzero stakes and stake × rate, collects those options, and either toasts a limit
	 * message or opens the dialog; limits are inclusive. Example: 8 at rate 4 and 2 at rate 1.5
	 * give total 10, win 35, profit 25.
	 */
	public void invest() {
		float totalInvest = 0;
		float winMoneys = 0;
		list_invest.clear();
		for (int i = 0; i < mData.size(); i++) {
			for (int i1 = 0; i1 < mData.get(i).getOptionItems().size(); i1++) {
				if (mData.get(i).getOptionItems().get(i1).getBetPoints()!=0){
					totalInvest+=mData.get(i).getOptionItems().get(i1).getBetPoints();
					float ccm=mData.get(i).getOptionItems().get(i1).getBetPoints();
					// Rates come as strings; an unparsable one throws from Float.parseFloat.
					winMoneys+=ccm*Float.parseFloat(mData.get(i).getOptionItems().get(i1).getRate());
					list_invest.add(mData.get(i).getOptionItems().get(i1));
				}
			}
		}

		if (totalInvest < minPay) {
			ToastTools.showLong(mContext, "投注金额小于最低投注额");
		} else if (totalInvest > maxPay) {
			ToastTools.showLong(mContext, "投注金额大于最高投注额");
		} else {
			//保留两位小数，多余位直接舍去
			float profits = winMoneys - totalInvest;
			// The float's shortest decimal form is truncated, so 0.29f stays 0.29. A negative
			// profit truncates toward zero, so -3.456 becomes -3.45. Profit comes from the
			// unrounded sums.
			BigDecimal b1 = new BigDecimal(Float.toString(winMoneys));
			// Example: a win of 35.678 is shown as 35.67; totalInvest is sent as summed.
			winMoneys = b1.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
			BigDecimal b2 = new BigDecimal(Float.toString(profits));
			profits = b2.setScale(2, BigDecimal.ROUND_DOWN).floatValue();//利润
			((HongKongSixActivity) getActivity()).showDialog(list_invest,totalInvest,winMoneys,profits);
		}
	}
	public void setColse(){
		for (int i1 = 0; i1 < mData.size(); i1++) {
			// Marks only the first option of each group closed; get(0) throws for a group with no
			// options.
			mData.get(i1).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * Clears the closed flag that setColse() put on each group's first option.
	 */
	public void refresh(){
		for (int i1 = 0; i1 < mData.size(); i1++) {
			mData.get(i1).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}




}
