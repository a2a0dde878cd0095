/*
 * Shows the bet panel for request code "0" in a list, where the user enters a point amount on each
 * option instead of ticking it. invest adds up those amounts and their expected returns for the
 * host activity. clear zeroes the amounts, and setColse and refresh toggle a closed flag on each
 * group. initViews must create mData and the adapter before initDatas, whose callback refills the
 * shared list in place and notifies the adapter.
 */
package com.ellaza.tiantianle.activity.home.pc28.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.pc28.BeijingLuckyActivity;
import com.ellaza.tiantianle.activity.home.pc28.fragment.adapter.OurselfGamblingAdapter;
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

public class OurselfGamblingFragment extends BaseFragment {

    private XListView xlistview;
    private LoadingDialog mLoadingDlg;
    private List<BetPanleBean> mData;
    private OurselfGamblingAdapter mAdapter;
    /**
     * Reused across invest calls and cleared at the start of each one.
     */
    private List<BetPanleBean.OptionItems> list_invest=new ArrayList<BetPanleBean.OptionItems>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
        mData=new ArrayList<BetPanleBean>();
        xlistview = (XListView) findViewById(R.id.xlistview);
        xlistview.setPullLoadEnable(false);/* 是否允许多次加载更多*/
        xlistview.setPullRefreshEnable(false);/* 是否允许下拉刷新*/
        mAdapter=new OurselfGamblingAdapter(mData,mContext);
        xlistview.setAdapter(mAdapter);
        // Scroll events go to MyScrollListener.
        xlistview.setOnScrollListener(new MyScrollListener());
    }

    @Override
    protected void initDatas() {
        AsyncHttpClientUtil.getInstance(mContext)
                .loadBetPanleForLucky28("0", new DefaultAsyncCallback(mContext,mLoadingDlg) {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            LogUtil.i("幸运28投注面板-2面盘："+content);
                            JSONObject object = new JSONObject(content);
                            // The response must have the shape {"data":{"betItems":[...]}}. A
                            // missing key throws JSONException before mData is cleared.
                            String data = object.getJSONObject("data").getString("betItems");
                            Type type = new TypeToken<List<BetPanleBean>>(){}.getType();
                            mData.clear();
                            // Gson turns the betItems JSON text into BetPanleBean objects. Its own
                            // parse errors are not caught below.
                            List<BetPanleBean> list = new Gson().fromJson(data, type);
                            mData.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 清空投注项
     */
    public void clear(){
        for (int i = 0; i <mData.size() ; i++) {
            for (int j = 0; j <mData.get(i).getOptionItems().size() ; j++) {
                // An option counts as bet when its points are non-zero, and clearing sets the
                // points back to zero rather than touching a select flag.
                if (mData.get(i).getOptionItems().get(j).getBetPoints()!=0){
                    mData.get(i).getOptionItems().get(j).setBetPoints(0);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * 投注
     */
    public void invest(){
        list_invest.clear();
        // The stake is summed as entered and is not rounded later.
        float price=0;/* 总的投注积分*/
        float win_price=0;/* 赢的积分*/
        for (int i = 0; i <mData.size() ; i++) {
            for (int j = 0; j <mData.get(i).getOptionItems().size() ; j++) {
                if (mData.get(i).getOptionItems().get(j).getBetPoints()!=0){
                    price+=mData.get(i).getOptionItems().get(j).getBetPoints();
                    float value = mData.get(i).getOptionItems().get(j).getBetPoints();
                    // The expected return is points times the option's rate string parsed as a
                    // float. A non-numeric rate throws NumberFormatException. For example, 10
                    // points at "1.98" plus 5 points at "9.5" gives price 15 and win_price 19.8 +
                    // 47.5 = 67.3.
                    win_price+=value*Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
                    list_invest.add(mData.get(i).getOptionItems().get(j));
                }
            }
        }
        // Computed from the unrounded win_price, so in the example net_profit is 67.3 - 15 = 52.3.
        float net_profit=win_price-price;/* 纯利润累计是多少*/
        // Float.toString gives the short decimal text, such as "67.3", so BigDecimal does not
        // inherit the float's long binary expansion.
        BigDecimal b =new BigDecimal(Float.toString(win_price));
        // ROUND_DOWN truncates to two decimals, so 19.806 becomes 19.8 and a negative value moves
        // toward zero.
        win_price = b.setScale(2,BigDecimal.ROUND_DOWN).floatValue();

        BigDecimal b2 =new BigDecimal(Float.toString(net_profit));
        // Net profit is truncated in the same way, independently of win_price.
        net_profit = b2.setScale(2,BigDecimal.ROUND_DOWN).floatValue();
        ((BeijingLuckyActivity)getActivity()).showDialog(list_invest,price,win_price,net_profit);
    }

    /**
     * 设置成封盘状态
     */
    public void setColse(){
        for (int i = 0; i <mData.size() ; i++) {
            // Only option 0 of each group carries the closed flag.
            mData.get(i).getOptionItems().get(0).setClose(true);
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * 位于投注界面
     */
    public void refresh(){
        for (int i = 0; i <mData.size() ; i++) {
            // Clears the first-option flag set by setColse and redraws the list.
            mData.get(i).getOptionItems().get(0).setClose(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
