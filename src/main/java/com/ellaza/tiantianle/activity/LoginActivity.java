/*
 * Sends the phone and the password's MD5 with an empty third argument. On a code-200 reply it
 * reads data.obj as a JSON string, parses it with Gson into a UserBean, sets MyApp.u and
 * MyApp.userBean, saves the bean and closes. Register and forgotten-password buttons open their
 * own screens. A non-200 reply shows the server's msg, and a malformed reply shows a generic
 * failure toast.
 */
package com.ellaza.tiantianle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ellaza.tiantianle.MyApp;
import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.account.FindPwFirstActivity;
import com.ellaza.tiantianle.activity.account.RegisterActivity;
import com.ellaza.tiantianle.base.BaseActivity;
import com.ellaza.tiantianle.bean.UserBean;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.MD5Util;
import com.ellaza.tiantianle.util.SharedPreferencesUtil;
import com.ellaza.tiantianle.util.TextUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录: phone and password (sent as its MD5); the user that comes back is kept in MyApp and
 * saved under "USER_BEAN", and the screen closes.
 */
public class LoginActivity extends BaseActivity {

	private EditText et_phone, et_pass;
	private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initTitleBar(true, "登录");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		// Created before the click handlers are set, so login can always show it.
		mLoadingDialog = new LoadingDialog(mContext);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_pass = (EditText) findViewById(R.id.et_pass);
		findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String phone = et_phone.getText().toString();
				String pass = et_pass.getText().toString();
				// Both fields must be non-empty, and only the hash of the password is passed on.
				if (!TextUtil.isEmpty(phone) && !TextUtil.isEmpty(pass)) {
					login(phone, MD5Util.toMD5(pass));
				} else {
					Toast.makeText(mContext, "请将信息填写完整", Toast.LENGTH_SHORT).show();
				}
			}
		});
		findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(mContext, RegisterActivity.class));
			}
		});
		findViewById(R.id.tv_forget).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(mContext, FindPwFirstActivity.class));
			}
		});
	}

	@Override
	protected void initDatas() {

	}

	protected void login(String phone, String md5) {
		mLoadingDialog.show();
		AsyncHttpClientUtil.getInstance(mContext).login(phone, md5, "",
				new DefaultAsyncCallback(mContext, mLoadingDialog) {
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							JSONObject json = new JSONObject(s);
							if (json.getInt("code") == 200) {
								// obj is itself a JSON string inside data, so it is read with
								// getString and then parsed a second time by Gson.
								String obj = json.getJSONObject("data").getString("obj");
								UserBean userBean = new Gson().fromJson(obj, UserBean.class);
								// Set in memory before saving, so the rest of the app sees the
								// login as soon as this screen finishes.
								MyApp.u = userBean.getU();
								MyApp.userBean = userBean;
								// Uses the same USER_BEAN key that MyApp.onCreate reads at start,
								// so the login survives a restart.
								SharedPreferencesUtil.setObjectToShare(mContext, userBean, "USER_BEAN");
								finish();
							} else {
								// getString throws if msg is missing, which lands in the catch and
								// shows the generic toast instead.
								Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(mContext, "登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
}
