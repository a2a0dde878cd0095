/*
 * Loads trend rows for request code "0" into a ListView and shows a loading dialog while the
 * request runs. initViews builds the dialog, the mData list and the LeftAdapter that shares that
 * list, and initDatas relies on all three existing. On success the callback parses the "items"
 * array into rows of strings, replaces the contents of mData in place, and notifies the adapter.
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

public class LeftFragmentNumber extends BaseFragment {

    private LeftAdapter mAdapter;
    private ListView listview;
    private LoadingDialog mLoadingDlg;
    /**
     * Outer list of rows, each row a list of strings. The adapter holds this same object.
     */
    private List<List<String>> mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lzc_fragment_left, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initDatas dereferences mLoadingDlg, mData and mAdapter, so initViews must come first.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        // Created here because initDatas calls show on it right away.
        mLoadingDlg = new LoadingDialog(mContext);
        mData=new ArrayList<List<String>>();
        listview = (ListView) findViewById(R.id.listview);
        mAdapter=new LeftAdapter(mData,mContext);
        listview.setAdapter(mAdapter);
    }

    @Override
    protected void initDatas() {
        // The dialog is shown before the request and handed to the callback.
        mLoadingDlg.show();
        AsyncHttpClientUtil.getInstance(mContext).loadTrendForLucky28("0",
                new DefaultAsyncCallback(mContext,mLoadingDlg) {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            LogUtil.i("幸运28走势-号码："+content);
                            JSONObject object = new JSONObject(content);
                            // Expects {"data":{"items":[...]}}. If either key is missing,
                            // JSONException is thrown and mData is left untouched.
                            String data = object.getJSONObject("data").getString("items");
                            // The TypeToken anonymous class keeps the nested generic type, which
                            // Gson needs to produce List<List<String>>.
                            Type type = new TypeToken<List<List<String>>>(){}.getType();
                            // Clear and addAll keep the adapter's list reference valid, where
                            // reassigning mData would not.
                            mData.clear();
                            List<List<String>> list = new Gson().fromJson(data, type);
                            mData.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            // Errors are only printed, and the rows from any earlier load remain.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
