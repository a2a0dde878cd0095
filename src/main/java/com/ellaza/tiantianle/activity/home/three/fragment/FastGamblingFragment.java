/*
 * Displays a bet panel as a list of option groups and lets the host activity clear, submit, close
 * or reopen the options. After the views are built, the panel is requested with argument "0", and
 * the response refills mData, which is the list the adapter was created with. clear, invest,
 * setColse and refresh each walk mData and then notify the adapter, so they do nothing before the
 * response arrives.
 */
package com.ellaza.tiantianle.activity.home.three.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.three.ThreeLotterDetailActivity;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.activity.home.three.fragment.adapter.FastGamblingAdapter;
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
 * 快捷投注界面
 */
public class FastGamblingFragment extends BaseFragment {

	private XListView xlistview;
	private FastGamblingAdapter mAdapter;
	private List<BetPanleBean> mData;
	private LoadingDialog mLoadingDlg;
	/**
	 * Reused buffer: invest empties it and then passes this same instance to the activity.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<>();
	private int state;
	private int pgnm;
	private TextView tv_delete;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_fast_gambing, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: initDatas shows mLoadingDlg, and its callback fills mData and notifies
		// mAdapter, all of which are created in initViews.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		mData = new ArrayList<>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		// 设置适配器
		mAdapter = new FastGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForThree("0",
				new DefaultAsyncCallback(mContext, mLoadingDlg) {

					@Override
					public void onSuccess(String res) {
						super.onSuccess(res);
						try {
							LogUtil.i("三分彩投注面板-2面盘：" + res);
							JSONObject jsonObject = new JSONObject(res)
									.getJSONObject("data");
							// getString returns the betItems array as JSON text, which Gson then
							// parses into a list of BetPanleBean through the TypeToken.
							String betItems = jsonObject.getString("betItems");
							Type type = new TypeToken<List<BetPanleBean>>() {
							}.getType();
							// Refilled in place rather than reassigned, so the list the adapter
							// holds gets the new rows; a later response replaces the rows instead
							// of appending to them.
							mData.clear();
							List<BetPanleBean> list = new Gson().fromJson(
									betItems, type);
							mData.addAll(list);
							mAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 清除选中
	 */
	public void clear() {
		// Checks every option of every group; for example, groups of 3 and 2 options give five
		// checks.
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
	 * 投注
	 */
	public void invest() {
		list_invest.clear();
		// Gathers selected options in group-then-option order, e.g. (0,1) before (1,0). An empty
		// list is still passed when nothing is selected, and the host must be a
		// ThreeLotterDetailActivity or the cast fails.
		for (int i = 0; i < mData.size(); i++) {
			for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
				if (mData.get(i).getOptionItems().get(j).isSelect()) {
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		((ThreeLotterDetailActivity) getActivity()).showDialog(list_invest);
	}

	/**
	 * 封盘
	 */
	public void setColse() {
		// Only the first option of each group is flagged, so every group needs at least one option
		// or get(0) throws IndexOutOfBoundsException.
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}

	public void refresh(){
		// Reverses setColse on that same first option of each group.
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
