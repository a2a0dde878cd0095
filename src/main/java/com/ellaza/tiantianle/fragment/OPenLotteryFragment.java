/*
 * Fetches the list of lottery types from the server and, on a tap, opens the History activity that
 * matches the row's type string. onActivityCreated runs initViews, which creates the dialog, the
 * mData list, the list view and its adapter, before initDatas sends the request that needs all of
 * them. The callback refills mData in place and notifies the adapter. Pull-down refresh sets state
 * to 1 and calls initDatas again, and onComplete receives that state on success and on failure
 * alike.
 */
package com.ellaza.tiantianle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.beijingpk10.HistoryLotteryPK10Activity;
import com.ellaza.tiantianle.activity.home.chongqin.HistoryLotteryChongqinActivity;
import com.ellaza.tiantianle.activity.home.guangdong10.HistoryLotteryGD10Activity;
import com.ellaza.tiantianle.activity.home.guangdong11.HistoryLotteryGD11Activity;
import com.ellaza.tiantianle.activity.home.guangxi10.HistoryLotteryGX10Activity;
import com.ellaza.tiantianle.activity.home.hksix.HistoryLotteryHKSixActivity;
import com.ellaza.tiantianle.activity.home.jiangsuquick3.HistoryLotteryJSQuick3Activity;
import com.ellaza.tiantianle.activity.home.pc28.HistoryLotteryPC28Activity;
import com.ellaza.tiantianle.activity.home.poker3.HistoryLotteryPoker3Activity;
import com.ellaza.tiantianle.activity.home.singapore28.HistoryLotterySingaporeActivity;
import com.ellaza.tiantianle.activity.home.three.HistoryLotteryThreeActivity;
import com.ellaza.tiantianle.activity.home.tianjin.HistoryLotteryTianjinActivity;
import com.ellaza.tiantianle.activity.home.xinjiang.HistoryLotteryXinjiangActivity;
import com.ellaza.tiantianle.adapter.OPenLotteryAdapter;
import com.ellaza.tiantianle.base.BaseFragment;
import com.ellaza.tiantianle.bean.OpenLotteryBean;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开奖结果
 */
public class OPenLotteryFragment extends BaseFragment {

    private XListView xlistview;
    /**
     * Starts at 0 and becomes 1 on the first pull-down refresh; nothing here sets it back.
     */
    private int state;
    /**
     * Created but not shown in initViews; initDatas shows it before every request, including the
     * first.
     */
    private LoadingDialog mDialog;
    /**
     * The same object is given to the adapter, read by the tap listener and refilled by initDatas,
     * so it must never be reassigned.
     */
    private List<OpenLotteryBean> mData;
    private OPenLotteryAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supplier, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitleBar(false, "开奖");
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {

        mDialog = new LoadingDialog(mContext);

        mData = new ArrayList<OpenLotteryBean>();
        xlistview = (XListView) findViewById(R.id.xlistview);
        // This adapter takes the list first and the context second, the reverse of
        // LotteryTypeAdapter.
        mAdapter = new OPenLotteryAdapter(mData, mContext);
        mAdapter.setonOPenLotteryListener(new OPenLotteryAdapter.OPenLotteryListener() {
            @Override
            public void onIntem(int position) {
                // Stays null when the type matches no case, and the check below then starts
                // nothing.
                Intent intent = null;
                String id = mData.get(position).getType();
                // Each of the types "0" to "12" selects one activity; for example, "9" gives
                // HistoryLotteryGD11Activity, while "13" leaves intent null.
                switch (id) {
                    case "0":
                        intent = new Intent(mContext, HistoryLotteryThreeActivity.class);
                        break;
                    case "1":
                        //北京赛车(pk10)
                        intent = new Intent(mContext, HistoryLotteryPK10Activity.class);
                        break;
                    case "2":
                        //新加坡28
                        intent = new Intent(mContext, HistoryLotterySingaporeActivity.class);
                        break;
                    case "3":
                        intent = new Intent(mContext, HistoryLotteryChongqinActivity.class);
                        break;
                    case "4":
                        //北京幸运28
                        intent = new Intent(mContext, HistoryLotteryPC28Activity.class);
                        break;
                    case "5":
                        // 广东快乐十分
                        intent = new Intent(mContext, HistoryLotteryGD10Activity.class);
                        break;
                    case "6":
                        // 天津时时彩
                        intent = new Intent(mContext, HistoryLotteryTianjinActivity.class);
                        break;
                    case "7":
                        // 新疆时时彩
                        intent = new Intent(mContext, HistoryLotteryXinjiangActivity.class);
                        break;
                    case "8":
                        intent = new Intent(mContext, HistoryLotteryPoker3Activity.class);
                        break;
                    case "9":
                        // 广东11选5
                        intent = new Intent(mContext, HistoryLotteryGD11Activity.class);
                        break;
                    case "10":
                        //	江苏快3
                        intent = new Intent(mContext, HistoryLotteryJSQuick3Activity.class);
                        break;
                    case "11":
                        // 广西快乐10分
                        intent = new Intent(mContext, HistoryLotteryGX10Activity.class);
                        break;
                    case "12":
                        intent = new Intent(mContext, HistoryLotteryHKSixActivity.class);
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        xlistview.setAdapter(mAdapter);
        // Pull-load is switched off, so onLoadMore below is left empty.
        xlistview.setPullLoadEnable(false);
        // The refresh listener is attached after the adapter. Refreshing reruns initDatas, so the
        // dialog shows again.
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                state = 1;
                initDatas();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void initDatas() {
        // Showing the dialog here covers both the first load from onActivityCreated and every
        // refresh.
        mDialog.show();
        AsyncHttpClientUtil.getInstance(mContext).loadOpenLottery(new DefaultAsyncCallback(mContext, mDialog) {
            @Override
            public void onSuccess(String content) {
                // The base onSuccess runs first, before the body is parsed.
                super.onSuccess(content);
                try {
                    JSONObject object = new JSONObject(content);
                    int code = object.getInt("code");
                    // Any code other than 200 keeps the rows already shown.
                    if (code == 200) {
                        //响应成功
                        String game = object.getJSONObject("data").getString("items");
                        Type type = new TypeToken<List<OpenLotteryBean>>() {
                        }.getType();
                        List<OpenLotteryBean> games = new Gson().fromJson(game, type);
                        //刷新数据
                        mData.clear();
                        mData.addAll(games);
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A missing key or bad JSON stops parsing here and leaves the list as it was.
                    e.printStackTrace();
                } finally {
                    // Reached on every path out of onSuccess, even when Gson throws an exception
                    // that the catch above does not handle.
                    onComplete(xlistview, state);
                }
            }

            @Override
            public void onFail(int httpCode, String bxsErrorMsg) {
                // The list view is finished first, then the base class handles the failure.
                onComplete(xlistview, state);
                super.onFail(httpCode, bxsErrorMsg);
            }
        });
    }
}
