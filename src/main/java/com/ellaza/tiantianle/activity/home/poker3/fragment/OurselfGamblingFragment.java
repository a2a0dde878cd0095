/*
 * Builds a betting panel whose groups of options come from the server and fills them into a list
 * that the adapter also uses. The host calls clear, invest, setColse and refresh to act on that
 * list. The user's stakes live inside the option items themselves. invest adds up every nonzero
 * stake with its rate, truncates the totals to two decimals and hands them to the host activity,
 * together with the chosen items. setColse and refresh change only the first option of each group
 * and then redraw.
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
public class OurselfGamblingFragment extends BaseFragment {
    /**
     * Bet groups that back the adapter; every public action walks this list and its option items.
     */
    private List<BetPanleBean> mData;
    private LoadingDialog mLoadingDlg;
    private OurselfGamblingAdapter mAdapter;
    private XListView xlistview;
    /**
     * Reused across invest calls: it is cleared at the start of each call, and the same instance
     * is passed to the activity each time.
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
        // initViews must run first, because the request callback fills mData and notifies
        // mAdapter.
        initViews();
        initDatas();
    }


    @Override
    protected void initViews() {
        mLoadingDlg=new LoadingDialog(mContext);
        mData=new ArrayList<>();
        xlistview= (XListView) findViewById(R.id.xlistview);
        // Both pull-to-refresh and pull-to-load-more are turned off, so the panel loads only once,
        // on creation.
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(false);
        mAdapter=new OurselfGamblingAdapter(mData,mContext);
        xlistview.setAdapter(mAdapter);
        xlistview.setOnScrollListener(new MyScrollListener());
    }
    @Override
    protected void initDatas() {
        // The dialog goes to the callback, but it is not shown before this request starts.
        AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForPoker3("0",new DefaultAsyncCallback(mContext,mLoadingDlg){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    LogUtil.i("新加坡幸运28投注面板-2面盘："+content);
                    JSONObject obj=new JSONObject(content);
                    JSONObject data=obj.getJSONObject("data");
                    String betItems=data.getString("betItems");
                    Type type = new TypeToken<List<BetPanleBean>>() {}.getType();
                    // Refilled in place so the adapter's reference stays valid; a JSONException
                    // thrown earlier leaves the old groups untouched.
                    mData.clear();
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
        // Sets every nonzero stake back to 0 in every group, then redraws the list once.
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
     * Totals the current stakes and opens the host's confirmation dialog; the host activity must
     * be a Poker3LuckyActivity, or the cast fails.
     */
    public void invest(){
        list_invest.clear();
        float investmoney=0;//共投注
        float getmoney=0;//共可赢
        float proofit_losemoney=0;//共净盈；
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
                // Options with a zero stake are left out of the totals and out of list_invest.
                if (!(mData.get(i).getOptionItems().get(j).getBetPoints() == 0)){
                    investmoney+=mData.get(i).getOptionItems().get(j).getBetPoints();
                    // The rate is a string parsed on each call, and a non-numeric rate throws
                    // here. For example, stakes 10 at "1.95" and 5 at "9.8" give investmoney 15
                    // and getmoney 68.5.
                    getmoney+=mData.get(i).getOptionItems().get(j).getBetPoints()*Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
                    list_invest.add(mData.get(i).getOptionItems().get(j));
                }
            }
        }
        // Net profit is taken from the unrounded totals. In the example above it is 68.5 - 15 =
        // 53.5.
        proofit_losemoney=getmoney-investmoney;
        // Float.toString gives the short decimal form, so the BigDecimal works on digits such as
        // 68.5 and not on the float's full binary expansion.
        BigDecimal b = new BigDecimal(Float.toString(getmoney));
        // ROUND_DOWN cuts toward zero, so 12.349 becomes 12.34 and a loss of -3.457 becomes -3.45;
        // investmoney is not rounded.
        getmoney = b.setScale(2,BigDecimal.ROUND_DOWN).floatValue();
        BigDecimal b2 = new BigDecimal(Float.toString(proofit_losemoney));
        proofit_losemoney = b2.setScale(2,BigDecimal.ROUND_DOWN).floatValue();
        ((Poker3LuckyActivity)getActivity()).showDialog(list_invest,investmoney,getmoney,proofit_losemoney);
    }

    /**
     * Sets the close flag on the first option of each group only; every group needs at least one
     * option, or get(0) throws.
     */
    public void setColse(){
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(true);
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Clears the close flag on the first option of each group, undoing setColse, and then redraws.
     */
    public void refresh(){
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(false);
        }
        mAdapter.notifyDataSetChanged();

    }

}
