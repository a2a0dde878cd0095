/*
 * Draws one row per HistoryBean: the game name, the session number and open time, four sum labels,
 * and a row of number cells built from resultItems. The last resultItems entry is not shown as a
 * number. It is a code that sets the colour of the final number cell and the tv_type5 label.
 * Number cells are inflated once, when a row is first created, in a count taken from that
 * position's resultItems. They are added to llayout only on the first bind, so a recycled row
 * reuses them and each item must have the same resultItems length.
 */
package com.ellaza.tiantianle.activity.home.singapore28;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.three.bean.HistoryLotteryBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryLotterySingaporeAdapter extends BaseAdapter {

	private Context mContext;
	private List<HistoryLotteryBean.HistoryBean> mData;
	/**
	 * When true, a plus sign is shown between numbers and an equals sign before the last shown
	 * number, and the colour code is applied. When false, both signs are hidden.
	 */
	private boolean isshowOther;

	public HistoryLotterySingaporeAdapter(List<HistoryLotteryBean.HistoryBean> data, Context context,boolean isshowOther) {
		super();
		this.mContext = context;
		this.mData = data;
		this.isshowOther=isshowOther;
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
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lzc_adapter_historylottery_singapore, null);
			holder.llayout = (LinearLayout) convertView.findViewById(R.id.llayout);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_type1 = (TextView) convertView.findViewById(R.id.tv_type1);
			holder.tv_type2 = (TextView) convertView.findViewById(R.id.tv_type2);
			holder.tv_type3 = (TextView) convertView.findViewById(R.id.tv_type3);
			holder.tv_type4 = (TextView) convertView.findViewById(R.id.tv_type4);
			holder.tv_type5 = (TextView) convertView.findViewById(R.id.tv_type5);
			
			
			holder.view=new ArrayList<View>();
			holder.textview_add=new ArrayList<TextView>();
			holder.textview_equal=new ArrayList<TextView>();
			holder.textview_number=new ArrayList<TextView>();
			// One cell per resultItems entry except the last. For example, 5 entries give 4 cells,
			// and index 4 holds the colour code.
			for (int i = 0; i < mData.get(position).getResultItems().size()-1; i++) {
				View view=LayoutInflater.from(mContext).inflate(R.layout.view_number, null);
				holder.textview_add.add((TextView) view.findViewById(R.id.tv_add));
				holder.textview_equal.add((TextView) view.findViewById(R.id.tv_equal));
				holder.textview_number.add((TextView) view.findViewById(R.id.tv_number));
				
				holder.view.add(view);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tv_name.setText(mData.get(position).getGameName());
		holder.tv_date.setText("第" + mData.get(position).getSessionNo() + "期 " + mData.get(position).getOpenTime());
		// sumItems must hold at least four entries, or get throws.
		holder.tv_type1.setText(mData.get(position).getSumItems().get(0));
		holder.tv_type2.setText(mData.get(position).getSumItems().get(1));
		holder.tv_type3.setText(mData.get(position).getSumItems().get(2));
		holder.tv_type4.setText(mData.get(position).getSumItems().get(3));
		
		boolean isadd=false;
		// An empty llayout marks a row that has not yet received its cells. A recycled row already
		// holds them and skips addView, which would otherwise fail because the view already has a
		// parent.
		if (holder.llayout.getChildCount()==0) {
			isadd=true;
		}
		for (int i = 0; i <mData.get(position).getResultItems().size()-1; i++) {
			if (isadd) {
				holder.llayout.addView(holder.view.get(i));
			}
			holder.textview_number.get(i).setText(mData.get(position).getResultItems().get(i));
			
			if (isshowOther) {
				// The first cell has no sign in front of it.
				if (i==0) {
					holder.textview_add.get(i).setVisibility(View.GONE);
					holder.textview_equal.get(i).setVisibility(View.GONE);
				}else {
					// size-2 is the last shown number. With 5 entries, cell 3 gets the equals
					// sign, and its colour comes from entry 4.
					if (i==mData.get(position).getResultItems().size()-2) {
						holder.textview_add.get(i).setVisibility(View.GONE);
						holder.textview_equal.get(i).setVisibility(View.VISIBLE);
						
						
						// Code "0" gives gray, "1" green and "2" blue. Any other value, including
						// null, falls through to red.
						if ("0".equals(mData.get(position).getResultItems().get(i+1))) {
							holder.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_gray_15);
							holder.tv_type5.setText("无色波");
						}else if ("1".equals(mData.get(position).getResultItems().get(i+1))) {
							holder.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_green_15);
							holder.tv_type5.setText("绿波");
						}else if ("2".equals(mData.get(position).getResultItems().get(i+1))) {
							holder.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_blue_15);
							holder.tv_type5.setText("蓝波");
						}else {
							holder.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_red_15);
							holder.tv_type5.setText("红波");
						}
					}else {
						// Cells between the first and the last show a plus sign before them.
						holder.textview_add.get(i).setVisibility(View.VISIBLE);
						holder.textview_equal.get(i).setVisibility(View.GONE);
					}
				}
			}else {
				holder.textview_add.get(i).setVisibility(View.GONE);
				holder.textview_equal.get(i).setVisibility(View.GONE);
			}
		}
		
		
		
		return convertView;
	}

	class ViewHolder {

		LinearLayout llayout;
		TextView tv_name, tv_date,tv_all_type,tv_type1,tv_type2,tv_type3,tv_type4,tv_type5;
		List<View> view;
		List<TextView> textview_number,textview_add,textview_equal;

	}

}
