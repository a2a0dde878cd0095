/*
 * Loads trend data for argument "3" and shows data.items in a plain ListView through LeftAdapter,
 * one entry per inner string list. No loading dialog is used here: the callback is built with the
 * context only. A reload replaces the whole list.
 */
package com.ellaza.tiantianle.activity.home.chongqin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.three.fragment.adapter.LeftAdapter;
import com.ellaza.tiantianle.base.BaseFragment;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重庆时时彩 总和 左侧  走势图界面
 */
public class LeftFragmentAll extends BaseFragment {

    private ListView listview;

    //适配器
    private LeftAdapter mAdapter;
    //数据集
    private List<List<String>> mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lzc_fragment_left, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initDatas writes into mData and mAdapter, so initViews must run before it.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mData = new ArrayList<>();
        listview = (ListView) findViewById(R.id.listview);
        // mData is passed to LeftAdapter here, and the callback later fills this same field and
        // notifies the adapter.
        mAdapter = new LeftAdapter(mData,mContext);
        listview.setAdapter(mAdapter);
    }

    @Override
    protected void initDatas() {
        AsyncHttpClientUtil.getInstance(mContext).loadTrendForChongqin("3",new DefaultAsyncCallback(mContext){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    LogUtil.i("重庆时时彩走势-总和："+result);
                    JSONObject jbj = new JSONObject(result);

                    // A missing data or items key throws before the clear, so the rows already
                    // shown stay.
                    String data = jbj.getJSONObject("data").getString("items");

                    // A nested list type, so Gson turns [["a","b"],["c"]] into two inner lists of
                    // strings.
                    Type type = new TypeToken<List<List<String>>>() {}.getType();

                    mData.clear();
                    List<List<String>> list = new Gson().fromJson(data, type);
                    mData.addAll(list);
                    mAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }
}
