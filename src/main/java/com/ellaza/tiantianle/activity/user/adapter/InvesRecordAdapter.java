/*
 * Binds a list of bet-record beans to the rows of a list view and recycles row views through a
 * ViewHolder kept in each view's tag. The adapter keeps the caller's list reference rather than a
 * copy, so the owning fragment changes that list and then calls notifyDataSetChanged. getView
 * reads each bean by position and maps its win-status code to a label and a text color.
 */
package com.ellaza.tiantianle.activity.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.user.bean.InvesRecordBean;

import java.util.List;

public class InvesRecordAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Same list object the owner passes in; rows reflect its current contents once
	 * notifyDataSetChanged is called.
	 */
	private List<InvesRecordBean.WinningRecordBean> mData;

	public InvesRecordAdapter(List<InvesRecordBean.WinningRecordBean> mData,
			Context context) {
		this.mContext = context;
		this.mData = mData;

	}

	@Override
	public int getCount() {
		// Row count follows the shared list, so an empty list gives zero rows and lets the list's
		// empty view show.
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever items are inserted or removed ahead
		// of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Inflation and the nine findViewById lookups happen only for a fresh row; a recycled row
		// gets its holder back from the tag instead.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.lzc_frament_adapter_inves_record, null);

			holder.tv_periods = (TextView) convertView
					.findViewById(R.id.tv_periods);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_room_number=(TextView) convertView.findViewById(R.id.tv_room_number);
			holder.tv_peilv=(TextView) convertView.findViewById(R.id.tv_peilv);
			holder.tv_select=(TextView) convertView.findViewById(R.id.tv_select);
			holder.tv_win=(TextView) convertView.findViewById(R.id.tv_win);
			holder.tv_type=(TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_inves_num=(TextView) convertView.findViewById(R.id.tv_inves_num);
			// The holder must be stored in the tag here, or the recycled branch below would read
			// null and fail on the first setText.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_name.setText(mData.get(position).getGameName());
		// The session number gets a "期" suffix, so "20" is shown as "20期".
		holder.tv_periods.setText(mData.get(position).getSessionNo() + "期");
		holder.tv_date.setText(mData.get(position).getBetTime());
		holder.tv_room_number.setText(mData.get(position).getRoom());
		holder.tv_type.setText(mData.get(position).getPlayName());
		// The rate is shown with a leading "@", so "1.95" becomes "@1.95".
		holder.tv_peilv.setText("@"+mData.get(position).getBetRate());
		holder.tv_select.setText(mData.get(position).getBetName());
		// The status is compared as a string from the constant side, so a null status gives no
		// exception. "0", "1" and "2" each get their own label and color, and any other value,
		// including null, falls through to the "(和)" branch.
		if ("0".equals(mData.get(position).getWinStatus())) {
			//未开奖
			holder.tv_win.setText("(未开奖)");
			holder.tv_win.setTextColor(mContext.getResources().getColor(R.color.dark_yellow));
		} else if("1".equals(mData.get(position).getWinStatus())){
			//中奖
			holder.tv_win.setText("(中奖)");
			holder.tv_win.setTextColor(mContext.getResources().getColor(R.color.main_color));
		}else if("2".equals(mData.get(position).getWinStatus())){
			//未中奖
			holder.tv_win.setText("(未中奖)");
			holder.tv_win.setTextColor(mContext.getResources().getColor(R.color.green));
		}else {
			//和
			holder.tv_win.setText("(和)");
			holder.tv_win.setTextColor(mContext.getResources().getColor(R.color.smallBule));
		}
		// The bet amount is shown after a "投注:" prefix.
		holder.tv_inves_num.setText("投注:"+mData.get(position).getBetPoint());
		
		return convertView;
	}

	/**
	 * Holds the nine TextViews of one row so that a recycled row needs no further lookups.
	 */
	class ViewHolder {
		 TextView tv_periods;
		 TextView tv_name;
		 TextView tv_date;
		 TextView tv_room_number;
		 TextView tv_peilv;
		 TextView tv_select;
		 TextView tv_win;
		 TextView tv_type;
		 TextView tv_inves_num;
	}



}
