package com.ellaza.tiantianle.activity.home.three.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.beijingpk10.BeijingPkActivity;
import com.ellaza.tiantianle.activity.home.three.ThreeLotterDetailActivity;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;

import java.util.List;

/**
 * Grid of option items, each showing a title and its rate, where a tap toggles the item's select
 * flag. The item's select flag and the selected state of llayout_select are kept equal. The static
 * ThreeLotterDetailActivity.isOver switches every cell to its closed look, and while it is true
 * taps do nothing.
 */
public class GridFAdapter extends BaseAdapter {
	private List<BetPanleBean.OptionItems> mData;
	private Context mContext;
	private int soundID;

	/**
	 * Holds the given list by reference until updata swaps it.
	 */
	public GridFAdapter(List<BetPanleBean.OptionItems> data, Context mContext) {
		super();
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

		final ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.lzc_adapter_adapter_fastgrid, null);
			holder.tv_odds = (TextView) convertView.findViewById(R.id.tv_odds);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_close = (TextView) convertView
					.findViewById(R.id.tv_close);
			holder.llayout_select = (LinearLayout) convertView
					.findViewById(R.id.llayout_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(mData.get(position).getTitle());
		holder.tv_odds.setText(mData.get(position).getRate());
		// isOver is read only when a cell is bound, so cells already on screen keep their old look
		// until the adapter is notified.
		if (ThreeLotterDetailActivity.isOver) {
			holder.tv_close.setVisibility(View.VISIBLE);
			holder.tv_odds.setVisibility(View.GONE);
			// Only the view is deselected; the item's select flag is left alone, so reopening
			// shows the earlier choice again.
			holder.llayout_select.setSelected(false);
			
		}else {
			holder.tv_close.setVisibility(View.GONE);
			holder.tv_odds.setVisibility(View.VISIBLE);
			if (mData.get(position).isSelect() == false) {
				holder.llayout_select.setSelected(false);
			} else {
				holder.llayout_select.setSelected(true);
			}
		}

		// Replaced on each bind so the handler acts on the current position; isOver is checked
		// again at tap time.
		holder.llayout_select.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 关盘时不响应点击
				if (ThreeLotterDetailActivity.isOver) {
				}else {
					// Plays the tap sound only when hosted by one of these two activities; under
					// any other context the cell still toggles, but silently.
					if (mContext instanceof ThreeLotterDetailActivity) {
						((ThreeLotterDetailActivity)mContext).palySoundpool();
					}else if (mContext instanceof BeijingPkActivity) {
						((BeijingPkActivity)mContext).palySoundpool();
					}
					// Toggles from the view's current state, which the bind above keeps equal to
					// the item flag, then stores the new value on the item.
					if (holder.llayout_select.isSelected()) {
						holder.llayout_select.setSelected(false);
						mData.get(position).setSelect(false);
					} else {
						holder.llayout_select.setSelected(true);
						mData.get(position).setSelect(true);
					}
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_odds;
		TextView tv_name;
		TextView tv_close;
		LinearLayout llayout_select;
	}

	/**
	 * Called by FastGamblingAdapter when a recycled row shows a different group; it swaps the list
	 * reference and redraws the grid.
	 */
	public void updata(List<BetPanleBean.OptionItems> list) {
		mData = list;
		this.notifyDataSetChanged();
	}
}
