/*
 * The pager holds ROUNDS copies of the ad list, so the banner can roll a long way in either
 * direction, and each page shows the ad at its position modulo the ad count. A Handler task posted
 * every ROLL_INTERVAL moves one page on. Attaching to the window, letting go of a drag and new
 * data start it; detaching and dragging stop it. With one ad there is a single page and with none
 * no page, and neither case rolls.
 */
package com.ellaza.tiantianle.widget.imgrollview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ellaza.tiantianle.bean.FocusAdBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rolling banner: one ad picture per page, turning to the next page every ROLL_INTERVAL ms, round
 * and round (after the last ad comes the first again). Dragging it stops the rolling until it is let
 * go. A tap on a picture reports that ad's index in the list given to updateData.
 */
public class ImgRollView extends FrameLayout {

	/** 自动翻页间隔 */
	private static final int ROLL_INTERVAL = 3000;
	/** 页数为广告数的这么多倍, 左右都能一直翻下去 */
	private static final int ROUNDS = 200;

	private ViewPager mViewPager;
	private RollAdapter mAdapter;
	private List<FocusAdBean> mData = new ArrayList<FocusAdBean>();
	private OnItemClickLisener mListener;
	private Handler mHandler = new Handler();
	/**
	 * True while mRollTask is posted; startRoll checks it so that repeated starts never post the
	 * task twice.
	 */
	private boolean mRolling;

	public ImgRollView(Context context) {
		super(context);
		init(context);
	}

	public ImgRollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mAdapter = new RollAdapter();
		mViewPager.setAdapter(mAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				// 手指拖动时停止自动翻页, 松开后重新计时
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					stopRoll();
				} else if (state == ViewPager.SCROLL_STATE_IDLE) {
					startRoll();
				}
			}
		});
	}

	/**
	 * 换上新的广告, 从第一张开始轮播
	 */
	public void updateData(List<FocusAdBean> data) {
		mData.clear();
		if (data != null) {
			mData.addAll(data);
		}
		mAdapter.notifyDataSetChanged();
		// 从中间那一轮的第一张开始, 向左向右都能翻
		mViewPager.setCurrentItem(mData.size() > 1 ? mData.size() * ROUNDS / 2 : 0, false);
		// stopRoll clears mRolling, so startRoll posts a fresh task and the first turn comes a
		// full interval after the new data.
		stopRoll();
		startRoll();
	}

	public void setOnItemClickLisener(OnItemClickLisener listener) {
		mListener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startRoll();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopRoll();
		super.onDetachedFromWindow();
	}

	private void startRoll() {
		// With one ad or none there is no other page to turn to.
		if (!mRolling && mData.size() > 1) {
			mRolling = true;
			mHandler.postDelayed(mRollTask, ROLL_INTERVAL);
		}
	}

	private void stopRoll() {
		mRolling = false;
		mHandler.removeCallbacks(mRollTask);
	}

	private Runnable mRollTask = new Runnable() {
		@Override
		public void run() {
			int next = mViewPager.getCurrentItem() + 1;
			// With 3 ads there are 600 pages; from page 599, next is 600, which jumps without
			// animation to 300 + 600 % 3 = 300, the first ad.
			if (next >= mAdapter.getCount()) {
				// 翻到了最后一轮的末尾, 不动声色地回到中间那一轮的同一张
				mViewPager.setCurrentItem(mData.size() * ROUNDS / 2 + next % mData.size(), false);
			} else {
				mViewPager.setCurrentItem(next, true);
			}
			// The task posts itself again, so it keeps rolling until stopRoll removes it.
			mHandler.postDelayed(this, ROLL_INTERVAL);
		}
	};

	private class RollAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// One ad gives one page and no ads give none, so instantiateItem is never asked for a
			// page while the list is empty.
			return mData.size() > 1 ? mData.size() * ROUNDS : mData.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Page 301 with 3 ads shows index 301 % 3 = 1, the second ad.
			final int index = position % mData.size();
			ImageView imageView = new ImageView(container.getContext());
			// FIT_XY stretches the picture to the page size whatever its proportions.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onItemClick(index);
					}
				}
			});
			ImageLoader.getInstance().displayImage(mData.get(index).getThumb(), imageView);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// 数据换过后所有页重建
			return POSITION_NONE;
		}
	}

	/**
	 * 点击广告图片, i 为该广告在列表中的位置
	 */
	public interface OnItemClickLisener {
		void onItemClick(int i);
	}
}
