/*
 * Loads trend rows for request code "1" and shows them in a plain ListView. Each row is a list of
 * strings. initViews creates the shared mData list and the adapter before initDatas sends the
 * request. The callback then replaces the contents of that list and notifies the adapter. No
 * loading dialog is used, and the callback is built with the context only.
 */
package com.ellaza.tiantianle.activity.home.pc28.fragment;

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
    private LeftAdapter mAdapter;
    private ListView listview;
    /**
     * Each inner list is one row of string cells, and the adapter shares this outer list.
     */
    private List<List<String>> mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so no parent layout params are applied.
        View v = inflater.inflate(R.layout.lzc_fragment_left, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mData=new ArrayList<List<String>>();
        listview = (ListView) findViewById(R.id.listview);
        mAdapter=new LeftAdapter(mData,mContext);
        listview.setAdapter(mAdapter);
    }

    @Override
    protected void initDatas() {
        // Unlike the number trend fragment, no dialog is shown or passed here.
        AsyncHttpClientUtil.getInstance(mContext).loadTrendForLucky28("1", new DefaultAsyncCallback(mContext) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    LogUtil.i("幸运28走势-混合："+content);
                    JSONObject object = new JSONObject(content);
                    // The response is read as {"data":{"items":[[...],...]}}, and a missing key
                    // throws before mData is cleared.
                    String data = object.getJSONObject("data").getString("items");
                    // The nested TypeToken lets Gson build a List of List<String> rather than
                    // untyped collections.
                    Type type = new TypeToken<List<List<String>>>(){}.getType();
                    // The list is cleared only after the items text was read successfully, so a
                    // failed lookup keeps the old rows.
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
