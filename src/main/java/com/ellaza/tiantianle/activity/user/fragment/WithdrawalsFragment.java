/*
 * Shows the withdrawal history in a pull-to-refresh list loaded one page at a time. initViews sets
 * up the backing list, loading dialog and adapter and sends both gestures to initDatas. initDatas
 * requests the page pgnm and, on a 200 code, parses the data object, appends its items and moves
 * to the next page. Refresh sets pgnm back to 0 so the following reply replaces the rows, and
 * state tells onComplete which gesture to end.
 */
package com.ellaza.tiantianle.activity.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.user.adapter.WithdrawalsAdapter;
import com.ellaza.tiantianle.activity.user.bean.WithdrawalsBean;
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

public class WithdrawalsFragment extends BaseFragment {
	private XListView xlistview;
	private LoadingDialog dialog;
	private WithdrawalsAdapter mAdapter;
	private List<WithdrawalsBean.WithdrawalsRecordBean> mData;
	/**
	 * Zero by default, so the first reply replaces the list; each successful page adds one.
	 */
	private int pgnm;
	/**
	 * Stays 0 for the first load, becomes 1 for refresh and 2 for load-more.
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
		// Views must be set up before initDatas, because its callback uses mData, mAdapter and
		// xlistview.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mData = new ArrayList<WithdrawalsBean.WithdrawalsRecordBean>();
		dialog = new LoadingDialog(mContext);
		// The dialog is shown before the first request, and this same instance is handed to every
		// callback.
		dialog.show();
		xlistview = (XListView) findViewById(R.id.xlistview);
		mAdapter = new WithdrawalsAdapter(mData, mContext);
		xlistview.setAdapter(mAdapter);
		xlistview.setEmptyView(findViewById(R.id.emptyview));
		xlistview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Page 0 makes the next successful reply clear the list first.
				pgnm = 0;
				state = 1;
				initDatas();
			}

			@Override
			public void onLoadMore() {
				// The page is left unchanged, so the next page after the last loaded one is
				// requested.
				state = 2;
				initDatas();
			}
		});

	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadWithdrawalsRecord(pgnm,
				new DefaultAsyncCallback(mContext, dialog) {

					@Override
					public void onSuccess(String strMsg) {
						super.onSuccess(strMsg);
						try {
							JSONObject object = new JSONObject(strMsg);
							// The full response is logged before its code is checked.
							LogUtil.w("提现记录"+strMsg);
							if (object.getInt("code") == 200) {
								WithdrawalsBean bean = new Gson().fromJson(
										object.getString("data"),
										WithdrawalsBean.class);
								// Only page 0 clears the list, so load-more keeps the rows already
								// shown.
								if (pgnm == 0) {
									mData.clear();
								}
								mData.addAll(bean.getItems());
								mAdapter.notifyDataSetChanged();
								// The page moves on only after a 200 reply, so a failed page is
								// requested again.
								pgnm++;
								xlistview.setxListViewItemNum(mData.size());
								// For example, a total of 8 with 5 rows loaded keeps load-more on,
								// and at 8 rows it is turned off.
								if (bean.getTotal() > mData.size()) {
									xlistview.setPullLoadEnable(true);
								} else {
									xlistview.setPullLoadEnable(false);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// In finally so the gesture ends even when parsing throws or the code
							// is not 200.
							onComplete(xlistview, state);
						}
					}

					@Override
					public void onFail(int failCode, String strMsg) {
						super.onFail(failCode, strMsg);
						// Failure keeps the rows and page as they were and just ends the gesture.
						onComplete(xlistview, state);
					}

				});
	}

}
