/*
 * Binds each HistoryBean in the list shared with the activity to a row showing the game name, the
 * session number and open time, three sum labels, a longhu label and one number view per result
 * item. Rows keep their views in a ViewHolder1 stored as the row's tag. The per-number child views
 * are inflated once, when a row is created, and are attached to llayout the first time the row is
 * bound. Because the adapter reads the caller's list directly, changes made by the activity appear
 * after notifyDataSetChanged.
 */
package com.ellaza.tiantianle.activity.home.three;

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
 * 说明:三分彩历史开奖Adapter
 */
public class HistoryLotteryThreeAdapter extends BaseAdapter {
	private Context mContext;
	private List<HistoryLotteryBean.HistoryBean> mData;

	/**
	 * Keeps the caller's list reference rather than a copy, so the counts and items always reflect
	 * the activity's current data.
	 */
	public HistoryLotteryThreeAdapter(List<HistoryLotteryBean.HistoryBean> mData, Context mContext) {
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
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder;
		boolean isAdd = false;
		if (convertView == null) {
			holder = new ViewHolder1();
			// A null parent means the inflated row is not attached to anything here; the ListView
			// attaches the returned view.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.lzc_adapter_historylottery_three, null);
			holder.llayout = (LinearLayout) convertView
					.findViewById(R.id.llayout);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_type1 = (TextView) convertView
					.findViewById(R.id.tv_type1);
			holder.tv_type2 = (TextView) convertView
					.findViewById(R.id.tv_type2);
			holder.tv_type3 = (TextView) convertView
					.findViewById(R.id.tv_type3);
			holder.tv_type5 = (TextView) convertView
					.findViewById(R.id.tv_type5);
			holder.view = new ArrayList<View>();
			holder.textview_add = new ArrayList<TextView>();
			holder.textview_equal = new ArrayList<TextView>();
			holder.textview_number = new ArrayList<TextView>();
			// The number of child views is fixed by the item at this position when the row is
			// created; an item with 3 results gets 3 views.
			for (int i = 0; i < mData.get(position).getResultItems().size(); i++) {
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.view_number, null);
				holder.textview_add
						.add((TextView) view.findViewById(R.id.tv_add));
				holder.textview_equal.add((TextView) view
						.findViewById(R.id.tv_equal));
				holder.textview_number.add((TextView) view
						.findViewById(R.id.tv_number));
				holder.view.add(view);
			}
			convertView.setTag(holder);
		} else {
			// A reused row keeps the child views built for whichever item first created it.
			holder = (ViewHolder1) convertView.getTag();
		}
		holder.tv_name.setText(mData.get(position).getGameName());
		holder.tv_date.setText("第" + mData.get(position).getSessionNo() + "期 "
				+ mData.get(position).getOpenTime());
		// Each item needs at least three sum entries, or get(2) throws IndexOutOfBoundsException.
		holder.tv_type1.setText(mData.get(position).getSumItems().get(0));
		holder.tv_type2.setText(mData.get(position).getSumItems().get(1));
		holder.tv_type3.setText(mData.get(position).getSumItems().get(2));
		holder.tv_type5.setText(mData.get(position).getLonghu());
		// 号码视图只在容器为空时添加一次
		if (holder.llayout.getChildCount() == 0) {
			// Adding the same child views again would fail, because a view that already has a
			// parent cannot be added to another one.
			isAdd = true;
		}
		// The holder's lists are indexed by the current item's result count, so every item must
		// have no more results than the item that created the row.
		for (int i = 0; i < mData.get(position).getResultItems().size(); i++) {
			if (isAdd) {
				holder.llayout.addView(holder.view.get(i));
			}
			holder.textview_number.get(i).setText(
					mData.get(position).getResultItems().get(i));
			// Only the numbers are shown; the plus and equals labels in each number view are
			// always hidden.
			holder.textview_add.get(i).setVisibility(View.GONE);
			holder.textview_equal.get(i).setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Inner (non-static) holder whose fields are filled once per inflated row and read back
	 * through the row's tag.
	 */
	class ViewHolder1 {
		TextView tv_name;// 游戏名称
		TextView tv_date;// 期号
		TextView tv_all_type;// 大小单双状态
		TextView tv_type1;// 第一列状态
		TextView tv_type2;// 第二列状态
		TextView tv_type3;// 第三列状态
		TextView tv_type5;// 第五列状态
		LinearLayout llayout;
		List<TextView> textview_equal;
		List<TextView> textview_add;
		List<TextView> textview_number;
		List<View> view;
	}

}
