/*
 * Shows a second betting panel, built the same way as the first but requested with argument "1".
 * The success callback parses data.betItems into BetPanleBean groups and refills the list the
 * adapter shares. JSQuick3Activity then drives it: clear zeroes the bets, invest sums the non-zero
 * bets into totals for its showDialog, and setColse and refresh toggle a closed flag. Each call
 * edits mData in place and ends with notifyDataSetChanged.
 */
package com.ellaza.tiantianle.activity.home.jiangsuquick3.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.jiangsuquick3.JSQuick3Activity;
import com.ellaza.tiantianle.activity.home.jiangsuquick3.fragment.adapter.OurselfGamblingAdapter;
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

public class OurselfGamblingFragment2 extends BaseFragment {
	private XListView xlistview;
	private OurselfGamblingAdapter mAdapter;
	private List<BetPanleBean> mData;
	private LoadingDialog mLoadingDlg;
	/**
	 * Cleared and refilled on every invest call with references to items inside mData; showDialog
	 * receives this same list instance.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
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
		// With pull-to-load and pull-to-refresh disabled, data comes only from the single
		// initDatas call.
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		mAdapter = new OurselfGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
		xlistview.setOnScrollListener(new MyScrollListener());
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForJSQuick3(
				"1", new DefaultAsyncCallback(mContext, mLoadingDlg) {

					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						try {
							LogUtil.i("新加坡幸运28投注面板-码特："+result);
							JSONObject obj = new JSONObject(result);
							String lottery = obj.getJSONObject("data").getString(
									"betItems");

							Type type = new TypeToken<List<BetPanleBean>>() {
							}.getType();

							// The adapter holds this list, so it is emptied and refilled instead
							// of reassigned.
							mData.clear();
							List<BetPanleBean> list = new Gson().fromJson(
									lottery, type);
							mData.addAll(list);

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
				// Only non-zero items are written, but after the loop all items hold zero points.
				if(mData.get(i).getOptionItems().get(j).getBetPoints()!=0)
					mData.get(i).getOptionItems().get(j).setBetPoints(0);
			}
		}
		mAdapter.notifyDataSetChanged();
	}
	public void invest(){
		list_invest.clear();
		// Totals are built in floats: stake is the sum of points, win is the sum of points times
		// the parsed rate; a non-numeric rate string throws NumberFormatException.
		float bet_price=0;
		float win_price=0;
		float free_price = 0;
		for(int i=0;i<mData.size();i++){
			for(int j=0;j<mData.get(i).getOptionItems().size();j++){
				if(mData.get(i).getOptionItems().get(j).getBetPoints()!=0){
					bet_price+=mData.get(i).getOptionItems().get(j).getBetPoints();
					win_price+=mData.get(i).getOptionItems().get(j).getBetPoints()*Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
					
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		
		// Profit is win minus stake before any rounding; both win and profit are then truncated to
		// two decimals with ROUND_DOWN. For example, a win of about 25.559 becomes 25.55, while
		// the stake is passed on unrounded.
		free_price=win_price-bet_price;
		BigDecimal big_win=new BigDecimal(Float.toString(win_price));
		win_price=big_win.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		BigDecimal big_free=new BigDecimal(Float.toString(free_price));
		free_price=big_free.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		((JSQuick3Activity) getActivity()).showDialog(list_invest, bet_price, win_price, free_price);
	}
	
	//状态封盘
	public void setColse(){

		for(int i=0;i<mData.size();i++){
			// get(0) marks only the first option item per group and requires each group to have at
			// least one item.
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}
	//状态开盘
	public void refresh(){
		
		for(int i=0;i<mData.size();i++){
			// Reverses setColse by clearing the flag on each group's first item, without reloading
			// the panel.
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
