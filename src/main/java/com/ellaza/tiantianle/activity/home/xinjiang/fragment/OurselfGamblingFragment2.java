/*
 * Runs the same panel flow as OurselfGamblingFragment, but for panel type "1". The list and
 * adapter are built before the request starts, and the server's betItems array replaces the rows
 * of mData in place. The host activity drives the panel through clear, invest, setColse and
 * refresh; each one edits option items in mData and then redraws once. invest passes the chosen
 * options and three totals to XinjiangLotterDetailActivity.showDialog, so the cast there requires
 * this fragment to sit inside that activity.
 */
package com.ellaza.tiantianle.activity.home.xinjiang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.chongqin.fragment.adapter.OurselfGamblingAdapter;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.activity.home.xinjiang.XinjiangLotterDetailActivity;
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
 * 新疆时时彩 1-5球面板
 */
public class OurselfGamblingFragment2 extends BaseFragment{
	private XListView xlistview;
	private OurselfGamblingAdapter mAdapter;
    /**
     * The adapter holds this exact list, so it must be cleared and refilled, never replaced.
     */
    private List<BetPanleBean> mData;
    /**
     * Refilled on every invest call with the options that have nonzero points.
     */
    private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();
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
		// initViews must come first because the request callback writes into mData and mAdapter.
		initViews();
		initDatas();
	}
	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		mData = new ArrayList<BetPanleBean>();
		xlistview=(XListView) findViewById(R.id.xlistview);
		xlistview.setPullLoadEnable(false);
	    xlistview.setPullRefreshEnable(false);
		mAdapter = new OurselfGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
		
		xlistview.setOnScrollListener(new MyScrollListener());
	}
	@Override
	protected void initDatas() {
		// Requests panel "1". The callback shares the loading dialog created in initViews.
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForXinjiang("1",new DefaultAsyncCallback(mContext, mLoadingDlg){
		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			try {
				LogUtil.i("重庆时时彩投注面板-1-5球："+response);
				JSONObject json=new JSONObject(response);
				String  data=json.getJSONObject("data").getString("betItems");
				Type type = new TypeToken<List<BetPanleBean>>() {
				}.getType();
				// Cleared only after betItems has been read, so a reply without that key leaves
				// the current rows in place.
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
	 /**
     * 清空投注
     */
    public void clear() {
        for (int i = 0; i < mData.size(); i++){
            for (int j = 0;j < mData.get(i).getOptionItems().size(); j++){
                if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0){
                    mData.get(i).getOptionItems().get(j).setBetPoints(0);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }
	public void invest() {
		list_invest.clear();
        float price=0;
        float win_price=0;
        // price sums the raw points, and win_price sums points times the parsed rate. For example,
        // 20 points at "2.5" adds 20 to price and 50 to win_price.
        for (int i = 0; i < mData.size(); i++){
            for (int j = 0;j < mData.get(i).getOptionItems().size(); j++){
                if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0){
                    price+=mData.get(i).getOptionItems().get(j).getBetPoints();
                    float	points=mData.get(i).getOptionItems().get(j).getBetPoints();
                    win_price+=points*Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
                    list_invest.add(mData.get(i).getOptionItems().get(j));
                }
            }
        }
        // Profit is computed before rounding. Then both win_price and profit are truncated to two
        // decimals through their Float.toString text, so 7.129 becomes 7.12. price is passed on
        // unrounded.
        float profit=win_price-price;
        BigDecimal bd1 = new BigDecimal(Float.toString(win_price));
        win_price = bd1.setScale(2,BigDecimal.ROUND_DOWN).floatValue();
        BigDecimal bd2 = new BigDecimal(Float.toString(profit));
        profit = bd2.setScale(2,BigDecimal.ROUND_DOWN).floatValue();
        ((XinjiangLotterDetailActivity)getActivity()).showDialog(list_invest,price,win_price,profit); 
	}
	/**
	 * 设置封盘
	 */
	public void setColse() {
		
		// Marks only option 0 of each row as closed, so each row needs at least one option item.
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 封盘后的刷新
	 */
	public void refresh() {
		// Undoes setColse by clearing the same flag on option 0 of each row.
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}

}
