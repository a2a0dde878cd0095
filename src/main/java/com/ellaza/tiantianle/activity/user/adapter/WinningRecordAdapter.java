/*
 * Shows one winning record per row, building each line from several bean fields with fixed labels
 * and reusing inflated rows through a tagged ViewHolder.
 */
package com.ellaza.tiantianle.activity.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.user.bean.WinningBean;

import java.util.List;

/**
 * 中奖记录,每行一条:期次、中奖金额、玩法和投注项、投注额和盈亏
 */
public class WinningRecordAdapter extends BaseAdapter {
	private Context mContext;
	private List<WinningBean.WinningRecordDetailBean> mData;

	public WinningRecordAdapter(List<WinningBean.WinningRecordDetailBean> mData,
			Context context) {
		this.mContext = context;
		this.mData = mData;
	}

	@Override
	public int getCount() {
		// The list must not be null; its size is the row count.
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
					R.layout.winningrecordadapter_item, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_win = (TextView) convertView.findViewById(R.id.tv_win);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_inves_num = (TextView) convertView.findViewById(R.id.tv_inves_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Read once and used for all four views.
		WinningBean.WinningRecordDetailBean bean = mData.get(position);
		holder.tv_title.setText(bean.getSessionTitle());
		// The win amount is shown as received after the label, e.g. "中奖:50".
		holder.tv_win.setText("中奖:" + bean.getWinCash());
		// Play contents and bet name are joined by one space, so A and B show as "A B".
		holder.tv_type.setText(bean.getPlayContens() + " " + bean.getBetName());
		// Two fields share one line, separated by two spaces, e.g. betPoint 10 and payoff 40 give
		// "投注:10  盈亏:40".
		holder.tv_inves_num.setText("投注:" + bean.getBetPoint() + "  盈亏:" + bean.getPayoff());
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;// 期次
		TextView tv_win;// 中奖金额
		TextView tv_type;// 玩法和投注项
		TextView tv_inves_num;// 投注额和盈亏
	}

}
