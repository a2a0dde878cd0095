/*
 * Loads a second betting panel by sending "1" to the panel request, and keeps its groups in a list
 * that the adapter also reads. Public methods let the host reset the stakes, close or reopen the
 * groups, or total the stakes. invest collects each option with a nonzero stake, adds up the stake
 * and stake-times-rate sums, and truncates them to two decimals. It then passes the results to the
 * host activity's dialog.
 */
package com.ellaza.tiantianle.activity.home.poker3.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.poker3.Poker3LuckyActivity;
import com.ellaza.tiantianle.activity.home.poker3.fragment.adapter.OurselfGamblingAdapter;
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
 * 说明:
 * 新加坡幸运28面板
 */
public class OurselfGamblingFragment2 extends BaseFragment {
    /**
     * Groups of bet options shared with mAdapter; stakes and close flags are changed directly on
     * their option items.
     */
    private List<BetPanleBean> mData;
    private LoadingDialog mLoadingDlg;
    private OurselfGamblingAdapter mAdapter;
    private XListView xlistview;
    /**
     * One list instance that every invest call clears and refills before it goes to the host
     * dialog.
     */
    private List<BetPanleBean.OptionItems> list_invest=new ArrayList<BetPanleBean.OptionItems>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lzc_fragment_our_gambing, null);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views first, because the async callback relies on mData and mAdapter already existing.
        initViews();
        initDatas();
    }


    @Override
    protected void initViews() {
        mLoadingDlg=new LoadingDialog(mContext);
        mData=new ArrayList<>();
        xlistview= (XListView) findViewById(R.id.xlistview);
        // Pulling does not reload the panel; its data comes only from the request made on
        // creation.
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(false);
        mAdapter=new OurselfGamblingAdapter(mData,mContext);
        xlistview.setAdapter(mAdapter);
    }
    @Override
    protected void initDatas() {
        // The loading dialog is handed to the callback but not shown before the call.
        AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForPoker3("1",new DefaultAsyncCallback(mContext,mLoadingDlg){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    LogUtil.i("新加坡幸运28投注面板-码特："+content);
                    JSONObject obj=new JSONObject(content);
                    JSONObject data=obj.getJSONObject("data");
                    String betItems=data.getString("betItems");
                    Type type = new TypeToken<List<BetPanleBean>>() {}.getType();
                    mData.clear();
                    // Gson builds the list of BetPanleBean from the betItems JSON text; a
                    // malformed body throws a Gson exception, which this catch does not handle.
                    List<BetPanleBean> list = new Gson().fromJson(betItems, type);
                    mData.addAll(list);
                    mAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 重置
     */
    public void clear() {
        // Walks every option of every group and sets any nonzero stake to 0; a single notify
        // afterwards refreshes all rows.
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
                if (!(mData.get(i).getOptionItems().get(j).getBetPoints() == 0)){
                    mData.get(i).getOptionItems().get(j).setBetPoints(0);
                }
            }
        }
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Requires the host to be a Poker3LuckyActivity, since the result goes straight to its
     * showDialog.
     */
    public void invest(){
        list_invest.clear();
        float investmoney=0;//共投注
        float getmoney=0;//共可赢
        float proofit_losemoney=0;//共净盈；
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
                if (!(mData.get(i).getOptionItems().get(j).getBetPoints() == 0)){
                    // Sums raw stakes; for example, stakes of 20 and 4 make investmoney 24.
                    investmoney+=mData.get(i).getOptionItems().get(j).getBetPoints();
                    // The payout adds stake times the parsed rate, so 20 at "2.0" and 4 at "8.5"
                    // give 40 + 34 = 74.
                    getmoney+=mData.get(i).getOptionItems().get(j).getBetPoints()*Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
                    list_invest.add(mData.get(i).getOptionItems().get(j));
                }
            }
        }
        // The profit comes from the unrounded sums: 74 - 24 = 50 in the example above.
        proofit_losemoney=getmoney-investmoney;
        BigDecimal b = new BigDecimal(Float.toString(getmoney));
        // The value is truncated, not rounded: 7.999 becomes 7.99. Going through Float.toString
        // keeps float noise out of the BigDecimal.
        getmoney = b.setScale(2,BigDecimal.ROUND_DOWN).floatValue();
        BigDecimal b2 = new BigDecimal(Float.toString(proofit_losemoney));
        // The net value is truncated toward zero, so a negative result such as -0.456 becomes
        // -0.45.
        proofit_losemoney = b2.setScale(2,BigDecimal.ROUND_DOWN).floatValue();
        ((Poker3LuckyActivity)getActivity()).showDialog(list_invest,investmoney,getmoney,proofit_losemoney);
    }

    /**
     * Marks only item 0 of each group as closed; an empty group would throw at get(0).
     */
    public void setColse(){
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(true);
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Sets the close flag of item 0 in each group back to false, then redraws the list.
     */
    public void refresh(){
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(false);
        }
        mAdapter.notifyDataSetChanged();

    }

}
