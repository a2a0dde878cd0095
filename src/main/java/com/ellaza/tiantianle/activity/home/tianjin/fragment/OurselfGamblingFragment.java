/*
 * Shows a betting panel fetched from the server with the argument "0" and keeps the bet amounts
 * the user enters in mData. The OurselfGamblingAdapter draws from that same list, so every change
 * is made in place and followed by notifyDataSetChanged. onActivityCreated runs initViews before
 * initDatas because the network callback writes into mData and mAdapter, which initViews creates.
 * The public methods work on that list: clear resets bets, invest totals them and hands the result
 * to TianjinLotterDetailActivity.showDialog, and setColse and refresh set or unset the close flag.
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

public class OurselfGamblingFragment extends BaseFragment {

	private LoadingDialog mLoadingDlg;
	private OurselfGamblingAdapter mAdapter;
	private XListView xlistview;
	/**
	 * Reused on every invest call and cleared first, so it holds only the options with a nonzero
	 * bet from that call.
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
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForTianjin("0",
				new DefaultAsyncCallback(mContext, mLoadingDlg) {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							LogUtil.i("重庆时时彩投注面板-2面盘：" + content);
							JSONObject jsonObject = new JSONObject(content);
							JSONObject data = jsonObject.getJSONObject("data");
							String betItems = data.getString("betItems");
							// The TypeToken keeps the generic element type, so Gson builds
							// BetPanleBean objects rather than untyped maps.
							Type type = new TypeToken<List<BetPanleBean>>() {
							}.getType();
							// Cleared only after data and betItems were read, so a response
							// missing either key throws JSONException above and leaves the
							// previous panel on screen.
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
				if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {
					mData.get(i).getOptionItems().get(j).setBetPoints(0);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Example: one option with 10 bet points and rate "1.98" gives bet_price 10, win_price 19.8
	 * and net_profit 9.8; a rate that is not a number makes Float.parseFloat throw
	 * NumberFormatException.
	 */
	public void invest() {
		list_invest.clear();
		float bet_price = 0.00f;
		float win_price = 0.00f;
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {

					bet_price += mData.get(i).getOptionItems().get(j).getBetPoints();

					float a = mData.get(i).getOptionItems().get(j).getBetPoints();

					win_price += a * Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());

					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}

		float net_profit = win_price - bet_price;

		// Float.toString yields the short decimal text, so ROUND_DOWN truncates that text rather
		// than the float's binary expansion: 19.987 becomes 19.98; bet_price is passed on
		// unrounded.
		BigDecimal b0 = new BigDecimal(Float.toString(win_price));
		win_price = b0.setScale(2, BigDecimal.ROUND_DOWN).floatValue();

		BigDecimal b1 = new BigDecimal(Float.toString(net_profit));
		net_profit = b1.setScale(2, BigDecimal.ROUND_DOWN).floatValue();

		((TianjinLotterDetailActivity) getActivity()).showDialog(list_invest,
				bet_price, win_price, net_profit);
	}

	/**
	 * Marks only the first option of each group; every group needs at least one option or get(0)
	 * throws IndexOutOfBoundsException.
	 */
	public void setColse() {
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Undoes setColse by clearing the same flag on the same first options.
	 */
	public void refresh() {
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}

}
