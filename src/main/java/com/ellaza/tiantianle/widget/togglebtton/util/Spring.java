package com.ellaza.tiantianle.widget.togglebtton.util;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A damped spring pulling a value toward its end value. Its BaseSpringSystem steps it frame by frame
 * until it is at rest (slow enough and close enough to the end value), telling its SpringListeners.
 */
public class Spring {

	/** 速度和距离都小于它时视为静止 */
	private static final double REST_THRESHOLD = 0.005;
	/** 积分步长 (秒) */
	private static final double SOLVER_TIMESTEP = 0.001;
	/** 一帧最多推进的时间 (秒), 卡顿后不会一下跳过头 */
	private static final double MAX_DELTA_TIME = 0.064;

	private final BaseSpringSystem mSpringSystem;
	private final CopyOnWriteArraySet<SpringListener> mListeners = new CopyOnWriteArraySet<SpringListener>();
	private double mTension = 230;
	private double mFriction = 22;
	private double mCurrentValue;
	private double mEndValue;
	private double mVelocity;
	private double mTimeAccumulator;
	private boolean mWasAtRest = true;

	Spring(BaseSpringSystem springSystem) {
		mSpringSystem = springSystem;
	}

	/**
	 * 弹力 (越大越快) 和阻力 (越大越不回弹)
	 */
	public Spring setSpringConfig(double tension, double friction) {
		mTension = tension;
		mFriction = friction;
		return this;
	}

	public double getCurrentValue() {
		return mCurrentValue;
	}

	/**
	 * 直接停在这个值, 不做动画
	 */
	public Spring setCurrentValue(double value) {
		mCurrentValue = value;
		mEndValue = value;
		mVelocity = 0;
		for (SpringListener listener : mListeners) {
			listener.onSpringUpdate(this);
		}
		return this;
	}

	public double getEndValue() {
		return mEndValue;
	}

	/**
	 * 从当前值弹向这个值
	 */
	public Spring setEndValue(double endValue) {
		if (mEndValue == endValue && isAtRest()) {
			return this;
		}
		mEndValue = endValue;
		mSpringSystem.activateSpring(this);
		for (SpringListener listener : mListeners) {
			listener.onSpringEndStateChange(this);
		}
		return this;
	}

	public boolean isAtRest() {
		return Math.abs(mVelocity) <= REST_THRESHOLD && Math.abs(mEndValue - mCurrentValue) <= REST_THRESHOLD;
	}

	public Spring addListener(SpringListener listener) {
		mListeners.add(listener);
		return this;
	}

	public Spring removeListener(SpringListener listener) {
		mListeners.remove(listener);
		return this;
	}

	/**
	 * 推进 realDeltaTime 秒. 返回 false 表示已静止, 不必再推进.
	 */
	boolean advance(double realDeltaTime) {
		boolean atRest = isAtRest();
		if (atRest && mWasAtRest) {
			return false;
		}
		mTimeAccumulator += Math.min(realDeltaTime, MAX_DELTA_TIME);
		while (mTimeAccumulator >= SOLVER_TIMESTEP) {
			mTimeAccumulator -= SOLVER_TIMESTEP;
			// 胡克定律加阻尼: a = k * (终点 - 位置) - c * 速度
			double acceleration = mTension * (mEndValue - mCurrentValue) - mFriction * mVelocity;
			mVelocity += acceleration * SOLVER_TIMESTEP;
			mCurrentValue += mVelocity * SOLVER_TIMESTEP;
		}
		atRest = isAtRest();
		if (atRest) {
			mCurrentValue = mEndValue;
			mVelocity = 0;
			mTimeAccumulator = 0;
		}

		boolean notifyActivate = mWasAtRest;
		mWasAtRest = atRest;
		for (SpringListener listener : mListeners) {
			if (notifyActivate) {
				listener.onSpringActivate(this);
			}
			listener.onSpringUpdate(this);
			if (atRest) {
				listener.onSpringAtRest(this);
			}
		}
		return !atRest;
	}
}
