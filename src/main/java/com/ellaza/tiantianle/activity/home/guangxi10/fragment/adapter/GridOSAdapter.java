/*
 * Plugs GuangxiHappyActivity into the shared grid adapter. isOver reads its static flag, and
 * playSound casts mContext to that activity, so any other context fails when playSound runs.
 */
package com.ellaza.tiantianle.activity.home.guangxi10.fragment.adapter;

import android.content.Context;

import com.ellaza.tiantianle.activity.home.guangxi10.GuangxiHappyActivity;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;

import java.util.List;

/**
 * 自选下注面板的格子,封盘标志和点击音效取自 GuangxiHappyActivity
 */
public class GridOSAdapter extends com.ellaza.tiantianle.activity.home.three.fragment.adapter.GridOSAdapter {

	public GridOSAdapter(List<BetPanleBean.OptionItems> data, Context mContext) {
		super(data, mContext);
	}

	@Override
	protected boolean isOver() {
		return GuangxiHappyActivity.isOver;
	}

	@Override
	protected void playSound() {
		((GuangxiHappyActivity) mContext).palySoundpool();
	}

}
