/*
 * Shows server-supplied bet panels in a list, records the points the user stakes per option, and
 * validates the sum before passing the chosen options and computed amounts to HongKongSixActivity.
 * Views and the adapter are set up first, then the request whose callback replaces mData and
 * stores the minimum and maximum total. Staking, clearing and the open/closed flags all act on the
 * option objects the adapter displays.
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

public class OurselfGamblingFragment50 extends BaseFragment {

	private XListView xlistview;
	private OurselfGamblingAdapter mAdapter;
	private LoadingDialog mLoadingDlg;
	private List<BetPanleBean> mData;// 投注面板的集合
	
	/**投注金额的范围*/
	private float minPay;
	private float maxPay;

	/**投注的集合*/
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();//投注集合
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		// initDatas comes second because its callback fills mData and refreshes mAdapter, both
		// made in initViews.
		initDatas();
	}
	
	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		mData = new ArrayList<BetPanleBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		mAdapter = new OurselfGamblingAdapter(mData,mContext);
		xlistview.setAdapter(mAdapter);
	}
	
	@Override
	protected void initDatas() {
		// The request passes the argument "50", and the callback's onSuccess reads minBet, maxBet
		// and betItems from the reply's "data".
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForSix("50",new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String str) {
				super.onSuccess(str);
				try {
					LogUtil.i("北京赛车投注面板-2面盘："+str);
					JSONObject json = new JSONObject(str);
					// If any key is absent, the JSONException is caught and mData is left as
					// before, because it is cleared only after these parses.
					minPay = Float.parseFloat(json.getJSONObject("data").getString("minBet"));
					maxPay = Float.parseFloat(json.getJSONObject("data").getString("maxBet"));
					
					String data = json.getJSONObject("data").getString("betItems");
					Type type = new TypeToken<List<BetPanleBean>>() {
				    }.getType();  
				    // Clearing first means each successful reply fully replaces the panels.
				    mData.clear();
				    List<BetPanleBean> list = new Gson().fromJson(data, type);  
					mData.addAll(list);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**清空投注*/
	public void clear() {
		for(int i = 0;i<mData.size();i++) {
			for(int j = 0;j<mData.get(i).getOptionItems().size();j++) {
				// Only nonzero stakes are reset, and one notifyDataSetChanged then redraws every
				// row.
				if(mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {
					mData.get(i).getOptionItems().get(j).setBetPoints(0);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}


	/**投注*/
	public void invest() {
		list_invest.clear();
		float total_price = 0;//投注金额
		float win_price = 0;//预计赢利
		for(int i = 0;i<mData.size();i++) {
			for(int j = 0;j<mData.get(i).getOptionItems().size();j++) {
				// Options staked 0 are ignored for the totals and for list_invest. An empty
				// selection totals 0, which fails a positive minPay.
				if(mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {
					total_price += mData.get(i).getOptionItems().get(j).getBetPoints();
					float price = mData.get(i).getOptionItems().get(j).getBetPoints();
					// The rate string must parse as a float. For example, stakes 8 at "1.5" and 2
					// at "40" give total 10, win 92 and profit 82.
					win_price += Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate()) * price ;
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		
		/**false表示通过*/
	    if(total_price < minPay || total_price > maxPay){
	    	// The range check is inclusive. Until the reply sets the bounds they are 0, so any
	    	// positive total is rejected.
	    	ToastTools.showLong(mContext, total_price < minPay ? "投注金额小于最低投注额":"投注金额大于最高投注额");
	    }else {
	    	
	    	//投注面板
	    	float get_price = win_price - total_price;
	    	// Truncates toward zero at two decimals, so 92.018 becomes 92.01. Profit was taken
	    	// from the untruncated win. The host activity must be a HongKongSixActivity.
	    	BigDecimal b = new BigDecimal(Float.toString(win_price));
			win_price = b.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
			BigDecimal b1 = new BigDecimal(Float.toString(get_price));
			get_price = b1.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
	    	((HongKongSixActivity)getActivity()).showDialog(list_invest,total_price,win_price,get_price);//弹出投注面板
	    }
	}

	/**
	 * Flags only option 0 of each panel as closed, so each panel must contain at least one option.
	 */
	public void setColse() {
		for(int i = 0;i<mData.size();i++) {
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Clears the close flag that setColse set on each panel's first option.
	 */
	public void refresh() {
		for(int i = 0;i<mData.size();i++) {
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
	
}
