/*
 * Fetches the trend data for type "1" and shows it in a plain ListView through LeftAdapter. On
 * attach the views are built first, then the request runs. The success callback parses data.items
 * as a list of string lists and replaces the contents of mData, which the adapter holds by
 * reference. No loading dialog is shown for this request.
 */
package com.ellaza.tiantianle.activity.home.poker3.fragment;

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

public class LeftFragmentBig extends BaseFragment {
    private ListView listview;
    private List<List<String>> mData;
    private LeftAdapter mAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lzc_fragment_left, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews has to run first, since the callback writes into the mData and mAdapter
        // created there.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mData = new ArrayList<List<String>>();
        listview =  (ListView) findViewById(R.id.listview);
        mAdapter = new LeftAdapter(mData, mContext);
        listview.setAdapter(mAdapter);
    }

    @Override
    protected void initDatas() {
        // "1" selects the trend variant; only the context is given to the callback, with no
        // dialog.
        AsyncHttpClientUtil.getInstance(mContext).loadTrendForPoker3("1", new DefaultAsyncCallback(mContext) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    LogUtil.i("新加坡幸运28走势-混合："+content);
                    JSONObject json = new JSONObject(content);
                        JSONObject obj = json.getJSONObject("data");
                        // The items field is read as raw JSON text so that Gson, rather than
                        // org.json, builds the nested lists.
                        String sobj = obj.getString("items");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<List<String>>>() {
                        }.getType();
                    // Clearing comes after the fields are read, so a JSONException on a missing
                    // field leaves the earlier rows in place.
                    mData.clear();
                    // Each inner JSON array becomes one string list, and so one row: two inner
                    // arrays give two rows.
                    List<List<String>> c = (List<List<String>>) gson.fromJson(sobj, type);
                    mData.addAll(c);
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
