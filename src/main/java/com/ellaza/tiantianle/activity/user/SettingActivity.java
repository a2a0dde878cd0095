/*
 * Settings screen that opens the change-password and exchange-password screens, and logs the user
 * out after a confirmation dialog. The exchange-password entry is visible only when MyApp.show is
 * "0". Logging out works on the shared login state in MyApp. With no MyApp.u it just goes home.
 * Otherwise it asks the server to log out using the stored login name and password. On code 200 it
 * clears MyApp.u, replaces MyApp.userBean with an empty UserBean, saves that under USER_BEAN and
 * goes home.
 */
package com.ellaza.tiantianle.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ellaza.tiantianle.MyApp;
import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.base.BaseActivity;
import com.ellaza.tiantianle.bean.UserBean;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.dialog.MyDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

    private MyDialog myDialog;
    private LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lzc_activity_setting);
        initTitleBar("设置");
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(mContext);
        // One dialog is built once and reused. Its confirm button dismisses it and runs LogOut,
        // and its cancel button only dismisses it.
        myDialog = new MyDialog(mContext);
        myDialog.setMsg("确定退出？");
        myDialog.setTwoBtnOut();
        myDialog.setOnTrueOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                LogOut();
            }
        });
        myDialog.setOnFalseOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        findViewById(R.id.tv_changePass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChangePassActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_setwithdraws).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SetWithdrawPassActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.show();
            }
        });
    }

    /**
     * With no MyApp.u the server call is skipped and the screen goes home at once, so
     * MyApp.userBean is not read in that case.
     */
    protected void LogOut() {
        if (MyApp.u == null) {
            NavHome();
            finish();
            return;
        }
        loadingDialog.show();
        // Credentials come from MyApp.userBean as stored. loadingDialog is shown first and handed
        // to DefaultAsyncCallback, whose onSuccess runs before the parsing below.
        AsyncHttpClientUtil.getInstance(mContext).logout(MyApp.userBean.getLoginName(), MyApp.userBean.getPassword(), new DefaultAsyncCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    // Local state is cleared only on code 200. Any other code, or a reply that is
                    // not JSON, leaves the login state untouched and this screen open.
                    if (json.getInt("code") == 200) {
                        MyApp.u = null;
                        MyApp.userBean = new UserBean();
                        // Saving the blank bean overwrites the user stored under USER_BEAN, so the
                        // saved copy matches the cleared in-memory state.
                        SharedPreferencesUtil.setObjectToShare(mContext, MyApp.userBean, "USER_BEAN");
                        NavHome();
                        SettingActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        // The constant comes first in equals, so a null MyApp.show hides the entry instead of
        // throwing.
        if ("0".equals(MyApp.show)) {
            findViewById(R.id.tv_setwithdraws).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_setwithdraws).setVisibility(View.GONE);
        }
    }
}
