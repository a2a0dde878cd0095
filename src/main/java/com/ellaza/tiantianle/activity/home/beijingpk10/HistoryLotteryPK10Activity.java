/*
 * Shows a paged list of past racing draw results and keeps it in step with the server. onCreate
 * builds the list, then initDatas shows the loading dialog and requests the first page.
 * Pull-to-refresh and load-more call the same loader, and the shared state field tells the
 * response handler whether to replace or append. Each successful page is parsed with Gson into
 * mData, which the adapter shares, and pgnm moves forward one page. RightOnCick opens
 * BeijingPkActivity.
 */
package com.ellaza.tiantianle.activity.home.beijingpk10;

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

public class HistoryLotteryPK10Activity extends BaseActivity{
	private LoadingDialog loadingDialog;

	private XListView xlistview;
	private HistoryLotteryPK10Adapter mAdapter;
	private List<HistoryLotteryBean.HistoryBean> mData;
	/**
	 * Count of pages loaded so far. It is sent as the page index for load-more, then incremented
	 * after each successful page. For example, after a refresh loads page 0, pgnm becomes 1, so
	 * the next load-more asks for page 1.
	 */
	private int pgnm;
	/**
	 * Stays 0 until the first gesture, so the initial load from initDatas takes the append path
	 * and requests page pgnm, which is 0.
	 */
	private int state;// 区分是上拉加载还是下拉刷新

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

		// The adapter holds this same list rather than a copy, so every change to mData must be
		// followed by notifyDataSetChanged.
		mAdapter = new HistoryLotteryPK10Adapter(mData,mContext);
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
		loadingDialog.show();
		loadHistoryLotteryForRacing();
	}
	@Override
	protected void RightOnCick() {
		super.RightOnCick();
		Intent intent = new Intent(mContext,BeijingPkActivity.class);
		startActivity(intent);
	}
	private void loadHistoryLotteryForRacing() {
		// A refresh always asks for page 0; the initial load (state 0) and load-more (state 2) ask
		// for page pgnm.
		AsyncHttpClientUtil.getInstance(mContext).loadHistoryLotteryForRacing(state == 1 ? 0 : pgnm, new DefaultAsyncCallback(mContext, loadingDialog) {
			@Override
			public void onSuccess(String message) {
				super.onSuccess(message);
				try {
					JSONObject json = new JSONObject(message);
					if (json.getInt("code") == 200) {
						String data = json.getString("data");
						HistoryLotteryBean bean = new Gson().fromJson(data, HistoryLotteryBean.class);
						// A refresh replaces the list and resets the counter, so the increment
						// below leaves pgnm at 1.
						if (state == 1) {
							mData.clear();
							pgnm = 0;
						}
						mData.addAll(bean.getItems());
						mAdapter.notifyDataSetChanged();
						pgnm++;
						xlistview.setxListViewItemNum(mData.size());
						// If the server reports a total of 25 and 20 items are held, load-more
						// stays enabled. Once 25 are held, it is disabled.
						if (mData.size() < bean.getTotal()) {
							xlistview.setPullLoadEnable(true);
							xlistview.BottomVisible22(false);
						}else {
							xlistview.setPullLoadEnable(false);
							xlistview.BottomVisible22(true);
						}

					} else {
						// On a non-200 code, only the server's msg is shown; mData and pgnm are
						// left unchanged.
						Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Runs even when parsing throws, so the list's refresh or load-more indicator
					// for the current state is always finished.
					onComplete(xlistview, state);
				}
			}

			@Override
			public void onFail(int code, String failData) {
				// The list indicator is finished before the base failure handling runs.
				onComplete(xlistview, state);
				super.onFail(code, failData);
			}
		});
	}
}
