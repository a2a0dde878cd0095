/*
 * Shows a paged list of past draw results in an XListView. The first load and pull-to-refresh
 * request page 0; load-more requests the page held in a counter. Each 200 response appends the
 * parsed items, advances the counter, and turns load-more on or off by comparing the row count
 * with the server's total. The title bar's right button opens HongKongSixActivity.
 */
package com.ellaza.tiantianle.activity.home.hksix;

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

public class HistoryLotteryHKSixActivity extends BaseActivity {

    private XListView xlistview;
    /**
     * Number of pages loaded since the last reset; the next load-more asks for this page.
     */
    private int pgnm;
    /**
     * Load mode: 1 is refresh and 2 is load-more. It stays 0 until the list triggers one, so the
     * first load is handled as neither.
     */
    private int state;
    private List<HistoryLotteryBean.HistoryBean> mData;
    private HistoryLotteryHKSixAdapter mAdapter;
    private LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lzc_activity_historylottery);
        initTitleBar("历史开奖","下注",0);
        initViews();
        // initViews must run first, because initDatas shows the dialog it creates and the request
        // fills the list and adapter it sets up.
        initDatas();
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(mContext);
        mData = new ArrayList<>();
        xlistview = (XListView) findViewById(R.id.xlistview);
        // The adapter holds mData itself, so appending to mData and calling notifyDataSetChanged
        // is enough to update the rows.
        mAdapter = new HistoryLotteryHKSixAdapter(mData,mContext);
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
        loadingDialog.show();
        loadHistoryLotteryForRacing();
    }

    @Override
    protected void RightOnCick(){
        super.RightOnCick();
        Intent intent = new Intent(mContext,HongKongSixActivity.class);
        startActivity(intent);
    }

    private void loadHistoryLotteryForRacing() {
        // A refresh always asks for page 0; other modes send pgnm. For example, the initial load
        // requests page 0 and leaves pgnm at 1, then load-more requests 1 and leaves it at 2.
        AsyncHttpClientUtil.getInstance(mContext).loadHistoryLotteryForSix(state == 1 ? 0 : pgnm,new DefaultAsyncCallback(mContext,loadingDialog){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject object = new JSONObject(content);
                    if(200 == object.getInt("code")){
                        String json = object.getString("data");
                        HistoryLotteryBean historyLotteryBean = new Gson().fromJson(json,HistoryLotteryBean.class);
                        // A refresh clears the rows before appending and resets the counter, so
                        // the list holds only page 0 and pgnm ends at 1 after the increment below.
                        if(state == 1){
                            mData.clear();
                            pgnm = 0;
                        }
                        mData.addAll(historyLotteryBean.getItems());
                        mAdapter.notifyDataSetChanged();
                        pgnm++;
                        xlistview.setxListViewItemNum(mData.size());
                        // For example, 20 rows loaded out of a total of 45 keeps load-more
                        // enabled; at 45 of 45 it is disabled and BottomVisible22 receives true.
                        if(mData.size()<historyLotteryBean.getTotal()){
                            xlistview.setPullLoadEnable(true);
                            xlistview.BottomVisible22(false);
                        }else {
                            xlistview.setPullLoadEnable(false);
                            xlistview.BottomVisible22(true);
                        }
                    }else {
                        Toast.makeText(mContext,object.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // This runs after a success, a non-200 code or a parse error, so the list view
                    // is told the request ended in each of these cases.
                    onComplete(xlistview,state);
                }
            }

            @Override
            public void onFail(int statusCode, String error) {
                // A failed request also reports completion with the current mode before the base
                // class handles the failure.
                onComplete(xlistview,state);
                super.onFail(statusCode, error);
            }
        });
    }

}
