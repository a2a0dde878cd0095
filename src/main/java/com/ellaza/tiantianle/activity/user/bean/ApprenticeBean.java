/*
 * Holds one page of the apprentice list as read from a reply: a total count and the records on
 * this page, exposed only through getters.
 */
package com.ellaza.tiantianle.activity.user.bean;

import java.util.List;

/**
 * 徒弟列表,分页返回。total 为徒弟总数
 */
public class ApprenticeBean {
	private int total;
	private List<ApprenticeRecordBean> items;

	public int getTotal() {
		return total;
	}

	public List<ApprenticeRecordBean> getItems() {
		return items;
	}

	/**
	 * 一个徒弟
	 */
	public class ApprenticeRecordBean {
		private String uid;// 徒弟ID
		private String loginName;// 账号
		private String regTime;// 注册时间

		public String getUid() {
			return uid;
		}

		public String getLoginName() {
			return loginName;
		}

		public String getRegTime() {
			return regTime;
		}
	}
}
