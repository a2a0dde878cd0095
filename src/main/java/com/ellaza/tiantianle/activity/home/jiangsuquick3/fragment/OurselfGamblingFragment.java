/*
 * Shows a betting panel of groups, each holding option items, and turns the entered bet points
 * into a summary. initDatas requests the panel with argument "0", parses data.betItems into
 * BetPanleBean groups and refills the list the adapter shares. JSQuick3Activity then drives the
 * panel: clear zeroes every bet, invest totals the non-zero bets and hands them to its showDialog,
 * and setColse and refresh flip a closed flag. Each of these changes mData in place and then calls
 * notifyDataSetChanged so the list redraws.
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

public class OurselfGamblingFragment extends BaseFragment {
	private XListView xlistview;
	private OurselfGamblingAdapter mAdapter;
	private List<BetPanleBean> mData;
	private LoadingDialog mLoadingDlg;
	/**
	 * Reused across invest calls; it holds the same OptionItems objects as mData, not copies, and
	 * is the very list passed to showDialog, so the next invest call clears what the dialog was
	 * given.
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
		// Both pull gestures are off, so the panel loads only once, from onActivityCreated.
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		mAdapter = new OurselfGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
		xlistview.setOnScrollListener(new MyScrollListener());
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForJSQuick3(
				"0", new DefaultAsyncCallback(mContext, mLoadingDlg) {

					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						try {
							LogUtil.i("新加坡幸运28投注面板-2面盘："+result);
							JSONObject obj = new JSONObject(result);
							String lottery = obj.getJSONObject("data").getString(
									"betItems");

							Type type = new TypeToken<List<BetPanleBean>>() {
							}.getType();

							// Clear then addAll keeps the adapter's list instance while replacing
							// its groups.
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
				// Items already at zero are skipped; either way, every item ends at zero.
				if(mData.get(i).getOptionItems().get(j).getBetPoints()!=0)
					mData.get(i).getOptionItems().get(j).setBetPoints(0);
			}
		}
		mAdapter.notifyDataSetChanged();
	}
	public void invest(){
		list_invest.clear();
		// bet_price adds the points of each picked item. win_price adds points times the item's
		// rate string parsed as a float, and a rate that is not a number throws
		// NumberFormatException here.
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
		
		// Profit is taken from the unrounded totals; win and profit are then cut, not rounded, to
		// two decimals through the float's string form. For example, 10 points at rate "1.9876"
		// give a win of about 19.876, which becomes 19.87, and a profit of about 9.876, which
		// becomes 9.87; bet_price is left as summed.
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
			// Only the first option item of each group is marked, so every group needs at least
			// one item or get(0) throws.
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}
	//状态开盘
	public void refresh(){
		
		for(int i=0;i<mData.size();i++){
			// Reopens the panel by clearing the same flag on the first item of each group; it does
			// not reload data.
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
