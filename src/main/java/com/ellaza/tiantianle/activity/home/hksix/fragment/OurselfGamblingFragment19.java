/*
 * Shows one betting panel, requested with id "19", as a list of groups whose option items hold the
 * user's bet points and rates. onActivityCreated builds the list over mData, then initDatas fills
 * mData and the limits asynchronously. clear, invest, setColse and refresh all work on that same
 * mData and redraw through the adapter. invest also checks the total against the limits before
 * passing it to the HongKongSixActivity dialog.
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
 * Description: 六合彩
 */
public class OurselfGamblingFragment19 extends BaseFragment {
	private XListView xlistview;
	private OurselfGamblingAdapter mAdapter;
	private List<BetPanleBean> mData;
	private LoadingDialog mLoadingDlg;
	/**
	 * Limits from the last successful load; both stay 0 until a response arrives.
	 */
	private float minPay;
	private float maxPay;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run first, since the load callback writes into mData and notifies
		// mAdapter, both created there.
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
		mAdapter = new OurselfGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);

	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForSix("19", new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					LogUtil.i("北京赛车投注面板-2面盘：" + content);
					JSONObject JsonObject = new JSONObject(content);
					// Limits are set before betItems is read, so a response lacking betItems
					// raises JSONException after the limits have changed, while the old items
					// stay.
					minPay = Float.parseFloat(JsonObject.getJSONObject("data").getString("minBet"));
					maxPay = Float.parseFloat(JsonObject.getJSONObject("data").getString("maxBet"));
					String items = JsonObject.getJSONObject("data").getString("betItems");
					Type listType = new TypeToken<List<BetPanleBean>>() {}.getType();
					mData.clear();
					List<BetPanleBean> data = new Gson().fromJson(items, listType);
					mData.addAll(data);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**清除*/
	public void clear(){
		for(int i = 0; i< mData.size(); i++){
			for(int j = 0; j< mData.get(i).getOptionItems().size(); j++){
				if(mData.get(i).getOptionItems().get(j).getBetPoints()!=0){
					mData.get(i).getOptionItems().get(j).setBetPoints(0);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Reused on each invest call; it holds references to the live option items, so the dialog gets
	 * the same objects the list shows.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<>();
	/**投注*/
	public void invest(){
		list_invest.clear();
		float price = 0;
		float win_price = 0;
		float net_profit = 0;
		for(int i = 0; i< mData.size(); i++){
			for(int j = 0; j< mData.get(i).getOptionItems().size(); j++){
				if(mData.get(i).getOptionItems().get(j).getBetPoints()!=0){
					price+=mData.get(i).getOptionItems().get(j).getBetPoints();
					float bicecke = mData.get(i).getOptionItems().get(j).getBetPoints();
					// Payout is points times the parsed rate; bets of 10 at "2" and 5 at "9.5"
					// give price 15 and win_price 67.5.
					win_price += bicecke * Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		// With no bets the total is 0, which fails whenever minPay is above 0; before any load
		// both limits are 0, so only a total of 0 passes.
		if(price < minPay || price > maxPay){
			ToastTools.showLong(mContext, price < minPay ? "投注金额小于最低投注额" : "投注金额大于最高投注额");
			return;
		}
		// Net profit uses the unrounded payout, 52.5 in the example.
		net_profit = win_price - price;
		// Float.toString gives the short decimal form to start from, and ROUND_DOWN truncates, so
		// 19.789 becomes 19.78.
		BigDecimal b  = new BigDecimal(Float.toString(win_price));
		win_price  = b.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		BigDecimal c  = new BigDecimal(Float.toString(net_profit));
		net_profit  = c.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		((HongKongSixActivity)getActivity()).showDialog(list_invest, price, win_price, net_profit);
	}

	/**封盘*/
	public void setColse(){
		for(int i = 0; i< mData.size(); i++){
			// Only the first option item in each group is marked closed.
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**刷新*/
	public void refresh(){
		for(int i = 0; i< mData.size(); i++){
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
