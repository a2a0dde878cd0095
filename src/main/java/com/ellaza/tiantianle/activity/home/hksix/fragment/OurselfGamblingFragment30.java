/*
 * Fetches the betting panel for code "30" and fills mData, the list that the adapter shows, with
 * its groups of options. It also stores the panel's minimum and maximum bet. The host activity
 * then drives the screen through the public methods. clear zeroes every entered amount, and
 * setColse and refresh toggle a closed flag. invest totals the entered points, rejects totals
 * outside the limits, and passes the chosen options with their totals to HongKongSixActivity. Each
 * method mutates the shared list in place and then calls notifyDataSetChanged, so the list view
 * reflects the change.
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

public class OurselfGamblingFragment30 extends BaseFragment {
	private XListView xlistview;
	private OurselfGamblingAdapter mAdapter;
	private List<BetPanleBean> mData;
	private LoadingDialog mLoadingDlg;
	/**
	 * Stays 0 until the server response is parsed; every check in invest before then uses 0 as
	 * both bounds.
	 */
	private float minPay;
	private float maxPay;
	/**
	 * Holds references to the option objects in mData rather than copies, and it is emptied and
	 * refilled on each invest.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// No parent is passed, so the root view's layout parameters from the XML are ignored.
		View view = inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must come first: the callback started by initDatas uses mData and mAdapter,
		// which are created there.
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
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForSix("30", new DefaultAsyncCallback(mContext, mLoadingDlg) {

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				JSONObject json;
				try {
					LogUtil.i("北京赛车投注面板-2面盘："+result);
					json = new JSONObject(result);
					// Parsed before betItems, so a later failure in this block leaves the new
					// limits paired with the previous items.
					minPay = Float.parseFloat(json.getJSONObject("data").getString("minBet"));
					maxPay = Float.parseFloat(json.getJSONObject("data").getString("maxBet"));
					String betItemsJson=json.getJSONObject("data").getString("betItems");
					Type type = new TypeToken<List<BetPanleBean>>() {}.getType();
					// The adapter holds this exact list, so it is emptied and refilled instead of
					// being reassigned.
					mData.clear();
					List<BetPanleBean> data=new Gson().fromJson(betItemsJson, type);
					mData.addAll(data);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					ToastTools.showLong(mContext, "投注面板加载失败");
				}
			}
		});
	}

	/** ****************************** 自定义方法 ********************************* */

	/**
	 * 清除投注数据点数
	 */
	public void clear() {
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				// Writes only where points are nonzero; the result is every option at 0.
				if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {
					mData.get(i).getOptionItems().get(j).setBetPoints(0);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 投注
	 */
	public void invest() {
		list_invest.clear();
		float price = 0;// 投注金额
		float win_price = 0;// 可赢金额
		float net_profit = 0;// 净盈利
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				// An option counts as a bet only if its points are nonzero. For example, 10 points
				// at "1.5" plus 4 at "2.25" give price 14 and win_price 24.
				if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {
					price += mData.get(i).getOptionItems().get(j).getBetPoints();
					float points = mData.get(i).getOptionItems().get(j).getBetPoints();
					// The rate arrives as text and is parsed on every pass; text that is not a
					// number throws NumberFormatException.
					win_price += Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate()) * points;
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		// Both bounds are inclusive, and the toast text depends on which one was broken.
		if (price < minPay || price > maxPay) {
			ToastTools.showLong(mContext, price < minPay ? "投注金额小于最低投注额" : "投注金额大于最高投注额");
			return;
		}
		// Net profit is taken before rounding, giving 24 - 14 = 10 in the example. Both values are
		// then truncated toward zero at two decimals via their Float.toString form, so 12.345
		// becomes 12.34.
		net_profit = win_price - price;
		BigDecimal bigDecimal = new BigDecimal(Float.toString(win_price));
		win_price = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		bigDecimal = new BigDecimal(Float.toString(net_profit));
		net_profit = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		((HongKongSixActivity) getActivity()).showDialog(list_invest, price, win_price, net_profit);// 显示dialog
	}

	/**
	 * 封盘
	 */
	public void setColse() {
		for (int i = 0; i < mData.size(); i++) {
			// Sets the flag only on option 0 of each group; a group with no options makes get(0)
			// throw.
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 开盘
	 */
	public void refresh() {
		for (int i = 0; i < mData.size(); i++) {
			// Undoes setColse by clearing that same flag.
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}

}
