/*
 * Stand-in for ShareSDK (cn.sharesdk.framework). No package registry serves that SDK, so this
 * is our own small replacement with only the members the app calls: it hands out one Platform
 * per name, which records what is shared to it instead of passing it to another app.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

	/**
	 * The platform of that name ("QQ", "Wechat", ...); the same one on every call.
	 */
	public static synchronized Platform getPlatform(Context context, String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}
}
