/*
 * Shows a racing bet panel. initDatas fetches the panel groups for type "2", parses them into
 * BetPanleBean groups and fills mData. mData is the same list instance that OurselfGamblingAdapter
 * renders, so each change to it is followed by notifyDataSetChanged. Each option item holds its
 * stake in betPoints: clear zeroes the stakes, and invest totals them and hands the staked items
 * and amounts to the hosting BeijingPkActivity. setColse and refresh set or unset the close flag
 * on the first option item of each group.
 */
package com.ellaza.tiantianle.activity.home.beijingpk10.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.beijingpk10.BeijingPkActivity;
import com.ellaza.tiantianle.activity.home.beijingpk10.fragment.adapter.OurselfGamblingAdapter;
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

public class OurselfGamblingFragment3 extends BaseFragment {
	private OurselfGamblingAdapter mAdapter; 
	private List<BetPanleBean> mData;
	/**
	 * Reused by every invest call: it is cleared first, then filled with the option items that
	 * carry a non-zero stake.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<>();
	private XListView xlistview;
	private LoadingDialog mLoadingDlg;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run first, because the network callback in initDatas writes to mData and
		// mAdapter, which initViews creates.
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
		xlistview.setOnScrollListener(new MyScrollListener());
	}
	
	@Override
	protected void initDatas() {
		
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForRacing("2", new DefaultAsyncCallback(mContext,mLoadingDlg) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					LogUtil.i("北京赛车投注面板-冠亚军和："+content);
					JSONObject json=new JSONObject(content);
					JSONObject data=json.getJSONObject("data");
					String betItems=data.getString("betItems");
					Type listType=new TypeToken<List<BetPanleBean>>() {}.getType();
					// The list is cleared only after the data and betItems fields were read, so a
					// JSONException from a malformed response leaves the previous groups on
					// screen.
					mData.clear();
					List<BetPanleBean> list=new Gson().fromJson(betItems, listType);
					mData.addAll(list);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Only non-zero stakes are written back to 0; a single notify afterwards redraws every row.
	 */
	public void clear(){
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (mData.get(i).getOptionItems().get(j).getBetPoints()!=0) {
					mData.get(i).getOptionItems().get(j).setBetPoints(0);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * 投注
	 */
	public void invest(){
		list_invest.clear();
		// pice sums the stakes and pice2 sums stake times rate; for a stake of 10 at rate 1.95 and
		// a stake of 5 at rate 2, pice is 15 and pice2 is 29.5.
		float pice = 0;
		float pice2 = 0;
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (mData.get(i).getOptionItems().get(j).getBetPoints()!=0) {
					pice = pice+mData.get(i).getOptionItems().get(j).getBetPoints();
					float bet    =mData.get(i).getOptionItems().get(j).getBetPoints();
					// The rate arrives as text, so a non-numeric value throws
					// NumberFormatException here.
					float  rate =Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
					pice2 = (bet*rate)+pice2;
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		// The net gain is taken from the unrounded totals: 29.5 - 15 = 14.5 in the example above.
		float sum = pice2 - pice;  
		// Float.toString gives the short decimal form, so the truncation applies to that rather
		// than to the float's binary expansion; 19.456 becomes 19.45.
		BigDecimal bigDecimal =  new BigDecimal(Float.toString(pice2));
		pice2 = bigDecimal.setScale(2,BigDecimal.ROUND_DOWN).floatValue();//保留2位小数，多余部分舍去
		BigDecimal bigDecimal2 =  new BigDecimal(Float.toString(sum));
		sum = bigDecimal2.setScale(2,BigDecimal.ROUND_DOWN).floatValue();//保留2位小数，多余部分舍去
		((BeijingPkActivity) getActivity()).showDialog(list_invest,pice,pice2,sum);
	}
	
	/**
	 * Only item 0 of each group is marked, so every group must hold at least one option item, as
	 * refresh also requires.
	 */
	public void setColse(){
		for (int i = 0; i < mData.size(); i++) {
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
