package com.ellaza.tiantianle.bean;

/**
 * 用户: the logged-in user as the server returns it. u is the session token sent with
 * every request; a user with no u is logged out.
 */
public class UserBean {

	private String u;
	private String uid;
	private String loginName;
	private String password;
	private String cellPhone;
	private String logo;

	public String getU() {
		return u;
	}

	public String getUid() {
		return uid;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getPassword() {
		return password;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public String getLogo() {
		return logo;
	}
}
