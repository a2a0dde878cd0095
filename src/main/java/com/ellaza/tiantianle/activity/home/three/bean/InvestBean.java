/*
 * Holds one bet as an option id and a point amount, kept in the short fields id and p.
 */
package com.ellaza.tiantianle.activity.home.three.bean;

public class InvestBean {

	// 字段名即序列化后的 JSON 键
	private int id;
	private int p;

	public int getOptionId() {
		return id;
	}

	public void setOptionId(int optionId) {
		this.id = optionId;
	}

	public int getBetPoints() {
		return p;
	}

	public void setBetPoints(int betPoints) {
		this.p = betPoints;
	}

}
