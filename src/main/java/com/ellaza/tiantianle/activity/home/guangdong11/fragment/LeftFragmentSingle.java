/*
 * Loads the trend table for type "2" and shows each row of strings in a ListView.
 * onActivityCreated builds the empty list and an adapter bound to it in initViews, then requests
 * the table in initDatas. On success "data.items" is parsed by Gson into rows, copied into that
 * same list, and the adapter is notified. No loading dialog is used for this request.
 */
package com.ellaza.tiantianle.activity.home.guangdong11.fragment;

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
 * 左侧走势图-单双
 */
public class LeftFragmentSingle extends BaseFragment {

    /**
     * Each inner list is one row; the same instance is held by the adapter, so it is refilled in
     * place.
     */
    private List<List<String>> mData;
    private LeftAdapter mAdapter;

    private ListView listview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent, the layout's root layout_* attributes are not applied.
        return inflater.inflate(R.layout.lzc_fragment_left, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initDatas depends on the list and adapter that initViews creates, so the order matters.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mData = new ArrayList<List<String>>();
        listview = (ListView) findViewById(R.id.listview);

        mAdapter = new LeftAdapter(mData,mContext);
        listview.setAdapter(mAdapter);
    }

    @Override
    protected void initDatas() {
        // "2" is the trend type passed to loadTrendForGD11; this callback has no dialog attached.
        AsyncHttpClientUtil.getInstance(mContext).loadTrendForGD11("2", new DefaultAsyncCallback(mContext){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    LogUtil.i("广东快乐10分走势-单双："+content);
                    // If "data" or "items" is missing, a JSONException is thrown before the list
                    // is cleared, so the previous rows remain.
                    JSONObject obj=new JSONObject(content).getJSONObject("data");
                    String items=obj.getString("items");
                    // The TypeToken keeps List<List<String>> at runtime so Gson builds nested
                    // string lists.
                    Type type = new TypeToken<List<List<String>>>(){}.getType();
                    mData.clear();
                    List<List<String>> datas = new Gson().fromJson(items, type);
                    mData.addAll(datas);
                    // Redraws after the in-place refill.
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
