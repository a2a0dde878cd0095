package com.ellaza.tiantianle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.tiantianle.activity.LoginActivity;
import com.ellaza.tiantianle.util.AliChatUtil;
import com.ellaza.tiantianle.util.MD5Util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import stub.host.Host;

/**
 * Base of the tests: the app runs in Robolectric against the API stand-in, started from the
 * launcher activity as a user starts it, and each screen is opened by the intent the one before
 * it started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 90000000L);

	private static ActivityController<MainActivity> main;
	/** The screens a test opened, closed after it as a user leaves them, so none polls on. */
	private static final List<ActivityController<?>> OPENED = new ArrayList<ActivityController<?>>();
	private static long lastGuardedTap;

	@BeforeClass
	public static void startApi() {
		Host.startApi();
	}

	@After
	public void closeTheScreens() {
		for (int i = OPENED.size() - 1; i >= 0; i--) {
			OPENED.get(i).pause().stop().destroy();
		}
		OPENED.clear();
	}

	/** Starts the launcher activity the manifest names and waits for its tabs. */
	protected static MainActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
		OPENED.add(main);
		Host.waitUntil(() -> main.get().findViewById(R.id.xlistview) != null);
		return main.get();
	}

	/** Comes back to the main screen from the screens opened over it. */
	protected static MainActivity backToMain() {
		main.pause().resume();
		return main.get();
	}

	/**
	 * Opens the screen that the app starts next (waiting for it while replies come in), which must
	 * be of the given class.
	 */
	protected static <T extends Activity> T next(Class<T> type) {
		final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Host.waitUntil(() -> app.peekNextStartedActivity() != null);
		Intent intent = app.getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		OPENED.add(screen);
		return screen.get();
	}

	/** Taps the view of the activity. */
	protected static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Taps a button that the app takes once a second at most (ClickUtil, on the real clock): waits
	 * until a second has passed since the last such tap, so that this one counts.
	 */
	protected static void tapGuarded(Activity activity, int id) throws InterruptedException {
		long wait = lastGuardedTap + 1000 - System.currentTimeMillis();
		if (wait > 0) {
			Thread.sleep(wait);
		}
		tap(activity, id);
		lastGuardedTap = System.currentTimeMillis();
	}

	/** Types the text into the activity's field. */
	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps the view of the dialog shown last. */
	protected static void tapInDialog(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
	}

	/** Waits until the activity has closed itself. */
	protected static void waitForFinish(final Activity activity) {
		Host.waitUntil(() -> activity.isFinishing());
	}

	/** The texts shown below the activity's window. */
	protected static String texts(Activity activity) {
		return Host.texts(activity.getWindow().getDecorView());
	}

	/** Whether the view is on screen (it and its parents visible). */
	protected static boolean shown(Activity activity, int id) {
		View view = activity.findViewById(id);
		return view != null && view.isShown();
	}

	/** A phone number no test has used. */
	protected static String newPhone() {
		return String.format("139%08d", PHONES.incrementAndGet());
	}

	/** Logs in through the login screen, as a user does. */
	protected static void logIn(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_pass, password);
		tap(login, R.id.tv_login);
		waitForFinish(login);
	}

	/** A new user of the stand-in, registered with the code the stand-in sent. */
	protected static void newUser(String phone, String password, String inviteCode)
			throws Exception {
		call("sms_send", "mobile", phone, "type", "1");
		call("user_reg", "loginName", phone, "password", MD5Util.toMD5(password), "inpcode",
				sms(phone), "inviteCode", inviteCode);
	}

	/** The last SMS code the stand-in sent to the phone. */
	protected static String sms(String phone) throws Exception {
		return get(base() + "/stub/sms?phone=" + phone);
	}

	/** Calls the stand-in's API the way the app's client does; returns the reply's data. */
	protected static JSONObject call(String endpoint, String... keysAndValues) throws Exception {
		JSONObject reply = reply(endpoint, keysAndValues);
		assertEquals(reply.optString("msg"), 200, reply.getInt("code"));
		return reply.getJSONObject("data");
	}

	/** The code of the stand-in's reply to the call. */
	protected static int callCode(String endpoint, String... keysAndValues) throws Exception {
		return reply(endpoint, keysAndValues).getInt("code");
	}

	private static JSONObject reply(String endpoint, String... keysAndValues) throws Exception {
		StringBuilder query = new StringBuilder();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			query.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
					.append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
		}
		String m = URLEncoder.encode(AliChatUtil.encryptDES(query.toString()), "UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(base() + "/api/" + endpoint)
				.openConnection();
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(("m=" + URLEncoder.encode(m, "UTF-8")).getBytes("UTF-8"));
		out.close();
		return new JSONObject(read(connection.getInputStream()));
	}

	private static String base() {
		return "http://127.0.0.1:" + Integer.getInteger("api.port", 18080);
	}

	private static String read(InputStream in) throws Exception {
		byte[] bytes = in.readAllBytes();
		in.close();
		return new String(bytes, "UTF-8");
	}

	/** What the stand-in serves at the URL (a page, a picture, a file). */
	protected static byte[] bytes(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		byte[] bytes = in.readAllBytes();
		in.close();
		return bytes;
	}

	/** The text the stand-in serves at the URL. */
	protected static String get(String url) throws Exception {
		return read(new URL(url).openStream());
	}

	/** Adds points to the user's balance through the stand-in's test page. */
	protected static void credit(String phone, String amount) throws Exception {
		get(base() + "/stub/credit?phone=" + phone + "&amount=" + amount);
	}

	/** Lets the app's clock run on (its count-down timers and delayed asks). */
	protected static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The phone as the screens show it, e.g. 139****5678. */
	protected static String masked(String phone) {
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/** The first view of the type below the root. */
	protected static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The number of data rows of an XListView (the pull-to-refresh header and the footer left out). */
	protected static int rows(ListView list) {
		return list.getAdapter() == null ? 0
				: list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The load-more part of the list's footer, as the user taps it. */
	protected static View footer(ListView list) {
		return list.getAdapter().getView(list.getCount() - 1, null, list)
				.findViewById(R.id.xlistview_footer_content);
	}

	/** Pulls the list down from its top, as a finger does. */
	protected static void pull(ListView list) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 100; y <= 600; y += 100) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	/** Makes the stand-in fail the next call of the endpoint with HTTP 500 (its /stub/fail page). */
	protected static void failNext(String endpoint) throws Exception {
		get(base() + "/stub/fail?path=" + endpoint);
	}

	/** Moves the stand-in's clock forward (its /stub/clock page); the app's clock stays. */
	protected static void moveClock(long seconds) throws Exception {
		get(base() + "/stub/clock?seconds=" + seconds);
	}
}
