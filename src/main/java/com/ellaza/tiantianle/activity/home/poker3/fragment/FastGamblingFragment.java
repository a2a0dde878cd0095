/*
 * Shows the bet panel that the server returns for type "0" as groups of options in an XListView
 * driven by FastGamblingAdapter. On attach it fetches the panel, parses betItems with Gson and
 * replaces the contents of mData, the list the adapter shares. The host activity then calls clear,
 * invest, setColse and refresh to act on the select and close flags of those options. invest casts
 * the host to Poker3LuckyActivity and hands it the selected options, so the fragment has to be
 * attached to that activity.
 */
package com.ellaza.tiantianle.activity.home.poker3.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.poker3.Poker3LuckyActivity;
import com.ellaza.tiantianle.activity.home.poker3.fragment.adapter.FastGamblingAdapter;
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
    private FastGamblingAdapter mAdapter;
    private List<BetPanleBean> mData;

    private LoadingDialog mLoadingDlg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lzc_fragment_fast_gambing, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews has to run first, since the callback started in initDatas writes into the
        // mData and mAdapter created there.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
        mData = new ArrayList<BetPanleBean>();
        xlistview = (XListView) findViewById(R.id.xlistview);
        // Both pull gestures are turned off, so the panel is a single list with no paging.
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(false);
        mAdapter = new FastGamblingAdapter(mData, mContext);
        xlistview.setAdapter(mAdapter);
    }

    @Override
    protected void initDatas() {
        mLoadingDlg.show();
        // "0" selects which panel the server returns; the loading dialog goes to the callback
        // along with the context.
        AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForPoker3("0", new DefaultAsyncCallback(mContext, mLoadingDlg) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    LogUtil.i("新加坡幸运28投注面板-2面盘："+content);
                    JSONObject json = new JSONObject(content);
                        // No code field is checked; a response without data or betItems throws a
                        // JSONException, which is caught below and leaves the previous options in
                        // place.
                        JSONObject obj = json.getJSONObject("data");
                        String sobj = obj.getString("betItems");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<BetPanleBean>>() {
                        }.getType();
                        // The list is cleared before the add, so a repeated load replaces the
                        // options instead of duplicating them.
                        mData.clear();
                        List<BetPanleBean> c = (List<BetPanleBean>) gson.fromJson(sobj, type);
                        mData.addAll(c);
                        mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * This single list is emptied on each invest call and then passed to the activity, so its
     * contents change on the next call.
     */
    private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();
    /**
     * Deselects every option in every group, then redraws.
     */
    public void clear(){
        for(int i = 0;i<mData.size();i++){
            for(int j = 0;j<mData.get(i).getOptionItems().size();j++){
                if(mData.get(i).getOptionItems().get(j).isSelect()){
                    mData.get(i).getOptionItems().get(j).setSelect(false);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Collects the selected options in group order and then option order, and passes them to the
     * activity even when none are selected.
     */
    public void invest(){
        list_invest.clear();
        for(int i = 0;i<mData.size();i++){
            for(int j = 0;j<mData.get(i).getOptionItems().size();j++){
                if(mData.get(i).getOptionItems().get(j).isSelect()){
                    list_invest.add(mData.get(i).getOptionItems().get(j));
                }
            }
        }
        ((Poker3LuckyActivity) getActivity()).showDialog( list_invest);
    }
    /**
     * Sets the close flag on the first option of each group only, so every group needs at least
     * one option.
     */
    public void setColse(){
        for(int i = 0;i<mData.size();i++){
            mData.get(i).getOptionItems().get(0).setClose(true);
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Clears the close flag on the first option of each group, undoing setColse.
     */
    public void refresh(){
        for(int i = 0;i<mData.size();i++){
            mData.get(i).getOptionItems().get(0).setClose(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
