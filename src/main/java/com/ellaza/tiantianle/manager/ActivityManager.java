package com.ellaza.tiantianle.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * activity管理: every BaseActivity registers here when created, so a screen can close another
 * one by its class.
 */
public class ActivityManager {

	private static ActivityManager instance;

	private List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ActivityManager getInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Finishes the tracked activities of the given class and stops tracking them.
	 */
	public void deleteActivity(Class<?> cls) {
		Iterator<Activity> iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			if (activity.getClass().equals(cls)) {
				if (!activity.isFinishing()) {
					activity.finish();
				}
				iterator.remove();
			}
		}
	}
}
