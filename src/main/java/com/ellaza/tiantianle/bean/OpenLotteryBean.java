package com.ellaza.tiantianle.bean;

import java.util.List;

/**
 * 开奖: the latest draw of one game. type is the game code; openResult holds the drawn
 * numbers as text, for some games followed by a colour code.
 */
public class OpenLotteryBean {

	private String type;
	private String gameName;
	private String openSessionNo;
	private String time;
	private List<String> openResult;

	public String getType() {
		return type;
	}

	public String getGameName() {
		return gameName;
	}

	public String getOpenSessionNo() {
		return openSessionNo;
	}

	public String getTime() {
		return time;
	}

	public List<String> getOpenResult() {
		return openResult;
	}
}
