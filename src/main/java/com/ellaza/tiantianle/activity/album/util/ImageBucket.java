/*
 * Plain holder whose imageList starts empty and is filled in query order.
 */
package com.ellaza.tiantianle.activity.album.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册文件夹及其中的图片
 */
public class ImageBucket {
	public String bucketName;
	public List<ImageItem> imageList = new ArrayList<ImageItem>();
}
