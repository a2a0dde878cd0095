/*
 * A Gson-mapped page of winning records: paging counters plus the list of record rows.
 * WinningRecordFragment appends getItems() to its list and compares getTotal() with the number of
 * rows it has loaded to decide whether the list may load further pages.
 */
package com.ellaza.tiantianle.activity.user.bean;

import java.util.List;

/**
 * 中奖记录
 */
public class WinningBean {
	private int pageNum;
	private int pageSize;
	private int pageIndex;
	/**
	 * This is the server's total across all pages, not the size of items; the fragment enables
	 * load-more only while it is larger than the loaded count.
	 */
	private int total;
	/**
	 * Gson leaves this null when the data object has no items key.
	 */
	private List<WinningRecordDetailBean> items;

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<WinningRecordDetailBean> getItems() {
		return items;
	}

	public void setItems(List<WinningRecordDetailBean> items) {
		this.items = items;
	}

	/**
	 * Every field is kept as a String exactly as parsed, including amount-like ones such as
	 * betPoint and winCash, so any arithmetic on them needs explicit parsing first.
	 */
	public class WinningRecordDetailBean {
		private String sessionTitle;
		private String playContens;
		private String betName;
		private String betPoint;
		private String winCash;
		private String payoff;

		public String getSessionTitle() {
			return sessionTitle;
		}

		public void setSessionTitle(String sessionTitle) {
			this.sessionTitle = sessionTitle;
		}

		public String getPlayContens() {
			return playContens;
		}

		public void setPlayContens(String playContens) {
			this.playContens = playContens;
		}

		public String getBetName() {
			return betName;
		}

		public void setBetName(String betName) {
			this.betName = betName;
		}

		public String getBetPoint() {
			return betPoint;
		}

		public void setBetPoint(String betPoint) {
			this.betPoint = betPoint;
		}

		public String getWinCash() {
			return winCash;
		}

		public void setWinCash(String winCash) {
			this.winCash = winCash;
		}

		public String getPayoff() {
			return payoff;
		}

		public void setPayoff(String payoff) {
			this.payoff = payoff;
		}

	}
}
