/*
 * Shows the recharge history in a pull-to-refresh list loaded one page at a time. initViews builds
 * the backing list, loading dialog and adapter, and connects refresh and load-more to initDatas.
 * initDatas sends the current page number and, on a 200 code, parses the data object, appends its
 * items and advances the page. Refresh sets pgnm back to 0 so the next response replaces the rows,
 * and state records which gesture onComplete should end.
 */
package com.ellaza.tiantianle.activity.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.user.adapter.RechargeRecordAdapter;
import com.ellaza.tiantianle.activity.user.bean.RechargeRecordBean;
import com.ellaza.tiantianle.base.BaseFragment;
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

public class RechargeRecordFragment extends BaseFragment {
	private XListView xlistview;
	private LoadingDialog dialog;
	private RechargeRecordAdapter mAdapter;
	private List<RechargeRecordBean.WithdrawRecordBean> mData;
	/**
	 * Zero by default, so the first response clears and fills the list; each successful page adds
	 * one.
	 */
	private int pgnm;
	/**
	 * Stays 0 for the initial load, becomes 1 for pull-to-refresh and 2 for load-more.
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

		// Views and the adapter must exist before initDatas, because its callback writes to mData
		// and xlistview.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mData = new ArrayList<RechargeRecordBean.WithdrawRecordBean>();
		dialog = new LoadingDialog(mContext);
		// The dialog is shown before the first request, and this same instance goes to each
		// callback.
		dialog.show();
		xlistview = (XListView) findViewById(R.id.xlistview);
		mAdapter = new RechargeRecordAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
		xlistview.setEmptyView(findViewById(R.id.emptyview));
		xlistview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Going back to page 0 makes the next success clear the old rows.
				pgnm = 0;
				state = 1;
				initDatas();
			}

			@Override
			public void onLoadMore() {
				// pgnm is not touched, so the next page after the last loaded one is requested.
				state = 2;
				initDatas();
			}
		});

	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadRechargeRecord(pgnm,
				new DefaultAsyncCallback(mContext, dialog) {

					@Override
					public void onSuccess(String strMsg) {
						super.onSuccess(strMsg);
						try {
							JSONObject object = new JSONObject(strMsg);
							// The raw response is logged before its code is checked, so rejected
							// replies are logged too.
							LogUtil.w("充值记录"+strMsg);
							if (object.getInt("code") == 200) {
								RechargeRecordBean bean = new Gson().fromJson(
										object.getString("data"),
										RechargeRecordBean.class);
								// Clearing only on page 0 keeps the rows already loaded when
								// load-more appends.
								if (pgnm == 0) {
									mData.clear();
								}
								mData.addAll(bean.getItems());
								mAdapter.notifyDataSetChanged();
								// The page advances only on a 200 response, so a failed page is
								// requested again next time.
								pgnm++;
								xlistview.setxListViewItemNum(mData.size());
								// For example, a total of 12 with 10 rows loaded keeps load-more
								// enabled, and at 12 rows it is switched off.
								if (bean.getTotal() > mData.size()) {
									xlistview.setPullLoadEnable(true);
								} else {
									xlistview.setPullLoadEnable(false);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// Runs in finally so the pull state ends even when parsing throws or
							// the code is not 200.
							onComplete(xlistview, state);
						}
					}

					@Override
					public void onFail(int failCode, String strMsg) {
						super.onFail(failCode, strMsg);
						// A failed request leaves the rows and page unchanged and only ends the
						// gesture.
						onComplete(xlistview, state);
					}

				});
	}

}
