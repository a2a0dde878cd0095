package com.ellaza.tiantianle.util;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本: fetches the installation package into the app's external cache folder (the
 * internal cache when there is no external storage), showing the progress in bytes on the
 * dialog. Runs on the caller's worker thread; a failed download throws.
 */
public class DownLoadManager {

	public static File getFileFromServer(String path, ProgressDialog pd) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(5000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("下载失败 " + conn.getResponseCode());
			}
			pd.setMax(conn.getContentLength());

			File dir = pd.getContext().getExternalCacheDir();
			if (dir == null) {
				dir = pd.getContext().getCacheDir();
			}
			File file = new File(dir, "update.apk");
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[1024];
				int len;
				int total = 0;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len;
					pd.setProgress(total);
				}
			} finally {
				fos.close();
				is.close();
			}
			return file;
		} finally {
			conn.disconnect();
		}
	}
}
