/*
 * Loads trend data for argument "1" into a ListView through LeftAdapter, following the same flow
 * as LeftFragmentAll. data.items is parsed as a list of string lists and replaces mData on each
 * successful parse. No loading dialog is shown.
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
 * 大小 左侧  走势图界面
 */
public class LeftFragmentBig extends BaseFragment {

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
        // Order matters: initDatas relies on the mData and mAdapter that initViews creates.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mData = new ArrayList<>();
        listview = (ListView) findViewById(R.id.listview);
        // The adapter gets mData here, and the callback refills this same field before notifying
        // it.
        mAdapter = new LeftAdapter(mData,mContext);
        listview.setAdapter(mAdapter);
    }

    @Override
    protected void initDatas() {
        AsyncHttpClientUtil.getInstance(mContext).loadTrendForChongqin("1",new DefaultAsyncCallback(mContext){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    LogUtil.i("重庆时时彩走势-大小："+result);
                    JSONObject jbj = new JSONObject(result);

                    // When data or items is absent, the JSONException skips the clear, so the rows
                    // already shown stay.
                    String data = jbj.getJSONObject("data").getString("items");

                    Type type = new TypeToken<List<List<String>>>() {}.getType();

                    // Cleared first so each response replaces the rows instead of adding to them.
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
