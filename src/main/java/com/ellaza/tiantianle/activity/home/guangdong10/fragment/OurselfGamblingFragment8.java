/*
 * Shows one betting panel as a list of option groups and turns the bet points the user has entered
 * on its options into an order summary. Once the host activity exists, initViews builds the empty
 * list, adapter and list view, and then initDatas fetches the panel from the server and fills that
 * same list in place. The public methods clear, invest, setColse and refresh each walk the shared
 * mData groups and their option items; all but invest finish with notifyDataSetChanged so the list
 * redraws. invest passes its totals to the host GuangdongHappyActivity, so the fragment must be
 * attached to that activity.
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

public class OurselfGamblingFragment8 extends BaseFragment {
    private XListView xlistview;
    private OurselfGamblingAdapter mAdapter;
    private List<BetPanleBean> mData;
    private LoadingDialog mLoadingDlg;
    /**
     * Reused across calls to invest: emptied at its start, then filled with every option item
     * whose bet points are nonzero, and the same list object is passed to showDialog each time.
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
        // initViews has to run first because it creates mData and mAdapter, which the network
        // callback started by initDatas writes into.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
        // The adapter holds this same list, so loads clear and refill it instead of replacing it;
        // a new list here would no longer reach the adapter.
        mData = new ArrayList<BetPanleBean>();
        xlistview = (XListView) findViewById(R.id.xlistview);
        // Both pull gestures are off, so the panel is loaded once, by initDatas.
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(false);
        mAdapter = new OurselfGamblingAdapter(mData, mContext);
        xlistview.setAdapter(mAdapter);
        xlistview.setOnScrollListener(new MyScrollListener());

    }

    @Override
    protected void initDatas() {
        // The loading dialog goes to the callback together with the request code "7".
        AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForGD10("7",
                new DefaultAsyncCallback(mContext, mLoadingDlg) {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            LogUtil.i("广东快乐10分7球："+content);
                            JSONObject jobj = new JSONObject(content);
                            JSONObject jsonArr = jobj.getJSONObject("data");
                            // A missing "data" or "betItems" key throws JSONException here, before
                            // clear, so the list keeps the groups it already showed.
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
        // mData stays null until initViews runs, so this method and the other public ones need
        // onActivityCreated to have happened; with nothing loaded the loops are skipped and only a
        // redraw happens.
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
        // all is the total stake and winPrice is the sum of stake times rate, taken only over
        // options with nonzero bet points.
        float all = 0;
        float winPrice = 0;   //中奖金额
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
                if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {
                    // Example: 10 points at rate "1.95" and 5 points at "9.8" give all = 15 and
                    // winPrice close to 19.5 + 49 = 68.5.
                    all += mData.get(i).getOptionItems().get(j).getBetPoints();
                    float money = mData.get(i).getOptionItems().get(j).getBetPoints();
                    // The rate is held as a string, and one that is not a number makes parseFloat
                    // throw NumberFormatException, which is not caught here.
                    float rate = Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
                    float amount = money * rate;
                    winPrice += amount;
                    list_invest.add(mData.get(i).getOptionItems().get(j));
                }

            }

        }
        //净盈亏 = 奖金 - 投注总额
        float netProfit = winPrice - all;
        //舍去多余位数，保留两位小数
        BigDecimal b = new BigDecimal(Float.toString(winPrice));
        // netProfit was already computed from the untruncated winPrice, so the two values are
        // truncated separately; for the example, netProfit = 68.5 - 15 = 53.5.
        winPrice = b.setScale(2, b.ROUND_DOWN).floatValue();

        BigDecimal bg = new BigDecimal(Float.toString(netProfit));
        netProfit = bg.setScale(2, bg.ROUND_DOWN).floatValue();
        ((GuangdongHappyActivity) getActivity()).
                showDialog(list_invest, all, winPrice, netProfit);
    }

    /**
     * 关闭每组的第一项
     */
    public void setColse() {
        for (int i = 0; i < mData.size(); i++) {
            // Only index 0 of each group is closed, so a group with no option items makes get(0)
            // throw IndexOutOfBoundsException.
            mData.get(i).getOptionItems().get(0).setClose(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 重新打开每组的第一项
     */
    public void refresh() {
        for (int i = 0; i < mData.size(); i++) {
            // Reverses setColse by clearing the close flag on the same first item of each group,
            // with the same need for a nonempty option list.
            mData.get(i).getOptionItems().get(0).setClose(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
