package com.ellaza.tiantianle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.host.Host;

/**
 * Base of the tests: the app runs in Robolectric against the API stand-in, started from the
 * launcher activity as a user starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startApi() {
		Host.startApi();
	}

	/** Starts the launcher activity the manifest names and waits for its tabs. */
	protected static MainActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		final MainActivity main = (MainActivity) Robolectric
				.buildActivity(MainActivity.class, launcher).setup().get();
		Host.waitUntil(() -> main.findViewById(R.id.xlistview) != null);
		return main;
	}

	/** The texts shown below the activity's window. */
	protected static String texts(Activity activity) {
		return Host.texts(activity.getWindow().getDecorView());
	}
}
