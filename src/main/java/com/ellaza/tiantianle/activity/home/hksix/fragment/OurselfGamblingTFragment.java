/*
 * Holds a list of bet groups, each with option items that carry bet points and a rate, and shows
 * them through OurselfGamblingAdapter, which is built on the same list object. Any in-place change
 * followed by notifyDataSetChanged therefore reaches the screen. The list is filled either by
 * initDatas, which loads the groups and the minimum and maximum item counts from the server, or by
 * updateDatas from the host. clear, setColse and refresh edit items in place. invest checks how
 * many items carry points against those limits and, when the count is within them, totals stake
 * and return and passes them to the host HongKongSixActivity's dialog.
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

public class OurselfGamblingTFragment extends BaseFragment {

    private XListView xlistview;
    private OurselfGamblingAdapter mAdapter;
    private List<BetPanleBean> mData;
    private LoadingDialog mLoadingDlg;
    /**
     * Reused across invest calls. It is cleared at the start of each accepted submission, refilled
     * with the items that carry points, and that same instance is handed to the host dialog.
     */
    private List<BetPanleBean.OptionItems> list_invest = new ArrayList<>();
    /**
     * Limits on how many option items may carry points in one submission, not on amounts. They are
     * set from data.minBet and data.maxBet by initDatas, or by updateDatas.
     */
    private float maxPay;
    private float minPay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only wires views; no data is requested on this path.
        initViews();
    }

    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
        mData = new ArrayList<BetPanleBean>();
        xlistview = (XListView) findViewById(R.id.xlistview);
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(false);
        // The adapter keeps this exact list, so later code must change mData in place rather than
        // assign a new list to it.
        mAdapter = new OurselfGamblingAdapter(mData, mContext);
        xlistview.setAdapter(mAdapter);
        xlistview.setOnScrollListener(new MyScrollListener());
    }

    protected void initDatas() {
       String betnumber = "0";
        // Sends bet number "0". On success the response is read as data.minBet, data.maxBet
        // (numeric strings) and data.betItems (a JSON array of groups).
        AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForSix(betnumber, new DefaultAsyncCallback(mContext, mLoadingDlg) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    LogUtil.i("北京赛车投注面板-2面盘：" + content);
                    JSONObject json = new JSONObject(content);
                    minPay = Float.parseFloat(json.getJSONObject("data").getString("minBet"));
                    maxPay = Float.parseFloat(json.getJSONObject("data").getString("maxBet"));
                    String betItems = json.getJSONObject("data").getString("betItems");
                    Type gsonType = new TypeToken<List<BetPanleBean>>() {
                    }.getType();
                    // Reached only after the limits and betItems have been read, so a
                    // JSONException thrown earlier leaves the old items in place.
                    mData.clear();
                    List<BetPanleBean> datas = new Gson().fromJson(betItems, gsonType);
                    mData.addAll(datas);
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies the caller's groups into mData instead of reassigning it, so the adapter, which holds
     * mData, sees them.
     */
    public void updateDatas(List<BetPanleBean> mDatas,float minprice,float maxprice) {
        this.minPay =minprice;
        this.maxPay =maxprice;
        mData.clear();
        mData.addAll(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Resets bet points to zero on every option item of every group, then redraws. Select and
     * close flags are left untouched.
     */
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

    public void invest() {

        // The first pass only counts items with non-zero points; totals are built in a second pass
        // once the count is within the limits.
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
                if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {
                    count++;
                }
            }
        }
        // count is compared as a float. With minPay 2 and maxPay 10, counts 2 through 10 pass, 1
        // shows the minimum message and 11 shows the maximum message.
        if (count < minPay || count > maxPay) {
            if (count < minPay) {
                ToastTools.showLong(mContext, "最少必须投注" + minPay + "项");
            } else {
                ToastTools.showLong(mContext, "最多投注" + maxPay + "项");
            }
        } else {
            this.list_invest.clear();

            float price = 0;//总投注额
            float win_price = 0;//赔率*投注
            for (int i = 0; i < mData.size(); i++) {
                for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
                    if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {

                        price = price + mData.get(i).getOptionItems().get(j).getBetPoints();
                        int bet = mData.get(i).getOptionItems().get(j).getBetPoints();
                        // Rate must be a numeric string. For example, 10 points at rate 1.98 plus
                        // 5 points at rate 2 give price 15, win_price 19.8 + 10 = 29.8 and
                        // net_profit 14.8.
                        win_price = win_price + (bet * Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate()));
                        list_invest.add(mData.get(i).getOptionItems().get(j));
                    }
                }
            }
            // Net profit is taken from the unrounded return; both values are rounded afterwards.
            float net_profit = win_price - price;

            // The float's shortest decimal form is cut toward zero by ROUND_DOWN. So 32.3f stays
            // 32.3, and a net of -3.456 becomes -3.45.
            BigDecimal win_priceDecimal = new BigDecimal(Float.toString(win_price));
            win_price = win_priceDecimal.setScale(2, BigDecimal.ROUND_DOWN).floatValue();

            BigDecimal net_profitDecimal = new BigDecimal(Float.toString(net_profit));
            net_profit = net_profitDecimal.setScale(2, BigDecimal.ROUND_DOWN).floatValue();

            ((HongKongSixActivity) getActivity()).showDialog(list_invest, price, win_price, net_profit);
        }
    }

    public void setColse(){
        for(int i=0;i<mData.size();i++){
            // Marks only the first option item of each group as closed, so every group needs at
            // least one item for get(0) to succeed.
            mData.get(i).getOptionItems().get(0).setClose(true);
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Undoes setColse by clearing the close flag on each group's first item, then redraws.
     */
    public void refresh(){
        for(int i=0;i<mData.size();i++){
            mData.get(i).getOptionItems().get(0).setClose(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
