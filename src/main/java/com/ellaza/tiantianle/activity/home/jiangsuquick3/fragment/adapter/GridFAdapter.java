/*
 * Shows one bet group's options, one grid cell each with title and odds, and toggles each option's
 * selection on tap. The static JSQuick3Activity.isOver flag switches every cell to a closed look
 * and blocks selection. Selection is kept in each OptionItems' select flag, so a recycled cell is
 * redrawn from its item rather than from its old view state; updata swaps the whole list.
 */
package com.ellaza.tiantianle.activity.home.jiangsuquick3.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.jiangsuquick3.JSQuick3Activity;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;

import java.util.List;

public class GridFAdapter extends BaseAdapter {
	private List<BetPanleBean.OptionItems> mData;
	private Context mContext;

	public GridFAdapter(List<BetPanleBean.OptionItems> mData, Context mContext) {
		this.mContext = mContext;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.lzc_adapter_adapter_fastgrid, null);
			holder.tv_odds=(TextView)convertView.findViewById(R.id.tv_odds);
			holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
			holder.tv_close=(TextView)convertView.findViewById(R.id.tv_close);
			holder.llayout_select=(LinearLayout)convertView.findViewById(R.id.llayout_select);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		holder.tv_name.setText(mData.get(position).getTitle());
		holder.tv_odds.setText(mData.get(position).getRate());

		// While isOver is set, tv_close replaces the odds and the cell is drawn unselected,
		// whatever the item's select flag holds.
		if(JSQuick3Activity.isOver){
			holder.tv_close.setVisibility(View.VISIBLE);
			holder.tv_odds.setVisibility(View.GONE);
			holder.llayout_select.setSelected(false);
		}else{
			holder.tv_close.setVisibility(View.GONE);
			holder.tv_odds.setVisibility(View.VISIBLE);
			if(!mData.get(position).isSelect()){
				holder.llayout_select.setSelected(false);
			}else{
				holder.llayout_select.setSelected(true);
			}
		};
		final ViewHolder holder2=holder;
		holder.llayout_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!JSQuick3Activity.isOver){
					((JSQuick3Activity)mContext).palySoundpool() ;
					// The view's selected state and the item's flag are flipped together so a
					// redraw after recycling matches the tap.
					if(holder2.llayout_select.isSelected()){
						holder2.llayout_select.setSelected(false);
						mData.get(position).setSelect(false);
					}else{
						holder2.llayout_select.setSelected(true);
						mData.get(position).setSelect(true);
					}
				}
			}
		});
		return convertView;
	}
	class ViewHolder{ 
		TextView tv_odds;
		TextView tv_name,tv_close;
		LinearLayout llayout_select;
	}
	/**
	 * Keeps the given list by reference and redraws the grid; FastGamblingAdapter calls this when
	 * a row view is reused for another group.
	 */
	public void updata(List<BetPanleBean.OptionItems> list) {
		this.mData=list;
		this.notifyDataSetChanged();
	}
}
