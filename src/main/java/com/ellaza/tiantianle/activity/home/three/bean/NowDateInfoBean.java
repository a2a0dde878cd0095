/*
 * Holds the details of the current session for a game: the bet time, gains, the current and last
 * session numbers, the game name, the open date and time, the room, the open result list, an isWeb
 * flag with a web URL, and money. Every value except the result list is a string, and no accessor
 * parses, checks or converts anything.
 */
package com.ellaza.tiantianle.activity.home.three.bean;

import java.util.List;

public class NowDateInfoBean {

	private String betTime;
	private String gains;
	private String sessionNo;
	private String lastSessionNo;
	private String gameName;
	private String openDate;
	private String openTime;
	private String room;
	/**
	 * The getter returns this list itself, not a copy, so callers that change it change the bean.
	 */
	private List<String> openResult;
	/**
	 * Kept as a string rather than a boolean, so callers must compare its text themselves.
	 */
	private String isWeb;
	private String webUrl;
	private String money;
	public String getIsWeb() {
		return isWeb;
	}
	public void setIsWeb(String isWeb) {
		this.isWeb = isWeb;
	}
	public String getWebUrl() {
		return webUrl;
	}
	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getBetTime() {
		return betTime;
	}
	public void setBetTime(String betTime) {
		this.betTime = betTime;
	}
	public String getGains() {
		return gains;
	}
	public void setGains(String gains) {
		this.gains = gains;
	}
	public String getSessionNo() {
		return sessionNo;
	}
	public void setSessionNo(String sessionNo) {
		this.sessionNo = sessionNo;
	}
	public String getLastSessionNo() {
		return lastSessionNo;
	}
	public void setLastSessionNo(String lastSessionNo) {
		this.lastSessionNo = lastSessionNo;
	}
	public String getOpenTime() {
		return openTime;
	}
	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}
	public String getGameName() {
		return gameName;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public String getOpenDate() {
		return openDate;
	}
	public void setOpenDate(String openDate) {
		this.openDate = openDate;
	}
	public String getRoom() {
		return room;
	}
	public void setRoom(String room) {
		this.room = room;
	}

	public List<String> getOpenResult() {
		return openResult;
	}
	public void setOpenResult(List<String> openResult) {
		this.openResult = openResult;
	}

}
