/*
 * Shows a quick-bet panel of option groups in a list with pull-to-refresh and load-more turned
 * off, and turns the options the user selects into a bet confirmation. The host calls updateDatas
 * to load the groups together with a combination mode, limits on how many options may be picked,
 * and a type. clear and invest walk the same mData list the adapter draws. invest checks the
 * number of picks against the limits, then either passes the picks straight to the host activity's
 * dialog (mode 0) or first asks the server how many bets they form (mode 1).
 */
package com.ellaza.tiantianle.activity.home.hksix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.hksix.HongKongSixActivity;
import com.ellaza.tiantianle.activity.home.hksix.fragment.adapter.FastGamblingAdapter;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.base.BaseFragment;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.LogUtil;
import com.ellaza.tiantianle.util.TextUtil;
import com.ellaza.tiantianle.util.ToastTools;
import com.ellaza.tiantianle.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 香港六合彩 快捷下注fragment
 * 
 */
public class FastGamblingTFragment extends BaseFragment {

	private FastGamblingAdapter mAdapter;
	/**
	 * Created once in initViews and given to the adapter; every later method changes this same
	 * instance in place and then calls notifyDataSetChanged.
	 */
	private List<BetPanleBean> mData;
	private XListView xlistview;
	private LoadingDialog mLoadingDlg;
	// 盘口组合
	private int isCount;
	// 盘口类型
	private String type;
	// 投注项最小数量
	private int minPay;
	// 投注项最大数量
	private int maxPay;
	/**
	 * Reused across invest calls and cleared only after the pick count passes the limits, so it
	 * holds just the latest mode 0 submission.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lzc_fragment_fast_gambing, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only initViews runs here because initDatas is empty, so the list stays empty until the
		// host calls updateDatas.
		initViews();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		mData = new ArrayList<BetPanleBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		mAdapter = new FastGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
	}

	/**
	 * Call only after onActivityCreated, since mData and mAdapter are null before initViews.
	 * minprice and maxprice limit how many options invest allows to be selected, not a sum of
	 * money.
	 */
	public void updateDatas(List<BetPanleBean> list, int combination, String gtype, int minprice, int maxprice) {
		isCount = combination;
		type = gtype;
		minPay = minprice;
		maxPay = maxprice;
		// Copies into the existing list instead of replacing it, so the adapter keeps showing the
		// same instance.
		mData.clear();
		mData.addAll(list);
		mAdapter.notifyDataSetChanged();
	}

	public void clear() {

		for (int i = 0; i < this.mData.size(); i++) {

			// Resets only the selection flags; close flags set by setColse are left as they are.
			for (int i1 = 0; i1 < this.mData.get(i).getOptionItems().size(); i1++)
				if (mData.get(i).getOptionItems().get(i1).isSelect())
					mData.get(i).getOptionItems().get(i1).setSelect(false);
		}
		mAdapter.notifyDataSetChanged();
	}

	public void invest() {
		int selectCount = 0;

		for (int i = 0; i < this.mData.size(); i++) {
			for (int i1 = 0; i1 < this.mData.get(i).getOptionItems().size(); i1++) {
				if (mData.get(i).getOptionItems().get(i1).isSelect()) {
					selectCount++;
				}
			}
		}

		// Example: with minPay 2 and maxPay 5, three picks pass, while one pick shows the minimum
		// message and returns before anything is collected.
		if ((selectCount < minPay) || (selectCount > maxPay)) {

			ToastTools.showLong(mContext, selectCount < minPay ? "最少必须投注" + minPay + "项" : "最多投注" + maxPay + "项");
			return;
		}

		list_invest.clear();

		if (isCount == 0) {

			for (int i = 0; i < this.mData.size(); i++) {
				for (int i1 = 0; i1 < this.mData.get(i).getOptionItems().size(); i1++) {
					if (mData.get(i).getOptionItems().get(i1).isSelect()) {
						list_invest.add(mData.get(i).getOptionItems().get(i1));
					}
				}
			}

			((HongKongSixActivity) getActivity()).showDialog(list_invest);

			return;
		}

		// Any isCount other than 0 or 1 passes the count check and then does nothing.
		if (isCount == 1) {
			String mOrderNumber = "";
			final List<BetPanleBean.OptionItems> picks = new ArrayList<BetPanleBean.OptionItems>();
			for (int i = 0; i < this.mData.size(); i++) {
				for (int i1 = 0; i1 < this.mData.get(i).getOptionItems().size(); i1++)
					if (mData.get(i).getOptionItems().get(i1).isSelect()) {
						// Each id gets a leading comma, so ids 3 and 7 build ",3,7", and the
						// substring below trims it to "3,7".
						mOrderNumber = mOrderNumber + "," + mData.get(i).getOptionItems().get(i1).getOptionId();
						picks.add(mData.get(i).getOptionItems().get(i1));
					}
			}
			// This is empty only when nothing is selected, which gets past the count check only if
			// minPay is 0 or less; in that case no request is sent.
			if (!TextUtil.isEmpty(mOrderNumber)) {
				mOrderNumber = mOrderNumber.substring(1);

				this.mLoadingDlg.show();

				AsyncHttpClientUtil.getInstance(this.mContext).loadMultiCountsForSix("12", type, mOrderNumber, new DefaultAsyncCallback(this.mContext, this.mLoadingDlg) {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							LogUtil.i("香港六合彩 快捷下注数：" + t);
							JSONObject json = new JSONObject(t);
							// A missing data or betNumber key raises JSONException, which is
							// printed, and no dialog opens.
							int mCount = json.getJSONObject("data").getInt("betNumber");

							// The picks were copied when the request was sent, so the dialog
							// shows the items that were priced.
							if (FastGamblingTFragment.this.getActivity() == null)
								return;
							((HongKongSixActivity) FastGamblingTFragment.this.getActivity()).showDialog(picks, mCount, FastGamblingTFragment.this.type);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}

	/**
	 * Closes only the first option of each group, so every group needs at least one option or
	 * get(0) throws.
	 */
	public void setColse() {

		for (int i = 0; i < this.mData.size(); i++)
			this.mData.get(i).getOptionItems().get(0).setClose(true);
		this.mAdapter.notifyDataSetChanged();
	}

	/**
	 * Undoes setColse by clearing the same first-option flag in each group.
	 */
	public void refresh() {
		for (int i = 0; i < this.mData.size(); i++) {
			this.mData.get(i).getOptionItems().get(0).setClose(false);
		}
		this.mAdapter.notifyDataSetChanged();
	}
}
