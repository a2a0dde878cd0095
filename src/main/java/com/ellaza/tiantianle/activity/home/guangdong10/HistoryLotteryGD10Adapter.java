/*
 * Binds each past draw record to a row showing the game name, the session number with its open
 * time, four sum items, the longhu text, and one small number view per result item. The number
 * views are inflated when a row is first created, sized to that record's result count, and kept in
 * the ViewHolder1 lists. They are attached to llayout only on the row's first bind; later binds
 * just rewrite their texts. The plus and equals marks in each number view are always hidden, so
 * only the numbers show.
 */
package com.ellaza.tiantianle.activity.home.guangdong10;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.three.bean.HistoryLotteryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史开奖
 */
public class HistoryLotteryGD10Adapter extends BaseAdapter {

	private Context mContext;

	private List<HistoryLotteryBean.HistoryBean> mData;

	public HistoryLotteryGD10Adapter(List<HistoryLotteryBean.HistoryBean> mData, Context mContext) {
		this.mContext = mContext;
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int index) {
		return mData.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	public View getView(final int index, View convertView, ViewGroup parent) {

		ViewHolder1 holder = null;

		if (convertView == null) {
			holder = new ViewHolder1();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.lzc_adapter_historylottery_guangdong10, null);

			holder.llayout = (LinearLayout) convertView
					.findViewById(R.id.llayout);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_type1 = (TextView) convertView.findViewById(R.id.tv_type1);
			holder.tv_type2 = (TextView) convertView.findViewById(R.id.tv_type2);
			holder.tv_type3 = (TextView) convertView.findViewById(R.id.tv_type3);
			holder.tv_type4 = (TextView) convertView.findViewById(R.id.tv_type4);
			holder.tv_type5 = (TextView) convertView.findViewById(R.id.tv_type5);

			// These lists run in parallel: index a in each one refers to parts of the same
			// inflated number view.
			holder.view = new ArrayList<View>();// 布局
			holder.textview_add = new ArrayList<TextView>();// 号码:加
			holder.textview_equal = new ArrayList<TextView>();// 等
			holder.textview_number = new ArrayList<TextView>();// 号码

			// The loop count comes from the record at index when the row is created; a recycled
			// row reuses these views for the record it is bound to next.
			for (int a = 0; a < mData.get(index).getResultItems().size(); a++) {
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.view_number, null);

				TextView tv_add = (TextView) view.findViewById(R.id.tv_add);
				TextView tv_equal = (TextView) view.findViewById(R.id.tv_equal);
				TextView tv_number = (TextView) view
						.findViewById(R.id.tv_number);

				holder.textview_add.add(tv_add);
				holder.textview_equal.add(tv_equal);
				holder.textview_number.add(tv_number);

				holder.view.add(view);
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder1) convertView.getTag();
		}

		holder.tv_name.setText(mData.get(index).getGameName());
		holder.tv_date.setText("第" + mData.get(index).getSessionNo() + "期 "
				+ mData.get(index).getOpenTime());

		// The record needs at least four sum items, since indexes 0 to 3 are read directly; with
		// fewer, get throws IndexOutOfBoundsException.
		holder.tv_type1.setText(mData.get(index).getSumItems().get(0));
		holder.tv_type2.setText(mData.get(index).getSumItems().get(1));
		holder.tv_type3.setText(mData.get(index).getSumItems().get(2));
		holder.tv_type4.setText(mData.get(index).getSumItems().get(3));

		holder.tv_type5.setText(mData.get(index).getLonghu());

		boolean isadd = false;
		// llayout has no children only on the first bind of a new row. Adding the cached views
		// again would fail, because a View can have only one parent.
		if (holder.llayout.getChildCount() == 0) {
			isadd = true;
		} else {
			isadd = false;
		}

		// For example, a record with 8 result items fills 8 cached number views, each showing one
		// result string in tv_number.
		for (int a = 0; a < mData.get(index).getResultItems().size(); a++) {

			if (isadd) {// 需要新增，反之不用新增
				holder.llayout.addView(holder.view.get(a));
			}

			holder.textview_number.get(a).setText(
					mData.get(index).getResultItems().get(a));// 号码

			// Both marks are hidden on every bind, so the row shows the numbers alone.
			holder.textview_add.get(a).setVisibility(View.GONE);// +
			holder.textview_equal.get(a).setVisibility(View.GONE);// 等
		}

		return convertView;
	}

	class ViewHolder1 {
		LinearLayout llayout;
		TextView tv_name;
		TextView tv_date;
		TextView tv_type1;
		TextView tv_type2;
		TextView tv_type3;
		TextView tv_type4;
		TextView tv_type5;

		TextView tv_all_type;

		List<TextView> textview_add;
		List<TextView> textview_equal;
		List<TextView> textview_number;
		List<View> view;
	}
}
