package com.ellaza.tiantianle;

import android.app.Application;
import android.content.pm.PackageManager;

import com.ellaza.tiantianle.bean.UserBean;
import com.ellaza.tiantianle.util.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用: holds the logged-in user (u is the token the API names the user by) and the settings the
 * API gives at start (show, unit, tips).
 */
public class MyApp extends Application {

	public static MyApp instance;
	/** 登录令牌, null when nobody is logged in */
	public static String u;
	public static UserBean userBean;
	/** "0" shows the points entries (开户, 积分管理, 兑换) */
	public static String show;
	/** 积分单位 */
	public static String unit = "";
	/** 下注积分输入提示 */
	public static String tips = "";

	public static MyApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(this));
		// 恢复保存的用户
		userBean = SharedPreferencesUtil.getObjectFromShare(this, "USER_BEAN");
		if (userBean == null) {
			userBean = new UserBean();
		}
		u = userBean.getU();
	}

	/**
	 * 版本号: the manifest's versionName.
	 */
	public String getVersionCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
