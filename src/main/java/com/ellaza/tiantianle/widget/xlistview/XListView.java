/*
 * Pull-to-refresh and load-more are driven from onTouchEvent, which tracks the finger's raw Y.
 * Moves at the top change the header container's layout-param height, and moves at the end change
 * the footer content's bottom margin, each by the finger distance divided by 1.8. On release,
 * passing the header's full height starts a refresh, and passing the footer's declared height asks
 * startLoadMore. Then scrollBack animates the height or margin back. mPullRefreshing and
 * mPullLoading keep the two from running together until the caller ends them. The header and
 * footer states only change the hint text and the progress bar.
 */
package com.ellaza.tiantianle.widget.xlistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellaza.tiantianle.R;

/**
 * ListView with a pull-to-refresh header and a load-more footer.
 * Pulling down at the top grows the header with the finger; letting go once it is fully shown calls
 * onRefresh. With loading more enabled, pulling up at the end, tapping the footer or scrolling to the
 * last row calls onLoadMore. The caller ends each with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 拉动距离与手指移动距离之比, 拉起来有阻力 */
	private static final float OFFSET_RATIO = 1.8f;
	/**
	 * Milliseconds for scrollBack's animation.
	 */
	private static final int SCROLL_BACK_DURATION = 400;

	/**
	 * The header and footer both use these states; a state only picks the hint text and whether
	 * the progress bar shows.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private IXListViewListener mListViewListener;
	private OnScrollListener mScrollListener;

	// 下拉刷新头部
	private LinearLayout mHeaderContainer;
	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private ProgressBar mHeaderProgressBar;
	/** 头部完全露出的高度, 松手时超过它就刷新 */
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 加载更多底部
	private View mFooterView;
	private View mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgressBar;
	private View mFooterBottom;
	/** 上拉超过这个距离松手就加载更多 */
	private int mPullLoadDelta;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mIsFooterReady = false;

	/** 列表中已有的数据行数, 用来判断是否滚动到了最后一行 */
	private int mItemNum;

	/**
	 * -1 means no gesture is being tracked; onTouchEvent then takes the current raw Y as the
	 * start, even if the first event seen is a move.
	 */
	private float mLastY = -1;
	private ValueAnimator mScrollBackAnimator;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Registered on super so that the overridden setOnScrollListener cannot replace it; the
		// caller's listener is stored and forwarded instead.
		super.setOnScrollListener(this);

		View headerView = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		mHeaderContainer = (LinearLayout) headerView.findViewById(R.id.xlistview_header_container);
		mHeaderContent = headerView.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint);
		mHeaderTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		mHeaderProgressBar = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
		// The refresh threshold is the fixed height that the layout declares for the header
		// content, read from its layout params before any measure.
		mHeaderViewHeight = mHeaderContent.getLayoutParams().height;
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		// The header is added in the constructor before any adapter, so it is always list position
		// 0, which the getFirstVisiblePosition() == 0 checks rely on. Passing false makes it
		// non-selectable.
		addHeaderView(headerView, null, false);

		mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterBottom = mFooterView.findViewById(R.id.xlistview_footer_bottom);
		mFooterView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Pulling up further than the footer content's declared height counts as a load request on
		// release.
		mPullLoadDelta = mFooterContent.getLayoutParams().height;
		// 默认不能加载更多
		mFooterContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次, 且在最后, 这样它总在所有数据行之后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 是否允许下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// INVISIBLE only hides the content; setting the container height to 0 is what collapses
		// the header.
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
		if (!enable) {
			mPullRefreshing = false;
			setHeaderVisibleHeight(0);
		}
	}

	/**
	 * 是否允许加载更多; 关闭时底部的加载更多部分隐藏. 打开时正在进行的加载仍由 stopLoadMore 结束.
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
			setFooterBottomMargin(0);
		}
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * 结束下拉刷新, 头部收回
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			// The flag is cleared first so that resetHeaderHeight animates to 0 instead of
			// stopping at the full header height.
			resetHeaderHeight();
		}
	}

	/**
	 * 结束加载更多
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/**
	 * 头部显示的上次刷新时间
	 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText("上次更新时间：" + time);
		mHeaderTime.setVisibility(View.VISIBLE);
	}

	/**
	 * 列表中现有的数据行数. 用户滚动到第 num 行 (最后一行) 停下时, 若允许加载更多就加载下一页.
	 */
	public void setxListViewItemNum(int num) {
		mItemNum = num;
	}

	/**
	 * 是否在列表最后显示"已经到底了" (数据已全部加载时显示)
	 */
	public void BottomVisible22(boolean visible) {
		mFooterBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// 自己监听滚动 (判断是否到底), 外部的监听器转发
		mScrollListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			if (mScrollBackAnimator != null) {
				mScrollBackAnimator.cancel();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// deltaY is positive when the finger moves down. Example: a 36 px move down at the top
			// adds 36 / 1.8 = 20 px to the header.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Once the header is partly open, moves in either direction resize it, and upward
			// moves shrink it down to a floor of 0. The footer branch is only reached when the
			// header branch does not apply.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉, 头部跟着手指变高
				updateHeaderHeight(deltaY / OFFSET_RATIO);
			} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// 在底部上拉, 加载更多部分跟着手指抬高
				updateFooterHeight(-deltaY / OFFSET_RATIO);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// Release compares the header against its full height. Example: with a 60 px header,
			// releasing at 70 px starts a refresh, and the header then animates back to 60 while
			// refreshing.
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && !mPullRefreshing && !mPullLoading
						&& getHeaderVisibleHeight() > mHeaderViewHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			// A footer release past mPullLoadDelta goes through startLoadMore, which refuses when
			// loading is off or a refresh or load is already running.
			if (getLastVisiblePosition() == getCount() - 1) {
				if (getFooterBottomMargin() > mPullLoadDelta) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		default:
			break;
		}
		// Always passed on to ListView, so normal scrolling and clicks still happen alongside the
		// pull handling.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 用户滚动停在最后一行时加载更多
		if (scrollState == SCROLL_STATE_IDLE && mItemNum > 0
				&& getLastVisiblePosition() >= getHeaderViewsCount() + mItemNum - 1) {
			// Example: with only the pull header and mItemNum 20, the data rows are positions 1 to
			// 20, so stopping with position 20 or later visible loads more. An mItemNum of 0 turns
			// this off.
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * This has no guard of its own; onTouchEvent checks the flags before calling it.
	 */
	private void startRefresh() {
		mPullRefreshing = true;
		setHeaderState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	/**
	 * 刷新或加载中时不再加载, 两者不会同时进行
	 */
	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void updateHeaderHeight(float delta) {
		// The delta is truncated to an int, so a finger move under 1.8 px changes nothing.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (!mPullRefreshing) {
			setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		// 保持在顶部
		setSelection(0);
	}

	/**
	 * 松手或刷新结束后头部收回: 刷新中收到刚好完全露出, 否则收起
	 */
	private void resetHeaderHeight() {
		// While refreshing, a header at or below its full height is left where it is; for example,
		// 40 px of a 60 px header stays at 40.
		int height = getHeaderVisibleHeight();
		if (height == 0 || (mPullRefreshing && height <= mHeaderViewHeight)) {
			return;
		}
		int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
		scrollBack(height, finalHeight, true);
	}

	private void updateFooterHeight(float delta) {
		int margin = getFooterBottomMargin() + (int) delta;
		setFooterBottomMargin(margin);
		setFooterState(margin > mPullLoadDelta ? STATE_READY : STATE_NORMAL);
	}

	private void resetFooterHeight() {
		int margin = getFooterBottomMargin();
		if (margin > 0) {
			scrollBack(margin, 0, false);
		}
	}

	/**
	 * 头部高度或底部边距从 from 平滑回到 to
	 */
	private void scrollBack(int from, int to, final boolean header) {
		// Cancelling the running animation first keeps two animators from writing the same layout
		// params. ACTION_DOWN cancels it too, so the finger takes over.
		if (mScrollBackAnimator != null) {
			mScrollBackAnimator.cancel();
		}
		mScrollBackAnimator = ValueAnimator.ofInt(from, to);
		mScrollBackAnimator.setDuration(SCROLL_BACK_DURATION);
		mScrollBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				if (header) {
					setHeaderVisibleHeight(value);
				} else {
					setFooterBottomMargin(value);
				}
			}
		});
		mScrollBackAnimator.start();
	}

	private int getHeaderVisibleHeight() {
		// The header's visible height is the layout-param height last set here, not a measured
		// size.
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
		lp.height = height;
		mHeaderContainer.setLayoutParams(lp);
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		if (margin < 0) {
			margin = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = margin;
		mFooterContent.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		mHeaderProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		switch (state) {
		case STATE_READY:
			mHeaderHint.setText("松开刷新数据");
			break;
		case STATE_LOADING:
			mHeaderHint.setText("正在刷新...");
			break;
		default:
			mHeaderHint.setText("下拉刷新");
			break;
		}
	}

	private void setFooterState(int state) {
		mFooterProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		switch (state) {
		case STATE_READY:
			mFooterHint.setText("松开载入更多");
			break;
		case STATE_LOADING:
			mFooterHint.setText("正在加载...");
			break;
		default:
			mFooterHint.setText("查看更多");
			break;
		}
	}

	/**
	 * 下拉刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		/**
		 * Until stopRefresh is called, a later pull does not call this again and loading more is
		 * refused.
		 */
		void onRefresh();

		/**
		 * Until stopLoadMore is called or loading is disabled, further load requests and refresh
		 * starts are ignored.
		 */
		void onLoadMore();
	}
}
