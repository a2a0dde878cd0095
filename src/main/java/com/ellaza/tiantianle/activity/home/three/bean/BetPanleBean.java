/*
 * Holds one section of the betting panel: a title, a type string, an isshow int and a list of
 * OptionItems. Each OptionItems carries an option id, rate and title strings, a bet title, select
 * and close flags, and a bet point count. All values go through plain getters and setters with no
 * checks or conversions.
 */
package com.ellaza.tiantianle.activity.home.three.bean;

import java.util.List;

/**
 * 说明:下注的面板的 bean
 */
public class BetPanleBean {


	private int isshow;
	/**
	 * The getter returns this list itself, so changes made through it also change the bean.
	 */
	private List<OptionItems> optionItems;
	private String optionTitle;
	private String optionType;



	public int getIsshow() {
		return isshow;
	}
	public void setIsshow(int isshow) {
		this.isshow = isshow;
	}

	public List<OptionItems> getOptionItems() {
		return optionItems;
	}
	public void setOptionItems(List<OptionItems> optionItems) {
		this.optionItems = optionItems;
	}
	public String getOptionTitle() {
		return optionTitle;
	}
	public void setOptionTitle(String optionTitle) {
		this.optionTitle = optionTitle;
	}
	public String getOptionType() {
		return optionType;
	}
	public void setOptionType(String optionType) {
		this.optionType = optionType;
	}

	/**
	 * Declared as a non-static inner class, so creating one with new needs an enclosing
	 * BetPanleBean instance.
	 */
	public class OptionItems{
		private int optionId;
		/**
		 * Kept as a string, so any caller doing arithmetic with the rate must parse it first.
		 */
		private String rate;
		private String title;
		private String bettitle;
		/**
		 * Both flags default to false; their accessors are isSelect/setSelect and isClose/setClose
		 * rather than the usual getX names.
		 */
		private boolean isSelect;
		private boolean isClose;
		/**
		 * Defaults to 0 until it is set.
		 */
		private int  betPoints;
		/**
		 * Lists all seven fields in one line, for logging.
		 */
		@Override
		public String toString() {
			return "OptionItems [optionId=" + optionId + ", rate=" + rate
					+ ", title=" + title + ", bettitle=" + bettitle
					+ ", isSelect=" + isSelect + ", isClose=" + isClose
					+ ", betPoints=" + betPoints + "]";
		}


		public String getBettitle() {
			return bettitle;
		}
		public void setBettitle(String bettitle) {
			this.bettitle = bettitle;
		}
		public int getBetPoints() {
			return betPoints;
		}
		public void setBetPoints(int betPoints) {
			this.betPoints = betPoints;
		}
		public boolean isClose() {
			return isClose;
		}
		public void setClose(boolean isClose) {
			this.isClose = isClose;
		}
		public int getOptionId() {
			return optionId;
		}
		public void setOptionId(int optionId) {
			this.optionId = optionId;
		}
		public String getRate() {
			return rate;
		}
		public void setRate(String rate) {
			this.rate = rate;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public boolean isSelect() {
			return isSelect;
		}
		public void setSelect(boolean isSelect) {
			this.isSelect = isSelect;
		}

	}


}
