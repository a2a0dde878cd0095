/*
 * Shows a paged list of past draw results, fetching pages from the server on start, on
 * pull-to-refresh and on load-more. All three paths go through loadHistoryLotteryForRacing, which
 * picks the page index from state and then replaces or extends mData, the list the adapter reads
 * directly. Because the callback reads state when the response arrives, not when the request is
 * sent, each gesture sets state before calling the loader. The title bar's right button opens
 * GuangxiHappyActivity.
 */
package com.ellaza.tiantianle.activity.home.guangxi10;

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

public class HistoryLotteryGX10Activity extends BaseActivity {
	private LoadingDialog loadingDialog;
	private List<HistoryLotteryBean.HistoryBean> mData;
	private HistoryLotteryGX10Adapter mAdapter;
	private XListView xlistview;
	/**
	 * Starts at 0, so the first load from initDatas requests page pgnm (0) and appends the result
	 * the way a load-more does.
	 */
	private int state;// 1: pull to refresh, 2: load more
	/**
	 * Index of the next page to request. A successful refresh resets it to 0, and each successful
	 * page moves it forward.
	 */
	private int pgnm;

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
		mData = new ArrayList<HistoryLotteryBean.HistoryBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		mAdapter = new HistoryLotteryGX10Adapter(mData, mContext);
		xlistview.setPullRefreshEnable(true);
		xlistview.setAdapter(mAdapter);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				state = 1;
				// A refresh requests the first page; the page index is reset only once it
				// succeeds.
				loadHistoryLotteryForRacing();
			}

			@Override
			public void onLoadMore() {
				// Load-more asks for page pgnm, the index left by the last successful response.
				state = 2;
				loadHistoryLotteryForRacing();
			}
		});
	}

	@Override
	protected void initDatas() {
		// The same dialog is handed to the callback created in loadHistoryLotteryForRacing.
		loadingDialog.show();
		loadHistoryLotteryForRacing();
	}

	@Override
	protected void RightOnCick() {
		super.RightOnCick();
		Intent i = new Intent(mContext, GuangxiHappyActivity.class);
		startActivity(i);
	}

	// 加载历史开奖
	private void loadHistoryLotteryForRacing() {
		// A refresh always asks for page 0; otherwise pgnm is sent, e.g. after two successful
		// pages pgnm is 2, so load-more asks for page 2.
		AsyncHttpClientUtil.getInstance(mContext).loadHistoryLotteryForGX10(
				state == 1 ? 0 : pgnm, new DefaultAsyncCallback(mContext, loadingDialog) {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						try {
							JSONObject js = new JSONObject(response);
							// Only code 200 touches the list; any other code shows the server's
							// msg as a toast and leaves mData and pgnm unchanged.
							if (js.getInt("code") == 200) {
								String data = js.getString("data");
								Gson gson = new Gson();
								HistoryLotteryBean mHistoryLottery = gson
										.fromJson(data,
												HistoryLotteryBean.class);
								// On a refresh the old rows are dropped and pgnm is reset before
								// the new page is appended, so pgnm ends at 1.
								if (state == 1) {
									mData.clear();
									pgnm = 0;
								}
								mData.addAll(mHistoryLottery.getItems());
								mAdapter.notifyDataSetChanged();
								pgnm++;
								xlistview.setxListViewItemNum(mData.size());
								// Load-more stays on while fewer rows are held than the server's
								// total: with 20 of 45 it stays enabled, with 45 of 45 it is
								// disabled and BottomVisible22(true) is called.
								if (mData.size() < mHistoryLottery.getTotal()) {
									xlistview.setPullLoadEnable(true);
									xlistview.BottomVisible22(false);
								} else {
									xlistview.setPullLoadEnable(false);
									xlistview.BottomVisible22(true);
								}
							} else {
								Toast.makeText(mContext, js.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// onComplete gets the list and state whether parsing succeeded or
							// threw JSONException, so the pull or load gesture is always ended.
							onComplete(xlistview, state);
						}
					}

					@Override
					public void onFail(int statusCode, String errorMsg) {
						// A failed request ends the gesture the same way before the base failure
						// handling runs.
						onComplete(xlistview, state);
						super.onFail(statusCode, errorMsg);
					}
				});
	}
}
