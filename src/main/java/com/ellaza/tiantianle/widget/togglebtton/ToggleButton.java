package com.ellaza.tiantianle.widget.togglebtton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ellaza.tiantianle.widget.togglebtton.util.BaseSpringSystem;
import com.ellaza.tiantianle.widget.togglebtton.util.Spring;
import com.ellaza.tiantianle.widget.togglebtton.util.SpringListener;

/**
 * Switch: a rounded track with a round knob, grey with the knob on the left when off, green with the
 * knob on the right when on. A tap toggles it and tells OnToggleChanged; the knob and the colour
 * follow a spring from one side to the other. setToggleOn / setToggleOff set it at once and tell
 * nobody.
 */
public class ToggleButton extends View {

	/** 弹簧的弹力和阻力: 约 0.3 秒到位, 略有回弹 */
	private static final double TENSION = 230;
	private static final double FRICTION = 22;

	private static final int ON_COLOR = Color.parseColor("#4CD964");
	private static final int OFF_COLOR = Color.parseColor("#CCCCCC");
	private static final int KNOB_COLOR = Color.WHITE;
	private static final int KNOB_BORDER_COLOR = Color.parseColor("#B0B0B0");

	private boolean mToggleOn;
	private OnToggleChanged mListener;
	private Spring mSpring;
	/** 0 为关, 1 为开, 动画中在两者之间 */
	private float mProgress;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mTrackRect = new RectF();

	public ToggleButton(Context context) {
		super(context);
		init();
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setClickable(true);
		mSpring = new BaseSpringSystem().createSpring();
		mSpring.setSpringConfig(TENSION, FRICTION);
		mSpring.addListener(new SpringListener() {
			@Override
			public void onSpringUpdate(Spring spring) {
				mProgress = (float) spring.getCurrentValue();
				invalidate();
			}

			@Override
			public void onSpringAtRest(Spring spring) {
				// 静止时的值已由 onSpringUpdate 画出
			}

			@Override
			public void onSpringActivate(Spring spring) {
				// 开始运动时没有额外要做的
			}

			@Override
			public void onSpringEndStateChange(Spring spring) {
				// 终点由 toggle 设置, 这里无需处理
			}
		});
	}

	/**
	 * 打开, 不通知监听器
	 */
	public void setToggleOn() {
		mToggleOn = true;
		mSpring.setCurrentValue(1);
	}

	/**
	 * 关闭, 不通知监听器
	 */
	public void setToggleOff() {
		mToggleOn = false;
		mSpring.setCurrentValue(0);
	}

	public void setOnToggleChanged(OnToggleChanged listener) {
		mListener = listener;
	}

	@Override
	public boolean performClick() {
		toggle();
		return super.performClick();
	}

	/**
	 * 切换开关, 弹簧动画到另一边, 并通知监听器
	 */
	private void toggle() {
		mToggleOn = !mToggleOn;
		mSpring.setEndValue(mToggleOn ? 1 : 0);
		if (mListener != null) {
			mListener.onToggle(mToggleOn);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 没给定大小时为 50dp x 30dp
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (width <= 0 || height <= 0) {
			return;
		}
		// 回弹超出两端时, 开关头仍画在轨道内
		float progress = Math.max(0, Math.min(1, mProgress));
		float radius = height / 2;
		float border = height / 15;

		mTrackRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(blendColor(OFF_COLOR, ON_COLOR, progress));
		canvas.drawRoundRect(mTrackRect, radius, radius, mPaint);

		float knobRadius = radius - border;
		float knobX = getPaddingLeft() + radius + (width - 2 * radius) * progress;
		float knobY = getPaddingTop() + radius;
		mPaint.setColor(KNOB_COLOR);
		canvas.drawCircle(knobX, knobY, knobRadius, mPaint);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(1);
		mPaint.setColor(KNOB_BORDER_COLOR);
		canvas.drawCircle(knobX, knobY, knobRadius, mPaint);
	}

	/**
	 * 两种颜色按 fraction 混合, 0 为 from, 1 为 to
	 */
	private int blendColor(int from, int to, float fraction) {
		int alpha = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
		int red = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
		int green = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
		int blue = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
		return Color.argb(alpha, red, green, blue);
	}

	/**
	 * 点击切换后的回调, on 为切换后的状态
	 */
	public interface OnToggleChanged {
		void onToggle(boolean on);
	}
}
