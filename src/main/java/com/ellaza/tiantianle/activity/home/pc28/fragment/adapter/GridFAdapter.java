/*
 * Fills a grid with the options of one bet group, each cell showing the option's title and rate.
 * The static BeijingLuckyActivity.isOver flag switches every cell between two states. When open,
 * the odds show and taps toggle the option's select flag. When closed, a close label replaces the
 * odds and taps do nothing. updata lets a recycled parent row point the grid at another group's
 * list.
 */
package com.ellaza.tiantianle.activity.home.pc28.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.pc28.BeijingLuckyActivity;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;

import java.util.List;

public class GridFAdapter extends BaseAdapter {
	private List<BetPanleBean.OptionItems> mData;
	private Context mContext;
	
	public GridFAdapter(List<BetPanleBean.OptionItems> list,Context context){
		this.mContext=context;
		this.mData=list;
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
		ViewHolder holder=null;
		if (convertView == null) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.lzc_adapter_adapter_fastgrid, null);
			
			holder.tv_odds = (TextView) convertView.findViewById(R.id.tv_odds);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_close=(TextView) convertView.findViewById(R.id.tv_close);
			holder.llayout_select=(LinearLayout) convertView.findViewById(R.id.llayout_select);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(mData.get(position).getTitle());
		holder.tv_odds.setText(mData.get(position).getRate());
		// When closed, the cell is drawn unselected but the option's select flag is kept, so the
		// selection reappears once isOver is false and the grid is redrawn.
		if (BeijingLuckyActivity.isOver) {
			holder.tv_close.setVisibility(View.VISIBLE);
			holder.tv_odds.setVisibility(View.GONE);
			holder.llayout_select.setSelected(false);
		}else{
			holder.tv_close.setVisibility(View.GONE);
			holder.tv_odds.setVisibility(View.VISIBLE);
			if (!mData.get(position).isSelect()) {
				holder.llayout_select.setSelected(false);
			}else{
				holder.llayout_select.setSelected(true);
			}
		}
		
		final ViewHolder holderRef=holder;
		holder.llayout_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// isOver is checked again at tap time because it may have changed after the cell
				// was drawn; the context must be a BeijingLuckyActivity for the sound call to
				// cast.
				if (!BeijingLuckyActivity.isOver) {
					((BeijingLuckyActivity)mContext).palySoundpool();
					// The view's selected state and the option's select flag are flipped together,
					// so a later redraw shows the same choice.
					if (holderRef.llayout_select.isSelected()) {
						holderRef.llayout_select.setSelected(false);
						mData.get(position).setSelect(false);
					}else{
						holderRef.llayout_select.setSelected(true);
						mData.get(position).setSelect(true);
					}
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_odds;
		TextView tv_close;
		private LinearLayout llayout_select;
	}
	
	/**
	 * Swaps in another list reference and redraws; the old list is left unchanged.
	 */
	public void updata(List<BetPanleBean.OptionItems> list) {
		mData=list;
		notifyDataSetChanged();
	}
}
