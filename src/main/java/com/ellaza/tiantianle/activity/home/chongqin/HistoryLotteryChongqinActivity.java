/*
 * Shows a paged history of Chongqing draw results in an XListView, where pull-to-refresh,
 * load-more and the first load all go through loadHistoryLotteryForRacing. The state field records
 * which gesture started a request. The callback reads it when the response arrives to decide
 * whether to replace or append rows and which page comes next. The activity and its adapter hold
 * the same mData list, so the callback only changes that list and calls notifyDataSetChanged.
 */
package com.ellaza.tiantianle.activity.home.chongqin;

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
 * 历史开奖 重庆时时彩 界面
 */
public class HistoryLotteryChongqinActivity extends BaseActivity {

    private XListView xlistview;

    //适配器
    private HistoryLotteryChongqinAdapter mAdapter;
    //数据集
    private List<HistoryLotteryBean.HistoryBean> mData ;

    private LoadingDialog loadingDialog;

    /**
     * Page index sent to the server. It starts at 0 and is reset to 0 when a refresh succeeds. It
     * only advances after a page with code 200 is applied, so a failed request asks for the same
     * page again.
     */
    private int pageNum;

    //标记：1 刷新，2 加载更多
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lzc_activity_historylottery);
        initTitleBar("历史开奖", "下注", 0);
        // initViews must run first because initDatas shows loadingDialog, and the callback writes
        // into the mData and mAdapter created there.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(mContext);

        // This list object is handed to the adapter below, so each later clear or addAll here
        // changes what the rows show.
        mData = new ArrayList<>();

        xlistview = (XListView) findViewById(R.id.xlistview);

        mAdapter = new HistoryLotteryChongqinAdapter(mData, mContext);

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
        // state is still 0 here, so this first load asks for pageNum 0 and appends like a
        // load-more.
        loadingDialog.show();
        loadHistoryLotteryForRacing();
    }

    @Override
    protected void RightOnCick() {
        super.RightOnCick();
        // Opens ChongqinLotterDetailActivity after the base class handling in super.
        Intent intent = new Intent(mContext,ChongqinLotterDetailActivity.class);
        startActivity(intent);
    }

    private void loadHistoryLotteryForRacing() {
        // A refresh always asks for page 0. Any other state (load-more, or the initial 0) asks for
        // pageNum, which is 2 after two applied pages.
        AsyncHttpClientUtil.getInstance(mContext).loadHistoryLotteryForChongqin(state == 1 ? 0 : pageNum, new DefaultAsyncCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                try {
                    LogUtil.i("重庆时时彩历史开奖"+result);
                    JSONObject jobj = new JSONObject(result);
                    int code = jobj.getInt("code");
                    if (code == 200) {
                        String data = jobj.getString("data");
                        HistoryLotteryBean historyBean = new Gson().fromJson(data, HistoryLotteryBean.class);

                        // A refresh drops the old rows and restarts the count, so the pageNum++
                        // below leaves it at 1, ready for the next load-more.
                        if (state == 1) {
                            mData.clear();
                            pageNum = 0;
                        }
                        mData.addAll(historyBean.getItems());
                        mAdapter.notifyDataSetChanged();

                        pageNum++;
                        xlistview.setxListViewItemNum(mData.size());
                        // Load-more stays on while fewer rows are held than the server total:
                        // total 25 with 20 rows keeps it on, and 25 rows turns it off and calls
                        // BottomVisible22(true).
                        if (mData.size() < historyBean.getTotal()) {

                            xlistview.setPullLoadEnable(true);
                            xlistview.BottomVisible22(false);
                        } else {
                            xlistview.setPullLoadEnable(false);
                            xlistview.BottomVisible22(true);
                        }


                    } else {
                        // On a non-200 code, mData and pageNum stay as they were and only the
                        // server msg is shown.
                        Toast.makeText(mContext, jobj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // In finally, so onComplete gets the current state even when parsing throws a
                    // JSONException.
                    onComplete(xlistview, state);
                }

            }

            @Override
            public void onFail(int errorNo, String strMsg) {
                // The failure path passes the same state to onComplete before the base handler
                // runs.
                onComplete(xlistview, state);
                super.onFail(errorNo, strMsg);
            }
        });
    }


}
