/*
 * Static, so every screen reads and changes the same selection; max starts at 9.
 */
package com.ellaza.tiantianle.activity.album.util;

import java.util.ArrayList;

/**
 * 选图的共享状态:已选的图片和最多可选的张数
 */
public class Bimp {
	public static int max = 9;
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
