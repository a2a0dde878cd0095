/*
 * Loads the betting panel for play type "15" inside HongKongSixActivity and turns the entered
 * points into a bet summary. onActivityCreated creates the list and adapter and then requests the
 * data, and the callback refills mData in place and stores the total limits. The adapter reads
 * mData directly, so each edit ends with notifyDataSetChanged. invest checks the total against the
 * limits and passes the summary to the activity, while clear, setColse and refresh reset points or
 * toggle the closed flag.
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

public class OurselfGamblingFragment15 extends BaseFragment{


	/**
	 * Bounds on the total stake, both 0 until loaded. Before loading, a positive total is rejected
	 * as over the maximum.
	 */
	private float minPay,maxPay;
	private OurselfGamblingAdapter mAdapter;
	/**
	 * Passed to the adapter at creation and only cleared and refilled afterward, never reassigned.
	 */
	private List<BetPanleBean> mData;
	private XListView xlistview;
	private LoadingDialog mLoadingDlg;
	/**
	 * Items with nonzero points found by the last invest. They are the same objects held in mData.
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
		// initViews has to come first, because the request callback fills mData and notifies
		// mAdapter.
		initViews();
		initDatas();
	}
	@Override
	protected void initViews() {
		mLoadingDlg=new LoadingDialog(mContext);
		mData=new ArrayList<BetPanleBean>();
		xlistview=(XListView)findViewById(R.id.xlistview);
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		mAdapter=new OurselfGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
	}
	@Override
	protected void initDatas() {

		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForSix("15", new DefaultAsyncCallback(mContext,mLoadingDlg) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					LogUtil.i("北京赛车投注面板-2面盘："+content);
					// Reading all three fields before mData.clear() means a missing key falls into
					// the catch with the old list still shown.
					JSONObject result=new JSONObject(content);
					minPay=Float.parseFloat(result.getJSONObject("data").getString("minBet"));
					maxPay= Float.parseFloat(result.getJSONObject("data").getString("maxBet"));
					String betitems=result.getJSONObject("data").getString("betItems");
					Type type=new TypeToken<List<BetPanleBean>>(){}.getType();
					mData.clear();
					List<BetPanleBean> data=new Gson().fromJson(betitems, type);
					mData.addAll(data);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	public void clear(){
		for(int i=0;i<mData.size();i++){

			for(int j=0;j<mData.get(i).getOptionItems().size();j++){
				// Skipping zero items changes nothing in the result, since all items finish at 0
				// points.
				if(mData.get(i).getOptionItems().get(j).getBetPoints()==0){
					continue;
				}
				mData.get(i).getOptionItems().get(j).setBetPoints(0);
			}

		}

		mAdapter.notifyDataSetChanged();
	}
	/**
	 * The stake sums points, and the payout sums points times rate. For example, 8 points at 2.5
	 * plus 2 at 1.5 gives stake 10, payout 23 and net 13. The summary is shown only when the stake
	 * lies within [minPay, maxPay], and the host must be a HongKongSixActivity.
	 */
	public void invest(){
		list_invest.clear();
		float price=0,win_price=0;
		for(int i=0;i<mData.size();i++){

			for(int j=0;j<mData.get(i).getOptionItems().size();j++){
				if(mData.get(i).getOptionItems().get(j).getBetPoints()==0){
					continue;
				}else{
					price+=mData.get(i).getOptionItems().get(j).getBetPoints();
					float int_invest=mData.get(i).getOptionItems().get(j).getBetPoints();
					// Parses each item's rate string, so a non-numeric rate throws
					// NumberFormatException.
					win_price+=int_invest * Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}

		}
		if(price<minPay||price>maxPay){
			ToastTools.showLong(mContext,price<minPay?"投注金额小于最低投注额":"投注金额大于最高投注额");
			return;
		}
		float net_profit=win_price-price;
		// String.valueOf on a float yields its short decimal text, so truncation acts on digits
		// such as "23.0" rather than on the binary value.
		BigDecimal bigDecimal=new BigDecimal(String.valueOf(win_price));
		win_price=bigDecimal.setScale(2,BigDecimal.ROUND_DOWN).floatValue();
		// Truncates the float difference toward zero at two places, so 12.996 becomes 12.99.
		BigDecimal bigDecimal1=new BigDecimal(String.valueOf(net_profit));
		net_profit=bigDecimal1.setScale(2,BigDecimal.ROUND_DOWN).floatValue();
		((HongKongSixActivity)getActivity()).showDialog(list_invest,price,win_price,net_profit);
	}

	public void setColse(){

		for(int i=0;i<mData.size();i++){
			// Only the first item of each group is flagged, so every group must hold at least one
			// item.
			mData.get(i).getOptionItems().get(0).setClose(true);
		}

		mAdapter.notifyDataSetChanged();
	}
	public void refresh(){

		for(int i=0;i<mData.size();i++){
			// Undoes setColse by clearing the flag on each group's first item.
			mData.get(i).getOptionItems().get(0).setClose(false);
		}

		mAdapter.notifyDataSetChanged();
	}

}
