/*
 * Draws one group's option items as grid cells showing title and rate, and lets the user toggle
 * each item's select flag. The static BeijingPkActivity.isOver flag switches every cell to a
 * closed look and blocks selection. The flag is read both at bind time and at click time, so
 * clicks stop at once, while cells already drawn change their look only when the adapter redraws
 * them.
 */
package com.ellaza.tiantianle.activity.home.beijingpk10.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.beijingpk10.BeijingPkActivity;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;

import java.util.List;

public class GridFAdapter extends BaseAdapter {
	private Context mContext;
	private List<BetPanleBean.OptionItems> mData;

	
	
	public GridFAdapter(List<BetPanleBean.OptionItems> mData, Context mContext) {
		super();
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
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view==null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.lzc_adapter_adapter_fastgrid, null);
			holder.tv_odds = (TextView) view.findViewById(R.id.tv_odds);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_close = (TextView) view.findViewById(R.id.tv_close);
			holder.llayout_select = (LinearLayout) view.findViewById(R.id.llayout_select);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.tv_name.setText(mData.get(position).getTitle());
		holder.tv_odds.setText(mData.get(position).getRate());
		if (BeijingPkActivity.isOver) {
			holder.tv_close.setVisibility(View.VISIBLE);
			holder.tv_odds.setVisibility(View.GONE);
			// Only the view is deselected; the item's select flag is kept, so the selection shows
			// again once isOver is false and the cell is rebound.
			holder.llayout_select.setSelected(false);
		}else {
			holder.tv_close.setVisibility(View.GONE);
			holder.tv_odds.setVisibility(View.VISIBLE);
			if (!mData.get(position).isSelect()) {
				holder.llayout_select.setSelected(false);
			}else {
				holder.llayout_select.setSelected(true);
			}
		}
		
		holder.llayout_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//投注面板涮选号码
				if (!BeijingPkActivity.isOver) {//官方盘停来停止投注
					((BeijingPkActivity) mContext).palySoundpool();
					// The view's selected state and the item's select flag are flipped together,
					// so a rebind shows the same choice.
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
		return view;
	}
	
	class ViewHolder{
		TextView tv_name;
		TextView tv_odds;
		TextView tv_close;
		LinearLayout llayout_select;
	}
	/**
	 * Replaces the list reference rather than copying into it, then redraws; FastGamblingAdapter
	 * calls this when a row view is recycled for another group.
	 */
	public void updata(List<BetPanleBean.OptionItems> list){
		mData =list;
		notifyDataSetChanged();
	}
}
