/*
 * Shows a recharge screen where eight amount buttons act as a single-choice group, and keeps the
 * chosen amount in mRechargeMoney. onCreate inflates the layout and sets the title, then calls
 * initViews and initDatas. initViews registers this activity as click listener on every amount
 * button and on tv_recharge, then preselects the first button. onClick maps each amount button id
 * to a fixed amount, and setselect moves the selected state to the tapped button.
 */
package com.ellaza.tiantianle.activity.user.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TopRechargeActivity extends BaseActivity implements View.OnClickListener{
	
	private List<View> tv;
	private TextView tv_pay_type;
	private TextView tv_tip;
	/**
	 * Amount for the selected button, from 20 up to 5000; it starts at 20 so it matches tv1, which
	 * initViews preselects.
	 */
	private int mRechargeMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lzc_activity_top_recharge);
		initTitleBar("线上充值");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		// The list order tv1..tv8 only matters to setselect, which walks all entries to clear
		// them.
		tv = new ArrayList<View>();
		tv.add(findViewById(R.id.tv1));
		tv.add(findViewById(R.id.tv2));
		tv.add(findViewById(R.id.tv3));
		tv.add(findViewById(R.id.tv4));
		tv.add(findViewById(R.id.tv5));
		tv.add(findViewById(R.id.tv6));
		tv.add(findViewById(R.id.tv7));
		tv.add(findViewById(R.id.tv8));
		for (int i = 0; i < tv.size(); i++) {
			tv.get(i).setOnClickListener(this);
		}
		// Preselecting tv1 and setting 20 together keeps the highlighted button and the stored
		// amount in agreement before any tap.
		tv.get(0).setSelected(true);
		mRechargeMoney = 20;
		
		findViewById(R.id.tv_recharge).setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		
	}
	
	@Override
	public void onClick(View v) {
		// Ids with no case here, such as tv_recharge, leave both the selection and mRechargeMoney
		// unchanged.
		switch (v.getId()) {
		case R.id.tv1:
			setselect(v);
			mRechargeMoney = 20;
			break;
		case R.id.tv2:
			setselect(v);
			mRechargeMoney = 50;
			break;
		case R.id.tv3:
			setselect(v);
			mRechargeMoney = 100;
			break;
		case R.id.tv4:
			setselect(v);
			mRechargeMoney = 200;
			break;
		case R.id.tv5:
			setselect(v);
			mRechargeMoney = 500;
			break;
		case R.id.tv6:
			setselect(v);
			mRechargeMoney = 1000;
			break;
		case R.id.tv7:
			setselect(v);
			mRechargeMoney = 2000;
			break;
		case R.id.tv8:
			setselect(v);
			mRechargeMoney = 5000;
			break;
		}
	}

	/**
	 * Clears every button first and then sets only the tapped one, so exactly one button stays
	 * highlighted; for example, tapping tv3 after tv1 clears tv1 and highlights tv3.
	 */
	private void setselect(View v) {
		for (int i = 0; i < tv.size(); i++) {
			tv.get(i).setSelected(false);
		}
		v.setSelected(true);
	}

}
