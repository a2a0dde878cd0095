/*
 * First step of password recovery: takes a phone number, asks the server through
 * AsyncHttpClientUtil.loadCode to send an SMS code, and on a 200 reply opens FindPwSecondActivity
 * with the number under the "PHONE" extra. Any other reply shows the server's "msg" as a toast and
 * the user stays here.
 */
package com.ellaza.tiantianle.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.base.BaseActivity;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPwFirstActivity extends BaseActivity {
	private EditText et_phone;
	private TextView tv_next;
	
	private LoadingDialog mLoadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpw_first);
		
		 initViews();
	     initDatas();
	}
	
	@Override
	protected void initViews() {
		// The dialog is created before the click listener is wired, so the listener and the
		// request callback share one dialog; DefaultAsyncCallback receives it together with the
		// context.
		mLoadingDialog = new LoadingDialog(mContext);
		
		et_phone = (EditText) findViewById(R.id.et_phone);	
		tv_next = (TextView) findViewById(R.id.tv_next);

		tv_next.setOnClickListener(	new View.OnClickListener() {
					public void onClick(View v) {
						String phone = et_phone.getText().toString().trim();
						// An empty or all-space number sends no request and shows no message.
						if (!TextUtils.isEmpty(phone)) {
							mLoadingDialog.show();
							LoadSmsSend(phone);
						}
					}
				});
	}

	@Override
	protected void initDatas() {
		
	}

	private void LoadSmsSend(final String phone) {
		// Passes "2" as the first argument, where registration passes "1".
		AsyncHttpClientUtil.getInstance(mContext).loadCode("2", phone,
				new DefaultAsyncCallback(mContext, mLoadingDialog) {
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							JSONObject json = new JSONObject(s);
							if (json.getInt("code") == 200) {
								Intent intent = new Intent(mContext, FindPwSecondActivity.class);
								intent.putExtra("PHONE", phone);
								startActivity(intent);
							} else {
								Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

}
