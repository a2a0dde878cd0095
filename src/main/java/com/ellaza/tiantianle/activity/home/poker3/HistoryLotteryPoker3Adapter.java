/*
 * Binds each history entry to a row that shows the game name, the session number with its open
 * time, and the first two sum items. The row also holds a strip of number cells inflated from
 * view_number, one for each result item except the last. When isshowOther is set, the last result
 * item is a code from "0" to "5" that picks the background of the final cell and the hand-type
 * text. Inflated views are cached in ViewHolder1 through the row's tag.
 */
package com.ellaza.tiantianle.activity.home.poker3;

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

public class HistoryLotteryPoker3Adapter extends BaseAdapter {
	private Context mContext;
	private List<HistoryLotteryBean.HistoryBean> mData;
    /**
     * When true, rows show the add and equal signs and the hand type; when false, every cell's
     * signs are hidden.
     */
    private boolean isshowOther;

	public HistoryLotteryPoker3Adapter(List<HistoryLotteryBean.HistoryBean> data,Context context,boolean isshowOther) {
		this.mContext = context;
		this.mData = data;
        this.isshowOther = isshowOther;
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
		// The position doubles as the id, so ids are stable only while the list order does not
		// change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder1;
		// Number cells are built once, sized by the item the row is first created for. A reused
		// row indexes those cached lists with the new item's size, so the loops assume every item
		// has the same number of result items.
		if (convertView == null) {
			holder1 = new ViewHolder1();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lzc_adapter_historylottery_poker3, null);
			holder1.llayout = (LinearLayout) convertView.findViewById(R.id.llayout);
			holder1.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder1.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder1.tv_type1 = (TextView) convertView.findViewById(R.id.tv_type1);
			holder1.tv_type2 = (TextView) convertView.findViewById(R.id.tv_type2);
            holder1.tv_type5 = (TextView) convertView.findViewById(R.id.tv_type5);
            holder1.view = new ArrayList<>();
            holder1.textview_add = new ArrayList<>();
            holder1.textview_equal = new ArrayList<>();
			holder1.textview_number = new ArrayList<>();
			// With five result items the loop runs for i from 0 to 3 and builds four cells; the
			// fifth item is the code read further down.
			for(int i =0;i<mData.get(position).getResultItems().size()-1;i++){
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_number, null);
                holder1.textview_add.add((TextView)view.findViewById(R.id.tv_add));
                holder1.textview_equal.add((TextView)view.findViewById(R.id.tv_equal));
                holder1.textview_number.add((TextView)view.findViewById(R.id.tv_number));
                holder1.view.add(view);
			}

			convertView.setTag(holder1);
		} else {
			holder1 = (ViewHolder1) convertView.getTag();
		}

		holder1.tv_name.setText(mData.get(position).getGameName());
		holder1.tv_date.setText("第" +mData.get(position).getSessionNo()+"期"+" "+mData.get(position).getOpenTime());
		// Requires sumItems to hold at least two entries, or get(1) throws.
		holder1.tv_type1.setText(mData.get(position).getSumItems().get(0));
		holder1.tv_type2.setText(mData.get(position).getSumItems().get(1));
		boolean isadd = false;
		// The container is empty only on the first bind of a freshly inflated row; adding the
		// cells only then keeps a reused row from receiving them twice.
		if(holder1.llayout.getChildCount()==0){
            isadd = true;
		}
		for(int i=0;i<mData.get(position).getResultItems().size()-1;i++){
            if(isadd){
                holder1.llayout.addView(holder1.view.get(i));
            }
            holder1.textview_number.get(i).setText(mData.get(position).getResultItems().get(i));
            if(isshowOther){
			// The first cell has no sign in front of it.
			if(i==0){
                holder1.textview_add.get(i).setVisibility(View.GONE);
                holder1.textview_equal.get(i).setVisibility(View.GONE);
			}else if(i==mData.get(position).getResultItems().size()-2){
                holder1.textview_add.get(i).setVisibility(View.GONE);
                holder1.textview_equal.get(i).setVisibility(View.VISIBLE);
                // Codes "0" to "5" each set their own background and label; any other value
                // changes neither, so both keep what they had before.
                if("0".equals(mData.get(position).getResultItems().get(i+1))){
                    holder1.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_1);
                    holder1.tv_type5.setText("散牌");
                }else if("1".equals(mData.get(position).getResultItems().get(i+1))){
                    holder1.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_2);
                    holder1.tv_type5.setText("对子");
                }else if("2".equals(mData.get(position).getResultItems().get(i+1))){
                    holder1.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_3);
                    holder1.tv_type5.setText("同花");
                }else if("3".equals(mData.get(position).getResultItems().get(i+1))){
                    holder1.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_4);
                    holder1.tv_type5.setText("顺子");
                }else if("4".equals(mData.get(position).getResultItems().get(i+1))){
                    holder1.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_5);
                    holder1.tv_type5.setText("同花顺");
                }else if("5".equals(mData.get(position).getResultItems().get(i+1))){
                    holder1.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_6);
                    holder1.tv_type5.setText("豹子");
                }
			}else{
                // Cells between the first and the last show only the add sign.
                holder1.textview_add.get(i).setVisibility(View.VISIBLE);
                holder1.textview_equal.get(i).setVisibility(View.GONE);
			}
            }else{
                // With isshowOther off, no cell shows either sign and tv_type5 is not written.
                holder1.textview_add.get(i).setVisibility(View.GONE);
                holder1.textview_equal.get(i).setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * The view, textview_add, textview_equal and textview_number lists run in parallel, so index i
	 * in each refers to the same number cell.
	 */
	class ViewHolder1 {
		TextView tv_name;
		TextView tv_date;
		TextView tv_all_type;
		TextView tv_type1;
		TextView tv_type2;
		TextView tv_type3;
		TextView tv_type4;
        TextView tv_type5;
        LinearLayout llayout;
        List<View> view;
        List<TextView> textview_add;
		List<TextView> textview_equal;
		List<TextView> textview_number;
	}
}
