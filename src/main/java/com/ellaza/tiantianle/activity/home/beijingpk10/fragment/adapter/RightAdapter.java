/*
 * Adds nothing to the three-package RightAdapter; the constructor only passes the data and context
 * through.
 */
package com.ellaza.tiantianle.activity.home.beijingpk10.fragment.adapter;

import android.content.Context;

import com.ellaza.tiantianle.activity.home.three.bean.RightBean;

import java.util.List;

/**
 * 右侧抽屉的冷热排行列表,与三分彩的相同
 */
public class RightAdapter extends com.ellaza.tiantianle.activity.home.three.fragment.adapter.RightAdapter {

	public RightAdapter(List<RightBean> data, Context mContext) {
		super(data, mContext);
	}

}
