package com.ellaza.tiantianle.util;

/**
 * 防重复点击: a click within the interval after the last accepted click counts as a double
 * click.
 */
public class ClickUtil {

	private static long lastClickTime;

	public static boolean isFastDoubleClick() {
		return isFastDoubleClick(1000);
	}

	public static synchronized boolean isFastDoubleClick(int ms) {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < ms) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
