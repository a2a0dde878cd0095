package com.ellaza.tiantianle.activity.user.bean;

import java.util.List;

/**
 * 省: one province of the address list, with its cities.
 */
public class ProvinceBean {

	private String title;
	private List<CityBean> list;

	public String getTitle() {
		return title;
	}

	public List<CityBean> getList() {
		return list;
	}
}
