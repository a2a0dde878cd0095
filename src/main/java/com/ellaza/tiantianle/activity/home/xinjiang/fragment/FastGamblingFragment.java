/*
 * Loads a panel of bet groups from the server, shows it in an XListView and tracks which options
 * the user has picked. onActivityCreated runs initViews and then initDatas, so the list, mData and
 * the adapter exist before the async response fills mData. The host activity drives the rest
 * through the public methods. clear deselects every option, invest collects the selected options
 * for the activity's dialog, and setColse and refresh flip a close flag on each group's first
 * option. Each change to mData ends with notifyDataSetChanged so the list redraws.
 */
package com.ellaza.tiantianle.activity.home.xinjiang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.chongqin.fragment.adapter.FastGamblingAdapter;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.activity.home.xinjiang.XinjiangLotterDetailActivity;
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

public class FastGamblingFragment extends BaseFragment {
	private LoadingDialog mLoadingDlg;
	private XListView xlistview;
	private FastGamblingAdapter mAdapter;
	private List<BetPanleBean> mData;
	/**
	 * Reused across invest calls. It is emptied at the start of each call, and this same instance
	 * is what the activity receives.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the container's layout params are not applied to the root
		// view. The lookups in initViews run later, because onActivityCreated follows
		// onCreateView.
		return inflater.inflate(R.layout.lzc_fragment_fast_gambing, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: the response handler in initDatas notifies mAdapter, which initViews
		// creates.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		// mData must exist before the adapter is built with it. The response handler refills this
		// list in place and never assigns a new one.
		mData = new ArrayList<BetPanleBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		// With both pull gestures off, the panel is loaded only once, on creation.
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);

		mAdapter = new FastGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		// The dialog is shown before the request starts and is handed to the callback along with
		// the context.
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForXinjiang("0",
				new DefaultAsyncCallback(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							LogUtil.i("重庆时时彩投注面板-2面盘："+content);
							JSONObject obj = new JSONObject(content);
							JSONObject jsonObject=obj.getJSONObject("data");
							// getString turns the betItems array back into JSON text for Gson. A
							// missing data or betItems key throws JSONException before mData is
							// cleared, so the previous rows stay.
							String items=jsonObject.getString("betItems");

							Type type = new TypeToken<List<BetPanleBean>>() {
							}.getType();
							// The clear comes only after both keys were read. Gson reports
							// malformed text with its own unchecked exception, not a
							// JSONException.
							mData.clear();
							List<BetPanleBean> list = new Gson().fromJson(
									items, type);
							mData.addAll(list);
							mAdapter.notifyDataSetChanged();
						} catch (JSONException ex) {
							ex.printStackTrace();
						}
					}
				});
	}
	public void clear() {
		// Visits every option of every group. If no data has loaded yet, this only triggers a
		// redraw.
		for (int i = 0; i <mData.size() ; i++) {
			for (int j= 0; j<mData.get(i).getOptionItems().size(); j++){
				if(mData.get(i).getOptionItems().get(j).isSelect()){
					mData.get(i).getOptionItems().get(j).setSelect(false);
				}
			}
		}

		mAdapter.notifyDataSetChanged();
	}

	public void invest() {  //投注
		// Emptied first so that options from an earlier call are not counted twice. Example: group
		// A with options 1 and 3 selected and group B with option 2 selected gives [A1, A3, B2],
		// in group then option order. The selections stay set, and only clear resets them.
		list_invest.clear();
		for (int i = 0; i <mData.size() ; i++) {
			for (int j= 0; j<mData.get(i).getOptionItems().size(); j++){
				if(mData.get(i).getOptionItems().get(j).isSelect()){
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		((XinjiangLotterDetailActivity)getActivity()).showDialog(list_invest);
	}

	public void setColse() {  //封盘

		// Only index 0 of each group is flagged, so every group needs at least one option or
		// get(0) throws IndexOutOfBoundsException. With three groups, exactly three items change.
		for (int i = 0; i <mData.size() ; i++) {
				mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}

	public void refresh() {   //刷新
		// Undoes setColse by resetting the same first-option flag in each group, under the same
		// one-option rule.
		for (int i = 0; i <mData.size() ; i++) {
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged();
	}
}
