/*
 * Tests the Me tab's head picture and the album picker under Robolectric, with native graphics so
 * that JPEG files can be written and their pixels read. The app's requests to the camera, the
 * album and the crop screen are answered by hand. choose taps the head and a dialog button and
 * returns the intent the app started. crop returns a result, checks the crop request and writes a
 * solid square where the crop was told to save it. assertHead then checks the uploaded logo, the
 * saved user and the ImageView. Gallery, registered under the "media" authority, keeps inserted
 * rows in memory and answers MediaStore image queries, and addToGallery inserts into it through
 * the content resolver.
 */
package com.ellaza.tiantianle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.tiantianle.activity.album.AlbumFolderActivity;
import com.ellaza.tiantianle.activity.album.AlbumImageActivity;
import com.ellaza.tiantianle.activity.album.util.Bimp;
import com.ellaza.tiantianle.util.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.host.Host;

/** The head picture of the Me tab (camera or album, then crop and upload) and the album picker. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTest extends AppTest {

	@Test
	public void aNewHeadFromTheCameraThenFromTheAlbum() throws Exception {
		// Each test uses its own password and a new phone, so the logged-in users never collide.
		MainActivity main = loggedInMeTab("head01");
		// Gallery has to be registered before addToGallery, because the insert goes through the
		// "media" authority.
		Robolectric.setupContentProvider(Gallery.class, "media");
		File blue = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/blue.jpg");
		write(blue, Color.BLUE, 640, 480);
		// The first insert into this Gallery gets id 1, so picked ends in /1, and DATE_MODIFIED is
		// set to 1.
		Uri picked = addToGallery(blue, 1);

		Intent camera = choose(main, R.id.tv_camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera shot is written to the file the app named in EXTRA_OUTPUT, since the empty
		// result intent on the next line carries no picture.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		write(photo, Color.RED, 640, 480);
		crop(main, camera, new Intent(), Uri.fromFile(photo), Color.RED);
		// A new user has no logo, so a non-null value marks the end of the first upload.
		Host.waitUntil(() -> MyApp.userBean.getLogo() != null);
		String first = MyApp.userBean.getLogo();
		assertHead(main, Color.RED);

		Intent album = choose(main, R.id.tv_album);
		assertEquals(Intent.ACTION_PICK, album.getAction());
		// The album result carries only the gallery Uri, while the crop must open the file itself:
		// Gallery.query, matched on the id segment, gives the DATA path.
		crop(main, album, new Intent().setData(picked), Uri.fromFile(blue), Color.BLUE);
		// The logo is already non-null here, so the wait is for it to differ from the first
		// upload.
		Host.waitUntil(() -> !first.equals(MyApp.userBean.getLogo()));
		assertHead(main, Color.BLUE);
	}

	@Test
	public void aCancelledPictureOrAFailedUploadLeavesTheHead() throws Exception {
		MainActivity main = loggedInMeTab("head02");
		tap(main, R.id.img_head);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The cancel button only closes the dialog and starts nothing.
		tapInDialog(R.id.tv_cancle);
		assertFalse(dialog.isShowing());

		Intent camera = choose(main, R.id.tv_camera);
		// A cancelled camera result must not start the crop; getNextStartedActivityForResult then
		// returns null.
		shadowOf(main).receiveResult(camera, Activity.RESULT_CANCELED, new Intent());
		assertNull(shadowOf(main).getNextStartedActivityForResult());

		// failNext makes the next user_head request fail, so the crop below ends in the network
		// error toast.
		failNext("user_head");
		camera = choose(main, R.id.tv_camera);
		write(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()),
				Color.RED, 640, 480);
		// Here the crop must open the very Uri the camera was told to write to.
		crop(main, camera, new Intent(), (Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
				Color.RED);
		Host.waitUntil(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		// The short settle lets any late reply arrive before checking that the logo was never set.
		Host.settle(300);
		assertNull(MyApp.userBean.getLogo());
	}

	@Test
	public void theAlbumListsTheFoldersAndSelectsUpToTheMaximum() throws Exception {
		Robolectric.setupContentProvider(Gallery.class, "media");
		int[] colors = { Color.RED, Color.GREEN, Color.BLUE };
		for (int i = 0; i < colors.length; i++) {
			File picture = new File(Environment.getExternalStorageDirectory(),
					"DCIM/Camera/" + i + ".jpg");
			write(picture, colors[i], 64, 64);
			// DATE_MODIFIED values 0, 1 and 2 for the camera pictures and 10 for the screenshot
			// make the screenshot newest.
			addToGallery(picture, i);
		}
		File shot = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots/s.jpg");
		write(shot, Color.GRAY, 64, 64);
		addToGallery(shot, 10);
		// Bimp holds static state shared with other tests; it is cleared, and the limit lowered to
		// 2, so the third pick goes over the limit.
		Bimp.tempSelectBitmap.clear();
		Bimp.max = 2;
		try {
			AlbumFolderActivity folders = Robolectric.buildActivity(AlbumFolderActivity.class)
					.setup().get();
			Host.settle(200);
			// Newest first: the screenshot's folder, then the camera's.
			assertTrue(texts(folders).endsWith("相册\nScreenshots\n1张\nCamera\n3张\n"));
			((GridView) folders.findViewById(R.id.fileGridView)).getChildAt(1).performClick();
			AlbumImageActivity images = next(AlbumImageActivity.class);
			GridView grid = (GridView) images.findViewById(R.id.myGrid);
			Host.waitUntil(() -> grid.getChildCount() == 3);
			TextView done = (TextView) images.findViewById(R.id.ok_button);
			assertEquals("完成(0/2)", done.getText().toString());
			pick(grid, 0);
			pick(grid, 1);
			assertEquals("完成(2/2)", done.getText().toString());
			// At 2 of 2, a third pick is refused with a toast and leaves the count as it is.
			pick(grid, 2);
			assertEquals("超出可选图片张数", ShadowToast.getTextOfLatestToast());
			// Tapping a selected picture again removes it, bringing the count back to 1.
			pick(grid, 0);
			assertEquals("完成(1/2)", done.getText().toString());
			assertEquals(1, Bimp.tempSelectBitmap.size());
			// Grid index 1 holds 1.jpg whether the three pictures are listed oldest or newest
			// first, so the remaining pick must be Camera/1.jpg.
			assertTrue(Bimp.tempSelectBitmap.get(0).getImagePath().endsWith("Camera/1.jpg"));
		} finally {
			// Restores the limit of 9 and empties the selection even when an assertion fails, so
			// later tests start from the same static state.
			Bimp.max = 9;
			Bimp.tempSelectBitmap.clear();
		}
	}

	private static MainActivity loggedInMeTab(String password) throws Exception {
		String phone = newPhone();
		newUser(phone, password, "");
		logIn(phone, password);
		MainActivity main = launch();
		tap(main, R.id.tab_user);
		return main;
	}

	/** Taps the head and the dialog's button; returns the intent the app started for a result. */
	private static Intent choose(MainActivity main, int button) {
		tap(main, R.id.img_head);
		tapInDialog(button);
		// The started-for-result record is consumed here, so the null check in the cancel test
		// sees none left over.
		return shadowOf(main).getNextStartedActivityForResult().intent;
	}

	/**
	 * Answers the camera or the album with the result, then the crop that the app starts on the
	 * picture with a square of the colour written where the app asked.
	 */
	private static void crop(MainActivity main, Intent request, Intent result, Uri picture,
			int color) throws Exception {
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		// The crop screen must be started on the chosen picture; a 200 by 200 square is then
		// written to the crop's own output file.
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picture, crop.getData());
		write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), color,
				200, 200);
		// The result intent is empty, so the app has to read the picture from the output file it
		// named.
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
	}

	/** The user's logo, saved too, is the picture uploaded, and the Me tab shows it. */
	private static void assertHead(MainActivity main, int color) throws Exception {
		String logo = MyApp.userBean.getLogo();
		// The logo in memory and the user saved under USER_BEAN must match after the upload.
		assertEquals(logo, SharedPreferencesUtil.getObjectFromShare(main, "USER_BEAN").getLogo());
		InputStream in = new URL(logo).openStream();
		Bitmap uploaded = BitmapFactory.decodeStream(in);
		in.close();
		// A width of 200 shows the crop's square was uploaded, not the 640 by 480 source.
		assertEquals(200, uploaded.getWidth());
		// JPEG shifts colours slightly, so the centre pixel is compared with a tolerance.
		assertTrue(near(uploaded.getPixel(100, 100), color));
		ImageView head = (ImageView) main.findViewById(R.id.img_head);
		// The drawable is replaced after the upload, so the wait is for a bitmap whose corner
		// pixel has the new colour.
		Host.waitUntil(() -> head.getDrawable() instanceof BitmapDrawable && near(
				((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(10, 10), color));
	}

	private static void pick(GridView grid, int index) {
		grid.getChildAt(index).findViewById(R.id.togbtn).performClick();
	}

	private static boolean near(int pixel, int color) {
		// Each colour channel must differ by under 40, and alpha is ignored: pure red against
		// (230, 20, 15) passes, while (200, 0, 0) fails on red.
		return Math.abs(Color.red(pixel) - Color.red(color)) < 40
				&& Math.abs(Color.green(pixel) - Color.green(color)) < 40
				&& Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
	}

	private static void write(File file, int color, int width, int height) throws Exception {
		// Creates nested folders such as DCIM/Camera that may not exist in the test's storage yet.
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	private static Uri addToGallery(File picture, long modified) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, picture.getPath());
		// The caller's number becomes DATE_MODIFIED, which Gallery sorts on; tests pass small
		// values to fix the order.
		values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
		return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * The device's picture library (MediaStore's images): a picture's folder comes from its path,
	 * and lists come newest first when a sort order is asked for.
	 */
	public static class Gallery extends ContentProvider {
		/**
		 * One ContentValues per insert, in insertion order; an item's 1-based position is its _ID.
		 */
		private final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Works on a copy, so the caller's values are left unchanged while the generated
			// columns are added.
			ContentValues row = new ContentValues(values);
			File folder = new File(values.getAsString(MediaStore.Images.Media.DATA)).getParentFile();
			// The id is the row's 1-based position, stored as a string: the third insert gets _ID
			// "3" and returns a Uri ending in /3, which query matches on its last segment.
			row.put(MediaStore.Images.Media._ID, String.valueOf(rows.size() + 1));
			// Pictures in the same folder share a BUCKET_ID, taken from the hash of the folder
			// path, and a BUCKET_DISPLAY_NAME equal to the folder's name.
			row.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(folder.getPath().hashCode()));
			row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder.getName());
			rows.add(row);
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args,
				String sortOrder) {
			List<ContentValues> found = new ArrayList<ContentValues>();
			for (ContentValues row : rows) {
				// The whole-table Uri returns every row; any other Uri returns the row whose _ID
				// equals its last path segment.
				if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
						|| uri.getLastPathSegment().equals(row.getAsString(MediaStore.Images.Media._ID))) {
					found.add(row);
				}
			}
			// The content of sortOrder is ignored; any non-null order sorts by DATE_MODIFIED,
			// newest first, so values 10, 2, 1 and 0 come out in that order.
			if (sortOrder != null) {
				found.sort((a, b) -> Long.compare(b.getAsLong(MediaStore.Images.Media.DATE_MODIFIED),
						a.getAsLong(MediaStore.Images.Media.DATE_MODIFIED)));
			}
			MatrixCursor cursor = new MatrixCursor(projection);
			for (ContentValues row : found) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					// Only the requested columns are filled, and a column the row lacks comes back
					// as null.
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// Rows never change after insert; update and delete report 0 rows affected.
			return 0;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}
	}
}
