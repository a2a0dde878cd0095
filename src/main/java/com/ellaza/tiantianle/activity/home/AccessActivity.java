/*
 * Titled 积分管理, this screen shows two buttons that start RechargeActivity and WithdrawsActivity.
 * initViews must run after setContentView, because it looks the buttons up in that layout.
 */
package com.ellaza.tiantianle.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.user.WithdrawsActivity;
import com.ellaza.tiantianle.activity.user.recharge.RechargeActivity;
import com.ellaza.tiantianle.base.BaseActivity;

/**
 * 积分管理: the way to the points screens, recharge (充值) and withdrawal (兑换).
 */
public class AccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_access);
		initTitleBar("积分管理");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		findViewById(R.id.tv_recharge).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(mContext, RechargeActivity.class));
			}
		});
		findViewById(R.id.tv_withdraws).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(mContext, WithdrawsActivity.class));
			}
		});
	}

	/**
	 * Left empty because this screen loads no data of its own.
	 */
	@Override
	protected void initDatas() {

	}
}
