/*
 * Shows one game per row with its name and latest session, and reports taps by position to an
 * optional listener, which must resolve the position against the same list.
 */
package com.ellaza.tiantianle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.bean.OpenLotteryBean;

import java.util.List;

/**
 * 娱乐大厅的游戏列表,每行一个游戏:名称和最近一期。点击一行通知监听器进入该游戏
 */
public class LotteryTypeAdapter extends BaseAdapter {

	private Context mContext;
	private List<OpenLotteryBean> mData;
	private LotteryTypeListener mListener;

	/**
	 * Unlike the other adapters here, takes the context before the list.
	 */
	public LotteryTypeAdapter(Context mContext, List<OpenLotteryBean> data) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.lotterytypeadapter_item, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(mData.get(position).getGameName());
		// Session 1024 with time T shows as "第1024期 T"; a null field shows as the text null.
		holder.tv_date.setText("第" + mData.get(position).getOpenSessionNo() + "期 "
				+ mData.get(position).getTime());
		// 每次绑定都重设监听,position 与当前显示的行一致
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, taps do nothing.
				if (mListener != null) {
					mListener.onIntem(position);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;// 游戏名称
		TextView tv_date;// 最近一期
	}

	/**
	 * Receives the position in the list of the tapped game.
	 */
	public interface LotteryTypeListener {
		public void onIntem(int position);
	}

	// 设置监听器
	public void setonLotteryTypeListener(LotteryTypeListener mListener) {
		this.mListener = mListener;
	}
}
