/*
 * Both methods build and show a new toast on each call and differ only in how long it stays.
 */
package com.ellaza.tiantianle.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示: shows a message as a toast.
 */
public class ToastTools {

	public static void showLong(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static void showShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
