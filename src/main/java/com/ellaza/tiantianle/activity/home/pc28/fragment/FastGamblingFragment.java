/*
 * Fetches the bet panel for request code "0" and shows each group and its options in a list. The
 * user marks options through the adapter. The hosting activity then calls clear, invest, setColse
 * or refresh to reset the marks, collect them, or switch the groups between closed and open.
 * initViews has to run before initDatas, because the network callback refills mData and notifies
 * mAdapter, and both are created in initViews. The adapter shares the mData list, so every method
 * edits the beans in place and then calls notifyDataSetChanged.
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

public class FastGamblingFragment extends BaseFragment {

    private XListView xlistview;
    private LoadingDialog mLoadingDlg;
    private List<BetPanleBean> mData;
    private FastGamblingAdapter mAdapter;
    /**
     * The same list instance is reused by every invest call and is cleared at the start of each
     * one, so whatever showDialog kept from the last call changes on the next call.
     */
    private List<BetPanleBean.OptionItems> list_invest=new ArrayList<BetPanleBean.OptionItems>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null root means no parent layout params are applied to the returned
        // view.
        View v = inflater.inflate(R.layout.lzc_fragment_fast_gambing, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and the adapter must exist before the request whose callback writes into them.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
        mData=new ArrayList<BetPanleBean>();
        xlistview = (XListView) findViewById(R.id.xlistview);
        // With both pull gestures off, the list changes only through initDatas and the methods
        // below.
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(false);
        // The adapter holds this exact list object, so later code clears and refills mData instead
        // of assigning a new list.
        mAdapter=new FastGamblingAdapter(mData,mContext);
        xlistview.setAdapter(mAdapter);
    }

    @Override
    protected void initDatas() {
        // The same dialog instance is given to the callback below.
        mLoadingDlg.show();
        AsyncHttpClientUtil.getInstance(mContext)
                .loadBetPanleForLucky28("0", new DefaultAsyncCallback(mContext,mLoadingDlg) {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            LogUtil.i("幸运28投注面板-2面盘："+content);
                            JSONObject object = new JSONObject(content);
                            // The response must have the shape {"data":{"betItems":[...]}};
                            // getString returns the array as JSON text for Gson to parse.
                            String data = object.getJSONObject("data").getString("betItems");
                            // The anonymous TypeToken subclass keeps the generic type
                            // List<BetPanleBean>, which a plain class literal would lose.
                            Type type = new TypeToken<List<BetPanleBean>>(){}.getType();
                            // Clearing happens only after both keys were read, so a missing key
                            // leaves the previous rows on screen.
                            mData.clear();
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
     * Visits every option of every group and issues a single adapter refresh at the end.
     */
    public void clear(){
        for (int i = 0; i <mData.size() ; i++) {
            for (int j = 0; j <mData.get(i).getOptionItems().size() ; j++) {
                if (mData.get(i).getOptionItems().get(j).isSelect()){
                    mData.get(i).getOptionItems().get(j).setSelect(false);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Collects selected options in group order, then option order. For example, with option 2 of
     * group 0 and option 0 of group 1 selected, the list is [g0/o2, g1/o0]. If nothing is
     * selected, an empty list is sent.
     */
    public void invest(){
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
        // Only the first option of each group gets the close flag.
        for (int i = 0; i <mData.size() ; i++) {
            mData.get(i).getOptionItems().get(0).setClose(true);
        }
        mAdapter.notifyDataSetChanged();
    }
    /*位于投注界面*/
    public void refresh(){
        // Undoes setColse by clearing the same first-option flag in each group.
        for (int i = 0; i <mData.size() ; i++) {
            mData.get(i).getOptionItems().get(0).setClose(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
