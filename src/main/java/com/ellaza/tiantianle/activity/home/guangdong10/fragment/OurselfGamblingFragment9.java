/*
 * Holds a second bet panel of option groups, set up in the same way as its sibling fragment but
 * fetched with a different request code. onActivityCreated builds the views and then starts the
 * load, and the load's success callback refills the list that the adapter already holds. clear
 * resets every bet, invest adds up the bets for the host activity's dialog, and setColse and
 * refresh flip the close flag on the first option of each group. Every public method reads mData,
 * so none of them can be called before the views exist.
 */
package com.ellaza.tiantianle.activity.home.guangdong10.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.guangdong10.GuangdongHappyActivity;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.adapter.OurselfGamblingAdapter;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.base.BaseFragment;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.LogUtil;
import com.ellaza.tiantianle.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OurselfGamblingFragment9 extends BaseFragment {

    private XListView xlistview;
    private OurselfGamblingAdapter mAdapter;
    private List<BetPanleBean> mData;
    private LoadingDialog mLoadingDlg;
    /**
     * Collects the option items chosen by the latest invest; it is cleared at the start of each
     * call, and this one list object is what showDialog receives every time.
     */
    private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initDatas's callback writes to mData and mAdapter, which only
        // initViews creates.
        initViews();
        initDatas();
    }


    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
        // Shared by reference with the adapter built below, which is why onSuccess mutates this
        // list instead of assigning a new one.
        mData = new ArrayList<BetPanleBean>();
        xlistview = (XListView) findViewById(R.id.xlistview);
        // With pulling disabled in both directions, the only fill comes from initDatas.
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(false);
        mAdapter = new OurselfGamblingAdapter(mData, mContext);
        xlistview.setAdapter(mAdapter);
        xlistview.setOnScrollListener(new MyScrollListener());


    }

    @Override
    protected void initDatas() {
        // The request code "8" is what sets this panel apart from the one the sibling fragment
        // loads.
        AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForGD10("8",
                new DefaultAsyncCallback(mContext, mLoadingDlg) {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            LogUtil.i("广东快乐10分8球："+content);
                            JSONObject jobj = new JSONObject(content);
                            JSONObject jsonArr = jobj.getJSONObject("data");
                            // If either key is missing, JSONException is thrown before
                            // mData.clear, so the groups already on screen remain.
                            String ar = jsonArr.getString("betItems");
                            Type listType = new TypeToken<List<BetPanleBean>>() {
                            }.getType();
                            mData.clear();
                            List<BetPanleBean> data = new Gson().fromJson(ar, listType);
                            mData.addAll(data);

                            mAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    /**
     * 清空所选的值恢复为0
     */
    public void clear() {
        // Sets every nonzero bet back to 0 and then redraws once; an empty mData just triggers the
        // redraw.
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
     * 点击投注
     */
    public void invest() {
        list_invest.clear();
        // Running totals: the stake sum in all, and in winPrice each stake multiplied by its
        // parsed rate.
        float all = 0;
        float winPrice = 0;   //中奖金额
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
                if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {
                    all += mData.get(i).getOptionItems().get(j).getBetPoints();
                    float money = mData.get(i).getOptionItems().get(j).getBetPoints();
                    // A non-numeric rate string makes parseFloat throw NumberFormatException,
                    // which escapes invest.
                    float rate = Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
                    // Example: 20 points at "2.5" adds 20 to all and 50 to winPrice.
                    float amount = money * rate;
                    winPrice += amount;
                    list_invest.add(mData.get(i).getOptionItems().get(j));
                }
            }
        }

        // 净盈亏 = 奖金 - 投注总额
        float netProfit = winPrice - all;
        //舍去多余位数，保留两位小数
        BigDecimal b = new BigDecimal(String.valueOf(winPrice));
        // ROUND_DOWN truncates toward zero on the float's shortest decimal form, so 7.999999 becomes 7.99
        // and a loss of -1.236 becomes -1.23.
        winPrice = b.setScale(2, b.ROUND_DOWN).floatValue();

        BigDecimal bg = new BigDecimal(String.valueOf(netProfit));
        netProfit = bg.setScale(2, bg.ROUND_DOWN).floatValue();

        ((GuangdongHappyActivity) getActivity()).
                showDialog(list_invest, all, winPrice, netProfit);
    }

    /**
     * 关闭每组的第一项
     */
    public void setColse() {
        for (int i = 0; i < mData.size(); i++) {
            // Each group needs at least one option item, or get(0) throws
            // IndexOutOfBoundsException.
            mData.get(i).getOptionItems().get(0).setClose(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 重新打开每组的第一项
     */
    public void refresh() {
        for (int i = 0; i < mData.size(); i++) {
            // Clears the flag that setColse sets, again on index 0 of each group only.
            mData.get(i).getOptionItems().get(0).setClose(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
