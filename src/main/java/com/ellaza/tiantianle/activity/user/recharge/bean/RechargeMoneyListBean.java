/*
 * Plain data holder for one recharge option, with price and par value kept as strings and an
 * integer rid; each accessor only reads or writes its matching field.
 */
package com.ellaza.tiantianle.activity.user.recharge.bean;

public class RechargeMoneyListBean {
	
	private String price ;
	private String parValue ;
	private int rid ;
	
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getParValue() {
		return parValue;
	}
	public void setParValue(String parValue) {
		this.parValue = parValue;
	}
	public int getRid() {
		return rid;
	}
	public void setRid(int rid) {
		this.rid = rid;
	}
	
	

}
