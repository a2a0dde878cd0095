/*
 * Shows the paged draw history in an XListView, loading the first page on start with the loading
 * dialog shown and letting the user pull to refresh or load more. The state field tells the shared
 * success callback what the last request was. A value of 1 means refresh, which requests page 0
 * and replaces the list, while 2 and the initial 0 request page pgnm and append. pgnm counts the
 * pages loaded so far and advances after every successful response. The right title button opens
 * XinjiangLotterDetailActivity.
 */
package com.ellaza.tiantianle.activity.home.xinjiang;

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

public class HistoryLotteryXinjiangActivity extends BaseActivity {
    private HistoryLotteryXingjiangAdapter mAdapter;
    private LoadingDialog loadingDialog;
    private XListView xlistview;

    private List<HistoryLotteryBean.HistoryBean> mData;

    /**
     * Next page to request; starts at 0 and is bumped after each success, so the first load
     * fetches page 0 and the first load more fetches page 1.
     */
    private int pgnm;

    /**
     * Stays 0 until a pull gesture sets it; read by loadHistoryLotteryForRacing and its callback,
     * and passed to onComplete.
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

        mData = new ArrayList<HistoryLotteryBean.HistoryBean>();
        xlistview = (XListView) findViewById(R.id.xlistview);
        mAdapter = new HistoryLotteryXingjiangAdapter(mData, mContext);
        xlistview.setPullRefreshEnable(true);
        xlistview.setAdapter(mAdapter);
        xlistview.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // The state is set before the request so the callback knows to replace rather than
                // append.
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
        Intent intent = new Intent(mContext, XinjiangLotterDetailActivity.class);
        startActivity(intent);
    }

    private void loadHistoryLotteryForRacing() {
        // Refresh always asks for page 0 whatever pgnm holds; any other state asks for pgnm.
        AsyncHttpClientUtil.getInstance(mContext).loadHistoryLotteryForXinjiang(
                state == 1 ? 0 : pgnm, new DefaultAsyncCallback(mContext,
                        loadingDialog) {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            LogUtil.i("新疆时时彩历史开奖" + content);
                            JSONObject json = new JSONObject(content);
                            if (json.getInt("code") == 200) {
                                String data = json.getString("data");
                                HistoryLotteryBean o = new Gson().fromJson(data, HistoryLotteryBean.class);
                                // After a refresh pgnm is reset and then incremented below, so the
                                // next load more asks for page 1: with pgnm at 3, a refresh sends
                                // 0 and ends at 1.
                                if (state == 1) {
                                    mData.clear();
                                    pgnm = 0;
                                }
                                mData.addAll(o.getItems());
                                mAdapter.notifyDataSetChanged();
                                pgnm++;
                                xlistview
                                        .setxListViewItemNum(mData.size());
                                // Load more stays enabled while fewer items than total are held:
                                // 20 of 45 keeps it on, 45 of 45 turns it off.
                                if (mData.size() < o.getTotal()) {
                                    xlistview.setPullLoadEnable(true);
                                    xlistview.BottomVisible22(false);
                                } else {
                                    xlistview.setPullLoadEnable(false);
                                    xlistview.BottomVisible22(true);
                                }
                            } else {
                                // On a non-200 code the list and pgnm stay unchanged and only the
                                // server's msg is shown.
                                Toast.makeText(HistoryLotteryXinjiangActivity.this.mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Placed in finally so the completion handling runs whether parsing
                            // succeeds or throws JSONException.
                            HistoryLotteryXinjiangActivity.this.onComplete(xlistview, state);
                        }

                    }

                    @Override
                    public void onFail(int statusCode, String content) {
                        // The failure path also calls onComplete with the current state, before
                        // the default failure handling.
                        HistoryLotteryXinjiangActivity.this.onComplete(xlistview, state);
                        super.onFail(statusCode, content);
                    }

                });
    }
}
