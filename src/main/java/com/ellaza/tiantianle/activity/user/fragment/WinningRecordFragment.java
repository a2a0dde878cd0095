/*
 * Lists the user's winning records with pull-to-refresh and paging, built on WinningBean.
 * initViews prepares the backing list, dialog and adapter and routes both gestures to initDatas.
 * initDatas sends the page number and the app version code; on a 200 code it parses WinningBean
 * from the data object, appends its items and advances the page. The listener and the callback
 * share pgnm and state: refresh resets pgnm to 0 so the next reply replaces the rows, and state
 * tells onComplete which gesture to end.
 */
package com.ellaza.tiantianle.activity.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.MyApp;
import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.user.adapter.WinningRecordAdapter;
import com.ellaza.tiantianle.activity.user.bean.WinningBean;
import com.ellaza.tiantianle.base.BaseFragment;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.widget.xlistview.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WinningRecordFragment extends BaseFragment {
	private XListView xlistview;
	private LoadingDialog dialog;
	private WinningRecordAdapter mAdapter;
	private List<WinningBean.WinningRecordDetailBean> mData;
	/**
	 * Zero at start, so the first reply clears and fills the list; each successful page adds one.
	 */
	private int pgnm;
	/**
	 * Stays 0 for the initial load, becomes 1 for refresh and 2 for load-more.
	 */
	private int state;// 用来判断请求的状态,为哪种状态刷新

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lzc_fragment_inves_record, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run first, since the callback writes to mData, mAdapter and xlistview.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mData = new ArrayList<WinningBean.WinningRecordDetailBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		dialog = new LoadingDialog(mContext);
		// The dialog is shown before the first request, and this same instance is passed to each
		// callback.
		dialog.show();
		xlistview.setEmptyView(findViewById(R.id.emptyview));
		mAdapter = new WinningRecordAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Page 0 makes the next successful reply clear the list before adding rows.
				pgnm = 0;
				state = 1;
				initDatas();
			}

			@Override
			public void onLoadMore() {
				// The page number is kept, so the page after the last loaded one is requested.
				state = 2;
				initDatas();
			}
		});

	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadWinningRecord(pgnm,
				MyApp.getInstance().getVersionCode(),
				new DefaultAsyncCallback(mContext, dialog) {

					@Override
					public void onSuccess(final String strMsg) {
						super.onSuccess(strMsg);
						JSONObject object;
						try {
							object = new JSONObject(strMsg);
							if (object.getInt("code") == 200) {
								WinningBean bean = new Gson()
										.fromJson(object.getString("data"),
												WinningBean.class);
								// Only a page-0 reply clears the rows, so load-more appends.
								if (pgnm == 0) {
									mData.clear();
								}

								// The items come from WinningBean.getItems; a missing items key
								// leaves it null, and the resulting exception still passes through
								// finally.
								mData.addAll(bean.getItems());
								mAdapter.notifyDataSetChanged();
								// The page advances only on a 200 reply, so a failed page is
								// requested again.
								pgnm++;
								xlistview.setxListViewItemNum(mData.size());
								// With a total of 30 and 20 rows loaded, load-more stays on; once
								// 30 rows are loaded it is turned off.
								if (bean.getTotal() > mData.size()) {
									xlistview.setPullLoadEnable(true);
								} else {
									xlistview.setPullLoadEnable(false);
								}
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}finally{
							// Ends the refresh or load state whether parsing succeeded, threw, or
							// got a non-200 code.
							onComplete(xlistview, state);
						}

					}

					@Override
					public void onFail(int failCode, String strMsg) {
						super.onFail(failCode, strMsg);
						// On failure the rows and page are kept, and only the gesture is ended.
						onComplete(xlistview, state);
					}

				});
	}

}
