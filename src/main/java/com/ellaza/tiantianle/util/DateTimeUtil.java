/*
 * Formats the present moment as text, in a fixed date-and-time pattern or in a pattern the caller
 * gives.
 */
package com.ellaza.tiantianle.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class DateTimeUtil {

	/**
	 * 当前时间, e.g. 2017-05-08 14:03:21
	 */
	public static String getCurrentTime() {
		return getCurrentTime("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 当前时间, in the given SimpleDateFormat pattern
	 */
	public static String getCurrentTime(String pattern) {
		// A new formatter is built on each call, so callers on different threads never share one.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}
}
