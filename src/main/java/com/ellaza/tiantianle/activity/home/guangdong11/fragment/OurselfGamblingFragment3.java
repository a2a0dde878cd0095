/*
 * Fetches a betting panel with argument "2", shows its groups of options in a list, and totals the
 * stakes the user enters. onActivityCreated creates the list, the adapter over mData and the
 * loading dialog, then starts the request whose callback refills mData. The clear, invest,
 * setColse and refresh methods are called from outside on the same mData and end by redrawing
 * through mAdapter. The host must be a GuangdongElevenActivity because invest casts to it.
 */
package com.ellaza.tiantianle.activity.home.guangdong11.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.guangdong11.GuangdongElevenActivity;
import com.ellaza.tiantianle.activity.home.guangdong11.fragment.adapter.OurselfGamblingAdapter;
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

public class OurselfGamblingFragment3 extends BaseFragment {
    private LoadingDialog mLoadingDlg = null;
    private XListView xlistview;
    private OurselfGamblingAdapter mAdapter;
    private List<BetPanleBean> mData;
    /**
     * Rebuilt by every invest call from the options that carry a stake, then passed as the same
     * object to the activity.
     */
    private List<BetPanleBean.OptionItems> list_invest = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.lzc_fragment_our_gambing,null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews comes first because it creates mData, mAdapter and the loading dialog that the
        // callback started by initDatas needs.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
        mData = new ArrayList<>();
        xlistview = (XListView) findViewById(R.id.xlistview);
        xlistview.setPullLoadEnable(false);
        // With pulls disabled, the one request made in initDatas is the only load.
        xlistview.setPullRefreshEnable(false);
        mAdapter = new OurselfGamblingAdapter(mData, mContext);
        xlistview.setAdapter(mAdapter);
        xlistview.setOnScrollListener(new BaseFragment.MyScrollListener());

    }

    @Override
    protected void initDatas() {
        AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForGD11("2",new DefaultAsyncCallback(mContext,mLoadingDlg){
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    LogUtil.i("广东快乐10分2球："+data);
                    JSONObject object=new JSONObject(data);
                    // A missing "data" or "betItems" throws JSONException here, before
                    // mData.clear, so the rows on screen stay as they were.
                    JSONObject object1=object.getJSONObject("data");
                    String betItems=object1.getString("betItems");
                    Type listType = new TypeToken<List<BetPanleBean>>() {
                    }.getType();
                    // mData is refilled in place, so the list handed to the adapter at setup is
                    // the one that changes.
                    mData.clear();
                    List<BetPanleBean> list_betPanleDatas=new Gson().fromJson(betItems, listType);
                    mData.addAll(list_betPanleDatas);
                    mAdapter.notifyDataSetChanged();
                }catch (JSONException e){
                    e.printStackTrace();
                }


            }
        });
    }

    public void clear() {
        // Every option with a nonzero stake is reset to zero, and the adapter is notified once
        // afterwards.
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
                if (mData.get(i).getOptionItems().get(j).getBetPoints()==0){

                }else{
                    mData.get(i).getOptionItems().get(j).setBetPoints(0);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void invest(){
        list_invest.clear();
        float zongJine=0;
        float zhongJiangJine=0;
        // Adds each nonzero stake to zongJine and stake times rate to zhongJiangJine; for example,
        // 8 at "2.5" and 2 at "1" give 10 staked and 22 payout.
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
                if (mData.get(i).getOptionItems().get(j).getBetPoints()==0){

                }else{
                    zongJine+=mData.get(i).getOptionItems().get(j).getBetPoints();
                    float jine=mData.get(i).getOptionItems().get(j).getBetPoints();
                    // The rate string is parsed with Float.parseFloat, which throws
                    // NumberFormatException on text it cannot read.
                    zhongJiangJine+=Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate())*jine;
                    list_invest.add(mData.get(i).getOptionItems().get(j));
                }
            }
        }
        float jingZhongJiangJine=zhongJiangJine-zongJine;


        // b1 keeps the payout's full decimal string, and only the displayed payout is truncated
        // toward zero at two places, so 22.349 shows as 22.34.
        BigDecimal b1 = new BigDecimal(Float.toString(zhongJiangJine));
        zhongJiangJine = b1.setScale(2, BigDecimal.ROUND_DOWN).floatValue();

        // This net comes from b1 minus the stake total's decimal string, then truncated toward
        // zero; with payout 22.349 and total 10 it gives 12.34.
        BigDecimal b2 = b1.subtract(new BigDecimal(Float.toString(zongJine)));
        jingZhongJiangJine = b2.setScale(2, BigDecimal.ROUND_DOWN).floatValue();

        ((GuangdongElevenActivity)getActivity()).showDialog(list_invest, zongJine, zhongJiangJine, jingZhongJiangJine);
    }

    /**
     * Closes each group's first option item, which assumes every group has at least one option
     * item.
     */
    public void setColse(){
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reopens each group's first option item by clearing the close flag that setColse set.
     */
    public void refresh() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
