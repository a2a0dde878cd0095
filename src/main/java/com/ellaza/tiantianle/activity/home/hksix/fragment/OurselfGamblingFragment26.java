/*
 * Fetches the betting panel for code "26", shows its option groups in a list, and builds a bet
 * summary from the points entered. onActivityCreated sets up the list and adapter before starting
 * the request. The success callback refills the shared mData list and stores the bet limits. The
 * host activity then drives clear, invest, setColse and refresh, each of which edits the same
 * option objects and redraws through the adapter.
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

public class OurselfGamblingFragment26 extends BaseFragment{

    private XListView xlistview;
    
    private OurselfGamblingAdapter mAdapter;
    
    /**
     * The adapter keeps this list object, so it is refilled in place; replacing the reference
     * would leave the adapter on the old data.
     */
    private List<BetPanleBean> mData;
    
 // 进度Dialog
    private LoadingDialog mLoadingDlg;
    /**
     * Cleared on each invest call and refilled with options that have nonzero points.
     */
    private List<BetPanleBean.OptionItems> list_invest = new ArrayList<>();
    /**
     * Zero until a reply is parsed; then a positive total fails as too high and a zero total
     * passes with an empty list.
     */
    private float minPay;//最小投注
    private float maxPay;//最大投注
    
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		 // initViews has to come first, since the callback fills mData and mAdapter and is given
		 // mLoadingDlg, all created there.
		 initViews();
	     initDatas();
	}

	@Override
	protected void initViews() {
		 mLoadingDlg = new LoadingDialog(mContext);
		 mData = new ArrayList<BetPanleBean>();
		 this.xlistview = (XListView) this.findViewById(R.id.xlistview);
	     this.xlistview.setPullLoadEnable(false);
	     this.xlistview.setPullRefreshEnable(false);
	     this.mAdapter = new OurselfGamblingAdapter(mData, mContext);
	     this.xlistview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForSix("26",new DefaultAsyncCallback(mContext, mLoadingDlg){
    		@Override
    		public void onSuccess(String content) {
    			super.onSuccess(content);
    			try {
    			
    				 LogUtil.i("北京赛车投注面板-2面盘："+content);
    				 JSONObject json=new JSONObject(content);
    				 // Written before betItems is read, so the limits can change even when that
    				 // key is missing and a JSONException follows.
    				 minPay=Float.parseFloat(json.getJSONObject("data").getString("minBet"));
    				 maxPay=Float.parseFloat(json.getJSONObject("data").getString("maxBet"));
    				 String betItemsJson = json.getJSONObject("data").getString("betItems");
    				 Type type = new TypeToken<List<BetPanleBean>>() {}.getType();
    				 // Runs only after every key has been read, so a reply without data or
    				 // betItems keeps the previous panel.
    				 mData.clear();
    				 List<BetPanleBean> mlist =new Gson().fromJson(betItemsJson, type);
    				 mData.addAll(mlist);
    				 mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
    		}
    	});
	}
	
	public void clear() {
        // Resets only the points, leaving close flags and options in place.
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
            	if (mData.get(i).getOptionItems().get(j).getBetPoints()!=0){
            		mData.get(i).getOptionItems().get(j).setBetPoints(0);
            	} 
            }
        }
        mAdapter.notifyDataSetChanged();

    }
	
	 /**
	  * Worked example: 50 points at rate "1.95" gives price 50, win_price about 97.5 and
	  * net_profit about 47.5; with minPay 10 and maxPay 5000 the dialog opens. Every option with
	  * points needs a rate string that parses as a float.
	  */
	 public void invest() {
		 list_invest.clear();
		 float price = 0;
		 float win_price = 0;
	     for (int i = 0; i < mData.size(); i++) {
	            for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
	            	if (mData.get(i).getOptionItems().get(j).getBetPoints()!=0){
		            	 price += mData.get(i).getOptionItems().get(j).getBetPoints();
		            	 float bp = mData.get(i).getOptionItems().get(j).getBetPoints();
		            	 float ra = Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
		            	 win_price += (bp * ra);
		            	 list_invest.add(mData.get(i).getOptionItems().get(j));
	            	} 
	            }
	        }
	      if (price < minPay || price > maxPay) {
	    	  ToastTools.showLong(mContext, price < minPay ? "投注金额小于最低投注额" : "投注金额大于最高投注额");
	      } else {
		        // Profit comes from the unrounded winnings, then both values are cut to two
		        // decimals. The cast below needs a HongKongSixActivity host.
		        float net_profit = win_price - price;
		        // ROUND_DOWN works on the shortest decimal form of the float, so 19.8f stays
		        // 19.8.
		        BigDecimal b = new BigDecimal(Float.toString(win_price));    
		        win_price = b.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		        b = new BigDecimal(Float.toString(net_profit));    
		        net_profit = b.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		        ((HongKongSixActivity) getActivity()).showDialog(list_invest, price, win_price, net_profit); 
	      }
	 }
	 
	 /**
	  * Touches only index 0 of each group, which must therefore hold at least one option item.
	  */
	 public void setColse(){
		 for (int i=0;i<mData.size();i++){
			 mData.get(i).getOptionItems().get(0).setClose(true);
		 }
		 mAdapter.notifyDataSetChanged();
	 }
	 
	 /**
	  * Clears the flag that setColse set on each group's first item.
	  */
	 public void refresh(){
		 for (int i=0;i<mData.size();i++){
			 mData.get(i).getOptionItems().get(0).setClose(false);
		 }
		 mAdapter.notifyDataSetChanged();
	 }
}
