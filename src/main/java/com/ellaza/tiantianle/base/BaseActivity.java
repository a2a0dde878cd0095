/*
 * Base for the app's activities. onCreate stores the activity as mContext and registers it with
 * the ActivityManager singleton, and subclasses supply initViews and initDatas. The initTitleBar
 * overloads wire a shared title bar whose back button calls the overridable leftNavBack.
 * onComplete ends XListView refresh or load-more states, and NavHome returns to MainActivity.
 */
package com.ellaza.tiantianle.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellaza.tiantianle.MainActivity;
import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.manager.ActivityManager;
import com.ellaza.tiantianle.util.DateTimeUtil;
import com.ellaza.tiantianle.widget.xlistview.XListView;

public abstract class BaseActivity extends Activity {

	protected Context mContext;

	/**
	 * 初始化view
	 */
	protected abstract void initViews();

	/**
	 * 初始化data
	 */
	protected abstract void initDatas();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// 添加activity到管理中
		ActivityManager.getInstance().addActivity(this);
	}

	/**
	 * 导航条
	 */
	protected void initTitleBar(String title) {
		// Needs a content view containing bar_left and bar_title, so call it after setContentView;
		// before that findViewById returns null and this line throws.
		findViewById(R.id.bar_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				leftNavBack();
			}
		});
		TextView bar_title = (TextView) findViewById(R.id.bar_title);
		bar_title.setText(title);
	}

	/**
	 * Default back action; subclasses override it to change what the title bar's left button does.
	 */
	protected void leftNavBack() {
		finish();
	}

	/**
	 * 导航条 (是否显示左部按钮返回)
	 */
	protected void initTitleBar(Boolean isshow, String title) {
		View bar_left = findViewById(R.id.bar_left);
		if (!isshow) {
			bar_left.setVisibility(View.GONE);
		}
		bar_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				leftNavBack();
			}
		});
		TextView bar_title = (TextView) findViewById(R.id.bar_title);
		bar_title.setText(title);
	}

	

	/**
	 * 导航条 (右部按钮)
	 */
	protected void initTitleBar(String title, String RightText, int background) {
		findViewById(R.id.bar_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				leftNavBack();
			}
		});
		findViewById(R.id.bar_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RightOnCick();
			}
		});

		TextView bar_title = (TextView) findViewById(R.id.bar_title);
		TextView tv_right = (TextView) findViewById(R.id.tv_right);
		bar_title.setText(title);
		tv_right.setText(RightText);
		// Zero keeps the layout's own background for the right button.
		if (background != 0)
			tv_right.setBackgroundResource(background);
	}

	/**
	 * 右部按钮
	 */
	protected void RightOnCick() {

	}

	protected void onComplete(final XListView listview, int state) {
		// State 1 ends a pull-to-refresh and stamps the current time; any other value ends
		// load-more after a 1000 ms delay.
		if (state == 1) {
			listview.stopRefresh();
			listview.setRefreshTime(DateTimeUtil.getCurrentTime());
		} else {
			listview.postDelayed(new Runnable() {
				@Override
				public void run() {
					listview.stopLoadMore();
				}
			}, 1000);

		}
	} 

	/**
	 * 返回首页
	 */
	protected void NavHome() {
		Intent intent = new Intent(mContext, MainActivity.class);
		intent.putExtra("KEY_ACTION", 3);
		// CLEAR_TOP together with SINGLE_TOP finishes the activities above an existing
		// MainActivity and hands it this intent through onNewIntent, instead of creating a new
		// instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	/**
	 * 显示登录对话框提示重新登录
	 */
	protected void loginAgain(LoadingDialog dlg) {
		dlg.show();
	}

	void logout() {
	}
	
}
