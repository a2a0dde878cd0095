package com.ellaza.tiantianle.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.base.BaseActivity;
import com.ellaza.tiantianle.dialog.LoadingDialog;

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
		// Both extras come from the second step under "PHONE" and "CODE"; either is null if this
		// screen is started without them.
		final String phone = getIntent().getStringExtra("PHONE");
		final String code =  getIntent().getStringExtra("CODE");
		
		mLoadingDialog = new LoadingDialog(mContext);
		
		et_pass = (EditText) findViewById(R.id.et_pass);	
		tv_next = (TextView) findViewById(R.id.tv_next);

		tv_next.setOnClickListener(	new View.OnClickListener() {
					public void onClick(View v) {
						String pass = et_pass.getText().toString().trim();
						// A blank or whitespace-only password leaves the dialog hidden.
						if (!TextUtils.isEmpty(pass)) {
							mLoadingDialog.show();
						}
					}
				});
	}

	@Override
	protected void initDatas() {
		
	}
}
