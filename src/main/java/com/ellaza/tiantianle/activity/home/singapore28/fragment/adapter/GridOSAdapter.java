/*
 * Plugs the shared bet grid into the Singapore game, reading the closed state from the static
 * SingaporeLuckyActivity.isOver, so every grid built here follows that one flag.
 */
package com.ellaza.tiantianle.activity.home.singapore28.fragment.adapter;

import android.content.Context;

import com.ellaza.tiantianle.activity.home.singapore28.SingaporeLuckyActivity;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;

import java.util.List;

/**
 * 自选下注面板的格子,封盘标志和点击音效取自 SingaporeLuckyActivity
 */
public class GridOSAdapter extends com.ellaza.tiantianle.activity.home.three.fragment.adapter.GridOSAdapter {

	public GridOSAdapter(List<BetPanleBean.OptionItems> data, Context mContext) {
		super(data, mContext);
	}

	@Override
	protected boolean isOver() {
		return SingaporeLuckyActivity.isOver;
	}

	/**
	 * The cast requires that the context passed in is a SingaporeLuckyActivity, or a tap throws.
	 */
	@Override
	protected void playSound() {
		((SingaporeLuckyActivity) mContext).palySoundpool();
	}

}
