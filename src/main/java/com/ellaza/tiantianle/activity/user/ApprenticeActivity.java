/*
 * Lists the user's apprentices page by page, with pull-to-refresh and load-more, and shows the
 * server-reported total above the list. pgnm and state are shared between the XListView listener
 * and the callback in loadApprentice. Refresh resets pgnm to 0, load-more keeps it, and each
 * successful page advances it by one. The callback uses pgnm to decide whether to replace or
 * append. It always ends the list's refresh or load indicator by calling onComplete with the
 * current state.
 */
package com.ellaza.tiantianle.activity.user;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.user.adapter.ApprenticeAdapter;
import com.ellaza.tiantianle.activity.user.bean.ApprenticeBean;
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
 * 我的徒弟
 */
public class ApprenticeActivity extends BaseActivity {
	private TextView tv_apprentice_num;
	private XListView xlistview;

	private ApprenticeAdapter mAdapter;
	private List<ApprenticeBean.ApprenticeRecordBean> mData;
	/**
	 * Index of the next page to request. It starts at 0 and advances only after a page with code
	 * 200 has been added.
	 */
	private int pgnm;// 加载第几页的数据
	private ApprenticeBean bean;
	/**
	 * 1 for refresh and 2 for load-more. It stays 0 for the first load from initDatas and is
	 * passed to onComplete.
	 */
	private int state;// 加载的状态
	private LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lzc_activity_apprentice);
		initTitleBar("徒弟列表");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		dialog = new LoadingDialog(mContext);
		mData = new ArrayList<ApprenticeBean.ApprenticeRecordBean>();
		tv_apprentice_num = (TextView) findViewById(R.id.tv_apprentice_num);
		xlistview = (XListView) findViewById(R.id.xlistview);

		mAdapter = new ApprenticeAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);

		xlistview.setEmptyView(findViewById(R.id.emptyview));

		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			// 刷新操作
			@Override
			public void onRefresh() {
				state = 1;
				pgnm = 0;
				loadApprentice();
			}

			// 加载更多操作
			@Override
			public void onLoadMore() {
				state = 2;
				loadApprentice();
			}
		});
	}

	@Override
	protected void initDatas() {
		// Only the first load shows the dialog; later loads are started by list gestures.
		dialog.show();
		loadApprentice();
	}

	private void loadApprentice() {
		AsyncHttpClientUtil.getInstance(mContext).loadApprentice(pgnm,
				new DefaultAsyncCallback(mContext, dialog) {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						try {
							JSONObject object = new JSONObject(response);
							LogUtil.w("徒弟列表" + response);
							if (object.getInt("code") == 200) {
								bean = new Gson().fromJson(
										object.getString("data"),
										ApprenticeBean.class);

								// pgnm still holds the index of the page just received, so page 0
								// replaces the list and later pages append to it.
								if (pgnm == 0) {
									mData.clear();
								}
								tv_apprentice_num.setText(bean.getTotal() + "");
								mData.addAll(bean.getItems());
								mAdapter.notifyDataSetChanged();
								pgnm++;
								xlistview.setxListViewItemNum(mData.size());
								// Load-more stays enabled while the total exceeds the rows held.
								// With a total of 25, it stays on at 20 rows and turns off at 25.
								if (bean.getTotal() > mData.size()) {
									xlistview.setPullLoadEnable(true);
									xlistview.BottomVisible22(false);
								} else {
									xlistview.setPullLoadEnable(false);
									xlistview.BottomVisible22(true);
								}
							} else {
								// A 404 code passes silently, and any other non-200 code shows the
								// server's msg.
								if (object.getInt("code") != 404) {
									Toast.makeText(mContext,
											object.getString("msg"),
											Toast.LENGTH_SHORT).show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// finally makes onComplete run after success, error codes and parse
							// failures alike, and onFail calls it too, so the list indicator is
							// stopped on every path.
							onComplete(xlistview, state);
						}
					}

					@Override
					public void onFail(int code, String message) {
						super.onFail(code, message);
						onComplete(xlistview, state);
					}
				});

	}

}
