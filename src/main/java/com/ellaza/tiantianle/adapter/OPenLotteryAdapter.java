/*
 * Binds a list of OpenLotteryBean rows to a list widget. Each row shows a game name, a session
 * line and a strip of number views whose markers and colours depend on the bean's type string.
 * getView inflates the row layout and a pool of ten number views once, keeps them in a ViewHolder1
 * tag, and on each bind clears the strip and re-adds as many pooled views as the type's rules
 * need. A tap on a row is passed as its position to the listener set through
 * setonOPenLotteryListener.
 */
package com.ellaza.tiantianle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.bean.OpenLotteryBean;

import java.util.ArrayList;
import java.util.List;

public class OPenLotteryAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Kept by reference, not copied, so changes to the caller's list appear after
	 * notifyDataSetChanged.
	 */
	private List<OpenLotteryBean> mData;

	public OPenLotteryAdapter(List<OpenLotteryBean> data, Context mContext) {
		super();
		this.mContext = mContext;
		this.mData=data;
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
		final ViewHolder1 holder1;
		if (convertView == null) {
			holder1 = new ViewHolder1();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.lzc_adapter_openlottery, null);
			holder1.llayout = (LinearLayout) convertView
					.findViewById(R.id.llayout);
			holder1.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder1.tv_date = (TextView) convertView
					.findViewById(R.id.tv_date);
			holder1.view = new ArrayList<View>();
			holder1.textview_add=new ArrayList<TextView>();
			holder1.textview_equal=new ArrayList<TextView>();
			holder1.textview_number=new ArrayList<TextView>();
			// Ten number views are built once per new row and reused on every later bind.
			for(int i=0;i<10;i++){
			View view=LayoutInflater.from(mContext).inflate(
					R.layout.view_number, null);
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
		holder1.tv_date.setText("第"+mData.get(position).getOpenSessionNo()+"期 "+mData.get(position).getTime());
		// Clears the strip first because a recycled row still holds the number views added for its
		// earlier position, and adding a view that already has a parent throws.
		holder1.llayout.removeAllViews();
		
		// For these types the last result entry is not drawn; it picks the background of the ball
		// before it: "0" gray, "1" green, "2" blue, anything else red. Example: ["3","5","8","1"]
		// gives three balls: 3 with no marker, 5 with the add marker, and 8 with the equal marker
		// on green. With only two entries the single ball takes the i==0 branch and stays red.
		if("2".equals(mData.get(position).getType())||"4".equals(mData.get(position).getType())||"8".equals(mData.get(position).getType())||"10".equals(mData.get(position).getType()))
			{
			for(int i=0;i<mData.get(position).getOpenResult().size()-1;i++){
				holder1.llayout.addView(holder1.view.get(i));
				holder1.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_red_15);
				holder1.textview_number.get(i).setText((CharSequence) mData.get(position).getOpenResult().get(i));
				if(i==0){
					holder1.textview_add.get(i).setVisibility(View.GONE);
					holder1.textview_equal.get(i).setVisibility(View.GONE);
				}else if(i==mData.get(position).getOpenResult().size()-2){
					holder1.textview_equal.get(i).setVisibility(View.VISIBLE);
					holder1.textview_add.get(i).setVisibility(View.GONE);
					if("0".equals(mData.get(position).getOpenResult().get(i+1))){
						holder1.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_gray_15);
					}else if("1".equals(mData.get(position).getOpenResult().get(i+1))){
						holder1.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_green_15);
					}else if("2".equals(mData.get(position).getOpenResult().get(i+1))){
						holder1.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_blue_15);
					}else {
						holder1.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_red_15);
					}
					
				}else{
					holder1.textview_add.get(i).setVisibility(View.VISIBLE);
					holder1.textview_equal.get(i).setVisibility(View.GONE);
				}
			}
		}else if("9".equals(mData.get(position).getType())) {
			for(int i=0;i<mData.get(position).getOpenResult().size();i++){
				holder1.llayout.addView(holder1.view.get(i));
				holder1.textview_add.get(i).setVisibility(View.GONE);
				holder1.textview_equal.get(i).setVisibility(View.GONE);
				holder1.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_red_15);
				holder1.textview_number.get(i).setText((CharSequence) mData.get(position).getOpenResult().get(i));
				if(i==0){
					holder1.textview_add.get(i).setVisibility(View.GONE);
					holder1.textview_equal.get(i).setVisibility(View.GONE);
				}else if(i==mData.get(position).getOpenResult().size()-1){
					holder1.textview_equal.get(i).setVisibility(View.VISIBLE);
					holder1.textview_add.get(i).setVisibility(View.GONE);
				}else{
					holder1.textview_add.get(i).setVisibility(View.VISIBLE);
				}
			}
		}else if ("12".equals(mData.get(position).getType())) {
			for(int i=0;i<mData.get(position).getOpenResult().size();i++){
				holder1.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_red_15);
				holder1.llayout.addView(holder1.view.get(i));
				holder1.textview_number.get(i).setText((CharSequence) mData.get(position).getOpenResult().get(i));
				
				if(i==mData.get(position).getOpenResult().size()-1){
					holder1.textview_add.get(i).setVisibility(View.VISIBLE);
				}else{
					holder1.textview_add.get(i).setVisibility(View.GONE);
				}
				holder1.textview_equal.get(i).setVisibility(View.GONE);
			}
		}else {
			for(int i=0;i<mData.get(position).getOpenResult().size();i++){
				holder1.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_red_15);
				holder1.llayout.addView(holder1.view.get(i));
				holder1.textview_number.get(i).setText((CharSequence) mData.get(position).getOpenResult().get(i));
				holder1.textview_add.get(i).setVisibility(View.GONE);
				holder1.textview_equal.get(i).setVisibility(View.GONE);
			}
		}
		
		
		// The listener is set on every bind so that the captured position matches the row a
		// recycled view now shows.
		convertView.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onIntem(position);
				}
				
			}
		});
		
		return convertView;
	}
/**
 * Per-row cache stored as the row's tag. The four lists are parallel, so index i in each refers to
 * the same pooled view.
 */
class ViewHolder1 {
	LinearLayout llayout;
	TextView tv_name, tv_date;
	List<View> view;
	List<TextView> textview_number,textview_add,textview_equal;
}
/**
 * Receives the adapter position of the tapped row; clicks are ignored while no listener is set.
 */
public interface OPenLotteryListener {
	public void onIntem(int position);
}
	//设置监听器
	public void setonOPenLotteryListener(OPenLotteryListener mListener) {
		this.mListener = mListener;
	}
	private OPenLotteryListener mListener;
}
