/*
 * Both converters scale by the display density, but dip2px rounds to the nearest pixel while
 * getPixel cuts the fraction off.
 */
package com.ellaza.tiantianle.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 屏幕工具: screen size in pixels and dp to pixel conversion.
 */
public class ScreenUtil {

	public static int dip2px(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
		// 0.5 = 5.0, so 5.
		return (int) (dp * density + 0.5f);
	}

	public static int getPixel(Context context, int dp) {
		// The cast drops the fraction, so 3 dp at density 1.5 gives 4.5 and then 4, one less than
		// dip2px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}
}
