/*
 * Shows one trend table as rows of strings, fetched once on creation. initViews attaches an empty
 * row list to a LeftAdapter, and then initDatas requests trend "1" without a loading dialog and,
 * on success, replaces the rows and redraws.
 */
package com.ellaza.tiantianle.activity.home.tianjin.fragment;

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
 * 走势-大小
 */
public class LeftFragmentBig extends BaseFragment {
    private ListView listview;
    private LeftAdapter mAdapter;
    /**
     * One inner list per row. This instance is shared with the adapter, so it is cleared and
     * refilled rather than reassigned.
     */
    private List<List<String>> mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lzc_fragment_left, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs first because the callback started by initDatas writes to mData and mAdapter.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mData = new ArrayList<>();
        listview = (ListView) findViewById(R.id.listview);
        mAdapter = new LeftAdapter(mData, mContext);
        listview.setAdapter(mAdapter);

    }

    @Override
    protected void initDatas() {
        AsyncHttpClientUtil.getInstance(mContext).loadTrendForTianjin("1", new DefaultAsyncCallback(mContext) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    LogUtil.i("重庆时时彩走势-大小：" + result);
                    // The items array under data comes back as text from getString, and Gson reads
                    // it as rows, so [["1"],["2","3"]] yields two rows. A missing data or items
                    // key raises JSONException before the clear, leaving old rows.
                    JSONObject object = new JSONObject(result);
                    JSONObject object1 = object.getJSONObject("data");
                    String items = object1.getString("items");
                    Type type = new TypeToken<List<List<String>>>() {
                    }.getType();
                    mData.clear();
                    List<List<String>> list = new Gson().fromJson(items, type);
                    mData.addAll(list);
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
