package com.ellaza.tiantianle.activity.user.bean;

/**
 * 区: one area of a city; cid is the area id sent with a withdrawal.
 */
public class CityCommonBean {

	private String title;
	private int cid;

	public String getTitle() {
		return title;
	}

	public int getCid() {
		return cid;
	}
}
