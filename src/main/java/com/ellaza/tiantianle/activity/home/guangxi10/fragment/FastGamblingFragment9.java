/*
 * Shows a fixed list of quick-bet groups loaded from the server and lets the host activity clear,
 * submit, close or reopen the selections. initViews creates the loading dialog, the backing list
 * mData and an adapter bound to that list, and initDatas then fills the same list, so initViews
 * must run first. Every later action changes the option items inside mData in place and calls
 * notifyDataSetChanged, which works because the adapter holds this list and it is never
 * reassigned.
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
 * @Description :广西快乐10分-快速投注
 */
public class FastGamblingFragment9 extends BaseFragment {
	private XListView xlistview;
	private FastGamblingAdapter mAdapter;
	private List<BetPanleBean> mData;
	/**
	 * Reused buffer of selected options, cleared and refilled on each invest call, so the activity
	 * always receives this same list instance.
	 */
	private List<BetPanleBean.OptionItems> list_invest = new ArrayList<>();
	private LoadingDialog mLoadingDlg;
	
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
		mLoadingDlg=new LoadingDialog(mContext);
		mData = new ArrayList<>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		// 自动加载
		xlistview.setPullLoadEnable(false);
		// 下拉刷新
		xlistview.setPullRefreshEnable(false);

		mAdapter = new FastGamblingAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).
		loadBetPanleForGX10("8",new DefaultAsyncCallback(mContext,mLoadingDlg) {
			@Override
			public void onSuccess(String msg) {
				super.onSuccess(msg);
				try {
					LogUtil.i("广东快乐10分8球："+msg);
					JSONObject obj=new JSONObject(msg);
					JSONObject objData=obj.getJSONObject("data");
					String json=objData.getString("betItems");
					Type jsonType=new TypeToken<List<BetPanleBean>>(){}.getType();
					// The list is cleared only after data and betItems are read, so a response
					// missing either key throws JSONException first and the previous rows stay.
					mData.clear();
					List<BetPanleBean> list=new Gson().fromJson(json, jsonType);
					mData.addAll(list);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	/**清除*/
	public void clear(){
		// Unselects every option of every group, so a following invest call collects nothing.
		for(int i=0;i<mData.size();i++){
			for(int j=0;j<mData.get(i).getOptionItems().size();j++){
				if(mData.get(i).getOptionItems().get(j).isSelect()){
					mData.get(i).getOptionItems().get(j).setSelect(false);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}
	/**投注单*/
	public void invest(){
		// Gathers the selected options in group order and passes them to the host activity, which
		// must be a GuangxiHappyActivity or the cast throws ClassCastException.
		list_invest.clear();
		for(int i=0;i<mData.size();i++){
			for(int j=0;j<mData.get(i).getOptionItems().size();j++){
				if(mData.get(i).getOptionItems().get(j).isSelect()){
					list_invest.add(mData.get(i).getOptionItems().get(j));
				}
			}
		}
		((GuangxiHappyActivity) getActivity()).showDialog(list_invest);
	}
	
	public void setColse(){
		for(int i=0;i<mData.size();i++){
			// Only each group's first option is flagged, so every group needs at least one option
			// or get(0) throws IndexOutOfBoundsException.
			mData.get(i).getOptionItems().get(0).setClose(true);
		}
		mAdapter.notifyDataSetChanged();
	}
	public void refresh(){
		for(int i=0;i<mData.size();i++){
			// Undoes setColse by clearing the same flag on each group's first option.
			mData.get(i).getOptionItems().get(0).setClose(false);
		}
		mAdapter.notifyDataSetChanged(); 
    }
}
