package com.ellaza.tiantianle.util;

import android.util.Log;

/**
 * 日志: every message of the app goes to the system log under one tag.
 */
public class LogUtil {

	private static final String TAG = "tiantianle";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void w(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}
}
