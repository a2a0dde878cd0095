/*
 * Shows betting groups loaded from the server for panel code "38", lets the user set bet points on
 * their options, and turns the chosen points into a confirmation request. onActivityCreated runs
 * initViews before initDatas because the network callback fills mData and notifies mAdapter, and
 * both are created in initViews. The adapter is built over mData itself, so clear, setColse and
 * refresh change items in place and then call notifyDataSetChanged to redraw. invest adds up the
 * points, checks the total against the minBet and maxBet limits stored from the response, and
 * passes the chosen options and totals to the host HongKongSixActivity.
 */
package com.ellaza.tiantianle.activity.home.hksix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.hksix.HongKongSixActivity;
import com.ellaza.tiantianle.activity.home.hksix.fragment.adapter.OurselfGamblingAdapter;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.base.BaseFragment;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.LogUtil;
import com.ellaza.tiantianle.util.ToastTools;
import com.ellaza.tiantianle.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 北京赛车－投注面板
 *
 */
public class OurselfGamblingFragment38 extends BaseFragment {
    private XListView xlistview;// 投注ListView
    private OurselfGamblingAdapter mAdapter;
    /**
     * Groups of options drawn by the adapter; after initViews it is only cleared and refilled,
     * never replaced, so the adapter keeps reading the same list.
     */
    private List<BetPanleBean> mData; // 数据
    /**
     * Options with non-zero points found by the last invest call; emptied at the start of each
     * call and handed to showDialog.
     */
    private List<BetPanleBean.OptionItems> list_invest = new ArrayList<>();
    /**
     * Both limits stay 0 until the response is parsed, so before then only a total of exactly 0
     * passes the checks in invest.
     */
    private float minPay;// 最低投注金额
    private float maxPay;// 最高投注金额
    private LoadingDialog mLoadingDlg;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must come first: it creates mData and mAdapter, which the callback started by
        // initDatas writes to.
        initViews();
        initDatas();
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
        mData = new ArrayList<>();
        xlistview = (XListView) findViewById(R.id.xlistview);
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(false);
        mAdapter = new OurselfGamblingAdapter(mData, mContext);
        xlistview.setAdapter(mAdapter);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initDatas() {
        AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForSix("38", new DefaultAsyncCallback(mContext, mLoadingDlg) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    LogUtil.i("北京赛车投注面板-2面盘：" + response);
                    JSONObject json = new JSONObject(response);

                    // The limits arrive as strings under "data" and are parsed to float; a missing
                    // key throws JSONException before mData is cleared, so the old list stays on
                    // screen.
                    minPay = Float.parseFloat(json.getJSONObject("data").getString("minBet"));
                    maxPay = Float.parseFloat(json.getJSONObject("data").getString("maxBet"));
                    String DataBetItems = json.getJSONObject("data").getString("betItems");
                    Type type = new TypeToken<List<BetPanleBean>>() {}.getType();
                    // Clearing and then calling addAll keeps the list reference the adapter holds;
                    // assigning a new list here would leave the adapter showing the old data.
                    mData.clear();
                    List<BetPanleBean> fileList = new Gson().fromJson(DataBetItems, type);
                    mData.addAll(fileList);
                    mAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 清除
     */
    public void clear() {
        // Sets the points of every option in every group to 0; the check only skips options that
        // are already at 0.
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
                if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0){
                    mData.get(i).getOptionItems().get(j).setBetPoints(0);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 投注
     */
    public void invest() {

        // Emptied first so options from an earlier call are not reported twice.
        list_invest.clear();
        float price = 0, win_price = 0;

        for (int i = 0; i < mData.size(); i++) {

            for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {

                // Only options with non-zero points count. Example: 10 points at rate "1.95" add
                // 10 to price and 10 × 1.95 = 19.5 to win_price. A rate that is not a number makes
                // Float.parseFloat throw NumberFormatException.
                if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {

                    // 计算出投注金额
                    price += mData.get(i).getOptionItems().get(j).getBetPoints();
                    // 计算中奖金额
                    float pay_price = mData.get(i).getOptionItems().get(j).getBetPoints() * Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
                    win_price += pay_price;

                    list_invest.add(mData.get(i).getOptionItems().get(j));
                }
            }
        }

        // Both bounds are inclusive: with minPay 2 and maxPay 5000, totals of 2 and 5000 pass,
        // while 1 shows a toast and nothing else happens.
        if (price < minPay) {
            ToastTools.showLong(mContext, "投注金额小于最低投注额");
            return;
        }
        if (price > maxPay) {
            ToastTools.showLong(mContext, "投注金额大于最高投注额");
            return;
        }

        // 计算出净盈利
        float win_net = win_price - price;
        // Float.toString gives the short decimal text, so the BigDecimal holds 19.5 rather than
        // the float's long binary expansion; setScale with ROUND_DOWN then cuts the value to two
        // places, so 12.349 becomes 12.34.
        BigDecimal decimal_win_price = new BigDecimal(Float.toString(win_price));
        // 保留两位小数
        win_price = decimal_win_price.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
        // win_net was taken from the unrounded sums, so it is cut to two places on its own. The
        // cast below requires the host to be a HongKongSixActivity, or it throws
        // ClassCastException.
        BigDecimal decimal_win_net = new BigDecimal(Float.toString(win_net));
        // 保留两位小数
        win_net = decimal_win_net.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
        ((HongKongSixActivity) getActivity()).showDialog(list_invest, price, win_price, win_net);

    }

    /**
     * 设置关闭
     */
    public void setColse() {
        // Marks only the first option of each group as closed; every group needs at least one
        // option, or get(0) throws IndexOutOfBoundsException.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Undoes setColse by clearing the same first-option flag in each group; bet points are
        // left unchanged.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(false);
        }
        mAdapter.notifyDataSetChanged();
    }


}
