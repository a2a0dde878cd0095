/*
 * Shows the user's bet records in a pull-to-refresh list that loads one page at a time. initViews
 * creates the empty list, the loading dialog and the adapter, and routes refresh and load-more to
 * initDatas. initDatas requests page pgnm and, on a 200 code, parses the data object and appends
 * its items. pgnm and state are shared between the listener and the callback: refresh resets pgnm
 * so the next response replaces the list, each good page advances pgnm, and state tells onComplete
 * which gesture to finish.
 */
package com.ellaza.tiantianle.activity.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.user.adapter.InvesRecordAdapter;
import com.ellaza.tiantianle.activity.user.bean.InvesRecordBean;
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

public class InvesRecordFragment extends BaseFragment {
	private XListView xlistview;
	private LoadingDialog dialog;
	private InvesRecordAdapter mAdapter;
	private List<InvesRecordBean.WinningRecordBean> mData;
	/**
	 * Starts at 0 by default, so the first load replaces the list; after two successful pages it
	 * is 2.
	 */
	private int pgnm;
	/**
	 * Stays 0 for the initial load, becomes 1 on pull-to-refresh and 2 on load-more.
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

		// initViews has to run first because the callback started by initDatas uses mData,
		// mAdapter, xlistview and dialog.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mData = new ArrayList<InvesRecordBean.WinningRecordBean>();
		dialog = new LoadingDialog(mContext);
		// The dialog is shown before the first request, and this same instance is handed to every
		// DefaultAsyncCallback.
		dialog.show();
		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.setEmptyView(findViewById(R.id.emptyview));
		mAdapter = new InvesRecordAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Resetting the page to 0 makes the success handler clear the old rows before it
				// adds new ones.
				pgnm = 0;
				state = 1;
				initDatas();
			}

			@Override
			public void onLoadMore() {
				// pgnm is left as it is, so the request asks for the page after the last one that
				// loaded.
				state = 2;
				initDatas();
			}
		});

	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadInvesRecord(pgnm, "0",
				new DefaultAsyncCallback(mContext, dialog) {

					@Override
					public void onSuccess(String strMsg) {
						super.onSuccess(strMsg);
						try {
							JSONObject object = new JSONObject(strMsg);
							if (object.getInt("code") == 200) {
								InvesRecordBean bean = new Gson().fromJson(
										object.getString("data"),
										InvesRecordBean.class);
								// Only page 0 clears the list, so a refresh replaces the rows
								// while load-more appends to them.
								if (pgnm == 0) {
									mData.clear();
								}
								mData.addAll(bean.getItems());
								mAdapter.notifyDataSetChanged();
								// The page advances only after a 200 response; a failed or
								// rejected request leaves pgnm unchanged, so the same page is
								// requested again.
								pgnm++;
								xlistview.setxListViewItemNum(mData.size());
								// With a total of 25 and 20 rows loaded, load-more stays on; once
								// all 25 are loaded it is turned off.
								if (bean.getTotal() > mData.size()) {
									xlistview.setPullLoadEnable(true);
								} else {
									xlistview.setPullLoadEnable(false);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// This runs in finally, so the list's refresh or load state is ended
							// even when parsing throws or the code is not 200.
							onComplete(xlistview, state);
						}
					}

					@Override
					public void onFail(int failCode, String strMsg) {
						super.onFail(failCode, strMsg);
						// On failure the rows and page stay as they were, and only the pull
						// gesture is finished.
						onComplete(xlistview, state);
					}

				});
	}

}
