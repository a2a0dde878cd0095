/*
 * Shows one trend table as rows of strings loaded once on creation. initViews creates a
 * LoadingDialog and binds an empty row list to a LeftAdapter. initDatas then shows the dialog,
 * requests trend "0" with that dialog passed to the callback, and on success refills the list and
 * redraws.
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
import com.ellaza.tiantianle.dialog.LoadingDialog;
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
 * 走势-号码
 */
public class LeftFragmentNumber extends BaseFragment {
    /**
     * Created in initViews and shown by initDatas, so initViews must run first.
     */
    private LoadingDialog mLoadingDlg;
    private ListView listview;
    private LeftAdapter mAdapter;
    /**
     * Rows of strings shared with the adapter, so the list is refilled in place.
     */
    private List<List<String>> mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lzc_fragment_left, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must precede initDatas, which uses the dialog, the list and the adapter built here.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
        mData = new ArrayList<>();
        listview = (ListView) findViewById(R.id.listview);
        mAdapter = new LeftAdapter(mData, mContext);
        listview.setAdapter(mAdapter);

    }

    @Override
    protected void initDatas() {
        mLoadingDlg.show();
        AsyncHttpClientUtil.getInstance(mContext).loadTrendForTianjin("0", new DefaultAsyncCallback(mContext, mLoadingDlg) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    LogUtil.i("重庆时时彩走势-号码：" + result);
                    // getString yields the items array as JSON text, which Gson parses into rows,
                    // so [["1","2"],["3"]] becomes two rows. A missing data or items key throws
                    // JSONException before the clear, so any earlier rows remain.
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
