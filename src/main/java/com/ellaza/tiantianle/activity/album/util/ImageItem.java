/*
 * Holds one image's MediaStore id and file path: selection is compared by the id, and the path is
 * what gets displayed.
 */
package com.ellaza.tiantianle.activity.album.util;

import java.io.Serializable;

/**
 * 相册里的一张图片。可序列化,以便整个文件夹的图片随 Intent 传给 AlbumImageActivity
 */
public class ImageItem implements Serializable {
	/**
	 * A fixed version id, so items serialized into an Intent are read back by the same class form.
	 */
	private static final long serialVersionUID = 1L;

	private String imageId;// MediaStore 中的 _ID
	private String imagePath;// 文件路径

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

}
