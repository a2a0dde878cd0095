/*
 * Fetches a list of lottery types from the server and, when a row is tapped, opens the activity
 * for that row's type string. onActivityCreated sets the title, then initViews builds the loading
 * dialog, the mData list, the list view and its adapter. Only after that does initDatas call
 * loadGameList, which relies on all of those fields. The network callback refills mData in place
 * and notifies the adapter, while the tap listener reads the same list by position. The state
 * field tells onComplete whether a load came from pull-down refresh.
 */
package com.ellaza.tiantianle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.beijingpk10.BeijingPkActivity;
import com.ellaza.tiantianle.activity.home.chongqin.ChongqinLotterDetailActivity;
import com.ellaza.tiantianle.activity.home.guangdong10.GuangdongHappyActivity;
import com.ellaza.tiantianle.activity.home.guangdong11.GuangdongElevenActivity;
import com.ellaza.tiantianle.activity.home.guangxi10.GuangxiHappyActivity;
import com.ellaza.tiantianle.activity.home.hksix.HongKongSixActivity;
import com.ellaza.tiantianle.activity.home.jiangsuquick3.JSQuick3Activity;
import com.ellaza.tiantianle.activity.home.pc28.BeijingLuckyActivity;
import com.ellaza.tiantianle.activity.home.poker3.Poker3LuckyActivity;
import com.ellaza.tiantianle.activity.home.singapore28.SingaporeLuckyActivity;
import com.ellaza.tiantianle.activity.home.three.ThreeLotterDetailActivity;
import com.ellaza.tiantianle.activity.home.tianjin.TianjinLotterDetailActivity;
import com.ellaza.tiantianle.activity.home.xinjiang.XinjiangLotterDetailActivity;
import com.ellaza.tiantianle.adapter.LotteryTypeAdapter;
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
 * 游戏列表
 */
public class LotteryTypeFragment extends BaseFragment {

    private XListView xlistview;
    /**
     * Java starts this at 0; the first pull-down refresh sets it to 1 and nothing here resets it,
     * so every later load passes 1 to onComplete.
     */
    private int state;
    /**
     * Shared by the adapter and the tap listener; created once in initViews and afterwards only
     * cleared and refilled, never reassigned.
     */
    private List<OpenLotteryBean> mData;
    private LotteryTypeAdapter mAdapter;
    /**
     * Created in initViews and handed to the network callback in loadGameList, which also shows it
     * before each request.
     */
    private LoadingDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container argument goes unused.
        return inflater.inflate(R.layout.fragment_forward, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitleBar(false, "娱乐大厅");
        // initViews must come before initDatas, since loadGameList touches dialog, xlistview and
        // mAdapter and would meet null fields if the order were swapped.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {

        dialog = new LoadingDialog(mContext);
        // Shown here and shown again by loadGameList for the first request, so the dialog is
        // already visible while the views are being set up.
        dialog.show();

        mData = new ArrayList<OpenLotteryBean>();

        xlistview = (XListView) findViewById(R.id.xlistview);
        // Pull-down refresh marks the load with state 1 and refetches the whole list; onLoadMore
        // stays empty because pull-load is turned off below.
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                state = 1;
                loadGameList();
            }

            @Override
            public void onLoadMore() {

            }
        });

        mAdapter = new LotteryTypeAdapter(mContext, mData);
        mAdapter.setonLotteryTypeListener(new LotteryTypeAdapter.LotteryTypeListener() {
            @Override
            public void onIntem(int position) {
                // The row's type string picks the screen, not its position, so a reordered server
                // list still sends each row to the same activity.
                String id = mData.get(position).getType();
                // Each of the types "0" to "12" maps to one activity; for example, "9" starts
                // GuangdongElevenActivity, while a value such as "13" matches no case and the tap
                // does nothing.
                switch (id) {
                    case "0":
                        Intent threed = new Intent(mContext, ThreeLotterDetailActivity.class);
                        startActivity(threed);
                        break;
                    case "1":
                        // 北京赛车pk10
                        Intent pk10 = new Intent(mContext, BeijingPkActivity.class);
                        startActivity(pk10);
                        break;
                    case "2":
                        //新加坡28
                        Intent singapore = new Intent(mContext, SingaporeLuckyActivity.class);
                        startActivity(singapore);
                        break;
                    case "3":
                        Intent chongqin = new Intent(mContext, ChongqinLotterDetailActivity.class);
                        startActivity(chongqin);
                        break;
                    case "4":
                        // 北京幸运28
                        Intent Beijing = new Intent(mContext, BeijingLuckyActivity.class);
                        startActivity(Beijing);
                        break;
                    case "5":
                        // 广东快乐十分
                        Intent guangdong = new Intent(mContext, GuangdongHappyActivity.class);
                        startActivity(guangdong);
                        break;
                    case "6":
                        // 天津时时彩
                        Intent tianjin = new Intent(mContext, TianjinLotterDetailActivity.class);
                        startActivity(tianjin);
                        break;
                    case "7":
                        // 新疆时时彩
                        Intent xinjian = new Intent(mContext, XinjiangLotterDetailActivity.class);
                        startActivity(xinjian);
                        break;
                    case "8":
                        Intent pai = new Intent(mContext, Poker3LuckyActivity.class);
                        startActivity(pai);
                        break;
                    case "9":
                        // 广东11选5
                        Intent select = new Intent(mContext, GuangdongElevenActivity.class);
                        startActivity(select);
                        break;
                    case "10":
                        //	江苏快3
                        Intent quick3 = new Intent(mContext, JSQuick3Activity.class);
                        startActivity(quick3);
                        break;
                    case "11":
                        // 广西快乐10分
                        Intent happy = new Intent(mContext, GuangxiHappyActivity.class);
                        startActivity(happy);
                        break;
                    case "12":
                        Intent hongkong = new Intent(mContext, HongKongSixActivity.class);
                        startActivity(hongkong);
                        break;
                }
            }
        });
        xlistview.setAdapter(mAdapter);
        xlistview.setPullLoadEnable(false);
    }

    @Override
    public void onResume() {
        // Adds nothing to the base behaviour: the list loads only at creation and on refresh, not
        // on every resume.
        super.onResume();
    }

    @Override
    protected void initDatas() {
        loadGameList();
    }

    /**
     * 加载游戏类型数据
     */
    private void loadGameList() {
        dialog.show();
        // Both fragments call loadOpenLottery, so this lobby list and the results list come from
        // the same request and differ only in where a tap leads.
        AsyncHttpClientUtil.getInstance(mContext).loadOpenLottery(new DefaultAsyncCallback(mContext, dialog) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject object = new JSONObject(content);
                    int code = object.getInt("code");
                    // Only code 200 replaces the list; any other code leaves the rows already on
                    // screen.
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
                    // A missing code, data or items key, or malformed JSON, ends parsing here and
                    // keeps the old rows.
                    e.printStackTrace();
                } finally {
                    // Runs on every exit from onSuccess, including a Gson exception that the
                    // JSONException catch does not handle, so the list view always learns the load
                    // ended.
                    onComplete(xlistview, state);
                }
            }

            @Override
            public void onFail(int httpCode, String bxsErrorMsg) {
                // onComplete gets the same state here as on success and runs before the base class
                // handles the failure.
                onComplete(xlistview, state);
                super.onFail(httpCode, bxsErrorMsg);
            }
        });
    }
}
