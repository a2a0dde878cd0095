/*
 * Shows payment methods as a single-choice list. The selected state lives in each RechargeBean's
 * isselect and not in the RadioButtons, so a tap rewrites the flags for the whole list and redraws
 * it before telling the listener.
 */
package com.ellaza.tiantianle.activity.user.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.user.recharge.bean.RechargeBean;

import java.util.List;

/**
 * 线上充值的支付方式列表,单选。点击一行即选中该方式并通知监听器
 */
public class TopRechargeAdapter extends BaseAdapter {
	private Context mContext;
	private List<RechargeBean> mData;
	private SelectRechargeTypeListener mListener;

	public TopRechargeAdapter(List<RechargeBean> data, Context context) {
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
					R.layout.toprechargeadapter_item, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.rb_select = (RadioButton) convertView.findViewById(R.id.rb_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(mData.get(position).getName());
		// Checked state is copied from the bean on every bind, so recycled rows never show a stale
		// radio button.
		holder.rb_select.setChecked(mData.get(position).isIsselect());
		// 每次绑定都重设监听,position 与当前显示的行一致
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping position 2 of four methods leaves the flags false, false, true, false,
				// so only one stays selected.
				for (int i = 0; i < mData.size(); i++) {
					mData.get(i).setIsselect(i == position);
				}
				// Redraws so every visible radio button picks up the new flags.
				notifyDataSetChanged();
				// The listener runs after the flags change, so it may read the selection from the
				// list.
				if (mListener != null) {
					mListener.onselect(position);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		RadioButton rb_select;
	}

	public void setSelectRechargeTypeListener(SelectRechargeTypeListener listener) {
		this.mListener = listener;
	}

	public interface SelectRechargeTypeListener {
		void onselect(int position);
	}
}
