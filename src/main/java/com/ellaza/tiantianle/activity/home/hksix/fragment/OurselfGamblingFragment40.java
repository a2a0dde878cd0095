/*
 * Shows one Hong Kong Six betting panel as a list, loaded from the server for panel code "40", and
 * turns the points the user entered into a bet summary. onActivityCreated builds the list and
 * adapter first and then requests the panel. The success callback stores the minimum and maximum
 * bet and refills mData, which is the list the adapter reads. The public methods clear, invest,
 * setColse and refresh all walk that same mData, then notify the adapter or hand totals to
 * HongKongSixActivity.showDialog.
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

public class OurselfGamblingFragment40 extends BaseFragment {
	private XListView xlistview;
	/**
	 * Panel groups. The same list object is given to the adapter, so the load callback clears and
	 * refills it in place instead of replacing it.
	 */
	private List<BetPanleBean> mData;
	private OurselfGamblingAdapter mAdapter;


	/**
	 * Both limits stay 0 until the panel response arrives, so before then only a total of exactly
	 * 0 passes the range check in invest.
	 */
	private float minPay;//最小投注额
	private float maxPay;//最大投注额
	private LoadingDialog mLoadingDlg;

	/**
	 * Reused by every invest call: it is cleared at the start and then passed by reference to
	 * showDialog, holding each option whose points are non-zero.
	 */
	private List<BetPanleBean.OptionItems> list_invest=new ArrayList<BetPanleBean.OptionItems>();

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run first because the load callback writes into mData and mAdapter, which
		// initViews creates.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		mData=new ArrayList<BetPanleBean>();
		xlistview=(XListView) findViewById(R.id.xlistview);
		// Paging and pull-to-refresh are both off, so the panel is requested only from
		// onActivityCreated.
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		mAdapter=new OurselfGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForSix(
				"40", new DefaultAsyncCallback(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							LogUtil.i("北京赛车投注面板-2面盘："+content);
							JSONObject response = new JSONObject(content);
							// The limits arrive as strings under data and are parsed to float. If
							// a key is missing, the JSONException is caught; any limit read before
							// that key is already updated, but mData keeps its old rows because it
							// is cleared only after all three reads.
							minPay=Float.parseFloat(response.getJSONObject("data").getString("minBet"));
							maxPay=Float.parseFloat(response.getJSONObject("data").getString("maxBet"));
							String string = response.getJSONObject("data").getString("betItems");//注单
							// The TypeToken keeps the generic element type so that Gson builds
							// BetPanleBean objects rather than plain maps.
							Type listType = new TypeToken<ArrayList<BetPanleBean>>(){}.getType();
							mData.clear();
							List<BetPanleBean> list = new Gson().fromJson(string, listType);
							mData.addAll(list);
							mAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});	
	}

	/**
	 * Resets every non-zero point value in every group to 0, then redraws the list once.
	 */
	public void clear() {
		for(int i=0;i<mData.size();i++){
			for(int j=0;j<mData.get(i).getOptionItems().size();j++){
				if(mData.get(i).getOptionItems().get(j).getBetPoints() !=0){
					mData.get(i).getOptionItems().get(j).setBetPoints(0);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Adds each non-zero point value to total_score and points times the parsed rate to win_price.
	 * For example, 10 points at "1.95" plus 20 at "2" gives a total of 30, a win of 59.5 and a net
	 * of 29.5.
	 */
	public void invest() {
		list_invest.clear();
		float total_score=0;//投注总额
		float win_price=0;
		for(int i=0;i<mData.size();i++){
			for(int j=0;j<mData.get(i).getOptionItems().size();j++){
				if(mData.get(i).getOptionItems().get(j).getBetPoints() !=0){
					total_score+=mData.get(i).getOptionItems().get(j).getBetPoints();
					
					float score=mData.get(i).getOptionItems().get(j).getBetPoints();
					win_price+=score*Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		// Both limits are inclusive, so a total equal to minPay or maxPay goes on to the dialog.
		// The toast text depends on which side of the range was missed.
		if(total_score<minPay||total_score>maxPay){
			ToastTools.showLong(mContext,total_score<minPay?"投注金额小于最低投注额":"投注金额大于最高投注额");
		}else{
			// Net profit is taken from the untruncated float win_price before both values are cut
			// to two decimals.
			float net_profit=win_price-total_score;
			// Float.toString gives the short decimal form, so the BigDecimal holds 59.5 rather
			// than the float's full binary expansion.
			BigDecimal b = new BigDecimal(Float.toString(win_price));
			// ROUND_DOWN truncates toward zero: 61.859 becomes 61.85, and a net of -0.567 becomes
			// -0.56.
			win_price = b.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
			BigDecimal decimal = new BigDecimal(Float.toString(net_profit));
			net_profit = decimal.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
			((HongKongSixActivity)getActivity()).showDialog(list_invest, total_score, win_price, net_profit);
		}
	}

	/**
	 * Marks only the first option of each group as closed, then redraws the list. refresh clears
	 * the same flag.
	 */
	public void setColse() {//封盘
		for(int i=0;i<mData.size();i++){
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Reverses setColse by clearing the close flag on the first option of each group.
	 */
	public void refresh() {//开盘
		for(int i=0;i<mData.size();i++){
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
