/*
 * Shows one row per apprentice record, reusing inflated rows through a tagged ViewHolder and
 * refilling all three text views on every bind, so recycled rows carry no stale text.
 */
package com.ellaza.tiantianle.activity.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.user.bean.ApprenticeBean;

import java.util.List;

/**
 * 徒弟列表,每行一个徒弟:账号、ID 和注册时间
 */
public class ApprenticeAdapter extends BaseAdapter {
	private Context mContext;
	private List<ApprenticeBean.ApprenticeRecordBean> mData;

	public ApprenticeAdapter(List<ApprenticeBean.ApprenticeRecordBean> mData,
			Context context) {
		this.mContext = context;
		this.mData = mData;
	}

	@Override
	public int getCount() {
		// The list must not be null; the row count follows its current size each time the list
		// view asks.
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.apprenticeadapter_item, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_uid = (TextView) convertView.findViewById(R.id.tv_uid);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The login name is shown as it is, with no label.
		holder.tv_name.setText(mData.get(position).getLoginName());
		// Labels are added here; a null uid or regTime shows as "ID:null" or "注册时间:null" through
		// string concatenation.
		holder.tv_uid.setText("ID:" + mData.get(position).getUid());
		holder.tv_date.setText("注册时间:" + mData.get(position).getRegTime());
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_uid;
		TextView tv_date;
	}

}
