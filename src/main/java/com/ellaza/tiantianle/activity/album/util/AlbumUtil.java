/*
 * Lazily created singleton that needs init(context) before the first list request, because the
 * query uses the stored ContentResolver. One query over external images, newest modified first,
 * groups the rows by BUCKET_ID. The map keeps insertion order and rows arrive newest first, so
 * folders come ordered by their newest image and each folder's list starts with its newest image.
 * The result is cached until a refresh is requested.
 */
package com.ellaza.tiantianle.activity.album.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 从 MediaStore 读取手机里的图片,按所在文件夹分组
 */
public class AlbumUtil {
	private static AlbumUtil instance;

	private ContentResolver cr;
	/** 以 BUCKET_ID 为键,按图片从新到旧的顺序保存文件夹 */
	private LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
	/**
	 * Set even when the query returns null, so an empty result is cached as well.
	 */
	private boolean hasBuildImagesBucketList = false;

	private AlbumUtil() {
	}

	public static AlbumUtil getInstance() {
		if (instance == null) {
			instance = new AlbumUtil();
		}
		return instance;
	}

	public void init(Context context) {
		// Only the first context's resolver is kept; later calls do nothing.
		if (cr == null) {
			cr = context.getContentResolver();
		}
	}

	/**
	 * 得到图片文件夹列表
	 * @param refresh true 时重新查询,false 时已查过就用上次的结果
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		// A new list on each call, but the ImageBucket objects inside it are the shared cached
		// ones.
		return new ArrayList<ImageBucket>(bucketList.values());
	}

	private void buildImagesBucketList() {
		// Cleared first, so a refresh drops folders that no longer have images.
		bucketList.clear();
		String[] columns = new String[] { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// 没有图片库可查时返回 null,此时列表为空
		if (cur == null) {
			hasBuildImagesBucketList = true;
			return;
		}
		try {
			int idColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
			int dataColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			int bucketIdColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
			int bucketNameColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			while (cur.moveToNext()) {
				String bucketId = cur.getString(bucketIdColumn);
				ImageBucket bucket = bucketList.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					// The folder name comes from the first row seen for that bucket.
					bucket.bucketName = cur.getString(bucketNameColumn);
					bucketList.put(bucketId, bucket);
				}
				ImageItem item = new ImageItem();
				item.setImageId(cur.getString(idColumn));
				item.setImagePath(cur.getString(dataColumn));
				bucket.imageList.add(item);
			}
		} finally {
			// The finally block closes the cursor even when a column lookup throws.
			cur.close();
		}
		hasBuildImagesBucketList = true;
	}
}
