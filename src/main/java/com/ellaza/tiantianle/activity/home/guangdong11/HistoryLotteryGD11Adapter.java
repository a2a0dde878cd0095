/*
 * Turns each history record into a row with the game name, the session number and open time, four
 * sum values, the longhu text and the drawn numbers as a horizontal chain of cells. It reads the
 * list passed in by the caller, so the caller changes that list and then calls
 * notifyDataSetChanged. Number cells are inflated once per row view, kept in ViewHolder1, attached
 * to llayout the first time the row is bound and only relabelled afterwards.
 */
package com.ellaza.tiantianle.activity.home.guangdong11;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.three.bean.HistoryLotteryBean.HistoryBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryLotteryGD11Adapter extends BaseAdapter{

	private Context mContext;
	private List<HistoryBean> mData;

	public HistoryLotteryGD11Adapter(List<HistoryBean> list, Context context) {
		mContext = context;
		mData = list;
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
		// The position is used as the id, so ids move when rows are cleared and refilled.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder1 itemHolder;
		if (convertView == null) {
			itemHolder = new ViewHolder1();
			// The number cells are created here, sized by this position's result count. A recycled
			// view keeps that count, so each record is expected to have the same number of results
			// as the one that first built the view.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lzc_adapter_historylottery_guangdong10,null);
			itemHolder.llayout = (LinearLayout) convertView.findViewById(R.id.llayout);
			itemHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			itemHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			itemHolder.tv_type1 = (TextView) convertView.findViewById(R.id.tv_type1);
			itemHolder.tv_type2 = (TextView) convertView.findViewById(R.id.tv_type2);
			itemHolder.tv_type3 = (TextView) convertView.findViewById(R.id.tv_type3);
			itemHolder.tv_type4 = (TextView) convertView.findViewById(R.id.tv_type4);
			itemHolder.tv_type5 = (TextView) convertView.findViewById(R.id.tv_type5);
			itemHolder.view = new ArrayList<View>();
			itemHolder.textview_add = new ArrayList<TextView>();
			itemHolder.textview_equal = new ArrayList<TextView>();
			itemHolder.textview_number = new ArrayList<TextView>();

			//号码视图填充
			for(int i = 0 ; i < mData.get(position).getResultItems().size(); i ++){
				View view = LayoutInflater.from(mContext).inflate(R.layout.view_number, null);
				itemHolder.textview_add.add((TextView)view.findViewById(R.id.tv_add));
				itemHolder.textview_equal.add((TextView)view.findViewById(R.id.tv_equal));
				itemHolder.textview_number.add((TextView)view.findViewById(R.id.tv_number));
				itemHolder.view.add(view);
			}
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ViewHolder1) convertView.getTag();
		}
		
		itemHolder.tv_name.setText(mData.get(position).getGameName());
		itemHolder.tv_date.setText("第"+mData.get(position).getSessionNo()+"期 "+mData.get(position).getOpenTime());
		// getSumItems must hold at least four entries, each a CharSequence, for these indexes and
		// casts.
		itemHolder.tv_type1.setText((CharSequence) mData.get(position).getSumItems().get(0));
		itemHolder.tv_type2.setText((CharSequence) mData.get(position).getSumItems().get(1));
		itemHolder.tv_type3.setText((CharSequence) mData.get(position).getSumItems().get(2));
		itemHolder.tv_type4.setText((CharSequence) mData.get(position).getSumItems().get(3));
		itemHolder.tv_type5.setText(mData.get(position).getLonghu());
		boolean isadd = false;
		// An empty llayout means the cached cells have not been attached yet. On later binds they
		// are already children and are only updated.
		if(itemHolder.llayout.getChildCount() == 0){
			isadd = true;
		}
		for(int i = 0 ; i < mData.get(position).getResultItems().size();i ++){
			if(isadd){
				itemHolder.llayout.addView(itemHolder.view.get(i));
			}
			itemHolder.textview_number.get(i).setText((CharSequence)mData.get(position).getResultItems().get(i));
			// With three numbers, index 0 shows neither sign, index 1 shows the plus sign, and
			// index 2 shows the equals sign with the plus hidden. With a single number only this
			// first branch runs.
			if(i == 0){
				itemHolder.textview_add.get(i).setVisibility(View.GONE);
				itemHolder.textview_equal.get(i).setVisibility(View.GONE);
			}else if(i == mData.get(position).getResultItems().size()-1){
				itemHolder.textview_equal.get(i).setVisibility(View.VISIBLE);
				itemHolder.textview_add.get(i).setVisibility(View.GONE);
			}else{
				itemHolder.textview_add.get(i).setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	/**
	 * Caches the row's views so that recycled rows skip findViewById. view, textview_add,
	 * textview_equal and textview_number are parallel lists with one entry per number cell.
	 */
	class ViewHolder1 {
		TextView tv_name,tv_date,tv_all_type,
				tv_type1,tv_type2,tv_type3,tv_type4,tv_type5;
		List<View> view;
		List<TextView> textview_add,textview_equal,textview_number;
		LinearLayout llayout;
	}
}
