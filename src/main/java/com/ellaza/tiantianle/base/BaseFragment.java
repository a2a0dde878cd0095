/*
 * Base for the app's support-library fragments. It gives them the same title bar and XListView
 * completion helpers as the activity base, plus a scroll listener that drops focus when the user
 * starts dragging a list.
 */
package com.ellaza.tiantianle.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.util.DateTimeUtil;
import com.ellaza.tiantianle.widget.xlistview.XListView;

public abstract class BaseFragment extends Fragment {

	protected Context mContext;

	protected abstract void initDatas();

	protected abstract void initViews();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set only here, so mContext is null until the host activity has been created.
		mContext = getActivity();
	}

	protected void initNav() {

	}

	protected View findViewById(int resId) {
		// Searches the fragment's own view, so it works only after onCreateView has returned a
		// view; before that, getView() is null.
		return getView().findViewById(resId);
	}

	/**
	 * 导航条 (是否显示左部按钮) 点击关闭页面
	 */
	protected void initTitleBar(Boolean isshow, String title) {
		View bar_left = findViewById(R.id.bar_left);
		if (!isshow) {
			bar_left.setVisibility(View.GONE);
		}
		bar_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the activity base, this back button finishes the whole host activity.
				getActivity().finish();
			}
		});
		TextView bar_title = (TextView) findViewById(R.id.bar_title);
		bar_title.setText(title);
	}

	/**
	 * 开始拖动滚动时清除焦点
	 */
	public class MyScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Acts only when a finger drag starts, not on fling or idle.
			if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
				View currentFocus = getActivity().getCurrentFocus();
				if (currentFocus != null) {
					currentFocus.clearFocus();
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	}

	public void onComplete(final XListView listview, int state) {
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
	
	
}
