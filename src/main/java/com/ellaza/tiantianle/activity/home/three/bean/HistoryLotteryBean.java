package com.ellaza.tiantianle.activity.home.three.bean;

import java.util.List;

/**
 * 历史开奖: one page of past draws. total is the number of draws on the server, which the
 * lists compare with the rows loaded to decide whether another page exists.
 */
public class HistoryLotteryBean {

	private int total;
	private List<HistoryBean> items;

	public int getTotal() {
		return total;
	}

	public List<HistoryBean> getItems() {
		return items;
	}

	/**
	 * One past draw. resultItems are the drawn numbers as text (for some games followed by a
	 * colour or hand-type code); sumItems are the sum and its labels; longhu is the
	 * dragon/tiger label.
	 */
	public static class HistoryBean {

		private String gameName;
		private String sessionNo;
		private String openTime;
		private List<String> resultItems;
		private List<String> sumItems;
		private String longhu;

		public String getGameName() {
			return gameName;
		}

		public String getSessionNo() {
			return sessionNo;
		}

		public String getOpenTime() {
			return openTime;
		}

		public List<String> getResultItems() {
			return resultItems;
		}

		public List<String> getSumItems() {
			return sumItems;
		}

		public String getLonghu() {
			return longhu;
		}
	}
}
