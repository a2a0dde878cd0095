/*
 * Shows a paged, pull-to-refresh list of past draw results, plus a title-bar button that opens the
 * betting screen. The list listener and initDatas both call loadHistoryLotteryForRacing. That
 * method reads the shared fields state and pageNum to choose which page to fetch and whether to
 * replace or append. On success the parsed items go into mData, which the adapter holds by
 * reference, so notifying the adapter redraws the list. Load-more is switched on or off by
 * comparing the list size with the server total.
 */
package com.ellaza.tiantianle.activity.home.jiangsuquick3;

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

public class HistoryLotteryJSQuick3Activity extends BaseActivity {

    private XListView xlistview;
    private List<HistoryLotteryBean.HistoryBean> mData;
    private HistoryLotteryJSQuick3Adapter mAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Next page to request. It is 0 before the first response and grows by one after each
     * successful load.
     */
    private int pageNum;
    /**
     * Mode of the request in flight: 1 means refresh, 2 means load more, and the initial 0 is
     * handled like load more.
     */
    private int state;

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
        // Must exist before the adapter is built, because the adapter keeps this same list object.
        mData = new ArrayList();
        xlistview = (XListView) findViewById(R.id.xlistview);
        mAdapter = new HistoryLotteryJSQuick3Adapter(mData, mContext, true);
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
        // state is still 0 here, so the first request asks for page pageNum, which is 0.
        loadingDialog.show();
        loadHistoryLotteryForRacing();
    }

    @Override
    protected void RightOnCick() {
        super.RightOnCick();
        Intent intent = new Intent(mContext, JSQuick3Activity.class);
        startActivity(intent);
    }

    private void loadHistoryLotteryForRacing() {
        // Refresh always asks for page 0; any other state sends pageNum, e.g. after two successful
        // loads it sends 2.
        AsyncHttpClientUtil.getInstance(mContext).loadHistoryLotteryForJSQuick3(state == 1 ? 0 : pageNum, new DefaultAsyncCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("code") == 200) {
                        String string = json.getString("data");
                        HistoryLotteryBean historyLotteryBean = new Gson().fromJson(string, HistoryLotteryBean.class);
                        // Refresh drops the old rows and restarts counting, so the increment below
                        // leaves pageNum at 1.
                        if (state == 1) {
                            mData.clear();
                            pageNum = 0;
                        }

                        mData.addAll(historyLotteryBean.getItems());
                        mAdapter.notifyDataSetChanged();
                        pageNum++;
                        xlistview.setxListViewItemNum(mData.size());
                        // Example: 20 rows shown out of a total of 45 keeps load-more on; 45 of 45
                        // turns it off and shows the bottom end view through
                        // BottomVisible22(true).
                        if (mData.size() < historyLotteryBean.getTotal()) {
                            xlistview.setPullLoadEnable(true);
                            xlistview.BottomVisible22(false);
                        } else {
                            xlistview.setPullLoadEnable(false);
                            xlistview.BottomVisible22(true);
                        }
                    } else {
                        // Any code other than 200 shows the server message and leaves the list
                        // unchanged.
                        Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success, on a non-200 code and on a JSON error, so onComplete always
                    // gets the list and the current state.
                    onComplete(xlistview, state);
                }
            }

            @Override
            public void onFail(int statusCode, String error_msg) {
                onComplete(xlistview, state);
                super.onFail(statusCode, error_msg);
            }
        });
    }
}
