/*
 * Plain holder for one cash type string and its list of sub-item strings, with a getter and setter
 * for each.
 */
package com.ellaza.tiantianle.activity.user.bean;

import java.util.List;

public class WithdrawsTypeBean {
	private String cashType;
	private List<String> subitems;

	public String getCashType() {
		return cashType;
	}

	public void setCashType(String cashType) {
		this.cashType = cashType;
	}

	public List<String> getSubitems() {
		return subitems;
	}

	public void setSubitems(List<String> subitems) {
		this.subitems = subitems;
	}

}
