/*
 * Shows a second quick-bet panel that requests its option groups with the argument "1" and renders
 * them through FastGamblingAdapter. The server's betItems array is parsed by Gson into mData,
 * which is the list the adapter was built on, and the adapter is then told to redraw. The host
 * activity works the panel through clear, invest, setColse and refresh, each of which walks mData
 * and ends with a redraw. These calls assume initViews has run, since that is where mData and
 * mAdapter are created.
 */
package com.ellaza.tiantianle.activity.home.singapore28.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.singapore28.SingaporeLuckyActivity;
import com.ellaza.tiantianle.activity.home.singapore28.fragment.adapter.FastGamblingAdapter;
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
 * 新加坡幸运28快速下注
 */
public class FastGamblingFragment2 extends BaseFragment {

	private LoadingDialog mLoadingDlg;
	private XListView xlistview;
	private FastGamblingAdapter mAdapter;
	/**
	 * Shared with the adapter; every method mutates this instance rather than assigning a new
	 * list.
	 */
	private List<BetPanleBean> mData;
	/**
	 * Holds only the options found selected in the latest invest call.
	 */
	private List<BetPanleBean.OptionItems> list_invest =  new ArrayList<BetPanleBean.OptionItems>();

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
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
		mLoadingDlg = new LoadingDialog(mContext);
		mData = new ArrayList<BetPanleBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		mAdapter = new FastGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		// Shown before the request; the same dialog object is handed to the callback.
		mLoadingDlg.show();

		AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForSingapore28("1", new DefaultAsyncCallback(mContext,mLoadingDlg) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					LogUtil.i("新加坡幸运28投注面板码特："+content);
					JSONObject object = new JSONObject(content);
					JSONObject object_dara = object.getJSONObject("data");
					// getString returns the betItems value as JSON text, which Gson then turns
					// into bean objects through the TypeToken's captured generic type.
					String data = object_dara.getString("betItems");
					Type type = new TypeToken<List<BetPanleBean>>() {
					}.getType();
					mData.clear();
					List<BetPanleBean> list = new Gson().fromJson(data, type);
					mData.addAll(list);
					mAdapter.notifyDataSetChanged();

				} catch (JSONException e) {
					// Only JSONException is caught; the list is untouched if parsing fails before
					// the clear.
					e.printStackTrace();
				}
				
			}
		});
		
	}
	
	/**
	 * Unselects every option in every group so the next invest call collects nothing until the
	 * user picks again.
	 */
	public void clear() {
		for (int i = 0; i < mData.size(); i++) {
		 for(int j = 0 ; j < mData.get(i).getOptionItems().size(); j++){
			 if(mData.get(i).getOptionItems().get(j).isSelect())
			 {
				 mData.get(i).getOptionItems().get(j).setSelect(false);
			 }
		 }
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Walks all groups in order, so the selected options reach showDialog in display order, group
	 * by group.
	 */
	public void invest() {
		list_invest.clear();
		for (int i = 0; i < mData.size(); i++) {
			 for(int j = 0 ; j < mData.get(i).getOptionItems().size(); j++){
				 if(mData.get(i).getOptionItems().get(j).isSelect())
				 {
					 list_invest.add(mData.get(i).getOptionItems().get(j));
				 }
			 }
			}
		((SingaporeLuckyActivity) getActivity()).showDialog(list_invest);
		
	}

	public void setColse() {
		for (int i = 0; i < mData.size(); i++) {
			// Requires a non-empty option list in every group, since get(0) is read
			// unconditionally.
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
