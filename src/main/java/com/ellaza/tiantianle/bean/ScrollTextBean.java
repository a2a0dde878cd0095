package com.ellaza.tiantianle.bean;

/**
 * 滚动公告: one line of the scrolling notice; the characters from start to end are
 * highlighted.
 */
public class ScrollTextBean {

	private String text;
	private int start;
	private int end;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}
}
