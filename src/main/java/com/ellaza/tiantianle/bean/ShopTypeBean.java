package com.ellaza.tiantianle.bean;

/**
 * 选择类型: one row of the choice dialog; select marks the chosen row.
 */
public class ShopTypeBean {

	private String title;
	private boolean select;

	public String getTitle() {
		return title;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
