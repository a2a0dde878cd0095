/*
 * Shows a paged, pull-to-refresh list of past draws. The state field records what triggered a
 * request, and the single loader uses it to pick the page and to decide whether to replace or
 * extend mData, which HistoryLotteryPC28Adapter reads directly. After each successful response the
 * load-more footer stays enabled only while fewer rows are held than the server's total.
 */
package com.ellaza.tiantianle.activity.home.pc28;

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

public class HistoryLotteryPC28Activity extends BaseActivity {
	private XListView xlistview;
	private List<HistoryLotteryBean.HistoryBean> mData;
	private HistoryLotteryPC28Adapter mAdapter;
	/**
	 * 0 before any pull, 1 for a refresh, 2 for load more; it is read when the response arrives,
	 * not when the request was sent.
	 */
	private int state;
	/**
	 * Next page index to request. It is reset to 0 when a refresh succeeds and advanced only
	 * after a page has been added.
	 */
	private int pgnm;
	private LoadingDialog loadingDialog;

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
		loadingDialog = new LoadingDialog(mContext);
		mData = new ArrayList<>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		mAdapter = new HistoryLotteryPC28Adapter(mData, mContext, true);
		xlistview.setPullRefreshEnable(true);
		xlistview.setAdapter(mAdapter);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				state = 1;
				loadHistoryLotteryForRacing();
			}

			@Override
			public void onLoadMore() {
				state = 2;
				loadHistoryLotteryForRacing();
			}
		});
	}

	@Override
	protected void initDatas() {
		// The first request runs with state 0, so it asks for page pgnm, which is still 0.
		loadingDialog.show();
		loadHistoryLotteryForRacing();
	}

	@Override
	protected void RightOnCick() {
		super.RightOnCick();
		Intent intent=new Intent(mContext,BeijingLuckyActivity.class);
		startActivity(intent);
	}

	private void loadHistoryLotteryForRacing() {
		// A refresh always asks for page 0; other requests ask for pgnm. Example: after the first
		// page pgnm is 1, so load more asks for page 1 and on success moves pgnm to 2.
		AsyncHttpClientUtil.getInstance(mContext).loadHistoryLotteryForLucky28(state == 1 ? 0 : pgnm,new DefaultAsyncCallback(mContext,loadingDialog) {
			@Override
			public void onSuccess(String jsonContent) {
				super.onSuccess(jsonContent);
				try {
					JSONObject jsonObject = new JSONObject(jsonContent);
					int code = jsonObject.getInt("code");
					if (code == 200) {
								String data=jsonObject.getString("data");
								Gson gson=new Gson();
								HistoryLotteryBean bean = gson.fromJson(data, HistoryLotteryBean.class);
								if (state == 1) {
									mData.clear();
									pgnm = 0;
								}
								mData.addAll(bean.getItems());
								mAdapter.notifyDataSetChanged();
								pgnm ++;

						xlistview.setxListViewItemNum(mData.size());

								// Example: a total of 45 with 40 rows held keeps load more on; at
								// 45 rows it is turned off and BottomVisible22(true) is called.
								if (mData.size() < bean.getTotal()) {
									xlistview.setPullLoadEnable(true);
									xlistview.BottomVisible22(false);
								} else {
									xlistview.setPullLoadEnable(false);
									xlistview.BottomVisible22(true);
								}
							}else{
								Toast.makeText(mContext,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
							}
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					// Runs even when parsing throws or the code is not 200, so the list's refresh
					// or load-more state is ended in each case.
					onComplete(xlistview,state);
				}
			}
			@Override
			public void onFail(int code, String msg) {
				onComplete(xlistview,state);
				super.onFail(code, msg);
			}
		});
	}
}
