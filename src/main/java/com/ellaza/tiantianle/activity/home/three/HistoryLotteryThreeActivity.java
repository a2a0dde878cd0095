/*
 * Shows a paged, pull-to-refresh list of past draw results for one game and opens the betting
 * screen from the title bar's right button. onCreate builds the views, then shows a loading dialog
 * and requests the first page. The refresh and load-more listeners set state to 1 or 2 and call
 * the same loader. Its callback parses the reply into HistoryLotteryBean, replaces or appends rows
 * in mData, which the adapter also reads, advances pageNum, and turns load-more on or off by
 * comparing the row count with the server total. Each reply, success or failure, ends by calling
 * onComplete with the current state.
 */
package com.ellaza.tiantianle.activity.home.three;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.three.bean.HistoryLotteryBean;
import com.ellaza.tiantianle.base.BaseActivity;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.LogUtil;
import com.ellaza.tiantianle.widget.xlistview.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明:某一场历史开奖记录Activity
 */
public class HistoryLotteryThreeActivity extends BaseActivity {

	private XListView xlistview;// 自定义listview控件
	private HistoryLotteryThreeAdapter mAdapter;// adapter对象
	private List<HistoryLotteryBean.HistoryBean> mData;// 数据集合
	/**
	 * Starts at 0, so the first load from initDatas is handled like an append: it requests page 0
	 * and adds to the empty list.
	 */
	private int state;// 刷新状态1：刷新，2：加载更多
	/**
	 * Counts pages received since the last refresh; after a refresh reply it is 1, so the next
	 * load-more requests page 1.
	 */
	private int pageNum;// 页码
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
		// The adapter keeps this same list instance, so it must exist before the adapter is built
		// and must only be changed in place, never reassigned.
		mData = new ArrayList<HistoryLotteryBean.HistoryBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		mAdapter = new HistoryLotteryThreeAdapter(mData, mContext);
		xlistview.setPullRefreshEnable(true);
		xlistview.setAdapter(mAdapter);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				state = 1;
				// Request the first page; pageNum is reset only once that page arrives.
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
		// Passing the dialog to the callback lets it be closed once the first reply arrives.
		loadHistoryLotteryForRacing();
	}

	@Override
	protected void RightOnCick() {
		super.RightOnCick();
		// 下注
		Intent intent = new Intent(mContext,ThreeLotterDetailActivity.class);
		// Opens the betting screen with no extras.
		startActivity(intent);
	}

	/**
	 * 三分彩历史开奖
	 */
	private void loadHistoryLotteryForRacing() {
		AsyncHttpClientUtil.getInstance(mContext).loadHistoryLotteryForThree(
				state == 1 ? 0 : pageNum, new DefaultAsyncCallback(mContext, loadingDialog) {

					@Override
					public void onSuccess(String arg) {
						super.onSuccess(arg);
						try {
							LogUtil.i("三分彩历史开奖" + arg);
							JSONObject json = new JSONObject(arg);
							if (json.getInt("code") == 200) {
								String data = json.getString("data");
								Gson gson = new Gson();
								HistoryLotteryBean bean = gson.fromJson(data,
										HistoryLotteryBean.class);
								// On a refresh the old rows are dropped, and pageNum is set to 0
								// so the increment below leaves it at 1.
								if (state == 1) {
									mData.clear();
									pageNum = 0;
								}
								mData.addAll(bean.getItems());
								mAdapter.notifyDataSetChanged();
								pageNum++;
								xlistview.setxListViewItemNum(mData.size());
								// For example, with 20 rows loaded and a total of 25, load-more
								// stays on; once 25 rows are loaded it is turned off and
								// BottomVisible22 gets true.
								if (mData.size() < bean.getTotal()) {
									xlistview.setPullLoadEnable(true);
									xlistview.BottomVisible22(false);
								} else {
									xlistview.setPullLoadEnable(false);
									xlistview.BottomVisible22(true);
								}
							} else {
								// Any code other than 200 leaves the list unchanged and shows the
								// server's msg text.
								Toast.makeText(HistoryLotteryThreeActivity.this.mContext,
										json.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// Runs even when the JSON cannot be read, so the list's refresh or
							// load indicator is always ended.
							HistoryLotteryThreeActivity.this.onComplete(xlistview, state);
						}
					}

					@Override
					public void onFail(int code, String error) {
						HistoryLotteryThreeActivity.this.onComplete(xlistview, state);
						super.onFail(code, error);
					}

				});
	}

}
