/*
 * Shows one betting panel as a list and turns the stakes entered on it into a bet summary. After
 * the host activity is created, initViews binds an empty list to the adapter, then initDatas
 * requests panel "45" and fills that same list in place, storing the minimum and maximum total
 * stake. invest sums the bet points on the option items, checks the limits and passes the chosen
 * items and totals to HongKongSixActivity.showDialog. clear, setColse and refresh reset stakes or
 * flip the close flag, then redraw.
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
 * 自己下注面板
 */
public class OurselfGamblingFragment45 extends BaseFragment {
	private LoadingDialog mLoadingDlg;// 自定义加载对话框
	private OurselfGamblingAdapter mAdapter;
	private List<BetPanleBean> mData;// 准备好的集合
	private XListView xlistview;
	/**
	 * Both limits hold 0 until the panel response arrives, so before then invest rejects any
	 * positive total as above the maximum.
	 */
	private float maxPay;//最高投注额
	private float minPay;//最低投注额
	/**
	 * Refilled on each invest call; it holds the same option objects as mData, not copies, so
	 * later bet point changes show through it.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// initViews must come first, because the callback started by initDatas writes into mData
    	// and mAdapter.
    	initViews();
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
		//加载网络不会更新的数据
		AsyncHttpClientUtil mHttpClientUtil = AsyncHttpClientUtil.getInstance(mContext);
		mHttpClientUtil.loadBetPanleForSix("45", new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					LogUtil.i("北京赛车投注面板-2面盘：" + result);
					JSONObject object = new JSONObject(result);
					// Only JSONException is caught; a minBet or maxBet that is not a number throws
					// NumberFormatException out of the callback.
					minPay = Float.parseFloat(object.getJSONObject("data").getString("minBet"));
					maxPay = Float.parseFloat(object.getJSONObject("data").getString("maxBet"));
                    String betItems = object.getJSONObject("data").getString("betItems");
					Type listType = new TypeToken<List<BetPanleBean>>(){}.getType();
					// Clearing first makes a repeated response replace the groups instead of
					// appending to them.
					mData.clear();
					Gson gson = new Gson();
					List<BetPanleBean> tempList = gson.fromJson(betItems, listType);
					mData.addAll(tempList);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 清除所有下注的数据
	 */
	public void clear(){
		for(int i=0;i<mData.size();i++){
			for(int j=0;j<mData.get(i).getOptionItems().size();j++){
				if(mData.get(i).getOptionItems().get(j).getBetPoints()!=0){
					mData.get(i).getOptionItems().get(j).setBetPoints(0);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 投注
	 */
	public void invest() {
		//跳转到投注窗口
		float price = 0;//投注金额
		float win_price = 0;//可赢金额
		list_invest.clear();//清空集合，重新装载
		// Example: 10 points at rate "1.95" and 5 points at rate "2" give price 15 and win_price
		// 10*1.95 + 5*2 = 29.5; options with 0 points are skipped.
		for(int i=0;i<mData.size();i++){
			for(int j=0;j<mData.get(i).getOptionItems().size();j++){
				if(mData.get(i).getOptionItems().get(j).getBetPoints() != 0){
					price = price + mData.get(i).getOptionItems().get(j).getBetPoints();
					float bet = mData.get(i).getOptionItems().get(j).getBetPoints();
					win_price = win_price + bet*Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		// Both limits are inclusive. With no stakes the total is 0, which fails only when minPay
		// is above 0.
		if(price < minPay || price > maxPay){
			if(price < minPay){
				ToastTools.showLong(mContext,"投注金额小于最低投注额");
			}else{
				ToastTools.showLong(mContext,"投注金额大于最高投注额");
			}
			return;
		}
		float net_profit = win_price - price;//净利润
		//格式化
		BigDecimal bg = new BigDecimal(Float.toString(win_price));
		// Float.toString keeps the short decimal form, so rounding acts on those digits;
		// ROUND_DOWN truncates toward zero, turning 29.456 into 29.45 and a loss of -3.456 into
		// -3.45.
		win_price = bg.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		bg = new BigDecimal(Float.toString(net_profit));
		net_profit = bg.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		((HongKongSixActivity)getActivity()).showDialog(list_invest, price,win_price,net_profit);
	}
	public void setColse(){
		for(int i=0;i<mData.size();i++){
			// Only the first option of each group carries the close flag; refresh clears the same
			// flag.
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	public void refresh(){
		for(int i=0;i<mData.size();i++){
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
	
}
