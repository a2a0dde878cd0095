/*
 * Shows past draw results for the Singapore 28 game in an XListView that supports pull-to-refresh
 * and load-more. state records which action started the current request (1 refresh, 2 load more, 0
 * for the first load), and pgnm counts the pages already loaded. A single request method asks for
 * page 0 on refresh and for pgnm otherwise. On success it appends the items, advances pgnm and
 * turns load-more on only while fewer rows than the server's total are loaded. The title bar's
 * right button opens SingaporeLuckyActivity.
 */
package com.ellaza.tiantianle.activity.home.singapore28;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.three.bean.HistoryLotteryBean;
import com.ellaza.tiantianle.base.BaseActivity;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.widget.xlistview.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryLotterySingaporeActivity extends BaseActivity {
	
	private List<HistoryLotteryBean.HistoryBean> mData;
	
	private XListView xlistview;
	
	private HistoryLotterySingaporeAdapter mAdapter;
	
	private LoadingDialog loadingDialog;
	
	/**
	 * state stays 0 until the user pulls or scrolls, so the first load is treated like load-more
	 * starting at page 0.
	 */
	private int state,pgnm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lzc_activity_historylottery);
		
		initTitleBar("历史开奖", "下注", 0);
		
		initViews();
		initDatas();
		
	}

	@Override
	protected void initViews() {
		loadingDialog=new LoadingDialog(mContext);
		mData=new ArrayList<HistoryLotteryBean.HistoryBean>();
		
		xlistview=(XListView) findViewById(R.id.xlistview);
		
		mAdapter=new HistoryLotterySingaporeAdapter(mData,mContext,true);
		xlistview.setPullRefreshEnable(true);
		xlistview.setAdapter(mAdapter);
		
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// Refresh requests the first page; pgnm is set back to 0 only once it succeeds.
				state=1;
				loadHistoryLotteryForRacing();
			}
			
			@Override
			public void onLoadMore() {
				// Load-more asks for page pgnm, which is also the number of pages received so far.
				state=2;
				loadHistoryLotteryForRacing();
			}
		});
		
	}

	@Override
	protected void initDatas() {
		loadingDialog.show();
		// The first request runs with state 0 and pgnm 0, shows the loading dialog, and leaves
		// pgnm at 1 once it succeeds.
		loadHistoryLotteryForRacing();
	}
	
	@Override
	protected void RightOnCick() {
		super.RightOnCick();
		Intent intent= new Intent(mContext,SingaporeLuckyActivity.class);
		startActivity(intent);
	}

	
	private void loadHistoryLotteryForRacing(){
		// For example, after a refresh succeeds pgnm is 1. The next load-more sends page 1, and on
		// success pgnm becomes 2.
		AsyncHttpClientUtil.getInstance(mContext).loadHistoryLotteryForSingapore28(1==state?0:pgnm, 
				new DefaultAsyncCallback(mContext,loadingDialog){

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject json=new JSONObject(content);
					if (200==json.getInt("code")) {
						
						String data=json.getString("data");
						Gson gson=new Gson();
						HistoryLotteryBean bean=gson.fromJson(data, HistoryLotteryBean.class);
						
						if (1==state) {//下拉
							// Only a refresh throws away the loaded rows, and it does so only
							// after a successful response, so a failed refresh leaves the old list
							// in place.
							mData.clear();
							pgnm=0;
						}
						mData.addAll(bean.getItems());
						mAdapter.notifyDataSetChanged();
						pgnm++;
						xlistview.setxListViewItemNum(mData.size());
						// For example, with a total of 25 and 20 rows loaded, load-more stays on.
						// At 25 rows it turns off and the bottom view is shown.
						if (mData.size()<bean.getTotal()) {
							xlistview.setPullLoadEnable(true);
							xlistview.BottomVisible22(false);
						}else{
							xlistview.setPullLoadEnable(false);
							xlistview.BottomVisible22(true);
						}
					}else{
						Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					// The finally block stops the list's refresh or load-more indicator even when
					// the code is not 200 or parsing throws.
					onComplete(xlistview,state);
				}
			}

			@Override
			public void onFail(int status, String content) {
				// A failed request also ends the indicator, using the state of the action that
				// started it.
				onComplete(xlistview,state);
				super.onFail(status, content);
			}
			
		});
	}

}
