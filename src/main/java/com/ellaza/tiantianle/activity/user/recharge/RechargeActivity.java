/*
 * Recharge entry screen with two routes. The first is online payment, using a method list with pay
 * types 5 and 1 and eight amount buttons. The second is offline transfer, using bank accounts
 * supplied by the server. initDatas starts two requests: one fills moneyList and the button
 * labels, the other fills bottomData for the lower list. Tapping an amount stores the rid at the
 * same index in mRid, and choosing a method stores its pay type in mPayType. The recharge button
 * then sends both and opens the returned pay URL in RechargeWebActivity. Tapping a bank row opens
 * BottomRechargeActivity with that BankMsgBean.
 */
package com.ellaza.tiantianle.activity.user.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.user.recharge.adapter.BottomRechargeAdapter;
import com.ellaza.tiantianle.activity.user.recharge.adapter.TopRechargeAdapter;
import com.ellaza.tiantianle.activity.user.recharge.bean.BankMsgBean;
import com.ellaza.tiantianle.activity.user.recharge.bean.RechargeBean;
import com.ellaza.tiantianle.activity.user.recharge.bean.RechargeMoneyListBean;
import com.ellaza.tiantianle.activity.user.recharge.bean.RechargeSubmitBean;
import com.ellaza.tiantianle.base.BaseActivity;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.LogUtil;
import com.ellaza.tiantianle.util.TextUtil;
import com.ellaza.tiantianle.util.ToastTools;
import com.ellaza.tiantianle.widget.AutoListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * listview_top lists the online pay methods from topData; listview_bottom lists the offline
     * bank accounts from bottomData.
     */
    private AutoListView listview_top,listview_bottom;

    // 线上和线下数据源
    private List<RechargeBean> topData;

    /**
     * Replaced wholesale by loadBankMsg; row positions in listview_bottom index straight into it.
     */
    private List<BankMsgBean> bottomData;

    /**
     * Index i backs button tv.get(i), both for its label and for the rid stored on tap.
     */
    private List<RechargeMoneyListBean> moneyList;

    private LoadingDialog dialog;

    /**
     * Amount buttons in the order tv1 to tv8, so a button's index here equals its index in
     * moneyList.
     */
    private List<TextView> tv;

    private TopRechargeAdapter topAdapter;

    private BottomRechargeAdapter bottomAdapter;

    /**
     * Stays 0 until an amount button is tapped; the recharge button refuses while it is 0.
     */
    private int mRid;

    /**
     * Starts at 5 to match the WeChat row, which initViews marks selected by default.
     */
    private int mPayType =5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置页面布局
        setContentView(R.layout.lzc_activity_top_recharge);
        // 设置标题栏标题
        initTitleBar("充值");
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        dialog = new LoadingDialog(mContext);
        // Not cancelable, and both start-up requests show this same dialog.
        dialog.setCancelable(false);
        topData = new ArrayList<>();
        bottomData = new ArrayList<>();
        moneyList = new ArrayList<>();// 金额列表

        // The WeChat row is preselected, which is why mPayType starts at 5.
        RechargeBean bean = new RechargeBean();
        RechargeBean bean2 = new RechargeBean();
        bean.setName("微信");
        bean.setPayType(5);
        bean.setIsselect(true);
        bean2.setName("支付宝");
        bean2.setPayType(1);
        topData.add(bean);
        topData.add(bean2);
        listview_top = (AutoListView) findViewById(R.id.listview);// 上半部分liseview
        listview_bottom = (AutoListView) findViewById(R.id.listview_bottom);// 下半部分liseview

        // Both adapters keep the list instances given here, which is why the loaders clear and
        // refill the lists instead of replacing them.
        topAdapter = new TopRechargeAdapter(topData, mContext);
        bottomAdapter = new BottomRechargeAdapter(bottomData, mContext);
        listview_top.setAdapter(topAdapter);
        listview_bottom.setAdapter(bottomAdapter);
        //添加金额选择的监听
        tv = new ArrayList<>();
        tv.add((TextView) findViewById(R.id.tv1));
        tv.add((TextView) findViewById(R.id.tv2));
        tv.add((TextView) findViewById(R.id.tv3));
        tv.add((TextView) findViewById(R.id.tv4));
        tv.add((TextView) findViewById(R.id.tv5));
        tv.add((TextView) findViewById(R.id.tv6));
        tv.add((TextView) findViewById(R.id.tv7));
        tv.add((TextView) findViewById(R.id.tv8));
        // The activity itself handles every amount tap through onClick.
        for (int i =0;i<tv.size();i++){

            tv.get(i).setOnClickListener(this);
        }

        // 设置线上充值每项的点击事件--选择充值方式
        topAdapter.setSelectRechargeTypeListener(new TopRechargeAdapter.SelectRechargeTypeListener() {
            @Override
            public void onselect(int position) {

                // Only the pay type is kept; the selection highlight is left to the adapter.
                mPayType = topData.get(position).getPayType();// 得到支付方式的类型，点击充值时传入
            }
        });

        // 设置线下转账的点击事件
        bottomAdapter.setSelectRechargeBottomListener(new BottomRechargeAdapter.SelectRechargeBottomListener() {
            @Override
            public void onItem(int position) {

                // 跳到线下充值模块

                Intent intent = new Intent(mContext, BottomRechargeActivity.class);

                // 一定要把当前点击项的数据传过去

                intent.putExtra(BottomRechargeActivity.BEAN, (Serializable) bottomData.get(position));

                startActivity(intent);
            }
        });

        //添加充值按钮的监听
        findViewById(R.id.tv_recharge).setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        // 加载充值金额列表
        loadRechargeMoneyList();
        // 加载线下的银行信息
        loadBankMsg();
    }

    /**
     * @describe 加载银行信息的网络请求
     */
    private void loadBankMsg(){

        // Handed to the callback below with the context.
        dialog.show();

        AsyncHttpClientUtil.getInstance(mContext).loadBankMsg(new DefaultAsyncCallback(mContext, dialog){

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                try {

                    JSONObject object = new JSONObject(response);
                    // On code 200, data.items holds a JSON array string that Gson turns into a
                    // list of BankMsgBean.
                    if (object.getInt("code") == 200){

                        String items = object.getJSONObject("data").getString("items");

                        Type type = new TypeToken<List<BankMsgBean>>() {
                        }.getType();

                        List<BankMsgBean> mNewData = new Gson().fromJson(items, type);

                        // Clearing first means a repeated load replaces the rows instead of
                        // appending duplicates.
                        bottomData.clear();
                        bottomData.addAll(mNewData);
                        bottomAdapter.notifyDataSetChanged();
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                }

            }

        });

    }

    /**
     * @describe 加载充值金额列表的网络请求
     */
    private void loadRechargeMoneyList() {

        dialog.show();

        AsyncHttpClientUtil.getInstance(mContext).loadRechargeMoneyList(new DefaultAsyncCallback(mContext, dialog){

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                try {

                    JSONObject object = new JSONObject(response);
                    // Same pattern as loadBankMsg: data.items is parsed as a list of
                    // RechargeMoneyListBean.
                    if (object.getInt("code") == 200){

                        String items = object.getJSONObject("data").getString("items");

                        Type type = new TypeToken<List<RechargeMoneyListBean>>() {
                        }.getType();

                        List<RechargeMoneyListBean> mNewData = new Gson().fromJson(items, type);

                        // Replaced in place because onClick indexes into this list by button
                        // position.
                        moneyList.clear();
                        moneyList.addAll(mNewData);
                        // Fills at most eight buttons; with a shorter list the remaining buttons
                        // keep their text.
                        for (int i = 0;i < tv.size() && i < moneyList.size();i++){

                            // 设置充值金额列表

                            tv.get(i).setText(moneyList.get(i).getParValue());

                        }
                    }

                }catch (JSONException e){
                    // On a parse failure moneyList keeps its previous contents, and the buttons
                    // keep their text.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Example: if the server returned 5 amounts, taps on tv6 to tv8 (indices 5 to 7) return
        // here, so moneyList.get(5) is never reached. Before the list loads, its size is 0 and
        // every amount tap returns here.
        if (tv.contains(v) && tv.indexOf(v) >= moneyList.size()) return;
        switch (id) {
            case R.id.tv_recharge:
                // mPayType starts at 5 and both methods carry non-zero types, so in practice an
                // unpicked amount is what triggers the toast.
                if (mRid != 0&& mPayType != 0){
                    myRechrge();
                }else {
                    Toast.makeText(mContext,"请选择充值方式和金额",Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv1:
                // Taps on amounts not yet in moneyList are ignored above, since this reads it by
                // fixed index.
                setselect(v);
                // Stores the server rid of the tapped amount, not its displayed value.
                mRid = moneyList.get(0).getRid();
                break;

            case R.id.tv2:
                setselect(v);
                mRid = moneyList.get(1).getRid();
                break;

            case R.id.tv3:
                setselect(v);
                mRid = moneyList.get(2).getRid();
                break;

                case R.id.tv4:
                setselect(v);
                mRid = moneyList.get(3).getRid();
                break;

                case R.id.tv5:
                setselect(v);
                mRid = moneyList.get(4).getRid();
                break;

                case R.id.tv6:
                setselect(v);
                mRid = moneyList.get(5).getRid();
                break;

                case R.id.tv7:
                setselect(v);
                mRid = moneyList.get(6).getRid();
                break;

                case R.id.tv8:
                setselect(v);
                mRid = moneyList.get(7).getRid();
                break;

            default:
                break;
        }
    }

    /**
     * 线上充值的网络请求,设置跳转到WebView
     */
    private void myRechrge() {

        dialog.show();

        // Sends the chosen amount's rid and the pay type; the dialog is handed to the callback.
        AsyncHttpClientUtil.getInstance(mContext).recharge(mRid, mPayType, new DefaultAsyncCallback(mContext, dialog){

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                LogUtil.w("充值" + response);

                try {

                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 200){

                        // data is parsed as a single RechargeSubmitBean, and the pay URL sits
                        // inside its getBxsPayObj() object.
                        String items = object.getString("data");

                        RechargeSubmitBean bean = new Gson().fromJson(items, RechargeSubmitBean.class);

                      Intent intent = new Intent(mContext, RechargeWebActivity.class);

                        // No KEY_TITLE is passed, so RechargeWebActivity starts with a null title
                        // until the page supplies one.
                        intent.putExtra(RechargeWebActivity.KEY_URL, bean.getBxsPayObj().getPayUrl());
                        startActivity(intent);

                        // This screen is closed, so leaving the web page does not return here.
                        finish();
                    }

                    // msg is toasted whenever it is non-empty, whatever the code.
                    if (!TextUtil.isEmpty(object.getString("msg"))){

                        ToastTools.showShort(mContext, object.getString("msg"));
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                }


            }
        });
    }


    /**
     * Clears every amount button, then selects the tapped one, so at most one is highlighted at a
     * time.
     */
    private void setselect(View v){
        for (int i =0;i<tv.size();i++){
            tv.get(i).setSelected(false);
        }
        v.setSelected(true);
    }

}
