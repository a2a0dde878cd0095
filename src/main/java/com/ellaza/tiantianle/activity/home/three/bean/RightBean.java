package com.ellaza.tiantianle.activity.home.three.bean;

/**
 * 说明:右侧抽屉排行榜的一项(在该游戏赢得或投注过的用户),由各游戏的 *_hotRanking 返回的 data.items 解析而来
 */
public class RightBean {

	private String title;// 用户,如"138****0001"
	private String count;// 赢得积分,如"980.00"

	public String getTitle() {
		return title;
	}

	public String getCount() {
		return count;
	}

}
