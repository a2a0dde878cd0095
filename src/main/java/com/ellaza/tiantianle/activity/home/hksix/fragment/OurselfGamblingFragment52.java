/*
 * Loads the betting panel with code "52" into a list of option groups and turns the entered stakes
 * into a bet summary for the host activity. onActivityCreated sets up the list and adapter and
 * then fires the request; its success callback replaces mData and records the stake limits. clear,
 * setColse and refresh change option items in mData and redraw the list. invest sums the stakes
 * and sends the chosen items and totals to HongKongSixActivity.showDialog.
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

public class OurselfGamblingFragment52 extends BaseFragment {

    private OurselfGamblingAdapter mAdapter;
    /**
     * Kept as one instance after initViews and refilled in place, so the adapter built from it
     * sees each reload.
     */
    private List<BetPanleBean> mData;
    private XListView xlistview;

    /**
     * Limits from data.minBet and data.maxBet; both are 0 until a response parses.
     */
    private float minPay;
    private float maxPay;
    private LoadingDialog mLoadingDlg;
    /**
     * Collects the staked items; showDialog receives this same object, which the next invest()
     * call empties.
     */
    private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
    }

    /**
     * The order matters: initDatas' callback relies on mData, mAdapter and mLoadingDlg, all of
     * which initViews creates.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
        mData = new ArrayList<BetPanleBean>();
        xlistview = (XListView) findViewById(R.id.xlistview);
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(false);
        mAdapter = new OurselfGamblingAdapter(mData, mContext);
        xlistview.setAdapter(mAdapter);
    }

    /**
     * The response must carry data.minBet and data.maxBet as numeric strings and data.betItems as
     * a JSON array of groups.
     */
    @Override
    protected void initDatas() {
        AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForSix("52",
                new DefaultAsyncCallback(mContext, mLoadingDlg) {
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            LogUtil.i("北京赛车投注面板-2面盘：" + content);
                            JSONObject obj = new JSONObject(content);
                            minPay = Float.parseFloat(obj.getJSONObject("data").getString("minBet"));
                            maxPay = Float.parseFloat(obj.getJSONObject("data").getString("maxBet"));
                            //菜单选项
                            String betItems = obj.getJSONObject("data").getString("betItems");
                            Type type = new TypeToken<List<BetPanleBean>>() {
                            }.getType();
                            // Emptying the list before addAll stops a second load from duplicating
                            // groups.
                            mData.clear();
                            List<BetPanleBean> betItems_list = new Gson().fromJson(betItems, type);
                            mData.addAll(betItems_list);
                            mAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The user is told the panel failed to load; any bound parsed before
                            // the failing key stays set.
                            ToastTools.showLong(mContext, "投注面板加载失败");
                        }
                    }
                });
    }

    public void clear() {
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
     * For every option with nonzero betPoints, the stake goes into price and stake times the
     * parsed rate goes into win_price. Example: stakes 10 at "1.95" and 5 at "2" give price 15,
     * win_price about 29.5 and profit 14.5.
     */
    public void invest() {
        list_invest.clear();
        float price = 0;
        float win_price = 0;
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
                if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {
                    price += mData.get(i).getOptionItems().get(j).getBetPoints();
                    float price2 = mData.get(i).getOptionItems().get(j).getBetPoints();
                    float baifen = Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
                    win_price += price2 * baifen;
                    list_invest.add(mData.get(i).getOptionItems().get(j));
                }
            }
        }
        // The allowed range includes both ends; otherwise a toast shows which limit failed and
        // nothing else happens.
        if (price < minPay || price > maxPay) {
            ToastTools.showLong(mContext, price < minPay ? "投注金额小于最低投注额" : "投注金额大于最高投注额");
            return;
        }
        float profit = win_price - price;

        /************* 截断保留2位小数 **************/
        BigDecimal winBigDecimal = new BigDecimal(Float.toString(win_price));
        // Truncates toward zero at two decimals, using the float's shortest decimal text, so
        // 29.567 becomes 29.56.
        win_price = winBigDecimal.setScale(2, BigDecimal.ROUND_DOWN).floatValue();

        BigDecimal profitBigDecimal = new BigDecimal(Float.toString(profit));
        profit = profitBigDecimal.setScale(2, BigDecimal.ROUND_DOWN).floatValue();

        ((HongKongSixActivity) getActivity()).showDialog(list_invest, price, win_price, profit);
    }

    /**
     * Flags the first option of each group as closed, which needs every group to have one; refresh
     * unflags it.
     */
    public void setColse() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void refresh(){
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
