/*
 * Lets the user set an exchange password by entering the login password and the new password
 * twice. The button handler ignores rapid repeat taps and requires all three fields to be
 * non-empty. It then hashes each value with MD5Util before setWithdrawPass sends them. The two new
 * entries are not compared here, and both hashes are sent as they are. When a JSON reply arrives
 * its msg is toasted, and the screen closes only when code is 200.
 */
package com.ellaza.tiantianle.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.base.BaseActivity;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.ClickUtil;
import com.ellaza.tiantianle.util.MD5Util;
import com.ellaza.tiantianle.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SetWithdrawPassActivity extends BaseActivity {

    private EditText et_login_pass;
    private EditText et_withdraw_pass;
    private EditText et_withdraw_pass_again;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lzc_activity_setwithdrawpass);
        initTitleBar("设置兑换密码");
        initViews();
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(mContext);
        et_login_pass = (EditText) findViewById(R.id.et_login_pass);
        et_withdraw_pass = (EditText) findViewById(R.id.et_withdraw_pass);
        et_withdraw_pass_again = (EditText) findViewById(R.id.et_withdraw_pass_again);

        findViewById(R.id.tv_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick drops a tap that follows the previous one too closely, so a
                // double press cannot start two requests.
                if (!ClickUtil.isFastDoubleClick()) {
                    String loginPass = et_login_pass.getText().toString();
                    String newpass = et_withdraw_pass.getText().toString();
                    String new_pass_again = et_withdraw_pass_again.getText().toString();

                    // Each field is checked on its own. If any one of them is empty, only the
                    // prompt toast shows and no request is sent.
                    if (!TextUtil.isEmpty(loginPass) && !TextUtil.isEmpty(newpass) && !TextUtil.isEmpty(new_pass_again)) {
                        // Only the MD5 hashes reach the network layer, and the typed passwords are
                        // not passed on.
                        setWithdrawPass(MD5Util.toMD5(loginPass), MD5Util.toMD5(newpass), MD5Util.toMD5(new_pass_again));
                    } else {
                        Toast.makeText(mContext, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Shows the loading dialog before the request and passes it to DefaultAsyncCallback with the
     * context. The override below calls the superclass onSuccess before parsing.
     */
    protected void setWithdrawPass(String loginPass, String newpass, String new_pass_again) {
        loadingDialog.show();
        AsyncHttpClientUtil.getInstance(mContext).setWithdrawPass(loginPass, newpass, new_pass_again, new DefaultAsyncCallback(mContext, loadingDialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    // finish() only schedules the close, so the msg toast below still shows for
                    // the success code and for every other code.
                    if (json.getInt("code") == 200) {
                        SetWithdrawPassActivity.this.finish();
                    }
                    Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initDatas() {

    }
}
