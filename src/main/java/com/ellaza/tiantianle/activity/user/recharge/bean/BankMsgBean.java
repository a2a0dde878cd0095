package com.ellaza.tiantianle.activity.user.recharge.bean;

import java.io.Serializable;

/**
 * 线下充值账户: the receiving bank account of an offline deposit. Serializable, since it is
 * passed to BottomRechargeActivity in the intent.
 */
public class BankMsgBean implements Serializable {

	private String bankName;
	private String bankAccount;
	private String userName;
	private String country;

	public String getBankName() {
		return bankName;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public String getUserName() {
		return userName;
	}

	public String getCountry() {
		return country;
	}
}
