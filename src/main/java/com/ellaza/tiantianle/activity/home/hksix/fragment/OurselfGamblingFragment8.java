/*
 * Shows one betting panel as a list that cannot be pulled to refresh or load more. Once the
 * activity is created, it sets up the adapter over mData and requests the panel with the fixed
 * code "7". The minBet and maxBet values from the response become stake limits, and betItems
 * becomes the groups in mData. invest() sums the bet points on every option, rejects totals
 * outside the limits with a toast, and otherwise sends the chosen options and amounts to
 * HongKongSixActivity.showDialog. The clear, close and reopen methods change mData in place and
 * then notify the adapter.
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

public class OurselfGamblingFragment8 extends BaseFragment {
    private OurselfGamblingAdapter mAdapter;
    private LoadingDialog mLoadingDlg;
    private List<BetPanleBean> mData;
    private float minPay;
    /**
     * minPay and maxPay remain 0 until a successful response assigns them.
     */
    private float maxPay;
    private XListView xlistview;
    /**
     * Reused across invest calls: cleared, refilled, then passed by reference to the activity.
     */
    private List<BetPanleBean.OptionItems> list_invest = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the inflated view gets no LayoutParams from the container.
        return inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: mLoadingDlg, mData and mAdapter must exist before initDatas builds
        // the callback that uses them.
        initViews();
        initDatas();

    }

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

    @Override
    protected void initDatas() {
        AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForSix("7", new DefaultAsyncCallback(mContext, mLoadingDlg) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    LogUtil.i("广东快乐10分7球：" + content);
                    JSONObject json = new JSONObject(content);
                    // Parsed one key at a time, so a JSONException on maxBet or betItems leaves
                    // minPay updated and mData untouched.
                    minPay = Float.parseFloat(json.getJSONObject("data").getString("minBet"));
                    maxPay = Float.parseFloat(json.getJSONObject("data").getString("maxBet"));
                    String string = json.getJSONObject("data").getString("betItems");
                    Type type = new TypeToken<List<BetPanleBean>>() {
                    }.getType();
                    // Replacing rather than appending keeps repeated loads from duplicating
                    // groups.
                    mData.clear();
                    List<BetPanleBean> list = new Gson().fromJson(string, type);
                    mData.addAll(list);
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    //清空
    public void clear() {
        // Zeroes the bet points of every option; the close flags are not touched.
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
                if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {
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
        // Each option with nonzero points adds its points to price and points times rate to
        // win_price. For example, 5 at "2" plus 10 at "1.5" gives price 15 and win_price 25.
        float price = 0, win_price = 0, net_profit = 0;
        list_invest.clear();
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
                if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {//有投注的对象
                    price += mData.get(i).getOptionItems().get(j).getBetPoints();
                    float temp_price = mData.get(i).getOptionItems().get(j).getBetPoints();
                    win_price += temp_price * Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());//盈利

                    list_invest.add(mData.get(i).getOptionItems().get(j));
                }
            }
        }
        // With the limits still at 0, an empty bet passes and any positive stake is reported as
        // above the maximum.
        if (price < minPay || price > maxPay) {//如果投注金额小于最低 或者大于最高 就直接返回
            ToastTools.showLong(mContext, price < minPay ? "投注金额小于最低投注额" : "投注金额大于最高投注额");
            return;
        }
        net_profit = win_price - price;//纯利润

        // Float.toString gives the shortest decimal for the float, and ROUND_DOWN then cuts to two
        // places toward zero: 25.678 becomes 25.67. The showDialog call after this casts
        // getActivity to HongKongSixActivity.
        BigDecimal b_win_price = new BigDecimal(Float.toString(win_price));
        win_price = b_win_price.setScale(2, BigDecimal.ROUND_DOWN).floatValue();//盈利保留两位小数点

        BigDecimal b_net_profit = new BigDecimal(Float.toString(net_profit));
        net_profit = b_net_profit.setScale(2, BigDecimal.ROUND_DOWN).floatValue();//纯利润保留两位小数点

        ((HongKongSixActivity) getActivity()).showDialog(list_invest, price, win_price, net_profit);
    }

    //关闭投注
    public void setColse() {
        // Marks only the first option of each group as closed; an empty option list would throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    //重新开放投注
    public void refresh() {
        // Undoes setColse by clearing the same index-0 flag in every group.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
