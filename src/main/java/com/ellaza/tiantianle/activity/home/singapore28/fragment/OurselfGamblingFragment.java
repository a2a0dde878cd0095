/*
 * Shows a custom-bet panel where the user types bet points per option, loading the option groups
 * with the argument "0" into mData, the list that OurselfGamblingAdapter edits. An option counts
 * as bet when its points are non-zero, so clear resets all points to 0 and invest sums them.
 * invest totals the stake and the payout (points times rate), derives the profit, truncates both
 * to two decimals and hands everything to the host's dialog. setColse and refresh set or unset the
 * close flag on each group's first option, and each method ends by notifying the adapter.
 */
package com.ellaza.tiantianle.activity.home.singapore28.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.singapore28.SingaporeLuckyActivity;
import com.ellaza.tiantianle.activity.home.singapore28.fragment.adapter.OurselfGamblingAdapter;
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
 * 新加坡幸运28自选下注
 */
public class OurselfGamblingFragment extends BaseFragment {

	private LoadingDialog mLoadingDlg;
	private XListView xlistview;
	private OurselfGamblingAdapter mAdapter;
	private List<BetPanleBean> mData;
	/**
	 * Rebuilt on each invest call with the options whose points are non-zero.
	 */
	private List<BetPanleBean.OptionItems> list_invest =  new ArrayList<BetPanleBean.OptionItems>();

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
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		mAdapter = new OurselfGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);

		xlistview.setOnScrollListener(new MyScrollListener());
	}

	@Override
	protected void initDatas() {
		// Unlike the quick-bet panels, the dialog is not shown here before the request starts.
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForSingapore28("0", new DefaultAsyncCallback(mContext,mLoadingDlg) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					LogUtil.i("新加坡幸运28投注面板-2面盘："+content);
					JSONObject object = new JSONObject(content);
					JSONObject object_dara = object.getJSONObject("data");
					// Gson fills each option's rate and bet points from betItems; bet points
					// entered later live only in these objects.
					String data = object_dara.getString("betItems");
					Type type = new TypeToken<List<BetPanleBean>>() {
					}.getType();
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
	 * Zero is the unbet state that invest skips, so resetting points here removes every option
	 * from the next bet.
	 */
	public void clear() {
		for (int i = 0; i < mData.size(); i++) {
		 for(int j = 0 ; j < mData.get(i).getOptionItems().size(); j++){
			 if(0 !=mData.get(i).getOptionItems().get(j).getBetPoints())
			 {
				 mData.get(i).getOptionItems().get(j).setBetPoints(0);
			 }
		 }
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Example: 10 points at rate "1.985" and 5 points at "2.1" give investment 15, win_price 19.85
	 * + 10.5 = 30.35 and net_profit 15.35, both truncated to two decimals before showDialog.
	 */
	public void invest() {
		list_invest.clear();
		float investment = 0f;
		float win_price = 0f;
		float net_profit = 0f;
		for (int i = 0; i < mData.size(); i++) {
			 for(int j = 0 ; j < mData.get(i).getOptionItems().size(); j++){
				 if(0 != mData.get(i).getOptionItems().get(j).getBetPoints())
				 {
					investment += mData.get(i).getOptionItems().get(j).getBetPoints();
					float getBetPoints = mData.get(i).getOptionItems().get(j).getBetPoints();
					// The rate arrives as a string; a null or non-numeric rate makes
					// Float.parseFloat throw, which is not caught here.
					win_price += getBetPoints*(Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate()));
					list_invest.add(mData.get(i).getOptionItems().get(j));
				 }
			 }
			}
		// Taken from the untruncated payout, so net_profit is truncated on its own rather than
		// derived from the rounded win_price.
		net_profit =  win_price - investment;
		
		// ROUND_DOWN truncates toward zero to two decimals, so 12.347 becomes 12.34 and -3.456
		// becomes -3.45. The float's shortest decimal form is truncated, not its binary value.
		BigDecimal bigDecimal = new BigDecimal(String.valueOf(win_price));
		win_price = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		
		BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(net_profit));
		net_profit = bigDecimal2.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
		
		((SingaporeLuckyActivity) getActivity()).showDialog(list_invest, investment, win_price, net_profit);
	}

	public void setColse() {
		for (int i = 0; i < mData.size(); i++) {
			// Each group must hold at least one option item, since the first one is read without a
			// size check.
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}

	public void refresh() {
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
