/*
 * Binds each history record to a row showing game name, session and open time, four sum values,
 * the longhu value and a strip of drawn numbers. The adapter reads the activity's list by
 * reference, so rows appear after the activity appends to it and calls notifyDataSetChanged. The
 * number views are inflated once when a row view is created, with their count taken from that
 * position's result items, attached to llayout on the first bind and reused when the row is
 * recycled.
 */
package com.ellaza.tiantianle.activity.home.guangxi10;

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

public class HistoryLotteryGX10Adapter extends BaseAdapter {
	private Context mContext;
	private List<HistoryLotteryBean.HistoryBean> mData;

	/**
	 * The list is kept by reference, not copied, so later changes made by the caller show up after
	 * notifyDataSetChanged.
	 */
	public HistoryLotteryGX10Adapter(List<HistoryLotteryBean.HistoryBean> data,
			Context context) {
		mContext = context;
		mData = data;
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
		// The position doubles as the id; no id is read from the record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder = null;
		if (null == convertView) {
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
			holder.view = new ArrayList<View>();
			holder.textview_add = new ArrayList<TextView>();
			holder.textview_equal = new ArrayList<TextView>();
			holder.textview_number = new ArrayList<TextView>();
			// The number of number views is fixed here by the item that first uses this row view;
			// a recycled row keeps these views.
			for (int i = 0; i < mData.get(position).getResultItems().size(); i++) {
				View v = LayoutInflater.from(mContext).inflate(
						R.layout.view_number, null);
				TextView tv_add = (TextView) v.findViewById(R.id.tv_add);
				holder.textview_add.add(tv_add);
				TextView tv_equal = (TextView) v.findViewById(R.id.tv_equal);
				holder.textview_equal.add(tv_equal);
				TextView tv_number = (TextView) v.findViewById(R.id.tv_number);
				holder.textview_number.add(tv_number);
				holder.view.add(v);
			}

			// The holder is stored on the row so recycled views skip inflation and findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder1) convertView.getTag();
		}
		holder.tv_name.setText(mData.get(position).getGameName());
		// Builds text such as "第" + sessionNo + "期 " + openTime, e.g. session 12 gives "第12期 "
		// followed by the time.
		holder.tv_date.setText("第" + mData.get(position).getSessionNo() + "期 "
				+ mData.get(position).getOpenTime());
		
		// Expects at least four sum items, read at indexes 0 to 3.
		holder.tv_type1.setText(mData.get(position).getSumItems().get(0));
		holder.tv_type2.setText(mData.get(position).getSumItems().get(1));
		holder.tv_type3.setText(mData.get(position).getSumItems().get(2));
		holder.tv_type4.setText(mData.get(position).getSumItems().get(3));
		holder.tv_type5.setText(mData.get(position).getLonghu());

		// number views are added to the row only once, on first use
		boolean isadd = false;
		// An empty llayout means this row view is bound for the first time; a recycled row already
		// holds its number views, and adding a view that already has a parent throws
		// IllegalStateException.
		if (holder.llayout.getChildCount() == 0) {
			isadd = true;
		}
		for (int i = 0; i < mData.get(position).getResultItems().size(); i++) {
			if (isadd) {
				holder.llayout.addView(holder.view.get(i));
			}
			holder.textview_number.get(i).setText(
					mData.get(position).getResultItems().get(i));

			// Only the number is shown; the add and equal signs in each number view are hidden.
			holder.textview_add.get(i).setVisibility(View.GONE);
			holder.textview_equal.get(i).setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder1 {
		LinearLayout llayout;
		TextView tv_name; // 游戏名称
		TextView tv_date; // 游戏期数以及开奖时间
		TextView tv_type1, tv_type2, tv_type3, tv_type4, tv_type5, tv_all_type;
		List<View> view;
		List<TextView> textview_add;
		List<TextView> textview_equal;
		List<TextView> textview_number;
	}
}
