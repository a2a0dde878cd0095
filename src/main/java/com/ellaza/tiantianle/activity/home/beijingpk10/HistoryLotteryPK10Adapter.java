/*
 * Binds each HistoryBean in the activity's shared list to one row. A row shows the game name,
 * "第N期" with the open time, the first three sum items and the longhu value. Below these, one small
 * number view per result item sits inside llayout. New rows inflate their views once and store
 * them in a ViewHolder1 tag. Recycled rows only get their texts rewritten, and getCount and
 * getItem read the shared list directly.
 */
package com.ellaza.tiantianle.activity.home.beijingpk10;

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

public class HistoryLotteryPK10Adapter extends BaseAdapter {

	private Context mContext;
	private List<HistoryLotteryBean.HistoryBean> mData;

	public HistoryLotteryPK10Adapter(List<HistoryLotteryBean.HistoryBean> mData, Context mContext) {
		this.mContext = mContext;
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids change when the list is cleared and refilled.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder1 viewHolder;
		// Only a new row inflates its layout and number views. A recycled convertView reuses the
		// holder stored in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder1();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lzc_adapter_historylottery, null);
			viewHolder.llayout = (LinearLayout) convertView.findViewById(R.id.llayout);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.tv_type1 = (TextView) convertView.findViewById(R.id.tv_type1);
			viewHolder.tv_type2 = (TextView) convertView.findViewById(R.id.tv_type2);
			viewHolder.tv_type3 = (TextView) convertView.findViewById(R.id.tv_type3);
			viewHolder.tv_type5 = (TextView) convertView.findViewById(R.id.tv_type5);

			viewHolder.view = new ArrayList<View>();
			viewHolder.textview_add = new ArrayList<TextView>();
			viewHolder.textview_equal = new ArrayList<TextView>();
			viewHolder.textview_number = new ArrayList<TextView>();
			// The number of number views is taken from the item shown when the row is created, and
			// recycled rows keep that count.
			for (int i = 0; i < mData.get(position).getResultItems().size(); i++) {
				View view = LayoutInflater.from(mContext).inflate(R.layout.view_number, null);
				viewHolder.textview_add.add((TextView) view.findViewById(R.id.tv_add));
				viewHolder.textview_equal.add((TextView) view.findViewById(R.id.tv_equal));
				viewHolder.textview_number.add((TextView) view.findViewById(R.id.tv_number));
				viewHolder.view.add(view);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder1) convertView.getTag();
		}

		viewHolder.tv_name.setText(mData.get(position).getGameName());
		viewHolder.tv_date.setText("第" + mData.get(position).getSessionNo() + "期 " + mData.get(position).getOpenTime());
		// Requires getSumItems to hold at least three entries; indices 0, 1 and 2 fill the three
		// type fields.
		viewHolder.tv_type1.setText(mData.get(position).getSumItems().get(0));
		viewHolder.tv_type2.setText(mData.get(position).getSumItems().get(1));
		viewHolder.tv_type3.setText(mData.get(position).getSumItems().get(2));
		viewHolder.tv_type5.setText(mData.get(position).getLonghu());
		boolean isadd = false;
		// An empty container means this is the first bind of a new row. The number views are
		// attached only then, because a view that already has a parent cannot be added again.
		if (viewHolder.llayout.getChildCount() == 0) {
			isadd = true;
		}
		for (int i = 0; i < mData.get(position).getResultItems().size(); i++) {
			if (isadd) {
				viewHolder.llayout.addView(viewHolder.view.get(i));
			}
			viewHolder.textview_number.get(i).setText(mData.get(position).getResultItems().get(i));
			// Only the number is shown; the add and equal signs of each number view are hidden.
			viewHolder.textview_add.get(i).setVisibility(View.GONE);
			viewHolder.textview_equal.get(i).setVisibility(View.GONE);

		}
		return convertView;
	}

	class ViewHolder1 {
		LinearLayout llayout;
		TextView tv_name;
		TextView tv_date;
		TextView tv_all_type;
		TextView tv_type1;
		TextView tv_type2;
		TextView tv_type3;
		/** 龙虎 */
		TextView tv_type5;

		/**
		 * These four lists are parallel: index i in each one belongs to the same inflated number
		 * view.
		 */
		List<View> view;
		List<TextView> textview_number;
		List<TextView> textview_add;
		List<TextView> textview_equal;

	}
}
