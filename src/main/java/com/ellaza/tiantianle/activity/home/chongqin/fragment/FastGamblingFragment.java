/*
 * Fetches the betting panel for argument "0", parses data.betItems into BetPanleBean groups and
 * lists them through FastGamblingAdapter. mData is shared with the adapter, and the public methods
 * walk it. clear() unselects every option and invest() collects the selected ones for the host
 * activity. setColse() and refresh() set or unset the close flag on each group's first option.
 * These methods rely on initViews having run, since mData is only created there.
 */
package com.ellaza.tiantianle.activity.home.chongqin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.chongqin.ChongqinLotterDetailActivity;
import com.ellaza.tiantianle.activity.home.chongqin.fragment.adapter.FastGamblingAdapter;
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
 * 重庆时时彩 快速投注界面
 */
public class FastGamblingFragment extends BaseFragment {

    private XListView xlistview;

    private LoadingDialog mLoadingDlg;
    //数据集
    private List<BetPanleBean> mData;
    /**
     * Reused by invest(), which clears and refills it, so showDialog receives the same list object
     * on every call.
     */
    private List<BetPanleBean.OptionItems> list_invest = new ArrayList<>();

    //适配器
    private FastGamblingAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lzc_fragment_fast_gambing, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs first because initDatas shows mLoadingDlg and fills the mData and
        // mAdapter made there.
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

        mAdapter = new FastGamblingAdapter(mData,mContext);

        xlistview.setAdapter(mAdapter);

    }

    @Override
    protected void initDatas() {
        mLoadingDlg.show();

        AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForChongqin("0",new DefaultAsyncCallback(mContext,mLoadingDlg) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    LogUtil.i("重庆时时彩投注面板-2面盘："+result);
                    JSONObject jbj = new JSONObject(result);

                    // If data or betItems is missing, the JSONException is thrown before
                    // mData.clear(), so the groups already listed stay.
                    String data = jbj.getJSONObject("data").getString("betItems");

                    Type type = new TypeToken<List<BetPanleBean>>() {}.getType();

                    // Clearing first makes a reload replace the groups instead of appending a
                    // second copy.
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
     * 清空各选项的选中状态
     */
    public void clear(){
        for(int i = 0 ;i<mData.size();i++){
            for(int j=0;j<mData.get(i).getOptionItems().size();j++){
                if(mData.get(i).getOptionItems().get(j).isSelect()){
                    mData.get(i).getOptionItems().get(j).setSelect(false);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * The cast below needs the host activity to be ChongqinLotterDetailActivity, or a
     * ClassCastException is thrown.
     */
    public void invest(){
        list_invest.clear();
        for(int i = 0 ;i<mData.size();i++){
            for(int j=0;j<mData.get(i).getOptionItems().size();j++){
                // Example: with two groups where option 1 of the first and option 0 of the second
                // are selected, the list gets those two items in that order.
                if(mData.get(i).getOptionItems().get(j).isSelect()){
                    list_invest.add(mData.get(i).getOptionItems().get(j));
                }
            }
        }

        ((ChongqinLotterDetailActivity) getActivity()).showDialog(list_invest);
    }

    public void setColse(){
        for(int i = 0 ;i<mData.size();i++){
            // Only index 0 of each group gets the flag, so every group needs at least one option
            // item.
            mData.get(i).getOptionItems().get(0).setClose(true);
        }
        mAdapter.notifyDataSetChanged();
    }
    public void refresh(){
        for(int i = 0 ;i<mData.size();i++){
            mData.get(i).getOptionItems().get(0).setClose(false);
        }
        mAdapter.notifyDataSetChanged();
    }

}
