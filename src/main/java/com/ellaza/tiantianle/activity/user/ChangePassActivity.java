/*
 * Lets a signed-in user change the login password. All three fields must be filled, each value is
 * passed through MD5Util.toMD5, and the results are sent by the changepass request. On a 200
 * reply, the returned user object replaces the global user in MyApp and the copy saved under
 * "USER_BEAN", and then the screen closes. The server's msg is shown for every reply that parses.
 * A second button opens ForgetPassActivity.
 */
package com.ellaza.tiantianle.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ellaza.tiantianle.MyApp;
import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.base.BaseActivity;
import com.ellaza.tiantianle.bean.UserBean;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.ClickUtil;
import com.ellaza.tiantianle.util.MD5Util;
import com.ellaza.tiantianle.util.SharedPreferencesUtil;
import com.ellaza.tiantianle.util.TextUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码
 */
public class ChangePassActivity extends BaseActivity {
	private LoadingDialog loadingDialog;
	private EditText et_login_pass, et_new_pass, et_new_pass_again;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lzc_activity_changepass);
		initTitleBar("修改登陆密码");

		initViews();
	}

	@Override
	protected void initViews() {
		loadingDialog = new LoadingDialog(mContext);
		et_login_pass =(EditText) findViewById(R.id.et_login_pass);
		et_new_pass = (EditText) findViewById(R.id.et_new_pass);
		et_new_pass_again=(EditText) findViewById(R.id.et_new_pass_again);
		findViewById(R.id.tv_set).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps that ClickUtil.isFastDoubleClick flags as repeats are ignored.
				if (!ClickUtil.isFastDoubleClick()) {
					String oldpass = et_login_pass.getText().toString();
					String newpass = et_new_pass.getText().toString();
					String new_pass_again = et_new_pass_again.getText()
							.toString();
					// Each field must be non-empty. The two new entries are not compared here;
					// both are hashed and sent as typed.
					if (TextUtil.isEmpty(oldpass) || TextUtil.isEmpty(newpass)
							|| TextUtil.isEmpty(new_pass_again)) {
						Toast.makeText(mContext, "请将信息填写完整", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					changePass(MD5Util.toMD5(oldpass), MD5Util.toMD5(newpass),
							MD5Util.toMD5(new_pass_again));
				}
			}
		});
		
		findViewById(R.id.tv_forget).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,
						ForgetPassActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 修改密码
	 */
	protected void changePass(String oldpassword, String newpassword,
			String repassword) {
		// The dialog is shown before the request and handed to the callback.
		loadingDialog.show();
		AsyncHttpClientUtil.getInstance(mContext).changepass(oldpassword,
				newpassword, repassword,
				new DefaultAsyncCallback(mContext, loadingDialog) {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						try {
							JSONObject json = new JSONObject(response);
							if (json.getInt("code") == 200) {
								JSONObject test = json.getJSONObject("data");
								UserBean bean = new Gson().fromJson(
										test.getString("obj"), UserBean.class);

								// The static fields in MyApp and the saved shared-preferences copy
								// are updated together, so the user held in memory and the saved
								// user match after the change.
								MyApp.u = bean.getU();
								MyApp.userBean = bean;
								SharedPreferencesUtil.setObjectToShare(
										mContext, bean, "USER_BEAN");
								finish();
							}
							// Runs after finish() as well, so the success message still appears. A
							// JSONException skips it.
							Toast.makeText(mContext, json.getString("msg"),
									Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}  
				});

	}

	/**
	 * Left empty because this screen loads nothing when it opens.
	 */
	@Override
	protected void initDatas() {
	}
}
