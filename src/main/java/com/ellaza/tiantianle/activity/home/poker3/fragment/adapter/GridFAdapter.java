/*
 * Shows one section's option items as a grid of selectable cells, each with a title and a rate. A
 * cell's selection is stored in its OptionItems select flag, so it survives view recycling. The
 * static Poker3LuckyActivity.isOver flag controls every cell: while it is true, cells show the
 * close label instead of the rate, are drawn unselected and ignore clicks. The click handler casts
 * mContext to Poker3LuckyActivity to play a sound, so the adapter must be created with that
 * activity as its context.
 */
package com.ellaza.tiantianle.activity.home.poker3.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.poker3.Poker3LuckyActivity;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;

import java.util.List;

public class GridFAdapter extends BaseAdapter {

	private Context mContext;
	private List<BetPanleBean.OptionItems> mData;
	

	public GridFAdapter(List<BetPanleBean.OptionItems> data,Context context) {
		super();
		this.mContext=context;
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
		final ViewHolder holder;
		if (null==convertView) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.lzc_adapter_adapter_fastgrid, null);
			holder.tv_odds=(TextView) convertView.findViewById(R.id.tv_odds);
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_close=(TextView) convertView.findViewById(R.id.tv_close);
			holder.llayout_select=(LinearLayout) convertView.findViewById(R.id.llayout_select);
			
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(mData.get(position).getTitle());
		holder.tv_odds.setText(mData.get(position).getRate());
		// While isOver is set, cells are only drawn unselected and the beans' select flags are
		// left unchanged. If the flag clears and the grid redraws, the earlier selections show
		// again.
		if (Poker3LuckyActivity.isOver) {
			holder.tv_close.setVisibility(View.VISIBLE);
			holder.tv_odds.setVisibility(View.GONE);
			
			holder.llayout_select.setSelected(false);
		}else{
			holder.tv_close.setVisibility(View.GONE);
			holder.tv_odds.setVisibility(View.VISIBLE);
			
			
			if (mData.get(position).isSelect()) {
				holder.llayout_select.setSelected(true);
			}else {
				holder.llayout_select.setSelected(false);
			}
		}
		
		holder.llayout_select.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!Poker3LuckyActivity.isOver) {
					((Poker3LuckyActivity)mContext).palySoundpool();
					// The view's selected state was just synced from the bean in getView, so
					// reading it here gives the bean's current state. Both the view and the bean
					// are then flipped together.
					if (holder.llayout_select.isSelected()) {
						holder.llayout_select.setSelected(false);
						mData.get(position).setSelect(false);
					}else {
						holder.llayout_select.setSelected(true);
						mData.get(position).setSelect(true);
					}
				}
			}
		});
		
		
		return convertView;
	}


	class ViewHolder{

		TextView tv_odds,tv_name,tv_close;
		LinearLayout llayout_select;
		
	}
	
	/**
	 * Swaps in the caller's list by reference and redraws. FastGamblingAdapter calls this when a
	 * recycled row is bound to another section.
	 */
	public void updata(List<BetPanleBean.OptionItems> data){
		this.mData=data;
		
		notifyDataSetChanged();
	}
	
}
