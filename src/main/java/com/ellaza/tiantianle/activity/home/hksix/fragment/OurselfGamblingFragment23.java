/*
 * Shows the bet panel fetched with key "23" in a list whose adapter reads the shared mData list,
 * and lets the hosting HongKongSixActivity act on it through public methods. onActivityCreated
 * builds the views before starting the request, so the response callback always finds mData and
 * mAdapter ready. The response sets the stake limits and fills the option groups. clear, invest,
 * setColse and refresh then change those items in place and redraw the list. invest checks the
 * total stake against the limits before passing the selection to the activity's dialog.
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

public class OurselfGamblingFragment23 extends BaseFragment {

    private LoadingDialog mLoadingDlg;
    /**
     * Stake limits read from the panel response. Both stay 0 until it arrives, so until then any
     * nonzero total is rejected as above the maximum.
     */
    private float minPay;
    private float maxPay;
    /**
     * The adapter holds this same instance, so it is refilled in place; assigning a new list would
     * leave the adapter showing the old one.
     */
    private List<BetPanleBean> mData;
    private OurselfGamblingAdapter mAdapter;
    private XListView xlistview;
    /**
     * The activity's dialog receives this very list, and the next invest call clears and refills
     * it.
     */
    private List<BetPanleBean.OptionItems> list_invest=new ArrayList<BetPanleBean.OptionItems>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lzc_fragment_our_gambing,null);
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
        mData = new ArrayList<>();
        xlistview = (XListView) findViewById(R.id.xlistview);
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(false);
        mAdapter = new OurselfGamblingAdapter(mData,mContext);
        xlistview.setAdapter(mAdapter);
    }

    @Override
    protected void initDatas() {
        // The result arrives later through the callback. A JSONException there is only printed, so
        // the limits and groups keep their previous values.
        AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForSix("23",new DefaultAsyncCallback(mContext,mLoadingDlg){
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    LogUtil.i("北京赛车投注面板-2面盘："+s);
                    JSONObject jsonObject=new JSONObject(s);
                    minPay =Float.parseFloat(jsonObject.getJSONObject("data").getString("minBet"));
                    maxPay =Float.parseFloat(jsonObject.getJSONObject("data").getString("maxBet"));
                    String items=jsonObject.getJSONObject("data").getString("betItems");
                    Type type = new TypeToken<List<BetPanleBean>>(){}.getType();
                    // Clearing first makes a repeated response replace the groups rather than
                    // append a second copy.
                    mData.clear();
                    List<BetPanleBean> beanList= new Gson().fromJson(items,type);
                    mData.addAll(beanList);
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 清选
     */

    public void clear(){
        for (int i=0;i<mData.size();i++){
            for (int j=0;j<mData.get(i).getOptionItems().size();j++){
                if(mData.get(i).getOptionItems().get(j).getBetPoints()!=0){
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
        // Options with nonzero points add their points to configPay (the stake) and points times
        // rate to sumPay (the payout). A rate that Float.parseFloat cannot read throws
        // NumberFormatException out of this method.
        list_invest.clear();
        float configPay=0;
        float sumPay=0;
        for (int i=0;i<mData.size();i++){
            for (int j=0;j<mData.get(i).getOptionItems().size();j++){
                if(mData.get(i).getOptionItems().get(j).getBetPoints()!=0){
                    configPay+=mData.get(i).getOptionItems().get(j).getBetPoints();
                    sumPay += mData.get(i).getOptionItems().get(j).getBetPoints()*Float.parseFloat(mData.get(i).getOptionItems().get(j).getRate());
                    list_invest.add(mData.get(i).getOptionItems().get(j));
                }
            }
        }
        // Both bounds are inclusive. An empty selection passes only when minPay is 0.
        if(configPay< minPay || configPay> maxPay){
            ToastTools.showLong(mContext, configPay<minPay?"投注金额小于最低投注额":"投注金额大于最高投注额");
        }else {
            // For example, 10 points at rate "1.98" give sumPay 19.8 and profitPay 9.8. Both are
            // cut to two decimals, not rounded, while configPay is passed unchanged. The host must
            // be HongKongSixActivity or the cast fails.
            float profitPay = sumPay - configPay;
            BigDecimal bigSumPay=new BigDecimal(Float.toString(sumPay));
            sumPay=bigSumPay.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
            BigDecimal bigProfitPay=new BigDecimal(Float.toString(profitPay));
            profitPay=bigProfitPay.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
            ((HongKongSixActivity)getActivity()).showDialog(list_invest,configPay, sumPay, profitPay);
        }
    }

    //封盘
    public void setColse(){
        // Only the first option of each group is flagged closed, so every group needs at least one
        // option or get(0) throws.
        for (int i=0;i<mData.size();i++){
            mData.get(i).getOptionItems().get(0).setClose(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    //刷新
    public void refresh(){
        // Clears the same first-option flag that setColse sets and leaves bet points unchanged.
        for (int i=0;i<mData.size();i++){
            mData.get(i).getOptionItems().get(0).setClose(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
