/*
 * Lists offline receiving accounts, one BankMsgBean per row, and reports taps by position to an
 * optional listener. Since only the position is passed, the listener must look it up in the same
 * list this adapter was built with.
 */
package com.ellaza.tiantianle.activity.user.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.user.recharge.bean.BankMsgBean;

import java.util.List;

/**
 * 线下转账的收款账户列表。点击一行通知监听器,由页面打开该账户的转账页
 */
public class BottomRechargeAdapter extends BaseAdapter {
	private Context mContext;
	private List<BankMsgBean> mData;
	/**
	 * Null until setSelectRechargeBottomListener is called; taps are ignored while it is null.
	 */
	private SelectRechargeBottomListener mListener;

	public BottomRechargeAdapter(List<BankMsgBean> data, Context context) {
		this.mContext = context;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.bottomrechargeadapter_item, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_goto = (TextView) convertView.findViewById(R.id.tv_goto);
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Read once for all four views.
		BankMsgBean bean = mData.get(position);
		holder.tv_name.setText(bean.getBankName());
		holder.tv_goto.setText("去转账");
		// Payee and account are joined by two spaces, e.g. userName A and bankAccount 123 give "A
		// 123".
		holder.tv_number.setText(bean.getUserName() + "  " + bean.getBankAccount());
		holder.tv_address.setText(bean.getCountry());
		// 每次绑定都重设监听,position 与当前显示的行一致
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItem(position);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;// 银行名称
		TextView tv_goto;
		TextView tv_number;// 收款人和账号
		TextView tv_address;// 开户地
	}

	/**
	 * May be set after rows are shown, since each click reads the field when it happens.
	 */
	public void setSelectRechargeBottomListener(SelectRechargeBottomListener listener) {
		this.mListener = listener;
	}

	/**
	 * Called on the UI thread with the tapped row's position in the list.
	 */
	public interface SelectRechargeBottomListener {
		void onItem(int position);
	}
}
