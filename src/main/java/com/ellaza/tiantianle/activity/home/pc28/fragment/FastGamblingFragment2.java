/*
 * Works the same way as the panel fragment that sends "0", but requests the bet panel with code
 * "1" and logs under a different label. Views and the shared mData list are built in initViews
 * before initDatas starts the request, and the callback clears and refills that list in place.
 * clear, invest, setColse and refresh all walk mData and then refresh the adapter once. invest
 * hands its result to BeijingLuckyActivity through a cast.
 */
package com.ellaza.tiantianle.activity.home.pc28.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.pc28.BeijingLuckyActivity;
import com.ellaza.tiantianle.activity.home.pc28.fragment.adapter.FastGamblingAdapter;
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

public class FastGamblingFragment2 extends BaseFragment {

    private XListView xlistview;
    private LoadingDialog mLoadingDlg;
    private List<BetPanleBean> mData;
    private FastGamblingAdapter mAdapter;
    /**
     * Cleared and refilled on each invest call; the activity receives this same object every time.
     */
    private List<BetPanleBean.OptionItems> list_invest=new ArrayList<BetPanleBean.OptionItems>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The null root keeps the inflated view detached, with no parent layout params applied.
        View v = inflater.inflate(R.layout.lzc_fragment_fast_gambing, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This order matters because the callback uses mData and mAdapter, which initViews
        // creates.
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
        // The adapter keeps a reference to mData, which is why it is never reassigned.
        mAdapter=new FastGamblingAdapter(mData,mContext);
        xlistview.setAdapter(mAdapter);
    }

    @Override
    protected void initDatas() {
        // The dialog is shown here and then passed to the callback.
        mLoadingDlg.show();
        AsyncHttpClientUtil.getInstance(mContext)
                .loadBetPanleForLucky28("1", new DefaultAsyncCallback(mContext,mLoadingDlg) {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            LogUtil.i("幸运28投注面板码特："+content);
                            JSONObject object = new JSONObject(content);
                            // Both "data" and "betItems" must be present, otherwise JSONException
                            // is thrown before mData is touched.
                            String data = object.getJSONObject("data").getString("betItems");
                            // The TypeToken subclass carries the generic element type that Gson
                            // needs to build BetPanleBean objects.
                            Type type = new TypeToken<List<BetPanleBean>>(){}.getType();
                            mData.clear();
                            // Gson parse errors are not JSONException, so they are not caught
                            // below and mData has already been emptied at that point.
                            List<BetPanleBean> list = new Gson().fromJson(data, type);
                            mData.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            // Only printed; the previously loaded rows stay visible.
                            e.printStackTrace();
                        }
                    }
                });
    }
    /*清除所有的选中值*/
    public void clear(){
        // Each group's option list is fetched again on every check, so groups with no options are
        // just skipped by the inner loop.
        for (int i = 0; i <mData.size() ; i++) {
            for (int j = 0; j <mData.get(i).getOptionItems().size() ; j++) {
                if (mData.get(i).getOptionItems().get(j).isSelect()){
                    mData.get(i).getOptionItems().get(j).setSelect(false);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }
    /*将选中的投注项添加到list_invest集合里面去*/
    public void invest(){
        // Old entries from the previous call are dropped first, so each dialog shows only the
        // current marks.
        list_invest.clear();
        for (int i = 0; i <mData.size() ; i++) {
            for (int j = 0; j <mData.get(i).getOptionItems().size() ; j++) {
                if (mData.get(i).getOptionItems().get(j).isSelect()){
                    list_invest.add(mData.get(i).getOptionItems().get(j));
                }
            }
        }
        ((BeijingLuckyActivity)getActivity()).showDialog(list_invest);
    }
    /* 设置成封盘状态*/
    public void setColse(){
        for (int i = 0; i <mData.size() ; i++) {
            // The closed state is stored only on option 0 of each group.
            mData.get(i).getOptionItems().get(0).setClose(true);
        }
        mAdapter.notifyDataSetChanged();
    }
    /* 位于投注界面*/
    public void refresh(){
        for (int i = 0; i <mData.size() ; i++) {
            // Clears the same first-option flag that setColse sets.
            mData.get(i).getOptionItems().get(0).setClose(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
