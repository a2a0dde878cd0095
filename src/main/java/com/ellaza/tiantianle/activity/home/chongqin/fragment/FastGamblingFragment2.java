/*
 * Same flow as FastGamblingFragment but for panel argument "1". It loads data.betItems into
 * BetPanleBean groups shown by FastGamblingAdapter. The public methods clear selections, collect
 * the selected options for ChongqinLotterDetailActivity, and set or unset the close flag on the
 * first option of each group. Each method walks mData, which exists only after initViews, and ends
 * with notifyDataSetChanged so the adapter redraws the changed flags.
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
 * 重庆时时彩 快速投注 1-5球界面
 */
public class FastGamblingFragment2 extends BaseFragment {

    private XListView xlistview;
    //数据集
    private List<BetPanleBean> mData;
    /**
     * One list object, cleared and refilled by each invest() call before it goes to showDialog.
     */
    private List<BetPanleBean.OptionItems> list_invest = new ArrayList<>();
    //适配器
    private FastGamblingAdapter mAdapter;

    private LoadingDialog mLoadingDlg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lzc_fragment_fast_gambing, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initDatas uses the dialog, list and adapter that initViews creates, so the order
        // matters.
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

        AsyncHttpClientUtil.getInstance(mContext).loadBetPanleForChongqin("1",new DefaultAsyncCallback(mContext,mLoadingDlg) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    LogUtil.i("重庆时时彩投注面板-1-5球："+result);
                    JSONObject jbj = new JSONObject(result);

                    // getJSONObject and getString throw when a key is missing, which skips the
                    // clear below and keeps the current groups.
                    String data = jbj.getJSONObject("data").getString("betItems");

                    Type type = new TypeToken<List<BetPanleBean>>() {}.getType();

                    // Replace, not append: a second response would otherwise list every group
                    // twice.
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
     * Casts getActivity(), so this fragment must be hosted by ChongqinLotterDetailActivity.
     */
    public void invest(){
        list_invest.clear();
        for(int i = 0 ;i<mData.size();i++){
            for(int j=0;j<mData.get(i).getOptionItems().size();j++){
                // Groups and options are visited in list order, so selected items arrive in the
                // order they appear on screen.
                if(mData.get(i).getOptionItems().get(j).isSelect()){
                    list_invest.add(mData.get(i).getOptionItems().get(j));
                }
            }
        }

        ((ChongqinLotterDetailActivity) getActivity()).showDialog(list_invest);
    }
    public void setColse(){
        for(int i = 0 ;i<mData.size();i++){
            // Touches only the first option of each group, which must exist for every group.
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
