/*
 * Shows a paged, pull-to-refresh list of past draw results, and the title bar's right button opens
 * GuangdongElevenActivity. Every fetch goes through loadHistoryLotteryForRacing, which picks the
 * page from state and pgnm. The success callback parses the data object with Gson, replaces or
 * appends rows in mData (the list the adapter reads), and turns load-more on or off by comparing
 * the rows held with the server total.
 */
package com.ellaza.tiantianle.activity.home.guangdong11;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.three.bean.HistoryLotteryBean;
import com.ellaza.tiantianle.activity.home.three.bean.HistoryLotteryBean.HistoryBean;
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

public class HistoryLotteryGD11Activity extends BaseActivity {

	private List<HistoryBean> mData;
	private HistoryLotteryGD11Adapter mAdapter;
	/**
	 * Number of pages already merged into mData; it is also the page index that the first load and
	 * each load-more ask for.
	 */
	private int pgnm;
	/**
	 * Set to 1 for a pull refresh and 2 for load-more. It stays 0 for the first load from
	 * initDatas, which therefore asks for page pgnm, still 0.
	 */
	private int state;

	private XListView xlistview;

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
		mData = new ArrayList<HistoryBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);

		mAdapter = new HistoryLotteryGD11Adapter(mData, mContext);
		// 开启下拉刷新
		xlistview.setPullRefreshEnable(true);
		xlistview.setAdapter(mAdapter);
		// 下拉刷新与上拉加载事件实现
		xlistview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				state = 1;
				// The refresh fetches the first page; pgnm is reset only once that page arrives.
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
		Intent intent = new Intent(mContext, GuangdongElevenActivity.class);
		startActivity(intent);
	}
	
	// 加载历史开奖信息
	private void loadHistoryLotteryForRacing() {
        // Trace: the first load asks for page 0 and leaves pgnm at 1, and a load-more then asks
        // for page 1 and leaves 2. A refresh asks for page 0 whatever pgnm is, then clears and
        // resets, so pgnm ends at 1 again.
        AsyncHttpClientUtil.getInstance(mContext).loadHistoryLotteryForGD11(state == 1 ? 0 : pgnm, new DefaultAsyncCallback(mContext, loadingDialog) {
        	@Override
        	public void onSuccess(String content) {
        		super.onSuccess(content);
        		try {
        			JSONObject json = new JSONObject(content);
        			if (json.getInt("code") == 200) {
        				String data = json.getString("data");
        				HistoryLotteryBean mHistoryLottery = new Gson().fromJson(data, HistoryLotteryBean.class);
        				// state 1 为下拉刷新，需清空旧数据
        				if (state == 1) {
        					mData.clear();
        					pgnm = 0;
        				}
        				mData.addAll(mHistoryLottery.getItems());
        				mAdapter.notifyDataSetChanged();
        				// Incremented only after a successful merge, so a non-200 or unparsable
        				// response makes the next load-more ask for the same page again.
        				pgnm++;
        			
        				xlistview.setxListViewItemNum(mData.size());
        				// 判断是否有更多数据
        				if (mData.size() < mHistoryLottery.getTotal()) {
        					// 提示用户，可以加载更多的数据
    						xlistview.setPullLoadEnable(true);
    						xlistview.BottomVisible22(false);
        				} else {
        					// Example: with a reported total of 45 and 45 rows held, load-more is
        					// switched off and BottomVisible22(true) is called; with 40 held,
        					// load-more stays on.
        					xlistview.setPullLoadEnable(false);
        					xlistview.BottomVisible22(true);
        				}
        			} else {
        				// Non-200 codes leave mData and pgnm untouched and only show the server's
        				// msg text.
        				Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
        			}
        		} catch (JSONException e) {
        			e.printStackTrace();
        		} finally {
        			// Placed in finally so that onComplete also runs when parsing throws or the
        			// code is not 200.
        			onComplete(xlistview, state);
        		}
        	}
        	@Override
        	public void onFail(int errorNo, String errorMsg) {
        		// A failed request also passes the list and state to onComplete, before the base
        		// callback handles the error.
        		onComplete(xlistview, state);
        		super.onFail(errorNo, errorMsg);
        	}
        });
    }

}
