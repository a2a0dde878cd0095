/*
 * Lists groups of selectable bet options and gives the host activity operations to clear, submit,
 * close and reopen them. The panel is requested with argument "1" once the views exist; the
 * success callback empties mData and adds the parsed groups, so the adapter built over mData shows
 * them. Every public operation loops over mData and then calls notifyDataSetChanged, so with no
 * response yet each is a no-op.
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
public class FastGamblingFragment2 extends BaseFragment {

	private XListView xlistview;
	private FastGamblingAdapter mAdapter;
	private List<BetPanleBean> mData;
	private LoadingDialog mLoadingDlg;
	/**
	 * Buffer shared across submits; it is emptied on each invest call, and the same object goes to
	 * showDialog.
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
		// initDatas depends on initViews having created mLoadingDlg, mData and mAdapter.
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
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForThree("1",
				new DefaultAsyncCallback(mContext, mLoadingDlg) {

					@Override
					public void onSuccess(String res) {
						super.onSuccess(res);
						try {
							LogUtil.i("三分彩投注面板-1-5球：" + res);
							JSONObject jsonObject = new JSONObject(res)
									.getJSONObject("data");
							// Reads the array as a string so Gson can map it to
							// List<BetPanleBean>; the TypeToken carries the generic element type
							// that a plain class literal would lose.
							String betItems = jsonObject.getString("betItems");
							Type type = new TypeToken<List<BetPanleBean>>() {
							}.getType();
							// Clearing and then adding keeps the adapter's list instance, so a
							// repeated load shows only the newest groups.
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
		for (int i = 0; i < mData.size(); i++) {
			// Inner loop covers each option in the group, and only options currently selected are
			// reset.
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
		// Walk order decides list order: selected options at (0,2) and (1,0) appear in that order.
		// With nothing selected, an empty list still reaches the activity.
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
		for (int i = 0; i < mData.size(); i++) {
			// Touches only index 0 of each group, so a group with an empty option list throws
			// IndexOutOfBoundsException.
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	public void refresh(){
		// Clears the flag that setColse set on each group's first option.
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
