/*
 * Presents the betting panel fetched with argument "3" as a list and adds up the stakes entered on
 * its options. onActivityCreated prepares the dialog, mData and the adapter that wraps it, then
 * loads the panel, and the success callback replaces mData's contents. clear, invest, setColse and
 * refresh, called from outside, each walk mData's groups and option items and redraw through
 * mAdapter. invest reports its totals through a cast to GuangdongElevenActivity, which therefore
 * must host the fragment.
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

public class OurselfGamblingFragment4 extends BaseFragment {
    private LoadingDialog mLoadingDlg = null;
    private XListView xlistview;
    private OurselfGamblingAdapter mAdapter;
    private List<BetPanleBean> mData;
    /**
     * Gathers the options that carry a stake on each invest call; it is cleared first and passed
     * on as the same object.
     */
    private List<BetPanleBean.OptionItems> list_invest = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.lzc_fragment_our_gambing,null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initDatas depends on the mData, mAdapter and dialog that initViews creates, so initViews
        // must run before it.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
        mData = new ArrayList<>();
        xlistview = (XListView) findViewById(R.id.xlistview);
        xlistview.setPullLoadEnable(false);
        // Since both pull actions are off, the panel comes only from the request in initDatas.
        xlistview.setPullRefreshEnable(false);
        mAdapter = new OurselfGamblingAdapter(mData, mContext);
        xlistview.setAdapter(mAdapter);
        xlistview.setOnScrollListener(new BaseFragment.MyScrollListener());

    }

    @Override
    protected void initDatas() {
        AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForGD11("3",new DefaultAsyncCallback(mContext,mLoadingDlg){
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    LogUtil.i("广东快乐10分3球："+data);
                    JSONObject object=new JSONObject(data);
                    // The "betItems" value is read as a string and handed to Gson; a JSONException
                    // from a missing key happens before the clear, so the current rows stay.
                    JSONObject object1=object.getJSONObject("data");
                    String betItems=object1.getString("betItems");
                    Type listType = new TypeToken<List<BetPanleBean>>() {
                    }.getType();
                    // Clearing and refilling in place keeps mData the same object the adapter was
                    // built with.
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
        // Zeroes each nonzero stake in every group, then triggers a single redraw.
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
        // Zero stakes are skipped; each other option adds its stake to the total and stake times
        // rate to the payout, so 6 at "2" and 3 at "4" give 9 staked, 24 payout and 15 net.
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
                if (mData.get(i).getOptionItems().get(j).getBetPoints()==0){

                }else{
                    zongJine+=mData.get(i).getOptionItems().get(j).getBetPoints();
                    float jine=mData.get(i).getOptionItems().get(j).getBetPoints();
                    // A rate string that Float.parseFloat cannot read throws
                    // NumberFormatException.
                    zhongJiangJine+=Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate())*jine;
                    list_invest.add(mData.get(i).getOptionItems().get(j));
                }
            }
        }
        // The net uses the payout before truncation.
        float jingZhongJiangJine=zhongJiangJine-zongJine;


        BigDecimal b1 = new BigDecimal(Float.toString(zhongJiangJine));
        // Scale 2 with ROUND_DOWN drops digits toward zero, so 24.999 becomes 24.99 and -1.238
        // becomes -1.23.
        zhongJiangJine = b1.setScale(2, BigDecimal.ROUND_DOWN).floatValue();

        BigDecimal b2 = new BigDecimal(Float.toString(jingZhongJiangJine));
        // The net is truncated in the same way, and the stake total is sent without rounding.
        jingZhongJiangJine = b2.setScale(2, BigDecimal.ROUND_DOWN).floatValue();

        ((GuangdongElevenActivity)getActivity()).showDialog(list_invest, zongJine, zhongJiangJine, jingZhongJiangJine);
    }

    /**
     * Marks the first option item of each group closed; get(0) throws if a group has no option
     * items.
     */
    public void setColse(){
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the close flag on the first option item of each group, reversing setColse.
     */
    public void refresh() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(false);
        }
        mAdapter.notifyDataSetChanged();
    }

}
