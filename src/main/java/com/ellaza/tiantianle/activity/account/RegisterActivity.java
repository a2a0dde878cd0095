/*
 * Registration screen: sends an SMS code to an 11-digit phone number with a 60-second resend
 * countdown, then registers with the phone, the MD5-hashed password, the code and an optional ID.
 * A 200 registration reply is parsed into a UserBean, which is kept in MyApp's static fields and
 * in shared preferences under "USER_BEAN" before MainActivity opens and this screen finishes. The
 * countdown timer lives in mDownTimer; it is created after a successful code request and cancelled
 * in onDestroy. Server failures are shown as the reply's "msg".
 */
package com.ellaza.tiantianle.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.tiantianle.MainActivity;
import com.ellaza.tiantianle.MyApp;
import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.base.BaseActivity;
import com.ellaza.tiantianle.bean.UserBean;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.LogUtil;
import com.ellaza.tiantianle.util.MD5Util;
import com.ellaza.tiantianle.util.SharedPreferencesUtil;
import com.ellaza.tiantianle.util.TextUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
	private TextView tv_count_down;
	private EditText et_pw, et_ID, et_phone, et_code;
	/**
	 * This is null whenever no countdown is running, and loadCode's null check relies on that to
	 * avoid starting a second timer.
	 */
	private CountDownTimer mDownTimer;
	/**
	 * Tracks whether the password field currently shows plain text; the hide button flips it.
	 */
	private Boolean isShowTxt = false;
	private LoadingDialog mLoadingDialog;
	private String phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initTitleBar(true, "注册");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDialog = new LoadingDialog(mContext);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_pw = (EditText) findViewById(R.id.et_pw);
		et_code = (EditText) findViewById(R.id.et_code);
		et_ID = (EditText) findViewById(R.id.et_ID);
		tv_count_down = (TextView) findViewById(R.id.count_down);
		
		findViewById(R.id.tv_register).setOnClickListener(
		new View.OnClickListener() {
			public void onClick(View v) {
				String phone = et_phone.getText().toString();
				String pass = et_pw.getText().toString();
				String code = et_code.getText().toString();
				String ID = et_ID.getText().toString();
				// ID is not checked, so it may be sent empty.
				if(!TextUtil.isEmpty(phone) && !TextUtil.isEmpty(pass) && !TextUtil.isEmpty(code)){
					String md5 = MD5Util.toMD5(pass);
					register(phone, md5, code, ID);
				} else {
					Toast.makeText(mContext, "请将信息填写完整", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Leaves registration by finishing, which returns to whatever screen started it.
		findViewById(R.id.tv_goto).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
			
			tv_count_down.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Requires exactly 11 characters; shorter or longer numbers do nothing and
					// show no message.
					if(et_phone.getText().toString().length() == 11){
						loadCode();						
					}
				}
			});
			
			findViewById(R.id.hideBtn).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							String pass = et_pw.getText().toString();
							if(!TextUtil.isEmpty(pass)){
							    // The cursor index is saved before the transformation method is
							    // swapped and restored afterwards, so toggling visibility leaves
							    // the caret where it was.
							    int index = et_pw.getSelectionStart();
							    if(!isShowTxt){
							        et_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());	
							        isShowTxt=true;
							    } else {
							    	et_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
							    	isShowTxt=false;
							    }
							    et_pw.setSelection(index);
						    }
						}
					});
	}
	
	@Override
	protected void initDatas() {
		
	}

	protected void register(String phone, String md5, String code, final String ID) {
		mLoadingDialog.show();
		AsyncHttpClientUtil.getInstance(mContext).register(phone, md5, code, ID, 
				new DefaultAsyncCallback(mContext, mLoadingDialog) {
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							JSONObject json = new JSONObject(s);
							if(json.getInt("code")==200){
								// "obj" is read as a string holding JSON, which Gson then maps to
								// UserBean.
								String obj = json.getJSONObject("data").getString("obj");
								UserBean userBean = new Gson().fromJson(obj, UserBean.class);

								MyApp.u = userBean.getU();
								MyApp.userBean = userBean;
								// Storing the bean in shared preferences keeps it beyond the
								// process; MyApp.u and MyApp.userBean hold it only in memory.
								SharedPreferencesUtil.setObjectToShare(mContext, userBean, "USER_BEAN");
								Intent intent = new Intent(mContext,MainActivity.class);
								startActivity(intent);
								finish();
							} else {
								Toast.makeText(mContext,json.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	protected void loadCode() {
		mLoadingDialog.show();
		AsyncHttpClientUtil.getInstance(mContext).loadCode("1", et_phone.getText().toString(), 
				new DefaultAsyncCallback(mContext, mLoadingDialog) {
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							LogUtil.i("注册短信"+ s);
							JSONObject json = new JSONObject(s);
							if(json.getInt("code")==200){
								// Disabled so that repeated taps cannot request another code while
								// the countdown runs.
								tv_count_down.setEnabled(false);
								
								if (mDownTimer == null) {
									// Runs 60,000 ms in total with one tick every 1,000 ms;
									// integer division turns the remaining time into whole
									// seconds, so 45,300 ms left shows "45s重发".
									mDownTimer = new CountDownTimer(1000 * 60, 1000) {
										public void onTick(long millisUntilFinished) {
											long i = millisUntilFinished / 1000;
											tv_count_down.setText(i + "s重发");
										}

										public void onFinish() {
											tv_count_down.setText("获取验证码");
											tv_count_down.setEnabled(true);
											// Clearing the field lets the next successful code
											// request build a new timer.
											mDownTimer.cancel();
											mDownTimer = null;
										}
									};
									mDownTimer.start();
								}
							} else {
								Toast.makeText(mContext,json.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Stops the timer so no tick or finish callback touches the views after the activity is
		// destroyed.
		if (mDownTimer != null) {
			mDownTimer.cancel();
			mDownTimer = null;
		}
	}
}
