/*
 * Serves three host screens: Chongqin, Tianjin and Xinjiang. isOver hands the context to
 * GridFAdapter.isOver, and playSound calls palySoundpool on whichever of the three activities the
 * context is.
 */
package com.ellaza.tiantianle.activity.home.chongqin.fragment.adapter;

import android.content.Context;

import com.ellaza.tiantianle.activity.home.chongqin.ChongqinLotterDetailActivity;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.activity.home.tianjin.TianjinLotterDetailActivity;
import com.ellaza.tiantianle.activity.home.xinjiang.XinjiangLotterDetailActivity;

import java.util.List;

/**
 * 自选下注面板的格子,封盘标志和点击音效都取自宿主页面:重庆、天津或新疆
 */
public class GridOSAdapter extends com.ellaza.tiantianle.activity.home.three.fragment.adapter.GridOSAdapter {

	public GridOSAdapter(List<BetPanleBean.OptionItems> data, Context mContext) {
		super(data, mContext);
	}

	@Override
	protected boolean isOver() {
		return GridFAdapter.isOver(mContext);
	}

	@Override
	protected void playSound() {
		// A context of any other type plays no sound rather than failing a cast.
		if (mContext instanceof ChongqinLotterDetailActivity) {
			((ChongqinLotterDetailActivity) mContext).palySoundpool();
		} else if (mContext instanceof TianjinLotterDetailActivity) {
			((TianjinLotterDetailActivity) mContext).palySoundpool();
		} else if (mContext instanceof XinjiangLotterDetailActivity) {
			((XinjiangLotterDetailActivity) mContext).palySoundpool();
		}
	}

}
