/*
 * Plain mutable holder for one online payment method; TopRechargeAdapter sets isselect so that
 * after a tap exactly one method in its list is true.
 */
package com.ellaza.tiantianle.activity.user.recharge.bean;

/**
 * 线上充值的一种支付方式。payType 原样传给充值接口,isselect 表示当前选中的方式
 */
public class RechargeBean {

	private String name;
	private int payType;
	private boolean isselect;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public boolean isIsselect() {
		return isselect;
	}

	public void setIsselect(boolean isselect) {
		this.isselect = isselect;
	}

}
