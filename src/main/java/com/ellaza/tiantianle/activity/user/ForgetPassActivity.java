/*
 * Resets an account password in two server steps: a tap on the countdown view requests an SMS
 * verification code for the entered phone number, and a tap on the set view sends the phone, the
 * MD5 hash of the new password and the code. Both requests show the shared loading dialog and pass
 * it into a DefaultAsyncCallback, whose base onSuccess runs before each JSON reply is parsed. A
 * successful code request starts a single 60-second CountDownTimer held in mDownTimer. The timer's
 * own onFinish and onDestroy both cancel it and reset the field to null, so a later success can
 * start a fresh one.
 */
package com.ellaza.tiantianle.activity.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.base.BaseActivity;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.LogUtil;
import com.ellaza.tiantianle.util.MD5Util;
import com.ellaza.tiantianle.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassActivity extends BaseActivity {

    private LoadingDialog mLoadingDialog;
    private EditText et_login_name;
    private EditText et_pw;
    private EditText et_code;
    private TextView tv_count_down;
    /**
     * Non-null only while a resend countdown is running; the null check in loadCode relies on this
     * so repeated successful requests do not start overlapping timers.
     */
    private CountDownTimer mDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lzc_activity_forgetpass);
        initTitleBar("忘记密码");
        initViews();
        initDatas();
    }

    @Override
    protected void initViews()
    {
        mLoadingDialog = new LoadingDialog(mContext);
        et_login_name = (EditText) findViewById(R.id.et_login_name);
        et_pw = (EditText) findViewById(R.id.et_pw);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_count_down = (TextView) findViewById(R.id.count_down);
        findViewById(R.id.tv_set).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String phone = et_login_name.getText().toString();
                String pass = et_pw.getText().toString();
                String code = et_code.getText().toString();
                // All three fields must be non-empty; only the MD5 hash of the password, not the
                // typed text, is handed to findPass.
                if(!TextUtil.isEmpty(phone) && !TextUtil.isEmpty(pass) && !TextUtil.isEmpty(code))
                {
                    String md5 = MD5Util.toMD5(pass);
                    findPass(phone,md5,code);
                }
                else
                    Toast.makeText(mContext, "请将信息填写完整", Toast.LENGTH_SHORT).show();
            }
        });
        tv_count_down.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String phone = et_login_name.getText().toString();
                // The check counts characters only, so any 11-character input passes, e.g.
                // "1380013800a" would still reach loadCode; shorter or longer input only shows the
                // toast.
                if(!TextUtil.isEmpty(phone) && phone.length() == 11)
                    loadCode(phone);
                else
                    Toast.makeText(mContext, "请正确输入手机号码", Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void loadCode(String phone)
    {
        mLoadingDialog.show();
        AsyncHttpClientUtil.getInstance(mContext).loadCode("2",phone,new DefaultAsyncCallback(mContext,mLoadingDialog)
        {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    LogUtil.i("注册短信"+s);
                    JSONObject json = new JSONObject(s);
                    // Only code 200 disables the resend view and starts the countdown; any other
                    // code shows the server's msg and leaves the view clickable for another try.
                    if(json.getInt("code") == 200)
                    {
                        tv_count_down.setEnabled(false);
                        if (mDownTimer == null) {
                            mDownTimer = new CountDownTimer(1000 * 60, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished)
                                {
                                    // Integer division truncates, e.g. 59 400 ms left shows as
                                    // "59s", so the label steps down once per tick until onFinish
                                    // restores the original text and re-enables the view.
                                    long sec = millisUntilFinished / 1000;
                                    tv_count_down.setText(sec+"s重发");
                                }
                                @Override
                                public void onFinish()
                                {
                                    tv_count_down.setText("获取验证码");
                                    tv_count_down.setEnabled(true);
                                    mDownTimer.cancel();
                                    mDownTimer = null;
                                }
                            };
                            mDownTimer.start();
                        }
                    }
                    else
                        Toast.makeText(mContext,json.getString("msg"),Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected void findPass(String phone,String pass,String code)
    {
        mLoadingDialog.show();
        AsyncHttpClientUtil.getInstance(mContext).findPass(phone, pass, code, new DefaultAsyncCallback(mContext,mLoadingDialog)
        {
            @Override
            public void onSuccess(String s)
            {
                super.onSuccess(s);
                try {
                    JSONObject json = new JSONObject(s);
                    // On code 200 finish is requested first; the server's msg toast after it is
                    // shown in both the success and failure cases.
                    if(json.getInt("code")==200)
                    {
                        ForgetPassActivity.this.finish();
                    }
                    Toast.makeText(mContext,json.getString("msg"),Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancelling here stops pending ticks from writing to the views of a destroyed activity,
        // and clearing the field keeps the null check consistent.
        if(mDownTimer != null)
        {
            mDownTimer.cancel();
            mDownTimer = null;
        }
    }
}
