/*
 * Shows one withdrawal per row: bank with the account's last four characters, negative amount,
 * request time and a coloured status. Each bind resets the text and colour of every view, so
 * recycled rows carry nothing over.
 */
package com.ellaza.tiantianle.activity.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.user.bean.WithdrawalsBean;
import com.ellaza.tiantianle.util.TextUtil;

import java.util.List;

/**
 * 提现记录,每行一条:银行和账号尾号、金额、申请时间和状态
 */
public class WithdrawalsAdapter extends BaseAdapter {
	private Context mContext;
	private List<WithdrawalsBean.WithdrawalsRecordBean> mData;

	public WithdrawalsAdapter(List<WithdrawalsBean.WithdrawalsRecordBean> mData,
			Context context) {
		this.mContext = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.withdrawalsadapter_item, null);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Read once for all fields.
		WithdrawalsBean.WithdrawalsRecordBean bean = mData.get(position);
		// 账号只显示后四位; 没有账号时只显示银行
		String account = bean.getAccountNo();
		// Only strings longer than four are cut: "1234567890" becomes "7890", while "789" or a
		// null account passes through unchanged.
		if (account != null && account.length() > 4) {
			account = account.substring(account.length() - 4);
		}
		// With bank "B" and account "7890" the text is "B(尾号7890)"; when TextUtil.isEmpty judges
		// the account empty, only the bank name is shown.
		holder.tv_type.setText(TextUtil.isEmpty(account) ? bean.getBankName() : bean.getBankName() + "(尾号" + account + ")");
		// Amounts are prefixed with a minus sign, e.g. "200" shows as "-200".
		holder.tv_money.setText("-" + bean.getCashMoney());
		holder.tv_date.setText(bean.getCashTime());
		// 每个分支都设置文字和颜色,复用的行不会留下上一行的颜色
		if ("0".equals(bean.getStatus())) {
			// Reached only for exactly "0"; null or any value other than "0" and "1" ends in the
			// last branch, and calling equals on the constant keeps null from throwing.
			holder.tv_status.setText("审核中");
			holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.dark_yellow));
		} else if ("1".equals(bean.getStatus())) {
			holder.tv_status.setText("已到账");
			holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.main_color));
		} else {
			holder.tv_status.setText("未通过");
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
