package com.ellaza.tiantianle.bean;

/**
 * 首页广告和公告: one banner picture or notice line. thumb is the banner picture URL; a
 * banner of type "2" opens link in the inner web page.
 */
public class FocusAdBean {

	private String title;
	private String thumb;
	private String link;
	private String type;

	public String getTitle() {
		return title;
	}

	public String getThumb() {
		return thumb;
	}

	public String getLink() {
		return link;
	}

	public String getType() {
		return type;
	}
}
