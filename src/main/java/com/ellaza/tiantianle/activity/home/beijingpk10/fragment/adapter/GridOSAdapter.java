/*
 * Plugs BeijingPkActivity into the shared grid adapter. isOver reads that activity's static flag,
 * and playSound casts mContext, so the adapter must be built with a BeijingPkActivity context.
 */
package com.ellaza.tiantianle.activity.home.beijingpk10.fragment.adapter;

import android.content.Context;

import com.ellaza.tiantianle.activity.home.beijingpk10.BeijingPkActivity;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;

import java.util.List;

/**
 * 自选下注面板的格子,封盘标志和点击音效取自 BeijingPkActivity
 */
public class GridOSAdapter extends com.ellaza.tiantianle.activity.home.three.fragment.adapter.GridOSAdapter {

	public GridOSAdapter(List<BetPanleBean.OptionItems> data, Context mContext) {
		super(data, mContext);
	}

	@Override
	protected boolean isOver() {
		return BeijingPkActivity.isOver;
	}

	@Override
	protected void playSound() {
		((BeijingPkActivity) mContext).palySoundpool();
	}

}
