/*
 * Shows the paged history of draw results for this game in an XListView, and opens
 * Poker3LuckyActivity from the title bar's right button. The first page loads on create behind a
 * loading dialog. Pull-to-refresh sets state to 1 and load-more sets it to 2 before calling the
 * same request method. The success callback reads state to decide whether to clear, then appends
 * the parsed items to mData, the list the adapter shares. Load-more is switched on or off by
 * comparing the loaded count with the server's total.
 */
package com.ellaza.tiantianle.activity.home.poker3;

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

public class HistoryLotteryPoker3Activity extends BaseActivity{
    private XListView xlistview;
    private List<HistoryLotteryBean.HistoryBean> mData;
    private LoadingDialog loadingDialog;
    private HistoryLotteryPoker3Adapter mAdapter;
    /**
     * Holds 0 until the first gesture, 1 after a refresh and 2 after a load-more; the callback
     * reads it when the response arrives.
     */
    private int state;
    /**
     * Counts the pages loaded so far, which is also the next page index to ask for; after the
     * first page it is 1, so load-more then requests page 1.
     */
    private int pageNum;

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
        // The adapter holds this same list instance, so the callback changes mData in place and
        // then only needs notifyDataSetChanged.
        mAdapter = new HistoryLotteryPoker3Adapter(mData, mContext, true);
        xlistview.setPullRefreshEnable(true);
        xlistview.setAdapter(mAdapter);
        xlistview.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Set before the request so the callback knows to clear. The first page is
                // requested, and pageNum is reset only once it succeeds.
                state = 1;
                loadHistoryLotteryForRacing();

            }

            @Override
            public void onLoadMore() {
                // Keeps the rows already shown and requests page pageNum, so the callback appends
                // after them.
                state = 2;
                loadHistoryLotteryForRacing();

            }
        });
    }

    @Override
    protected void initDatas() {
        // state is still 0 here, so the request asks for pageNum 0 and the callback appends to the
        // empty list without clearing.
        loadingDialog.show();
        loadHistoryLotteryForRacing();
    }

    @Override
    protected void RightOnCick() {
        super.RightOnCick();
        Intent intent = new Intent(mContext, Poker3LuckyActivity.class);
        startActivity(intent);

    }

    // 历史开奖
    private void loadHistoryLotteryForRacing() {
        // A refresh always asks for page 0, whatever pageNum holds; any other state asks for
        // pageNum.
        AsyncHttpClientUtil.getInstance(mContext).loadHistoryLotteryForPoker3(state == 1 ? 0 : pageNum, new DefaultAsyncCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getInt("code") == 200) {
                        String data = json.getString("data");
                        Gson gson = new Gson();
                        HistoryLotteryBean mHistoryLotteryBean = gson.fromJson(data, HistoryLotteryBean.class);
                        // Rows are dropped only once a refresh succeeds, so a failed refresh
                        // leaves the old list on screen; pageNum goes back to 0 and the increment
                        // below makes it 1.
                        if(state == 1){
                            mData.clear();
                            pageNum = 0;
                        }
                        mData.addAll(mHistoryLotteryBean.getItems());
                        mAdapter.notifyDataSetChanged();
                        pageNum++;
                        xlistview.setxListViewItemNum(mData.size());
                        // With a total of 25, 20 loaded rows keep load-more on, and 25 rows turn
                        // it off and show the bottom view.
                        if (mData.size() < mHistoryLotteryBean.getTotal()) {
                            xlistview.setPullLoadEnable(true);
                            xlistview.BottomVisible22(false);
                        }else {
                            xlistview.setPullLoadEnable(false);
                            xlistview.BottomVisible22(true);
                        }
                    } else {
                        // A code other than 200 shows the server's msg text and leaves the list
                        // and pageNum unchanged.
                        Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Being in finally, this runs after success, after a non-200 code and after a
                    // JSONException alike.
                    onComplete(xlistview, state);
                }
            }

            @Override
            public void onFail(int i, String message) {
                // The failure path also calls onComplete with the current state, before the
                // inherited failure handling runs.
                onComplete(xlistview, state);
                super.onFail(i, message);
            }

        });
    }

}
