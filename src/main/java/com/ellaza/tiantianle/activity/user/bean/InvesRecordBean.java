package com.ellaza.tiantianle.activity.user.bean;

import java.util.List;

/**
 * 投注记录: one page of bets. Callers compare total with the rows loaded so far to decide
 * whether another page exists.
 */
public class InvesRecordBean {

	private int total;
	private List<WinningRecordBean> items;

	public int getTotal() {
		return total;
	}

	public List<WinningRecordBean> getItems() {
		return items;
	}

	/**
	 * One bet. winStatus is "0" not drawn yet, "1" won, "2" lost, anything else a draw.
	 */
	public static class WinningRecordBean {

		private String gameName;
		private String sessionNo;
		private String betTime;
		private String room;
		private String playName;
		private String betRate;
		private String betName;
		private String winStatus;
		private String betPoint;

		public String getGameName() {
			return gameName;
		}

		public String getSessionNo() {
			return sessionNo;
		}

		public String getBetTime() {
			return betTime;
		}

		public String getRoom() {
			return room;
		}

		public String getPlayName() {
			return playName;
		}

		public String getBetRate() {
			return betRate;
		}

		public String getBetName() {
			return betName;
		}

		public String getWinStatus() {
			return winStatus;
		}

		public String getBetPoint() {
			return betPoint;
		}
	}
}
