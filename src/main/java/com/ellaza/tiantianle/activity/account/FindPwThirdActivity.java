/*
 * Final step of password recovery: takes a new password, hashes it with MD5Util.toMD5 and sends it
 * to AsyncHttpClientUtil.findPass along with the phone and SMS code carried over in the intent. On
 * a 200 reply it closes the recovery screens. The server's "msg" appears as a toast for every
 * reply that parses, whether or not it succeeded.
 */
package com.ellaza.tiantianle.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.base.BaseActivity;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.manager.ActivityManager;
import com.ellaza.tiantianle.net.AsyncHttpClientUtil;
import com.ellaza.tiantianle.net.DefaultAsyncCallback;
import com.ellaza.tiantianle.util.MD5Util;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPwThirdActivity extends BaseActivity {
	private EditText et_pass;
	private TextView tv_next;
	
	private LoadingDialog mLoadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpw_third);
		
		 initViews();
	     initDatas();
	}

	@Override
	protected void initViews() {
		// Both extras come from FindPwSecondActivity and are captured by the click listener below.
		final String phone = getIntent().getStringExtra("PHONE");
		final String code =  getIntent().getStringExtra("CODE");
		
		mLoadingDialog = new LoadingDialog(mContext);
		
		et_pass = (EditText) findViewById(R.id.et_pass);	
		tv_next = (TextView) findViewById(R.id.tv_next);

		tv_next.setOnClickListener(	new View.OnClickListener() {
					public void onClick(View v) {
						String pass = et_pass.getText().toString().trim();
						// A blank or whitespace-only password sends nothing.
						if (!TextUtils.isEmpty(pass)) {
							mLoadingDialog.show();
							// The typed password is replaced by its MD5 hash before the request is
							// made.
							findPass(phone, MD5Util.toMD5(pass), code);
						}
					}
				});
	}

	protected void findPass(String phone, String pass, String code) {
		AsyncHttpClientUtil.getInstance(mContext).findPass(phone, pass, code,
				new DefaultAsyncCallback(mContext, mLoadingDialog) {
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							JSONObject json = new JSONObject(s);
							if (json.getInt("code") == 200) {
								// Asks ActivityManager to delete the first and second recovery
								// screens, then finishes this one.
								ActivityManager.getInstance().deleteActivity(FindPwFirstActivity.class);
								ActivityManager.getInstance().deleteActivity(FindPwSecondActivity.class);
								finish();
							}
							// This is not in an else branch, so a successful reply also shows the
							// server's message.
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
