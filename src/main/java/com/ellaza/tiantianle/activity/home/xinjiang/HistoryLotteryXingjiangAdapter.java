/*
 * Adapts a list of past draw results to rows showing the game name, session and open time, three
 * sum values, the longhu text and one number view per result item. When a row is first inflated,
 * its ViewHolder builds as many number views as that item has result items. Those views are
 * attached to llayout while it is still empty and are afterwards only refilled, with their add and
 * equal labels hidden. A recycled row can show an item only if that item's result count does not
 * exceed the count the row was built with, since textview_number.get(i) throws past that size.
 */
package com.ellaza.tiantianle.activity.home.xinjiang;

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

public class HistoryLotteryXingjiangAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Holds the caller's list reference, so items the caller adds appear once it calls
	 * notifyDataSetChanged.
	 */
	private List<HistoryLotteryBean.HistoryBean> mData;

	public HistoryLotteryXingjiangAdapter(List<HistoryLotteryBean.HistoryBean> data,
			Context context) {
		super();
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
		// The position doubles as the id, so an item's id changes if items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup arg2) {
		ViewHolder1 holder = null;
		if (convertview == null) {
			holder = new ViewHolder1();
			convertview = LayoutInflater.from(mContext).inflate(
					R.layout.lzc_adapter_historylottery_three, null);
			holder.llayout = (LinearLayout) convertview
					.findViewById(R.id.llayout);
			holder.tv_name = (TextView) convertview.findViewById(R.id.tv_name);
			holder.tv_date = (TextView) convertview.findViewById(R.id.tv_date);
			holder.tv_type1 = (TextView) convertview
					.findViewById(R.id.tv_type1);
			holder.tv_type2 = (TextView) convertview
					.findViewById(R.id.tv_type2);
			holder.tv_type3 = (TextView) convertview
					.findViewById(R.id.tv_type3);
			holder.tv_type5 = (TextView) convertview
					.findViewById(R.id.tv_type5);
			holder.view = new ArrayList<View>();
			holder.textview_add = new ArrayList<TextView>();
			holder.textview_equal = new ArrayList<TextView>();
			holder.textview_number = new ArrayList<TextView>();
			// Sized by the item first bound to this row; later items shown in the recycled row
			// reuse these views.
			for (int i = 0; i < mData.get(position).getResultItems().size(); i++) {
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.view_number, null);
				holder.textview_add
						.add((TextView) view.findViewById(R.id.tv_add));
				holder.textview_equal
						.add((TextView) view.findViewById(R.id.tv_equal));
				holder.textview_number.add((TextView) view
						.findViewById(R.id.tv_number));
				holder.view.add(view);
			}
			convertview.setTag(holder);
		} else {
			holder = (ViewHolder1) convertview.getTag();
		}
		holder.tv_name.setText(mData.get(position).getGameName());
		holder.tv_date.setText("第" + mData.get(position).getSessionNo() + "期"
				+ " " + mData.get(position).getOpenTime());
		// The casts require the first three sumItems entries to be CharSequence at runtime, else
		// ClassCastException; fewer than three entries make get throw.
		holder.tv_type1.setText((CharSequence) mData.get(position).getSumItems().get(0));
		holder.tv_type2.setText((CharSequence) mData.get(position).getSumItems().get(1));
		holder.tv_type3.setText((CharSequence) mData.get(position).getSumItems().get(2));
		holder.tv_type5.setText(mData.get(position).getLonghu());
		// number views are attached to the row only the first time it is bound
		boolean isadd = false;
		if (holder.llayout.getChildCount() == 0) {
			isadd = true;
		}
		for (int i = 0; i < mData.get(position).getResultItems().size(); i++) {
			if (isadd) {
				holder.llayout.addView(holder.view.get(i));
			}

			holder.textview_number.get(i).setText(
					(CharSequence) mData.get(position).getResultItems().get(i));
			holder.textview_add.get(i).setVisibility(View.GONE);
			holder.textview_equal.get(i).setVisibility(View.GONE);

		}
		return convertview;
	}

	class ViewHolder1 {
		LinearLayout llayout;
		TextView tv_name, tv_date, tv_type1, tv_type2, tv_type3, tv_type5;
		TextView tv_all_type;
		List<TextView> textview_number;
		List<TextView> textview_add;
		List<TextView> textview_equal;
		List<View> view;
	}

}
