/*
 * Shows a paged, pull-to-refresh list of past draw results loaded through
 * loadHistoryLotteryForGD10. The state field tells the shared success handler what caused the
 * request: 1 for refresh, 2 for load-more, and 0 for the first load. Each successful page is
 * appended to mData, which the adapter also holds, and pgnm moves forward by one; a successful
 * refresh clears the list and starts again from page 0. Load-more stays enabled only while fewer
 * rows are loaded than the server's total, and onComplete runs after every response.
 */
package com.ellaza.tiantianle.activity.home.guangdong10;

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

//历史开奖
public class HistoryLotteryGD10Activity extends BaseActivity {
	private XListView xlistview;
	private HistoryLotteryGD10Adapter mAdapter;
	private List<HistoryLotteryBean.HistoryBean> mData;
	/**
	 * 1 for refresh, 2 for load-more, and 0 until the first pull gesture, so the initial load
	 * follows the load-more path using pgnm.
	 */
	private int state;
	/**
	 * Index of the next page to request. It starts at 0 and is reset when a refresh succeeds.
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
		// The adapter is given this same list, so the clear and addAll calls in the response
		// handler, followed by notifyDataSetChanged, change what is shown.
		mData = new ArrayList<HistoryLotteryBean.HistoryBean>();

		xlistview = (XListView) this.findViewById(R.id.xlistview);
		mAdapter = new HistoryLotteryGD10Adapter(mData, mContext);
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
		// Only the first load shows the dialog; later loads are started by the list's own pull
		// gestures.
		loadingDialog.show();
		loadHistoryLotteryForRacing();
	}

	@Override
	protected void RightOnCick() {
		super.RightOnCick();

		Intent intent = new Intent(mContext, GuangdongHappyActivity.class);
		startActivity(intent);
		
	}

	private void loadHistoryLotteryForRacing() {
		// A refresh always asks for page 0, while the first load and load-more send pgnm. For
		// example, after two pages pgnm is 2, so load-more asks for page 2; a refresh asks for 0,
		// then pgnm is reset to 0 and becomes 1.
		AsyncHttpClientUtil.getInstance(mContext).loadHistoryLotteryForGD10(
				1 == state ? 0 : pgnm, new DefaultAsyncCallback(mContext, loadingDialog) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject json = new JSONObject(content);
							int code0 = json.getInt("code");
							if (code0 == 200) {
								String data = json.getString("data");
								HistoryLotteryBean bean = new Gson().fromJson(
										data, HistoryLotteryBean.class);
								// Rows are cleared only after a refresh succeeds, so a failed
								// refresh keeps the old rows on screen.
								if (1 == state) {
									mData.clear();
									pgnm = 0;

								}
								mData.addAll(bean.getItems());
								mAdapter.notifyDataSetChanged();

								pgnm = pgnm + 1;
								xlistview.setxListViewItemNum(mData.size());
								// For example, with a total of 25 and 20 rows loaded, load-more
								// stays on; once 25 rows are loaded it is turned off and
								// BottomVisible22(true) is called.
								if (mData.size() < bean.getTotal()) {
									xlistview.setPullLoadEnable(true);
									xlistview.BottomVisible22(false);

								} else {
									xlistview.setPullLoadEnable(false);
									xlistview.BottomVisible22(true);

								}

							} else {
								// When the code is not 200, the server's msg is shown and neither
								// the list nor pgnm changes.
								Toast.makeText(
										mContext,
										json.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// The finally block ends the list's refresh or load indicator even
							// when the JSON cannot be parsed.
							HistoryLotteryGD10Activity.this.onComplete(xlistview, state);
						}
					}

					@Override
					public void onFail(int arg0, String arg1) {
						// A failed request also ends the indicator, before the base callback's own
						// failure handling runs.
						HistoryLotteryGD10Activity.this.onComplete(xlistview, state);
						super.onFail(arg0, arg1);
					}

				});
	}

}
