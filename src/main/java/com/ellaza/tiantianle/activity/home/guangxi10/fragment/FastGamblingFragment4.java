/*
 * Shows one betting-panel tab: it requests panel data with the argument "3", parses the betItems
 * array into BetPanleBean rows in mData and lists them through FastGamblingAdapter. clear, invest,
 * setColse and refresh then read or change those same rows, and invest hands the selected option
 * items to the host activity's showDialog.
 */
package com.ellaza.tiantianle.activity.home.guangxi10.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.guangxi10.GuangxiHappyActivity;
import com.ellaza.tiantianle.activity.home.guangxi10.fragment.adapter.FastGamblingAdapter;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FastGamblingFragment4 extends BaseFragment {
    private XListView xlistview;
    private List<BetPanleBean>mData;
    private LoadingDialog mLoadingDlg;
    private FastGamblingAdapter mAdapter;
    /**
     * Cleared and refilled by each invest call; this same list instance is what showDialog
     * receives, so a later invest changes what an earlier call handed over.
     */
    private List<BetPanleBean.OptionItems>list_invest=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lzc_fragment_fast_gambing,null);
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first: it creates mLoadingDlg, mData and mAdapter, which initDatas
        // and its callback use.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mLoadingDlg=new LoadingDialog(mContext);
        mData=new ArrayList<>();
        xlistview = (XListView) findViewById(R.id.xlistview);
        // Both pull gestures are off, so rows come only from the request made in initDatas.
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(false);
        // Each method here that changes mData calls notifyDataSetChanged afterward so the list
        // redraws.
        mAdapter=new FastGamblingAdapter(mData,mContext);
        xlistview.setAdapter(mAdapter);
    }

    @Override
    protected void initDatas() {
        mLoadingDlg.show();
        AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForGX10("3", new DefaultAsyncCallback(mContext,mLoadingDlg){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    LogUtil.i("广东快乐10分3球："+content);
                    JSONObject jsonObject=new JSONObject(content);
                    // A missing "data" or "betItems" key throws JSONException here, before
                    // mData.clear, so the caught failure leaves the current rows as they were.
                    JSONObject data=jsonObject.getJSONObject("data");
                    String betItems=data.getString("betItems");
                    // The TypeToken subclass keeps the generic element type so Gson builds
                    // BetPanleBean objects.
                    Type listType=new TypeToken<List<BetPanleBean>>(){}.getType();
                    // Clearing first makes each response replace the rows rather than append to
                    // them.
                    mData.clear();
                    List<BetPanleBean>list=new Gson().fromJson(betItems,listType);
                    mData.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Unselects every option of every panel and redraws once; two panels with two options selected
     * between them end with none selected.
     */
    public void clear() {
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
                if (mData.get(i).getOptionItems().get(j).isSelect()) {
                    mData.get(i).getOptionItems().get(j).setSelect(false);
                }
            }
        }
        mAdapter.notifyDataSetChanged();

    }


    /**
     * Collects selected options panel by panel, then option by option: panels [A selected, B] and
     * [C, D selected] give [A, D]. The host must be a GuangxiHappyActivity or the cast throws; an
     * empty selection is still passed on.
     */
    public void invest()  {
        list_invest.clear();
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
                if (mData.get(i).getOptionItems().get(j).isSelect()) {
                    list_invest.add(mData.get(i).getOptionItems().get(j));
                }
            }
        }
        ((GuangxiHappyActivity)getActivity()).showDialog(list_invest);
    }

    /**
     * Sets close only on option 0 of each panel, leaving the other options' flags alone; refresh
     * writes false back to the same items.
     */
    public void setColse() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void refresh(){
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
