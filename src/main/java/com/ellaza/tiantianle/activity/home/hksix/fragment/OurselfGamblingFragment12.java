/*
 * Requests a betting panel, displays its groups of options, and sums the points entered on them
 * into a bet summary that HongKongSixActivity shows. onActivityCreated sets up the list and
 * adapter, then starts the request, and the response fills mData in place and stores the bet
 * limits. clear, invest, setColse and refresh change or read the option items in mData and then
 * redraw the list.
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

public class OurselfGamblingFragment12 extends BaseFragment{
	 /** list_投注内容 */
	 private List<BetPanleBean.OptionItems> list_invest=new ArrayList<BetPanleBean.OptionItems>();
	 /**
	  * 最低投注额与最高投注额
	  */
	 private float minPay,maxPay;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must come first, since initDatas gives mLoadingDlg to the callback and the
		// callback fills mData and mAdapter, which initViews creates.
		initViews();
		initDatas();
	}

	private XListView xlistview;
	private OurselfGamblingAdapter mAdapter;
	private List<BetPanleBean> mData;
	private LoadingDialog mLoadingDlg;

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
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForSix("12",
				new DefaultAsyncCallback(mContext,mLoadingDlg) {

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						try {
							LogUtil.i("北京赛车投注面板-2面盘：" + response);
							JSONObject json = new JSONObject(response);
							// Until this line runs both limits are 0; because they are read before
							// betItems, a response without betItems updates the limits but leaves
							// mData unchanged.
							minPay=Float.parseFloat(json.getJSONObject("data").getString("minBet"));
							maxPay=Float.parseFloat(json.getJSONObject("data").getString("maxBet"));
							// getString yields the betItems array as JSON text, which Gson decodes
							// into a BetPanleBean list through the TypeToken's generic type.
							String data = json.getJSONObject("data").getString("betItems");
							Type type = new TypeToken<List<BetPanleBean>>() {
							}.getType();
							mData.clear();
							List<BetPanleBean> list_new = new Gson()
									.fromJson(data, type);
							mData.addAll(list_new);
							mAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	public void clear(){
		for(int i=0;i<mData.size();i++){
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (!(mData.get(i).getOptionItems().get(j).getBetPoints()==0)) {
					mData.get(i).getOptionItems().get(j).setBetPoints(0);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * The hosting activity has to be HongKongSixActivity, because the summary is sent to its
	 * showDialog.
	 */
	public void invest(){
		// Reset on every call so that the dialog only receives the options chosen this time.
		list_invest.clear();
		float price = 0;
		float win_price = 0;
		// Each option with nonzero points adds its points to price and points times the parsed
		// rate to win_price: 10 at "2" and 5 at "3" give 15 and 35.
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData
					.get(i).getOptionItems().size(); j++) {
				if (!(mData.get(i).getOptionItems().get(j).getBetPoints()==0)) {
					price += mData.get(i).getOptionItems().get(j).getBetPoints();
					float risk=(float)mData.get(i).getOptionItems().get(j).getBetPoints();
					win_price+=risk*Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}

			}

		}
		// 判断投注总额是否在最高投注额与最低投注额之间
		if (price < minPay || price > maxPay) {
			// If minPay were 20, the total of 15 would show the below-minimum toast and return
			// early; a total equal to a limit still passes.
			ToastTools.showLong(mContext, price < minPay ? "投注金额小于最低投注额"
					: "投注金额大于最高投注额");
			return;
		}
		//计算盈亏
		float net_profit=win_price-price;
		//设置两位小数
		BigDecimal winPriceDecimal = new BigDecimal(Float.toString(win_price));
		// ROUND_DOWN cuts the float's shortest decimal form, so 2.3f stays 2.30.
		// net_profit uses the untruncated win_price.
		win_price = winPriceDecimal.setScale(2, BigDecimal.ROUND_DOWN)
				.floatValue();
		// In the same example net_profit is 35 minus 15, or 20, then truncated to two places as
		// win_price is.
		BigDecimal netProfitDecimal = new BigDecimal(Float.toString(net_profit));
		net_profit = netProfitDecimal.setScale(2, BigDecimal.ROUND_DOWN)
				.floatValue();
		((HongKongSixActivity) getActivity()).showDialog(list_invest,
				price, win_price, net_profit);
	}
	public void setColse(){
		for (int i = 0; i < mData.size(); i++) {
			// The closed flag is set on each group's first option only, so every group must hold
			// at least one option or get(0) throws; refresh clears this flag.
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}
	public void refresh(){
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
