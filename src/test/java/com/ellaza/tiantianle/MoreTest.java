/*
 * Drives the More screen, reached from the Me tab, through Robolectric. Each test launches the
 * main activity, opens More with openMore, taps a row and checks what follows: an activity, a
 * dialog or a started intent. The version check runs as a chain. First the update AlertDialog,
 * then a ProgressDialog during the download, then an ACTION_VIEW installer intent whose file must
 * match the bytes behind the link returned by the same check request. setInstalledVersion changes
 * the PackageInfo, so it has to run before the launch it should affect. Native graphics mode lets
 * looksOn read the switch's state from its drawn pixels.
 */
package com.ellaza.tiantianle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellaza.tiantianle.activity.InnerWebActivity;
import com.ellaza.tiantianle.activity.user.MoreActivity;
import com.ellaza.tiantianle.widget.togglebtton.ToggleButton;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.host.Host;

/** The More screen of the Me tab: its pages, the version check and the customer-service switch. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreTest extends AppTest {

	@Test
	public void aboutTermsAndPrivacyOpenTheirPages() throws Exception {
		// With no setInstalledVersion call the version row reads 1.0, the same version the
		// download test sends in its own check request.
		MoreActivity more = openMore(launch());
		assertEquals("1.0", text(more, R.id.tv_ver));
		// rows and titles are parallel arrays: rows[i] must open a page whose bar title and HTML
		// title element are both titles[i].
		int[] rows = { R.id.llayout_aboutus, R.id.llayout_service, R.id.llayout_zhengce };
		String[] titles = { "关于我们", "服务协议", "隐私政策" };
		for (int i = 0; i < rows.length; i++) {
			tap(more, rows[i]);
			InnerWebActivity web = next(InnerWebActivity.class);
			assertEquals(titles[i], text(web, R.id.bar_title));
			// getLastLoadedUrl gives only the address the WebView was asked to load, so the page
			// is fetched with get and its content is checked, not just the URL.
			String page = get(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
			assertTrue(page, page.contains("<title>" + titles[i] + "</title>"));
			// The back button must finish the web page so that the next pass of the loop starts
			// again from More.
			tap(web, R.id.bar_left);
			assertTrue(web.isFinishing());
		}
	}

	@Test
	public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		MoreActivity more = openMore(launch());
		tap(more, R.id.llayout_ver);
		// waitForDialog accepts only an AlertDialog that is showing, so a dialog that was
		// dismissed earlier cannot satisfy it.
		AlertDialog update = waitForDialog();
		String content = ((TextView) update.findViewById(R.id.updatetv)).getText().toString();
		assertTrue(content, content.startsWith("版本 1.1 更新内容"));
		assertEquals("暂不升级", update.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming replaces the update dialog with a ProgressDialog; the cast on the next line
		// relies on this wait.
		Host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());

		Intent install = waitForInstaller();
		assertEquals("application/vnd.android.package-archive", install.getType());
		byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
		// The check request is repeated with the app's type and version to learn which link it
		// downloaded, and that link's bytes must equal the installed file.
		String link = call("baseData_checkVer", "type", "2", "ver", "1.0").getString("link");
		assertArrayEquals(bytes(link), apk);
		// Both max and progress equal the file length, so progress counts bytes and ended at the
		// whole file.
		assertEquals(apk.length, progress.getMax());
		assertEquals(apk.length, progress.getProgress());
		Host.waitUntil(() -> !progress.isShowing());
	}

	@Test
	public void theVersionRulesOfTheCheck() throws Exception {
		// Up to date: the reply's message shows and nothing is offered.
		setInstalledVersion("1.1");
		MoreActivity more = openMore(launch());
		tap(more, R.id.llayout_ver);
		Host.waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// A null latest dialog also passes, since instanceof is false for null.
		assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

		// Older than the oldest supported version: the update cannot be put off, and after the
		// download the dialog comes back.
		setInstalledVersion("0.9");
		more = openMore(launch());
		tap(more, R.id.llayout_ver);
		AlertDialog update = waitForDialog();
		assertFalse(shadowOf(update).isCancelable());
		assertEquals(View.GONE, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
		assertTrue(waitForInstaller().getData().getPath().endsWith(".apk"));
		// update is captured by the lambda, and only a different dialog object satisfies it, so
		// the original, dismissed prompt is never taken for the one that returns.
		Host.waitUntil(() -> ShadowDialog.getLatestDialog() != update
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
				&& ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theServiceSwitchShowsOrHidesTheEntryAlsoAfterARestart() {
		MainActivity main = launch();
		assertTrue(shown(main, R.id.tv_desk));
		MoreActivity more = openMore(main);
		ToggleButton toggle = (ToggleButton) more.findViewById(R.id.togbtn);
		assertTrue(looksOn(toggle));
		// The entry on the main screen changes at once on the click, while the knob's drawing lags
		// behind.
		toggle.performClick();
		assertFalse(shown(main, R.id.tv_desk));
		// The knob springs across frame by frame: still green before the first frame.
		assertTrue(looksOn(toggle));
		// Advancing the main looper by one second runs the queued animation frames, after which
		// the knob is drawn in its new state.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(looksOn(toggle));

		// A fresh launch must read the saved switch state; the entry stays hidden and the switch
		// starts off.
		main = launch();
		assertFalse(shown(main, R.id.tv_desk));
		more = openMore(main);
		toggle = (ToggleButton) more.findViewById(R.id.togbtn);
		assertFalse(looksOn(toggle));
		toggle.performClick();
		assertTrue(shown(main, R.id.tv_desk));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(looksOn(toggle));
	}

	private static MoreActivity openMore(MainActivity main) {
		tap(main, R.id.tab_user);
		tap(main, R.id.Row_more);
		return next(MoreActivity.class);
	}

	private static AlertDialog waitForDialog() {
		Host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** The installer intent, started once the download (and its 3 s pause) is done. */
	private static Intent waitForInstaller() {
		// peekNextStartedActivity does not consume the record, so the wait leaves it for
		// getNextStartedActivity, which removes it; a later call then needs a new start.
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Host.waitUntil(() -> app.peekNextStartedActivity() != null);
		Intent install = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		return install;
	}

	/**
	 * Edits the PackageInfo the shadow package manager hands out, so only screens that read
	 * versionName afterwards see the new value.
	 */
	private static void setInstalledVersion(String version) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
				.versionName = version;
	}

	/** Whether the switch is drawn green (on) rather than grey (off). */
	private static boolean looksOn(ToggleButton toggle) {
		// createBitmap needs a toggle that has been laid out; a zero width or height makes it
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(toggle.getWidth(), toggle.getHeight(),
				Bitmap.Config.ARGB_8888);
		toggle.draw(new Canvas(bitmap));
		// A long holds the sum, which can grow by up to 255 per pixel.
		long greenOverRed = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				int pixel = bitmap.getPixel(x, y);
				greenOverRed += Color.green(pixel) - Color.red(pixel);
			}
		}
		// On means green exceeds red by more than 40 per pixel on average: a 100 by 50 toggle
		// needs a sum above 200000, where a grey pixel adds 0 and a pure green one adds 255.
		return greenOverRed > 40L * bitmap.getWidth() * bitmap.getHeight();
	}
}
