/*
 * Shows a trend table as a plain list of string rows loaded from the server. Once the host
 * activity exists, the views and the adapter are built first. The trend request then starts, and
 * its success callback refills the one list that the adapter holds in place. A loading dialog is
 * shown before the request and handed to the callback.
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
    /**
     * Rows of the trend table, each one a list of cell strings; the adapter is given this very
     * instance.
     */
    private List<List<String>> mData;
    private LoadingDialog mLoadingDlg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lzc_fragment_left, null);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views must exist before the request starts, because the callback writes into mData
        // and notifies mAdapter.
        initViews();
        initDatas();
    }


    @Override
    protected void initViews() {
        mLoadingDlg=new LoadingDialog(mContext);
        mData=new ArrayList<>();
        listview= (ListView) findViewById(R.id.listview);
        // The adapter keeps a reference to mData, so later changes to that list show up after
        // notifyDataSetChanged.
        mAdapter=new LeftAdapter(mData,mContext);
        listview.setAdapter(mAdapter);
    }

    @Override
    protected void initDatas() {
        // The dialog is shown here, before the call, and is passed to the callback along with the
        // context.
        mLoadingDlg.show();
        AsyncHttpClientUtil.getInstance(mContext).loadTrendForPoker3("0",new DefaultAsyncCallback(mContext,mLoadingDlg){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    LogUtil.i("新加坡幸运28走势-号码："+content);
                    JSONObject obj=new JSONObject(content);
                    JSONObject data=obj.getJSONObject("data");
                    String items=data.getString("items");
                    // The TypeToken subclass keeps the nested generic type, so Gson can build a
                    // List of Lists of String instead of raw maps.
                    Type type = new TypeToken<List<List<String>>>() {}.getType();
                    // The list is cleared and refilled in place rather than replaced, which keeps
                    // the adapter bound to the same instance.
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
