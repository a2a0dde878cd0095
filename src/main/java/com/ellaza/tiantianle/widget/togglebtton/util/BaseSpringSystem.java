/*
 * Drives Spring objects on Choreographer frames. activateSpring adds a spring to a concurrent set
 * and, when the system is idle, posts the frame callback. Each frame turns the nanosecond gap
 * since the previous frame into seconds and calls loop, which advances every active spring and
 * drops those whose advance returns false. The system goes idle once the set is empty, and the
 * callback reposts itself only while it is not idle.
 */
package com.ellaza.tiantianle.widget.togglebtton.util;

import android.view.Choreographer;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Steps its moving springs once per display frame on the thread that made it (the main thread for
 * views), and stops asking for frames when every spring is at rest.
 */
public class BaseSpringSystem {

	private final CopyOnWriteArraySet<Spring> mActiveSprings = new CopyOnWriteArraySet<Spring>();
	private final CopyOnWriteArraySet<SpringSystemListener> mListeners = new CopyOnWriteArraySet<SpringSystemListener>();
	private final Choreographer mChoreographer;
	private boolean mIdle = true;
	/**
	 * activateSpring resets this to -1, so the time spent idle is never counted as elapsed time.
	 */
	private long mLastFrameTimeNanos = -1;

	private final Choreographer.FrameCallback mFrameCallback = new Choreographer.FrameCallback() {
		@Override
		public void doFrame(long frameTimeNanos) {
			if (mIdle) {
				return;
			}
			// 第一帧只记下时间, 之后每帧推进两帧之间的时间
			if (mLastFrameTimeNanos != -1) {
				// Example: frames at 1,000,000,000 and 1,016,000,000 ns give 0.016 s. A negative
				// gap is clamped to zero.
				loop(Math.max(frameTimeNanos - mLastFrameTimeNanos, 0) / 1000000000.0);
			}
			mLastFrameTimeNanos = frameTimeNanos;
			if (!mIdle) {
				mChoreographer.postFrameCallback(this);
			}
		}
	};

	public BaseSpringSystem() {
		mChoreographer = Choreographer.getInstance();
	}

	public Spring createSpring() {
		return new Spring(this);
	}

	public boolean getIsIdle() {
		return mIdle;
	}

	public void addListener(SpringSystemListener listener) {
		mListeners.add(listener);
	}

	public void removeListener(SpringSystemListener listener) {
		mListeners.remove(listener);
	}

	/**
	 * 弹簧开始运动, 没在跑的话开始按帧推进
	 */
	void activateSpring(Spring spring) {
		mActiveSprings.add(spring);
		if (mIdle) {
			mIdle = false;
			mLastFrameTimeNanos = -1;
			mChoreographer.postFrameCallback(mFrameCallback);
		}
	}

	/**
	 * 推进所有运动中的弹簧 elapsedSeconds 秒, 静止的移出
	 */
	void loop(double elapsedSeconds) {
		for (SpringSystemListener listener : mListeners) {
			listener.onBeforeIntegrate(this);
		}
		for (Spring spring : mActiveSprings) {
			if (!spring.advance(elapsedSeconds)) {
				// Removing during the loop is allowed because the copy-on-write set iterates over
				// a snapshot.
				mActiveSprings.remove(spring);
			}
		}
		if (mActiveSprings.isEmpty()) {
			mIdle = true;
		}
		for (SpringSystemListener listener : mListeners) {
			listener.onAfterIntegrate(this);
		}
	}
}
