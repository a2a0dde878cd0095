/*
 * Shows Tianjin lottery draw history in a list that supports pull-to-refresh and load-more paging.
 * The first load, refresh and load-more all call loadHistoryLotteryForRacing, and state tells it
 * which kind of request is running. The pgnm field counts pages already fetched. The list object
 * is shared with the adapter, so results are added to it in place and the adapter is then
 * notified. The right title-bar button opens the Tianjin detail screen.
 */
package com.ellaza.tiantianle.activity.home.tianjin;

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
 * 历史开奖
 */
public class HistoryLotteryTianjinActivity extends BaseActivity {
    private XListView xlistview;
    private LoadingDialog loadingDialog;
    /**
     * This is the same list instance passed to the adapter in initViews, so clearing or appending
     * here changes what the adapter shows once it is notified.
     */
    private List<HistoryLotteryBean.HistoryBean>mData;
    private HistoryLotteryTianjinAdapter mAdapter;
    /**数据请求类型*/
    private int state;
    /**分页的页数*/
    private int pgnm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lzc_activity_historylottery);
        initTitleBar("历史开奖","下注",0);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        loadingDialog=new LoadingDialog(mContext);
        mData=new ArrayList<>();
        xlistview=(XListView) findViewById(R.id.xlistview);
        mAdapter=new HistoryLotteryTianjinAdapter(mData,mContext);
        xlistview.setPullRefreshEnable(true);
        xlistview.setAdapter(mAdapter);
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                state=1;
                loadHistoryLotteryForRacing();
            }

            @Override
            public void onLoadMore() {
                state=2;
                loadHistoryLotteryForRacing();
            }
        });

    }


    @Override
    protected void initDatas() {
        // The dialog is shown only for the first load; the same dialog is handed to the callback
        // on every request.
        loadingDialog.show();
        loadHistoryLotteryForRacing();
    }

    @Override
    protected void RightOnCick() {
        super.RightOnCick();
        Intent intent=new Intent(mContext,TianjinLotterDetailActivity.class);
        startActivity(intent);
    }

    /**历史开奖*/
    private void loadHistoryLotteryForRacing() {
        // Refresh always asks for page 0. Any other state asks for pgnm. Example: the first load
        // (state 0, pgnm 0) requests page 0 and leaves pgnm at 1. A load-more then requests page 1
        // and leaves pgnm at 2. A refresh requests page 0, clears the list, resets pgnm and leaves
        // it at 1.
        AsyncHttpClientUtil.getInstance(mContext).loadHistoryLotteryForTianjin(state == 1 ? 0 : pgnm, new DefaultAsyncCallback(mContext,loadingDialog) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    LogUtil.i("天津时时彩历史开奖"+content);
                    JSONObject json = new JSONObject(content);
                    if (json.getInt("code") == 200) {
                        String data=json.getString("data");
                        HistoryLotteryBean bean=new Gson().fromJson(data,HistoryLotteryBean.class);
                        // Only a refresh discards the old rows; the initial load and load-more
                        // both append to what is already there.
                        if (state == 1) {
                            mData.clear();
                            pgnm=0;
                        }
                        mData.addAll(bean.getItems());
                        mAdapter.notifyDataSetChanged();
                        pgnm++;
                        xlistview.setxListViewItemNum(mData.size());
                        // Load-more stays on while fewer rows are held than the server's total.
                        // Example: 20 of 25 held enables it, and 25 of 25 disables it and calls
                        // BottomVisible22(true).
                        if (mData.size()<bean.getTotal()){
                            xlistview.setPullLoadEnable(true);
                            xlistview.BottomVisible22(false);
                        }else{
                            xlistview.setPullLoadEnable(false);
                            xlistview.BottomVisible22(true);
                        }
                    } else {
                        Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Running this in finally hands the list and request type to onComplete
                    // whether parsing succeeded, the code was not 200, or a JSONException was
                    // thrown.
                    onComplete(xlistview, state);
                }
            }

            @Override
            public void onFail(int code, String s) {
                // Failure takes the same onComplete path as success, so the list's refresh or
                // load-more state is handled either way.
                onComplete(xlistview, state);
                super.onFail(code, s);
            }

        });
    }


}
