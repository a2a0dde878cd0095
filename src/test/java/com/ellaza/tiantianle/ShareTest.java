/*
 * Checks the Share screen of the Me tab. A logged-in user sees their uid, shares the invite
 * fetched from baseData_share to two platforms, and saves the QR picture; the saved file is then
 * compared pixel by pixel with the picture served at qrCodeUrl. The native graphics mode lets
 * BitmapFactory decode real pixels, so Bitmap.sameAs has something to compare. When logged out,
 * the Share row leads to the login screen.
 */
package com.ellaza.tiantianle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.ellaza.tiantianle.activity.LoginActivity;
import com.ellaza.tiantianle.activity.user.ShareActivity;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.host.Host;

/** The Share screen of the Me tab: the user's invite, shared to QQ and WeChat, its code saved. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends AppTest {

	@Test
	public void shareTheInviteAndSaveItsCode() throws Exception {
		String phone = newPhone();
		newUser(phone, "share1", "");
		logIn(phone, "share1");
		String uid = MyApp.userBean.getUid();
		ShareActivity share = openShare();
		assertTrue(texts(share).contains("推荐人ID：" + uid));
		ImageView code = (ImageView) share.findViewById(R.id.img);
		// The QR picture loads asynchronously; a BitmapDrawable shows that it has arrived.
		Host.waitUntil(() -> code.getDrawable() instanceof BitmapDrawable);

		JSONObject invite = call("baseData_share", "u", MyApp.u);
		String[] platforms = { "QQ", "Wechat" };
		int[] buttons = { R.id.img_share_qq, R.id.img_share_wx };
		// platforms and buttons are parallel arrays: the same index pairs a platform name with the
		// dialog button that shares to it.
		for (int i = 0; i < platforms.length; i++) {
			tap(share, R.id.tv_share);
			tapInDialog(buttons[i]);
			// getLastShare gives the parameters of the latest share to that platform, so each pass
			// reads what its own button sent.
			Platform.ShareParams sent = ShareSDK.getPlatform(share, platforms[i]).getLastShare();
			assertEquals(invite.getString("words"), sent.getText());
			assertTrue(sent.getText().contains(uid));
			assertTrue(sent.getTitleUrl().endsWith("inviteCode=" + uid));
			assertEquals(invite.getString("title"), sent.getTitle());
			assertEquals(invite.getString("img"), sent.getImageUrl());
		}

		File saved = new File(Environment.getExternalStorageDirectory(),
				"com/ellaza/tiantianle/images/MyCode.png");
		// Deleting first keeps the wait below from passing on a file left by an earlier run.
		saved.delete();
		tapGuarded(share, R.id.tv_save);
		assertEquals("已保存在/com/ellaza/tiantianle/images/", ShadowToast.getTextOfLatestToast());
		// A file with some length may still be being written, so the wait also requires that it
		// decodes.
		Host.waitUntil(() -> saved.length() > 0 && decode(saved) != null);
		Bitmap served = picture(invite.getString("qrCodeUrl"));
		assertTrue(served.sameAs(decode(saved)));
	}

	@Test
	public void loggedOutTheShareRowOpensTheLoginScreen() {
		MainActivity main = launch();
		tap(main, R.id.tab_user);
		tap(main, R.id.Row_share);
		next(LoginActivity.class);
	}

	private static ShareActivity openShare() {
		MainActivity main = launch();
		tap(main, R.id.tab_user);
		tap(main, R.id.Row_share);
		return next(ShareActivity.class);
	}

	private static Bitmap decode(File file) throws Exception {
		byte[] bytes = Files.readAllBytes(file.toPath());
		// decodeByteArray returns null for bytes it cannot decode, which the wait in the test
		// relies on.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	private static Bitmap picture(String url) throws Exception {
		byte[] bytes = bytes(url);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
