package com.ellaza.tiantianle.bean;

/**
 * 首页彩种: one game of the home grid and of the trend screen's tabs. type is the game code
 * the screens switch on ("0" to "12"); thumb is the picture URL.
 */
public class CateBean {

	private String title;
	private String subtitle;
	private String thumb;
	private String type;

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getThumb() {
		return thumb;
	}

	public String getType() {
		return type;
	}
}
