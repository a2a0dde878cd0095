/*
 * Fetches the betting panel for argument "4" and lists its groups of option items, giving the host
 * activity calls to reset bets, total them with the possible prize, or set and clear a per-group
 * close flag. onActivityCreated first runs initViews, which makes mData and an adapter built on
 * it, then initDatas, whose response handler refills mData in place. All public methods loop over
 * mData and then call notifyDataSetChanged. invest reports to the host through a cast to
 * GuangxiHappyActivity, which therefore must be the hosting activity.
 */
package com.ellaza.tiantianle.activity.home.guangxi10.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.guangxi10.GuangxiHappyActivity;
import com.ellaza.tiantianle.activity.home.guangxi10.fragment.adapter.OurselfGamblingAdapter;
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

/**
 * 广西快乐十分-----我们的赌注
 */
public class OurselfGamblingFragment5 extends BaseFragment {


    /**
     * Created in initViews so the request in initDatas has it when it starts.
     */
    private LoadingDialog mLoadingDlg;

    /**
     * Built once in initViews; responses only clear and refill it, keeping it the same object the
     * adapter was created with.
     */
    private List<BetPanleBean> mData;
    private XListView xlistview;
    private OurselfGamblingAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root returns the view detached, and the framework attaches it to the container.
        View view = inflater.inflate(R.layout.lzc_fragment_our_gambing, null);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews goes first because the callback from initDatas relies on mData and mAdapter
        // existing.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
        mData = new ArrayList<>();

        xlistview = (XListView) findViewById(R.id.xlistview);
        // Both pull gestures are off, so only the initDatas request fills the list.
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(false);
        mAdapter = new OurselfGamblingAdapter(mData, mContext);
        xlistview.setAdapter(mAdapter);
        xlistview.setOnScrollListener(new MyScrollListener());
    }

    @Override
    protected void initDatas() {
        // "4" selects the server panel; the other fragments in this package call this with "1",
        // "2" and "3".
        AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForGX10("4", new DefaultAsyncCallback(mContext, mLoadingDlg) {
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    LogUtil.i("广东快乐10分4球：" + content);
                    JSONObject object = new JSONObject(content);
                    // JSONException from a missing key is thrown before mData.clear(), so the
                    // catch leaves the old groups on screen.
                    JSONObject data = object.getJSONObject("data");
                    String item = data.getString("betItems");

                    // The TypeToken subclass records the element type so that Gson returns
                    // BetPanleBean objects.
                    Type listType = new TypeToken<List<BetPanleBean>>() {
                    }.getType();
                    // Cleared just before the refill so each response replaces the previous
                    // groups.
                    mData.clear();
                    List<BetPanleBean> items = new Gson().fromJson(item, listType);
                    mData.addAll(items);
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
        // Resets all nonzero betPoints to 0 across the groups and skips zero ones; an empty mData
        // only redraws. Needs mData from initViews.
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
     * One list object reused by every invest call: cleared first, then filled with references to
     * the option items that hold a bet, and handed to showDialog.
     */
    private List<BetPanleBean.OptionItems> list_invest = new ArrayList<>();

    /**
     * 计算下注总金额和可能获得的最大奖金。
     */
    public void invest() {
        // Worked example: betPoints 5 at rate "2" and betPoints 5 at rate "4.5" give bet_point 10,
        // win_price 10 + 22.5 = 32.5 and net_profit 22.5.
        list_invest.clear();
        float bet_point = 0;
        float win_price = 0;
        float net_profit = 0;

        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
                // Only nonzero bets contribute; getRate has to be numeric text or Float.parseFloat
                // throws NumberFormatException.
                if (mData.get(i).getOptionItems().get(j).getBetPoints() != 0) {
                    bet_point += mData.get(i).getOptionItems().get(j).getBetPoints();//总投注
                    float bet_rate = mData.get(i).getOptionItems().get(j).getBetPoints();//单项投注额
                    win_price += bet_rate
                            * Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());//最大可赢金额

                    list_invest.add(mData.get(i).getOptionItems().get(j));
                }
            }
        }
        // Derived from win_price before truncation; bet_point stays unrounded throughout.
        net_profit = win_price - bet_point;

        // Float.toString supplies the short decimal text, and ROUND_DOWN truncates it toward zero
        // at 2 places: about 5.961 gives 5.96 and -1.239 gives -1.23.
        BigDecimal winprice = new BigDecimal(Float.toString(win_price));
        win_price = winprice.setScale(2, BigDecimal.ROUND_DOWN).floatValue();

        BigDecimal netprofit = new BigDecimal(Float.toString(net_profit));
        net_profit = netprofit.setScale(2, BigDecimal.ROUND_DOWN).floatValue();

        ((GuangxiHappyActivity) getActivity()).showDialog(list_invest, bet_point, win_price, net_profit);

    }

    /***
     * 设置二级列表是否为断开状态
     */
    public void setColse() {
        // Closes only the first option item in each group; a group without option items makes
        // get(0) throw.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 恢复二级列表初始状态
     */
    public void refresh() {
        // Clears the same first-item flag that setColse set, in every group.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(false);
        }
        mAdapter.notifyDataSetChanged();
    }

}
