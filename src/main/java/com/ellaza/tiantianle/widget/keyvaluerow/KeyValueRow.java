/*
 * A horizontal row that inflates its own icon and key views into itself and looks them up once, so
 * setImg and setKey can fill them later. Padding and a background given in the layout are kept,
 * and defaults are added only where none were set.
 */
package com.ellaza.tiantianle.widget.keyvaluerow;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;

/**
 * One row of the "me" page: an icon, the key text and an arrow; a tap opens the row's screen.
 */
public class KeyValueRow extends LinearLayout {

	private ImageView mImg;
	private TextView mKey;

	public KeyValueRow(Context context) {
		super(context);
		init(context);
	}

	public KeyValueRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// 布局里没给内边距和背景时用默认的
		if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
			// 15 dp on each side, converted to pixels for this screen's density.
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
					getResources().getDisplayMetrics());
			setPadding(padding, padding, padding, padding);
		}
		if (getBackground() == null) {
			setBackgroundResource(R.drawable.keyvaluerow_bg);
		}
		// Lets the row take taps as one view, so its background can show the pressed state.
		setClickable(true);
		// Passing true adds the inflated views to this row, so the findViewById calls below can
		// find them.
		LayoutInflater.from(context).inflate(R.layout.keyvaluerow, this, true);
		mImg = (ImageView) findViewById(R.id.keyvaluerow_img);
		mKey = (TextView) findViewById(R.id.keyvaluerow_key);
	}

	/**
	 * 行首图标
	 */
	public void setImg(int resId) {
		mImg.setImageResource(resId);
	}

	/**
	 * 行的名称
	 */
	public void setKey(String key) {
		mKey.setText(key);
	}
}
