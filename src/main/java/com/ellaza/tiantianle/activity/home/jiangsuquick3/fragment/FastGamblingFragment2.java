/*
 * Same bet-panel screen as FastGamblingFragment, but loaded for panel "1". Selections live as
 * flags on the BetPanleBean options held in mData. The host drives clear, invest, setColse and
 * refresh; each one walks mData and then notifies the adapter. invest passes the selected options
 * to the host, which must be a JSQuick3Activity.
 */
package com.ellaza.tiantianle.activity.home.jiangsuquick3.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.jiangsuquick3.JSQuick3Activity;
import com.ellaza.tiantianle.activity.home.jiangsuquick3.fragment.adapter.FastGamblingAdapter;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FastGamblingFragment2 extends BaseFragment {
	
	private XListView xlistview;
	private FastGamblingAdapter mAdapter;
	private List<BetPanleBean> mData;
	private LoadingDialog mLoadingDlg;
	/**
	 * Reused on every invest call; it is cleared at the start so no earlier picks remain.
	 */
	private List<BetPanleBean.OptionItems> list_invest=new ArrayList<>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_fast_gambing, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run first, because the request callback writes into mData and mAdapter.
		initViews();
		initDatas();
	}
	
	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		mData=new ArrayList<BetPanleBean>();
		xlistview=(XListView) findViewById(R.id.xlistview);
		// The panel is a single fixed page with no paging or refresh gesture.
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		mAdapter=new FastGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
	}
	
	@Override
	protected void initDatas() {
		mLoadingDlg.show();
		// "1" asks the server for the second bet panel; FastGamblingFragment asks for "0".
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForJSQuick3("1", new DefaultAsyncCallback(mContext, mLoadingDlg){
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					LogUtil.i("新加坡幸运28投注面板码特："+response);
					JSONObject object = new JSONObject(response);
					// The option groups are read from data.betItems.
					String string = object.getJSONObject("data").getString(
							"betItems");
					Type type = new TypeToken<List<BetPanleBean>>() {
					}.getType();
					// Clearing first means each successful load replaces the panel instead of
					// stacking it.
					mData.clear();
					List<BetPanleBean> list = new Gson().fromJson(string, type);
					mData.addAll(list);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	//清空已选
	public void clear(){
		for (int j = 0; j < mData.size(); j++) {
			for (int i = 0; i < mData.get(j).getOptionItems().size(); i++) {
				if (mData.get(j).getOptionItems().get(i).isSelect()) {
					mData.get(j).getOptionItems().get(i).setSelect(false);
				}
			}

		}
		mAdapter.notifyDataSetChanged();
	}

	//收集已选选项并显示投注对话框
	public void invest(){
		list_invest.clear();
		// Walks every group and every option, keeping selected ones in list order; no selection
		// gives an empty list, which is still passed to showDialog.
		for (int j = 0; j < mData.size(); j++) {
			for (int i = 0; i < mData.get(j).getOptionItems().size(); i++) {
				if (mData.get(j).getOptionItems().get(i).isSelect()) {
					list_invest.add(mData.get(j).getOptionItems().get(i));
				}
			}

		}

		((JSQuick3Activity) getActivity()).showDialog(list_invest);
	}

	//停止投注
	public void setColse(){
		for (int i = 0; i < mData.size(); i++) {
			// Closes betting by flagging only index 0 of each group's options, so a group with no
			// options would throw here.
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * Reopens betting by clearing the flag that setColse set on each group's first option.
	 */
	public void refresh() {
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
