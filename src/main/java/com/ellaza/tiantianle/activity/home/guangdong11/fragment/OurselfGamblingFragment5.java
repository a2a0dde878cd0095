/*
 * Loads one betting panel from the server and shows it as expandable groups of options through
 * OurselfGamblingAdapter, which shares the same mData list. initViews must run before initDatas,
 * because the network callback writes into mData and calls the adapter created there. clear,
 * invest, setColse and refresh all walk that shared list and then redraw it. invest totals the
 * options that have nonzero bet points, works out the winnings and net profit, and passes them to
 * the hosting GuangdongElevenActivity.
 */
package com.ellaza.tiantianle.activity.home.guangdong11.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.guangdong11.GuangdongElevenActivity;
import com.ellaza.tiantianle.activity.home.guangdong11.fragment.adapter.OurselfGamblingAdapter;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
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

/**
 * 广东快乐10分
 * Title: OurselfGamblingFragment5.java
 */
public class OurselfGamblingFragment5 extends BaseFragment{
	/**xlistview*/
	private XListView xlistview;
	/**Adapter*/
	private OurselfGamblingAdapter mAdapter;
	/**Data*/
	private List<BetPanleBean> mData;
	/**loadingDialog*/
	private LoadingDialog mLoadingDlg;
	/** The play type of the panel: "4", or "5" in OurselfGamblingFragment6. */
	String playType = "4";
	
	/*所有投单*/
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();
	
	/**
	 * The null root means the layout's root view gets no layout params from a parent at inflate
	 * time.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: initDatas' success callback uses mData and mAdapter, and both are created
		// in initViews.
		initViews();
		initDatas();
	}

	/** 初始化视图 */
	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		mData = new ArrayList<BetPanleBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		mAdapter = new OurselfGamblingAdapter(mData,mContext);
		xlistview.setAdapter(mAdapter);
		xlistview.setOnScrollListener(new MyScrollListener());
	}

	/** 初始化数据 */
	@Override
	protected void initDatas() {	
		// The request is sent with playType. On success the result is copied into mData rather than
		// assigned, because the adapter holds this same list and would otherwise keep showing the
		// old rows.
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForGD11(playType,
				 new DefaultAsyncCallback(mContext,mLoadingDlg){
					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						try {
							LogUtil.i("广东快乐10分4球："+result);
							// The expected shape is {"data":{"betItems":[...]}}. getString returns
							// the array's JSON text, which Gson then parses. If "data" or
							// "betItems" is missing, the JSONException fires before mData.clear(),
							// so the old rows stay on screen.
							JSONObject object = new JSONObject(result);
							JSONObject obd = object.getJSONObject("data");
							String data = obd.getString("betItems");
							Type listType = new TypeToken<List<BetPanleBean>>() {}.getType();
							mData.clear();
							List<BetPanleBean> list = new Gson().fromJson(data, listType);
							mData.addAll(list);
							mAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});	
	}
	
	/*清空*/
	public void clear(){
		// Sets every option's bet points back to 0. Options already at 0 are skipped, but the
		// result is the same either way.
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if(mData.get(i).getOptionItems().get(j).getBetPoints()!=0){
					mData.get(i).getOptionItems().get(j).setBetPoints(0);
				}
			}
		}	
		mAdapter.notifyDataSetChanged();
	}
	
	/*获取投注的数据*/
	public void invest(){
		// The list is emptied first so that repeated calls don't pile up entries. It holds the
		// same OptionItems objects that the panel shows, not copies.
		list_invest.clear();
		float invest = 0;//投注总金额
		float win_price = 0;
		float net_profit = 0;
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if(mData.get(i).getOptionItems().get(j).getBetPoints()!=0){
					invest += mData.get(i).getOptionItems().get(j).getBetPoints();
					// Winnings add points × rate for each option. For example, 10 points at rate
					// "1.98" adds 19.8. A rate that is not numeric throws NumberFormatException.
					win_price += mData.get(i).getOptionItems().get(j).getBetPoints()*Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		// Continuing the example: invest 10 and win_price 19.8 give net_profit 9.8. A lower rate
		// such as "0.5" would make it negative (5 − 10 = −5).
		net_profit = win_price - invest;
		// Each float is converted through its shortest decimal string. ROUND_DOWN cuts toward zero,
		// so 19.799 becomes 19.79 and -3.456 becomes -3.45. invest itself is never rounded.
		BigDecimal bd_price = new BigDecimal(String.valueOf(win_price));
		BigDecimal bd_profit = new BigDecimal(String.valueOf(net_profit));
		win_price = bd_price.setScale(2, BigDecimal.ROUND_DOWN).floatValue();//小数点保留两位，直接舍去
		net_profit = bd_profit.setScale(2, BigDecimal.ROUND_DOWN).floatValue();//小数点保留两位，直接舍去		
		((GuangdongElevenActivity)getActivity()).showDialog(list_invest, invest, win_price, net_profit);
	}
	
	/*期号未更新，设置投注按钮不可点击*/
	public void setColse(){
		for (int i = 0; i < mData.size(); i++) {
			// Only the first option of each group gets the close flag, so this assumes every group
			// has at least one option.
			mData.get(i).getOptionItems().get(0).setClose(true);
			
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/*期号更新，设置投注按钮恢复可以点击*/
	public void refresh(){
		for (int i = 0; i < mData.size(); i++) {
			// Undoes setColse by clearing the same first-option flag in each group.
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
