package com.ellaza.tiantianle.widget.myviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for the sliding drawer's trend pages. A horizontal drag on it turns its pages instead of
 * dragging the drawer: the parents are asked not to take the touch, except when the drag goes toward
 * a page that does not exist (past the last page or before the first), which is left to the drawer.
 */
public class MyViewPager extends ViewPager {

	private float mDownX;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			// 手指左移 (dx < 0) 翻到下一页, 右移翻到上一页; 没有那一页就让抽屉处理
			boolean canTurn = dx == 0 || canScrollHorizontally(dx < 0 ? 1 : -1);
			getParent().requestDisallowInterceptTouchEvent(canTurn);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
