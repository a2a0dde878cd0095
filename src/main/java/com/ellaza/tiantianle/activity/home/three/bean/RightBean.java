package com.ellaza.tiantianle.activity.home.three.bean;

/**
 * 说明:右侧抽屉冷热排行的一项,由各游戏的 *_hotRanking 返回的 data.items 解析而来
 */
public class RightBean {

	private String title;// 投注项,如"第一球 大"
	private String count;// 次数

	public String getTitle() {
		return title;
	}

	public String getCount() {
		return count;
	}

}
