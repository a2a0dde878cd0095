package com.ellaza.tiantianle.util;

import java.math.BigDecimal;

/**
 * 文本工具
 */
public class TextUtil {

	/**
	 * True for null, for blank text and for "null", which org.json's getString gives for a JSON
	 * null.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	/**
	 * Cuts the value to two decimals (rounding down, as the bet dialogs do with BigDecimal).
	 */
	public static float fomat2(float value) {
		return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
	}
}
