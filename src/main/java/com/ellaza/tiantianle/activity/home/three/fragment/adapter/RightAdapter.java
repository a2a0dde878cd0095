/*
 * Binds ranking rows from RightBean items and derives each rank from the row position, so the
 * order of the list given is the order shown.
 */
package com.ellaza.tiantianle.activity.home.three.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.three.bean.RightBean;

import java.util.List;

/**
 * 说明:右侧抽屉的排行榜,每行显示名次、用户和赢得积分。各游戏包的 RightAdapter 都继承它。
 */
public class RightAdapter extends BaseAdapter {
	/**
	 * Used only to inflate rows.
	 */
	private Context mContext;
	private List<RightBean> mData;

	public RightAdapter(List<RightBean> data, Context mContext) {
		this.mContext = mContext;
		this.mData = data;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row and reached through the tag when a recycled
		// row comes back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.rightadapter_item, null);
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rank is position plus one: the first item shows 1, the tenth shows 10.
		holder.tv_number.setText((position + 1) + "");
		holder.tv_title.setText(mData.get(position).getTitle());
		holder.tv_count.setText(mData.get(position).getCount());
		// 隔行变色,与左侧走势列表一致
		if (position % 2 != 0) {
			// Both branches set a colour because rows are recycled; without the else, an even row
			// reusing an odd row's view would keep the tint. Positions 1, 3, 5 are tinted.
			convertView.setBackgroundColor(Color.parseColor("#fefcfc"));
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_number;// 名次
		TextView tv_title;// 用户
		TextView tv_count;// 赢得积分
	}

}
