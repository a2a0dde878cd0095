/*
 * Presents the "1-10名" betting panel from the server in a list with no pull gestures, built after
 * the host activity is created. initViews creates mData and the adapter before initDatas starts
 * the request, because the callback fills them. On success, the data.betItems array is parsed with
 * a Gson TypeToken and replaces mData. If parsing throws JSONException, a "投注面板加载失败" toast is
 * shown as well as the log. clear, invest, setColse and refresh change option flags in place and
 * then notify the adapter. invest passes all selected options to BeijingPkActivity.showDialog.
 */
package com.ellaza.tiantianle.activity.home.beijingpk10.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.beijingpk10.BeijingPkActivity;
import com.ellaza.tiantianle.activity.home.beijingpk10.fragment.adapter.FastGamblingAdapter;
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

/**
 * Same flow as the type "0" panel, but loads type "1".
 */
public class FastGamblingFragment2 extends BaseFragment {

	private LoadingDialog mLoadingDlg;
	private XListView xlistview;
	private FastGamblingAdapter mAdapter;
	private List<BetPanleBean> mData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_fast_gambing, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		// These objects must exist before any public method below runs, since each one walks mData
		// and notifies mAdapter.
		mLoadingDlg = new LoadingDialog(mContext);
		mData = new ArrayList<BetPanleBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		// The panel is fetched once, so pull refresh and load-more are both turned off.
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		mAdapter = new FastGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForRacing("1", new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String message) {
				super.onSuccess(message);
				try {
					LogUtil.i("北京赛车投注面板1-10名："+message);
					JSONObject json = new JSONObject(message);
					// Expects a data object holding a betItems array string. A missing key throws,
					// which is caught below.
					String data = json.getJSONObject("data").getString("betItems");
					Type type = new TypeToken<List<BetPanleBean>>() {
					}.getType();
					// Clearing first means a second successful load replaces the panel instead of
					// appending to it.
					mData.clear();
					List<BetPanleBean> list = new Gson().fromJson(data, type);
					mData.addAll(list);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					// Unlike the sibling panels, a parse failure here is reported to the user;
					// mData keeps its previous contents.
					Toast.makeText(mContext, "投注面板加载失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Reused by every invest call. It is emptied first, then the same instance goes to showDialog.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();

	public void clear() {
		// Resets the selection of every option in every group, then redraws once.
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (mData.get(i).getOptionItems().get(j).isSelect()) {
					mData.get(i).getOptionItems().get(j).setSelect(false);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	public void invest() {
		list_invest.clear();
		// Collects selected options in group order, then in option order within each group.
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (mData.get(i).getOptionItems().get(j).isSelect()) {
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		((BeijingPkActivity) getActivity()).showDialog(list_invest);
	}

	/** 停盘 */
	public void setColse() {
		// Marks only the first option of each group as closed; a group with no options would fail
		// here.
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}

	/** 刷新 */
	public void refresh() {
		// Clears the close flag that setColse set on each group's first option.
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
