/*
 * Shows another panel of the Guangdong game, loaded from the server with the key "6" into a list
 * of bet groups with stakes the user can edit. Once the activity is created, the views and the
 * shared mData list are set up, and then the request refills that list when it succeeds. clear,
 * invest, setColse and refresh work on the option items in mData. invest reports the total stake,
 * truncated payout and truncated net profit to the hosting GuangdongHappyActivity. Every change to
 * the items ends with notifyDataSetChanged so the list redraws.
 */
package com.ellaza.tiantianle.activity.home.guangdong10.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.guangdong10.GuangdongHappyActivity;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.adapter.OurselfGamblingAdapter;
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
 * The host must be a GuangdongHappyActivity, since invest casts getActivity to that type.
 */
public class OurselfGamblingFragment7 extends BaseFragment {

	private List<BetPanleBean> mData;
	private OurselfGamblingAdapter mAdapter;
	private LoadingDialog mLoadingDlg;
	private XListView xlistview;
	/**
	 * Shared across calls and cleared at the start of invest; it aliases the option items stored
	 * in mData.
	 */
	private List<BetPanleBean.OptionItems> list_invest =new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views first, data second: the callback writes into the mData and mAdapter that initViews
		// creates.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		mData = new ArrayList<>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.setPullLoadEnable(false);//上拉加载
		xlistview.setPullRefreshEnable(false);//下拉刷新
		mAdapter = new OurselfGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
		xlistview.setOnScrollListener(new MyScrollListener());
	}

	@Override
	protected void initDatas() {
		// The key "6" selects this panel; the response body is also logged in full before parsing.
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForGD10("6", new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					LogUtil.i("广东快乐10分6球：" + content);
					JSONObject jsonContent = new JSONObject(content);
					JSONObject jsonObject = jsonContent.getJSONObject("data");
					String betItems = jsonObject.getString("betItems");
					Type type = new TypeToken<List<BetPanleBean>>() {
					}.getType();
					// mData is emptied only after the JSON lookups succeed, and its instance is
					// kept so the adapter's reference stays valid.
					mData.clear();
					List<BetPanleBean> dataList = new Gson().fromJson(betItems, type);
					mData.addAll(dataList);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Resets all stakes to 0 without refetching, so rates and groups stay as loaded.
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

	public void invest(){
		// Without this clear, items from the previous summary would be listed again.
		list_invest.clear();
		float price=0;
		float win_price=0;
		for(int i=0;i<mData.size();i++){
			for(int j=0;j<mData.get(i).getOptionItems().size();j++){
				if(mData.get(i).getOptionItems().get(j).getBetPoints()!=0){
					// Each nonzero stake adds to price and adds stake times rate to win_price: 5
					// points at "2" add 5 and 10.0.
					price+=mData.get(i).getOptionItems().get(j).getBetPoints();
					float totle = mData.get(i).getOptionItems().get(j).getBetPoints();
					win_price += totle *Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		// From the example, net_profit is 10.0 minus 5 = 5.0, computed on the raw float sums.
		float net_profit = win_price-price;
		BigDecimal b1 = new BigDecimal(Float.toString(win_price));
		// Through Float.toString and ROUND_DOWN, 10.126 becomes 10.12; price itself is passed
		// without truncation.
		win_price = b1.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		BigDecimal b2 = new BigDecimal(Float.toString(net_profit));
		net_profit = b2.setScale(2, BigDecimal.ROUND_DOWN).floatValue();

		((GuangdongHappyActivity)getActivity()).showDialog(list_invest,price,win_price,net_profit);
	}
	/**
	 * 封盘
	 */
	public void setColse(){
		// Closing touches index 0 of each group only; a group with no options makes get(0) throw.
		for(int i=0;i<mData.size();i++){
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * 开盘
	 */
	public void refresh(){
		// Clears the closed flag on each group's first option item, undoing setColse.
		for(int i=0;i<mData.size();i++){
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
