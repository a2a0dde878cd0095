/*
 * Shows the self-chosen betting panel, where each option carries a bet amount rather than a
 * selected flag. initViews builds the dialog, the backing list and the adapter and attaches a
 * scroll listener, and initDatas fills the list from the panel request with the code "0". invest
 * totals the nonzero amounts, works out the winnings from each option's rate and passes the
 * figures to the host activity. clear zeroes the amounts, and setColse and refresh toggle a close
 * flag on each group's first option.
 */
package com.ellaza.tiantianle.activity.home.guangxi10.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.guangxi10.GuangxiHappyActivity;
import com.ellaza.tiantianle.activity.home.guangxi10.fragment.adapter.OurselfGamblingAdapter;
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
 * @Description :广西快乐10分-自主投注
 */
public class OurselfGamblingFragment extends BaseFragment {
	private XListView xlistview;
	private OurselfGamblingAdapter mAdapter;
	private List<BetPanleBean> mData;
	/**
	 * Reused on every invest call and handed by reference to the activity's dialog.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<>();
	private LoadingDialog mLoadingDlg;
	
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
		mLoadingDlg=new LoadingDialog(mContext);
		mData = new ArrayList<>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		// 自动加载
		xlistview.setPullLoadEnable(false);
		// 下拉刷新
		xlistview.setPullRefreshEnable(false);

		mAdapter = new OurselfGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
		xlistview.setOnScrollListener(new MyScrollListener());
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).
		loadBetPanleForGX10("0",new DefaultAsyncCallback(mContext,mLoadingDlg) {

			@Override
			public void onSuccess(String msg) {
				super.onSuccess(msg);
				try {
					LogUtil.i("北京赛车投注面板-2面盘："+msg);
					JSONObject obj=new JSONObject(msg);
					JSONObject objData=obj.getJSONObject("data");
					String json=objData.getString("betItems");
					Type jsonType=new TypeToken<List<BetPanleBean>>(){}.getType();
					// Cleared only after both keys are read, so a response lacking data or
					// betItems throws JSONException first and keeps the old groups.
					mData.clear();
					List<BetPanleBean> list=new Gson().fromJson(json, jsonType);
					mData.addAll(list);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 清除 */
	public void clear() {
		// Resets every nonzero bet amount to 0, the value invest uses to skip an option.
		for(int i=0;i<mData.size();i++){
			for(int j=0;j<mData.get(i).getOptionItems().size();j++){
				if(mData.get(i).getOptionItems().get(j).getBetPoints()!=0){
					mData.get(i).getOptionItems().get(j).setBetPoints(0);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/** 投注单 */
	public void invest() {
		// Only options with a nonzero amount count, and each rate string goes through
		// Float.parseFloat, so a non-numeric rate throws NumberFormatException. For example,
		// amounts 10 and 5 at rates "1.98" and "9.5" give a total of 15, winnings of 19.8 + 47.5 =
		// 67.3 and a net of 52.3.
		float total_price = 0.0f;
		float win_price=0.0f;
		float net_profit=0.0f;
		list_invest.clear();
		for(int i=0;i<mData.size();i++){
			for(int j=0;j<mData.get(i).getOptionItems().size();j++){
				if(mData.get(i).getOptionItems().get(j).getBetPoints()!=0){
					total_price+=mData.get(i).getOptionItems().get(j).getBetPoints();
					float betPoint=mData.get(i).getOptionItems().get(j).getBetPoints();
					
					win_price+=Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate())*betPoint;
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		// Net is taken from the unrounded winnings, and then both are truncated toward zero to two
		// decimals. Going through String.valueOf makes BigDecimal use the float's short decimal
		// form, so 19.8765 becomes 19.87 and -1.239 becomes -1.23.
		net_profit=win_price-total_price;
		BigDecimal b1=new BigDecimal(String.valueOf(win_price));
		win_price=b1.setScale(2,BigDecimal.ROUND_DOWN).floatValue();
		BigDecimal b2=new BigDecimal(String.valueOf(net_profit));
		net_profit=b2.setScale(2,BigDecimal.ROUND_DOWN).floatValue();
		((GuangxiHappyActivity) getActivity()).showDialog(list_invest, total_price,
				win_price, net_profit);
	}
	public void setColse(){
		for(int i=0;i<mData.size();i++){
			// Each group must hold at least one option, since get(0) on an empty list throws
			// IndexOutOfBoundsException.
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
