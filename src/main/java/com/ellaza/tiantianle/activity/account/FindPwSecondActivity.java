/*
 * Second step of password recovery: collects the SMS code and forwards it to FindPwThirdActivity
 * as "CODE", together with the "PHONE" received from the first step. No request is made here, so
 * the code first reaches the server in the third step.
 */
package com.ellaza.tiantianle.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.base.BaseActivity;

public class FindPwSecondActivity extends BaseActivity {
	private EditText et_code;
	private TextView tv_next;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpw_second);
		
		 initViews();
	     initDatas();
	}

	@Override
	protected void initViews() {
		// Read once and captured by the click listener; it is null if the activity was started
		// without the extra.
		final String phone = getIntent().getStringExtra("PHONE");
		
		et_code = (EditText) findViewById(R.id.et_code);	
		tv_next = (TextView) findViewById(R.id.tv_next);

		tv_next.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						String code = et_code.getText().toString().trim();
						if (!TextUtils.isEmpty(code)) {
							Intent intent = new Intent(mContext,FindPwThirdActivity.class);
							intent.putExtra("PHONE", phone);
							intent.putExtra("CODE", code);
							startActivity(intent);	
						}
					}
				});
	}

	@Override
	protected void initDatas() {
		
	}
}
