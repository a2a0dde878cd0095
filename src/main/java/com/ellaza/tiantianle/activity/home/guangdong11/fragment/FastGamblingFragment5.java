/*
 * Shows a bet panel of selectable options that the server returns for the play type held in
 * playType, and lets the host activity act on the choices. onActivityCreated runs initViews, which
 * creates the loading dialog, an empty list and an adapter bound to that list, and then initDatas,
 * which requests the panel and refills the list in place when the response arrives. invest, clear,
 * setColse and refresh walk the same list, so before the response arrives they have nothing to act
 * on. invest casts the host to GuangdongElevenActivity, so the fragment only works inside that
 * activity.
 */
package com.ellaza.tiantianle.activity.home.guangdong11.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.guangdong11.GuangdongElevenActivity;
import com.ellaza.tiantianle.activity.home.guangdong11.fragment.adapter.FastGamblingAdapter;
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

/**
 * 广东快乐10分四球fragment
 */
public class FastGamblingFragment5 extends BaseFragment {

    /**
     * Pull-to-load and pull-to-refresh are disabled, so rows come only from initDatas.
     */
    private XListView xlistview;

    /**
     * Shared with the adapter by reference, which is why the response is copied into it rather
     * than assigned.
     */
    private List<BetPanleBean> mData;
    private FastGamblingAdapter mAdapter;

    private LoadingDialog mLoadingDlg;

    /** The play type of the panel: "4", or "5" in FastGamblingFragment6. */
    String playType = "4";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the root element's layout_* attributes are ignored.
        return inflater.inflate(R.layout.lzc_fragment_fast_gambing, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: initDatas shows mLoadingDlg and writes to mData and mAdapter, all of
        // which are created in initViews.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);

        mData = new ArrayList<BetPanleBean>();
        xlistview = (XListView) findViewById(R.id.xlistview);
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(false);
        mAdapter = new FastGamblingAdapter(mData, mContext);
        xlistview.setAdapter(mAdapter);
    }

    @Override
    protected void initDatas() {
        mLoadingDlg.show();
        // playType picks which bet panel the server returns. The loading dialog is shown first and
        // handed to the callback.
        AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForGD11(playType, new DefaultAsyncCallback(mContext,mLoadingDlg){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    LogUtil.i("广东快乐10分4球："+content);
                    // A missing "data" or "betItems" key throws JSONException before the list is
                    // cleared, so the rows already shown remain.
                    JSONObject object = new JSONObject(content).getJSONObject("data");
                    String items = object.getString("betItems");
                    // The TypeToken subclass carries List<BetPanleBean> to Gson at runtime, which
                    // a plain List.class could not.
                    Type type = new TypeToken<List<BetPanleBean>>(){}.getType();
                    mData.clear();
                    List<BetPanleBean> datas = new Gson().fromJson(items, type);
                    mData.addAll(datas);
                    // Needed because the adapter's list was changed in place.
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Cleared at the start of each invest call and passed to the activity as the same object, not
     * a copy.
     */
    private List<BetPanleBean.OptionItems> list_invest = new ArrayList<BetPanleBean.OptionItems>();
    //投注
    public void invest()
    {
        list_invest.clear();
        // Walks every option of every group in order and keeps the selected ones. For example, [A,
        // B selected] and [C selected] give [B, C].
        for(int i=0;i<mData.size();i++)
            for (int j=0;j<mData.get(i).getOptionItems().size();j++)
                if(mData.get(i).getOptionItems().get(j).isSelect())
                    list_invest.add(mData.get(i).getOptionItems().get(j));
        ((GuangdongElevenActivity) getActivity()).showDialog(list_invest);
    }

    //清除已选项
    public void clear()
    {
        // Clears only the select flag; the close flags set by setColse are left unchanged.
        for(int i=0;i<mData.size();i++)
            for (int j=0;j<mData.get(i).getOptionItems().size();j++)
                if(mData.get(i).getOptionItems().get(j).isSelect())
                    mData.get(i).getOptionItems().get(j).setSelect(false);
        mAdapter.notifyDataSetChanged();
    }

    //封盘
    public void setColse()
    {
        // Closes only the first option of each group; a group with no options would make get(0)
        // throw.
        for(int i=0;i<mData.size();i++)
            mData.get(i).getOptionItems().get(0).setClose(true);
        mAdapter.notifyDataSetChanged();
    }

    //开盘
    public void refresh()
    {
        // Reverses setColse on the same first option of each group.
        for (int i = 0; i < mData.size(); i++)
            mData.get(i).getOptionItems().get(0).setClose(false);
        mAdapter.notifyDataSetChanged();
    }
}
