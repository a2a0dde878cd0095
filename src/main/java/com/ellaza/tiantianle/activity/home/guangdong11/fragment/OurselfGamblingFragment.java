/*
 * Loads one betting panel into a list, lets the user enter stakes on its options, and totals them
 * for confirmation. onActivityCreated builds the list and adapter over mData. It then requests the
 * panel with argument "0", and the success callback refills mData. clear, invest, setColse and
 * refresh are called from outside, walk the same groups and option items in mData, and redraw
 * through mAdapter. invest passes its totals to the host activity, so the host must be a
 * GuangdongElevenActivity or the cast fails.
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

public class OurselfGamblingFragment extends BaseFragment {
    private LoadingDialog mLoadingDlg = null;
    private XListView xlistview;
    private OurselfGamblingAdapter mAdapter;
    private List<BetPanleBean> mData;
    /**
     * Holds the options with a nonzero stake and is rebuilt by every invest call; the same list
     * object is handed to the activity each time.
     */
    private List<BetPanleBean.OptionItems> list_invest = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.lzc_fragment_our_gambing,null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first, because it creates mData, mAdapter and the loading dialog that
        // the request callback in initDatas relies on.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
        mData = new ArrayList<>();
        xlistview = (XListView) findViewById(R.id.xlistview);
        // Both pull gestures are off, so the panel is loaded only once, by initDatas.
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(false);
        mAdapter = new OurselfGamblingAdapter(mData, mContext);
        xlistview.setAdapter(mAdapter);
        xlistview.setOnScrollListener(new BaseFragment.MyScrollListener());

    }

    @Override
    protected void initDatas() {
        AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForGD11("0",new DefaultAsyncCallback(mContext,mLoadingDlg){
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    LogUtil.i("北京赛车投注面板-2面盘："+data);
                    JSONObject object=new JSONObject(data);
                    // The response must be a JSON object whose "data" object holds "betItems"; a
                    // missing key throws JSONException before mData is cleared, so rows already
                    // shown stay.
                    JSONObject object1=object.getJSONObject("data");
                    String betItems=object1.getString("betItems");
                    Type listType = new TypeToken<List<BetPanleBean>>() {
                    }.getType();
                    // The list is cleared and refilled in place, which keeps the same list object
                    // that was handed to the adapter in initViews.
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
        // Resets every nonzero stake in every group to zero, then redraws the list once after both
        // loops.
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
        // Each option with a nonzero stake adds its stake to the total and its stake times its
        // rate to the payout; for example, 10 at rate "2" and 4 at rate "0.5" give a total of 14,
        // a payout of 22 and a net of 8.
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
                if (mData.get(i).getOptionItems().get(j).getBetPoints()==0){

                }else{
                    zongJine+=mData.get(i).getOptionItems().get(j).getBetPoints();
                    float jine=mData.get(i).getOptionItems().get(j).getBetPoints();
                    // The rate arrives as a string and is parsed for each staked option; text that
                    // Float.parseFloat cannot read throws NumberFormatException.
                    zhongJiangJine+=Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate())*jine;
                    list_invest.add(mData.get(i).getOptionItems().get(j));
                }
            }
        }
        // The net is taken from the unrounded payout, before either figure is truncated.
        float jingZhongJiangJine=zhongJiangJine-zongJine;


        BigDecimal b1 = new BigDecimal(String.valueOf(zhongJiangJine));
        // setScale(2, ROUND_DOWN) on the float's decimal string truncates toward zero, so 7.389
        // becomes 7.38 and -2.567 becomes -2.56.
        zhongJiangJine = b1.setScale(2, BigDecimal.ROUND_DOWN).floatValue();

        BigDecimal b2 = new BigDecimal(String.valueOf(jingZhongJiangJine));
        // The net is truncated the same way, while the stake total is passed on unrounded.
        jingZhongJiangJine = b2.setScale(2, BigDecimal.ROUND_DOWN).floatValue();

        ((GuangdongElevenActivity)getActivity()).showDialog(list_invest, zongJine, zhongJiangJine, jingZhongJiangJine);
    }

    /**
     * Sets the close flag on the first option item of each group, so every group needs at least
     * one option item.
     */
    public void setColse(){
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Undoes setColse by clearing the close flag on each group's first option item.
     */
    public void refresh() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
