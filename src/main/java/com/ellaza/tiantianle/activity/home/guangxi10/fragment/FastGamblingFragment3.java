/*
 * Shows the betting panel the server returns for panel key "2" and keeps the user's selections for
 * the host GuangxiHappyActivity, which drives it through clear, invest, setColse and refresh.
 * These walk mData, a list filled only when the load response arrives, and redraw through
 * FastGamblingAdapter. invest collects every selected option into list_invest and hands it to the
 * activity's showDialog, so the cast needs this fragment hosted in GuangxiHappyActivity. While the
 * load is pending, mData is empty and the loops do nothing.
 */
package com.ellaza.tiantianle.activity.home.guangxi10.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.guangxi10.GuangxiHappyActivity;
import com.ellaza.tiantianle.activity.home.guangxi10.fragment.adapter.FastGamblingAdapter;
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
 * 广西快乐10分投注面板
 */
public class FastGamblingFragment3 extends BaseFragment {

	private FastGamblingAdapter mAdapter;
	private List<BetPanleBean> mData;
	private XListView xlistview;
	private LoadingDialog mLoadingDlg;
	/**
	 * The same list object is cleared and refilled by each invest call and passed to showDialog
	 * each time.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lzc_fragment_fast_gambing, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews runs first so that mData and mAdapter exist when the load callback writes to
		// them.
		initViews();
		initDatas();
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		mData = new ArrayList<BetPanleBean>();

		xlistview = (XListView) findViewById(R.id.xlistview);
		// Pull-to-refresh and load-more are off, so the panel is loaded only once per view
		// creation.
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		mAdapter = new FastGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
	}

	/**
	 * 加载数据
	 */
	@Override
	protected void initDatas() {
		mLoadingDlg.show();
		// Panel key "2"; the sibling fragments use "0" and "1".
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForGX10("2",
				new DefaultAsyncCallback(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						try {
							LogUtil.i("广东快乐10分2球："+response);
							JSONObject js = new JSONObject(response);

							// The response code is not checked; missing data or betItems throws
							// JSONException ahead of the clear, leaving the current panel
							// unchanged.
							String data = js.getJSONObject("data").getString("betItems");
							Type type = new TypeToken<List<BetPanleBean>>() {
							}.getType();
							Gson gson = new Gson();
							// Clearing first means a repeated response replaces the groups instead
							// of duplicating them.
							mData.clear();
							List<BetPanleBean> temp = gson
									.fromJson(data, type);
							mData.addAll(temp);
							mAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * 清除客户下注
	 */
	public void clear() {
		// Unselects whatever is selected in every group before redrawing.
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (mData.get(i).getOptionItems().get(j).isSelect()) {
					mData.get(i).getOptionItems().get(j).setSelect(false);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 客户确认投注
	 */
	public void invest() {
		// Example: with one option selected in each of two groups, list_invest ends up with two
		// entries in group order.
		list_invest.clear();
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (mData.get(i).getOptionItems().get(j).isSelect()) {
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		((GuangxiHappyActivity) getActivity()).showDialog(list_invest);
	}

	/*
	 * 封盘
	 */
	public void setColse() {
		// Only each group's first option is flagged closed, so each group needs at least one
		// option.
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}

	/*
	 * 解封
	 */
	public void refresh() {
		// Reverses setColse: each group's first option is marked open again.
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
