/*
 * Shows the lucky-28 bet panel as a list of option groups, loaded once from the server into mData,
 * which the list adapter also reads. initViews must run before initDatas, because the network
 * callback fills mData and refreshes mAdapter. The host activity calls clear, invest, setColse and
 * refresh; each walks mData, edits the beans in place, then tells the adapter to redraw. invest
 * totals the nonzero bets and passes them to BeijingLuckyActivity.showDialog with the stake,
 * payout and profit.
 */
package com.ellaza.tiantianle.activity.home.pc28.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.pc28.BeijingLuckyActivity;
import com.ellaza.tiantianle.activity.home.pc28.fragment.adapter.OurselfGamblingAdapter;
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
	private List<BetPanleBean> mData;
	private XListView xlistview;
	private OurselfGamblingAdapter mAdapter;
	/**
	 * Reused across invest calls: it is emptied at the start of each one and holds the same item
	 * objects as mData.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();
	private LoadingDialog mLoadingDlg;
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
		mLoadingDlg=new LoadingDialog(mContext);
		// The adapter keeps this exact list, so later loads must clear and refill it rather than
		// assign a new one.
		mData = new ArrayList<BetPanleBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		// Both pull gestures are off, so the list only shows the panel fetched in initDatas.
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		mAdapter = new OurselfGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
		xlistview.setOnScrollListener(new MyScrollListener());
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForLucky28("1", new DefaultAsyncCallback(mContext,mLoadingDlg){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					LogUtil.i("幸运28投注面板-码特："+content);
					JSONObject obj = new JSONObject(content);
					obj = obj.getJSONObject("data");
					String betItems = obj.getString("betItems");
					Type type = new TypeToken<List<BetPanleBean>>() {}.getType();
					Gson gson = new Gson();
					// Cleared only after data and betItems have been read, so a response that
					// throws JSONException above leaves the previous panel in place.
					mData.clear();
					List<BetPanleBean> list = gson.fromJson(betItems, type);
					mData.addAll(list);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 清账按钮
	 */
	public void clear() {
		// Sets every option's bet points in every group back to zero, then redraws.
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {
					mData.get(i).getOptionItems().get(j).setBetPoints(0);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 投资按钮
	 */
	public void invest() {
		// Rebuilt from scratch so that bets from an earlier call are not counted twice.
		list_invest.clear();
		float price = 0;
		float win_price = 0;
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {
					price += mData.get(i).getOptionItems().get(j).getBetPoints();
					// Each option's payout is its points times its rate, which is parsed from a
					// string; for example, 10 points at rate 1.98 adds 10 to price and 19.8 to
					// win_price.
					win_price += mData.get(i).getOptionItems().get(j).getBetPoints()*Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		// Profit is computed before win_price is truncated, so it uses the unrounded payout; with
		// the example above it is 9.8.
		float net_profit = win_price - price;
		BigDecimal bd1 = new BigDecimal(String.valueOf(win_price));  
		// Going through String.valueOf keeps the float's printed digits, and ROUND_DOWN truncates
		// to two places, so 19.876 becomes 19.87.
		win_price = bd1.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		
		BigDecimal bd2 = new BigDecimal(String.valueOf(net_profit));  
		net_profit = bd2.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		((BeijingLuckyActivity) getActivity()).showDialog(list_invest, price, win_price, net_profit);
	}

	public void setColse() {
		// Marks only the first option of each group as closed; every group must have at least one
		// option or get(0) throws.
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}

	public void refresh() {
		// Undoes setColse by clearing the closed flag on each group's first option.
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
