/*
 * Shows a betting panel as option groups fetched from the server and lets the host activity act on
 * the user's picks. initViews binds an empty list to the adapter, and then initDatas fills that
 * same list asynchronously. clear and invest read each option's select flag, while setColse and
 * refresh toggle the close flag on the first option of each group.
 */
package com.ellaza.tiantianle.activity.home.tianjin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.chongqin.fragment.adapter.FastGamblingAdapter;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.activity.home.tianjin.TianjinLotterDetailActivity;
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
 * 快速投注-2面盘
 */
public class FastGamblingFragment extends BaseFragment {
    private LoadingDialog mLoadingDlg;
    private XListView xlistview;

    /**
     * Given to the adapter as is, so this list is only cleared and refilled, never reassigned.
     */
    private List<BetPanleBean> mData;
    private FastGamblingAdapter mAdapter;

    /**
     * Reused by invest: it is cleared and refilled on each call, and the same instance is passed
     * to the activity each time.
     */
    private List<BetPanleBean.OptionItems> list_invest = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lzc_fragment_fast_gambing, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews goes first because the request callback writes into mData and mAdapter.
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
        mAdapter = new FastGamblingAdapter(mData, mContext);
        xlistview.setAdapter(mAdapter);
    }

    @Override
    protected void initDatas() {
        mLoadingDlg.show();
        // Requests panel "0", while FastGamblingFragment2 requests "1". The loading dialog is
        // shown first and handed to the callback.
        AsyncHttpClientUtil
                .getInstance(mContext)
                .loadBetPanleForTianjin(
                        "0",
                        new DefaultAsyncCallback(mContext,
                                mLoadingDlg) {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                try {
                                    LogUtil.i("重庆时时彩投注面板-2面盘："+result);
                                    // getString returns the betItems array as JSON text for Gson
                                    // to parse. A missing data or betItems key throws
                                    // JSONException before the clear, so the groups already shown
                                    // stay.
                                    JSONObject object = new JSONObject(result);
                                    JSONObject object1 = object.getJSONObject("data");
                                    String items = object1.getString("betItems");
                                    Type type = new TypeToken<List<BetPanleBean>>() {
                                    }.getType();
                                    // Dropping old groups first makes a repeated load replace the
                                    // list instead of appending to it.
                                    mData.clear();
                                    List<BetPanleBean> list = new Gson().fromJson(items, type);
                                    mData.addAll(list);
                                    mAdapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    /**
     * 清空
     */
    public void clear() {
        // Unselects every option in every group and then redraws once. For example, groups [A
        // selected, B] and [C, D selected] end with all four unselected.
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getOptionItems()
                    .size(); j++) {
                if (mData.get(i).getOptionItems()
                        .get(j).isSelect()) {
                    mData.get(i).getOptionItems().get(j).setSelect(false);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 投注
     */
    public void invest() {
        // Collects picks group by group, in item order within each group, so picks at group 0 item
        // 1 and group 2 item 0 come out in that order. With no picks, the activity is still called
        // with an empty list. A host other than TianjinLotterDetailActivity fails the cast.
        list_invest.clear();
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getOptionItems()
                    .size(); j++) {
                if (mData.get(i).getOptionItems()
                        .get(j).isSelect()) {
                    list_invest.add(mData.get(i).getOptionItems().get(j));
                }
            }
        }
        ((TianjinLotterDetailActivity) getActivity()).showDialog(list_invest);
    }

    /**
     * 封盘
     */
    public void setColse() {
        // Closes only the first option of each group. Every group needs at least one option, or
        // get(0) throws. With nothing loaded, only the redraw runs.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 开盘
     */
    public void refresh() {
        // Undoes setColse by clearing the same first-option flag, under the same
        // one-option-per-group requirement.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getOptionItems().get(0).setClose(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
