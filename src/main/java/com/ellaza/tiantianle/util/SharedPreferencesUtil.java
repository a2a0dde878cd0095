package com.ellaza.tiantianle.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellaza.tiantianle.bean.UserBean;
import com.google.gson.Gson;

/**
 * 本地保存: switches and the logged-in user, kept in one preference file of the app.
 */
public class SharedPreferencesUtil {

	private static final String FILE_NAME = "config";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * A switch that is on until it is first written.
	 */
	public static boolean readBooleanForDefaultTrue(Context context, String key) {
		return getPreferences(context).getBoolean(key, true);
	}

	public static void writeBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * 保存用户: the user is stored as its JSON text under the key.
	 */
	public static void setObjectToShare(Context context, UserBean bean, String key) {
		getPreferences(context).edit().putString(key, new Gson().toJson(bean)).commit();
	}

	/**
	 * 读取用户: the user saved by setObjectToShare under the key, or null if none was saved.
	 */
	public static UserBean getObjectFromShare(Context context, String key) {
		String json = getPreferences(context).getString(key, null);
		if (json == null) {
			return null;
		}
		return new Gson().fromJson(json, UserBean.class);
	}
}
