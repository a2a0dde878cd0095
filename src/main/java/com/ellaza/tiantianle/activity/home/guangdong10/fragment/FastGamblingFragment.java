/*
 * Fetches a bet panel keyed by "0", lists its groups of options, and lets the host activity act on
 * the user's picks. initViews creates the dialog, the mData list and an adapter that wraps that
 * same list. initDatas then requests the panel and refills mData on success. clear, invest,
 * setColse and refresh all walk mData in place and redraw, so initViews must run first.
 */
package com.ellaza.tiantianle.activity.home.guangdong10.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.guangdong10.GuangdongHappyActivity;
import com.ellaza.tiantianle.activity.home.guangdong10.fragment.adapter.FastGamblingAdapter;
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
    /**
     * Shared with mAdapter, so it is only cleared and refilled, never reassigned.
     */
    private List<BetPanleBean> mData;
    private FastGamblingAdapter mAdapter;
    private LoadingDialog mLoadingDlg;
    private List<BetPanleBean.OptionItems> list_invest = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.lzc_fragment_fast_gambing, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initDatas and its callback use mLoadingDlg, mData and mAdapter, which
        // initViews creates.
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
        AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForGD10("0",new DefaultAsyncCallback(mContext, mLoadingDlg) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    LogUtil.i("广东快乐10分投注面板-2面盘："+content);
                    // Expects {"data":{"betItems":[...]}}; org.json's getString turns an array
                    // into its JSON text, which Gson then parses.
                    JSONObject json_root = new JSONObject(content);
                    JSONObject json_data = json_root.getJSONObject("data");
                    String betItems = json_data.getString("betItems");
                    // The anonymous subclass keeps the List<BetPanleBean> type past erasure, so
                    // Gson builds beans rather than maps.
                    Type listTyp = new TypeToken<List<BetPanleBean>>() {
                    }.getType();
                    // The list is cleared only after both lookups succeed, so a JSONException from
                    // them keeps the old panel on screen.
                    mData.clear();
                    List<BetPanleBean> mList = new Gson().fromJson(betItems, listTyp);
                    mData.addAll(mList);
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "投注面板加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
    /**
     * Unselects every option in every group; close flags stay as they are.
     */
    public void clear(){
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
                if (mData.get(i).getOptionItems().get(j).isSelect()){
                    mData.get(i).getOptionItems().get(j).setSelect(false);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds list_invest with the selected options in group order, then option order. For
     * example, picks at group 0 option 2 and group 1 option 0 give [g0o2, g1o0]. An empty pick
     * still calls showDialog. The host must be GuangdongHappyActivity or the cast throws.
     */
    public void invest(){
        list_invest.clear();
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getOptionItems().size(); j++) {
                if (mData.get(i).getOptionItems().get(j).isSelect()){
                    list_invest.add(mData.get(i).getOptionItems().get(j));
                }
            }
        }
        ((GuangdongHappyActivity)getActivity()).showDialog(list_invest);
    }

    /**
     * Flags only each group's first option as closed; a group with no options makes get(0) throw.
     */
    public void setColse(){
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reverses setColse without refetching the panel.
     */
    public void refresh(){
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
