package com.ellaza.tiantianle.activity.user.bean;

import java.util.List;

/**
 * 市: one city of a province, with its areas.
 */
public class CityBean {

	private String title;
	private List<CityCommonBean> list;

	public String getTitle() {
		return title;
	}

	public List<CityCommonBean> getList() {
		return list;
	}
}
