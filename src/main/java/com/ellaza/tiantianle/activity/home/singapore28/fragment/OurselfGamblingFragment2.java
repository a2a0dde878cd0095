/*
 * Loads the bet panel for this screen from the server, shows it as a list of option groups through
 * OurselfGamblingAdapter, and turns the user's entered bet points into a summary. initViews
 * creates the shared list and adapter, and initDatas then fills that same list from the response's
 * data.betItems array. clear resets every entered bet. invest collects every item with non-zero
 * points, sums the stake and the possible return from each item's rate, and hands the result to
 * SingaporeLuckyActivity.showDialog. setColse and refresh toggle the close flag on the first item
 * of each group and redraw.
 */
package com.ellaza.tiantianle.activity.home.singapore28.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.singapore28.SingaporeLuckyActivity;
import com.ellaza.tiantianle.activity.home.singapore28.fragment.adapter.OurselfGamblingAdapter;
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

public class OurselfGamblingFragment2 extends BaseFragment {

    /**
     * The same list instance is given to the adapter in initViews, so it must be filled and
     * cleared in place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<BetPanleBean> mData;

    private XListView xlistview;

    private OurselfGamblingAdapter mAdapter;

    /**
     * Rebuilt on every invest() call; it holds the bean items themselves, as the loop adds them,
     * and is passed to the activity's dialog.
     */
    private List<BetPanleBean.OptionItems> list_invest = new ArrayList<>();

    private LoadingDialog mLoadingDlg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews has to run first, because the network callback in initDatas writes into mData
        // and notifies mAdapter, and both are created there.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
        mData = new ArrayList<>();
        xlistview = (XListView) findViewById(R.id.xlistview);
        // Both pull gestures are off, so the panel is loaded only once, from onActivityCreated.
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(false);
        mAdapter = new OurselfGamblingAdapter(mData, mContext);
        xlistview.setAdapter(mAdapter);
        xlistview.setOnScrollListener(new MyScrollListener());
    }

    @Override
    protected void initDatas() {
        // The loading dialog is handed to the shared callback base class. Only JSONException is
        // caught below.
        AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForSingapore28("1", new DefaultAsyncCallback(mContext,mLoadingDlg){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    LogUtil.i("新加坡幸运28投注面板-码特："+content);
                    JSONObject object = new JSONObject(content);
                    // betItems is a JSON array; getString returns its JSON text, which Gson then
                    // parses into beans using the TypeToken.
                    String data = object.getJSONObject("data").getString("betItems");
                    Type listType = new TypeToken<List<BetPanleBean>>() {}.getType();
                    // Clearing before addAll makes a reload replace the rows instead of appending
                    // to them, while the list object stays the one the adapter holds.
                    mData.clear();
                    List<BetPanleBean> mDes = new Gson().fromJson(data, listType);
                    mData.addAll(mDes);
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //清除所有投注点
    public void clear() {

        // Walks every item of every group and zeroes any non-zero bet points, then redraws once at
        // the end.
        for (int i = 0; i < mData.size(); i++) {
            for(int j = 0;j<mData.get(i).getOptionItems().size();j++){
                if(mData.get(i).getOptionItems().get(j).getBetPoints() != 0){
                    mData.get(i).getOptionItems().get(j).setBetPoints(0);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    //下注
    public void invest(){
        list_invest.clear();
        float invest = 0;
        float win_price = 0;
        // For example, items with 10 points at rate "1.95" and 5 points at rate "9.8" give invest
        // 15, win_price 19.5 + 49 = 68.5 and profit 53.5. A rate that is not numeric makes
        // Float.parseFloat throw out of this method.
        for (int i = 0; i < mData.size(); i++) {
            for(int j = 0;j<mData.get(i).getOptionItems().size();j++){
                if(mData.get(i).getOptionItems().get(j).getBetPoints() != 0){
                    invest += mData.get(i).getOptionItems().get(j).getBetPoints();
                    float betPoint = mData.get(i).getOptionItems().get(j).getBetPoints();
                    win_price += betPoint * Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
                    list_invest.add(mData.get(i).getOptionItems().get(j));
                }
            }
        }
        // profit is taken from the untruncated win_price. Both values are then cut, not rounded,
        // to two decimals, so 68.499 becomes 68.49. String.valueOf gives BigDecimal the float's
        // short decimal text instead of its full binary expansion.
        float profit = win_price - invest;
        BigDecimal a = new BigDecimal(String.valueOf(win_price));
        win_price = a.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
        BigDecimal b = new BigDecimal(String.valueOf(profit));
        profit = b.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
        ((SingaporeLuckyActivity)getActivity()).showDialog(list_invest,invest,win_price,profit);

    }


    /**
     * Sets the close flag only on the first option item of each group, so every group needs at
     * least one item or get(0) throws.
     */
    public void setColse() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the same first-item close flag that setColse sets, then redraws.
     */
    public void refresh() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
