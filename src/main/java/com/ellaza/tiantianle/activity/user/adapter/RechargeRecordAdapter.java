/*
 * Shows one deposit record per row: pay type, signed amount, time and a coloured status. Each
 * record is read once per bind and every view is reset, so recycled rows stay correct.
 */
package com.ellaza.tiantianle.activity.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.user.bean.RechargeRecordBean;

import java.util.List;

/**
 * 充值明细,每行一条充值记录:方式、金额、时间和状态
 */
public class RechargeRecordAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows and to resolve the status colours.
	 */
	private Context mContext;
	private List<RechargeRecordBean.WithdrawRecordBean> mData;

	public RechargeRecordAdapter(List<RechargeRecordBean.WithdrawRecordBean> mData,
			Context context) {
		this.mContext = context;
		this.mData = mData;
	}

	@Override
	public int getCount() {
		// The row count is the list's size, so the list must not be null.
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
					R.layout.rechargerecordadapter_item, null);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Fetched once and reused for all fields of this row.
		RechargeRecordBean.WithdrawRecordBean bean = mData.get(position);
		holder.tv_type.setText(bean.getPayType());
		// Always prefixed with a plus sign, e.g. money "100.00" shows as "+100.00".
		holder.tv_money.setText("+" + bean.getMoney());
		holder.tv_date.setText(bean.getRechargeTime());
		// 每个分支都设置文字和颜色,复用的行不会留下上一行的颜色
		if ("0".equals(bean.getStatus())) {
			// Reached only for exactly "0"; null or any value other than "0" and "1" ends in the
			// last branch, and calling equals on the constant keeps a null status from throwing.
			holder.tv_status.setText("处理中");
			holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.dark_yellow));
		} else if ("1".equals(bean.getStatus())) {
			holder.tv_status.setText("成功");
			holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.main_color));
		} else {
			holder.tv_status.setText("失败");
			holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.green));
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_type;
		TextView tv_money;
		TextView tv_date;
		TextView tv_status;
	}

}
