/*
 * Shows a free-bet panel in which each option carries a bet amount, and builds a confirmation from
 * the amounts entered. initDatas loads the option groups and the minimum and maximum total stake,
 * filling mData in place for the adapter. clear sets every amount to zero. invest adds up the
 * stakes and the expected returns, checks the total against the limits, truncates the return and
 * the profit to two decimals, and passes all of it to the host activity's dialog. setColse and
 * refresh switch the close flag on the first option of each group.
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
 * @Description: 自由下注fragment
 * 
 */
public class OurselfGamblingFragment extends BaseFragment {

	private OurselfGamblingAdapter mAdapter;
	/**
	 * Created once in initViews and shared with the adapter; the other methods read and change it
	 * in place.
	 */
	private List<BetPanleBean> mData;
	private XListView xlistview;
	private LoadingDialog mLoadingDlg;
	// 最低投注额
	private float minPay;
	// 最高投注额
	private float maxPay;
	// 投注项
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
	}

	@Override
	protected void initDatas() {
		// Request code "0". minPay and maxPay stay 0 until this succeeds, so calling invest
		// earlier rejects any positive total as above the maximum.
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForSix("0", new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					LogUtil.i("北京赛车投注面板-2面盘：" + t);
					JSONObject json = new JSONObject(t);
					// minBet and maxBet arrive as strings and are parsed into floats.
					minPay = Float.parseFloat(json.getJSONObject("data").getString("minBet"));
					maxPay = Float.parseFloat(json.getJSONObject("data").getString("maxBet"));

					String mJson = json.getJSONObject("data").getString("betItems");
					Type type = new TypeToken<List<BetPanleBean>>() {
					}.getType();
					mData.clear();
					// Gson maps each betItems entry to a BetPanleBean; clearing first lets a
					// repeated response replace the groups instead of adding to them.
					mData.addAll(new Gson().<List<BetPanleBean>> fromJson(mJson, type));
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
				// An amount of 0 means the option is not bet on; invest uses the same test to skip
				// it.
				if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {
					mData.get(i).getOptionItems().get(j).setBetPoints(0);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	public void invest() {

		// zong_pay is the total stake and total_win the total expected return, both summed over
		// the options with a nonzero amount.
		float zong_pay = 0;
		float total_win = 0;

		list_invest.clear();

		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {
					zong_pay += mData.get(i).getOptionItems().get(j).getBetPoints();
					int jine = mData.get(i).getOptionItems().get(j).getBetPoints();
					// Each option adds its amount times its rate, e.g. 10 at rate "1.95" adds
					// 19.5; getRate must hold a numeric string.
					total_win += (float) jine * Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}

		// Example: with limits 10 and 5000, a total of 5 shows the minimum message and returns
		// with no dialog, even though list_invest has already been rebuilt.
		if ((zong_pay < minPay) || (zong_pay > maxPay)) {
			ToastTools.showLong(mContext, zong_pay < minPay ? "投注金额小于最低投注额" : "投注金额大于最高投注额");
			return;
		}

		// Profit is taken from the return before rounding, e.g. a stake of 10 with a return of
		// 19.5 gives 9.5, and each value is then truncated on its own.
		float yingli = total_win - zong_pay;
		BigDecimal bd;
		// 总赢
		bd = new BigDecimal(Float.toString(total_win));
		// ROUND_DOWN truncates toward zero, for example 12.349 to 12.34 and -1.239 to -1.23. It
		// acts on the shortest decimal form of the float.
		total_win = bd.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		// 盈利
		bd = new BigDecimal(Float.toString(yingli));
		yingli = bd.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		((HongKongSixActivity) getActivity()).showDialog(list_invest, zong_pay, total_win, yingli);
	}

	/**
	 * Closes only the first option of each group; each group needs at least one option, or get(0)
	 * throws.
	 */
	public void setColse() {
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Reverses setColse by reopening the first option of every group.
	 */
	public void refresh() {
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
