package com.ellaza.tiantianle.bean;

/**
 * 版本更新: link is the package to download and content the notes shown; flag 0 lets the
 * user put the update off, 1 makes it required.
 */
public class VersionBean {

	private String content;
	private int flag;
	private String link;

	public String getContent() {
		return content;
	}

	public int getFlag() {
		return flag;
	}

	public String getLink() {
		return link;
	}
}
