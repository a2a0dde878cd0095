/*
 * Draws each option group as a collapsible row: a header with the group title above an
 * AutoGridView of that group's option items. Each grid is driven by its own GridFAdapter, which is
 * kept in the row's ViewHolder. When a row is recycled, updata points that adapter at the new
 * position's items. Whether a row is open is stored in the bean's isshow field, so recycled rows
 * redraw in the state the user left them.
 */
package com.ellaza.tiantianle.activity.home.three.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.widget.AutoGridView;

import java.util.List;

public class FastGamblingAdapter extends BaseAdapter {
	private List<BetPanleBean> mData;
	private Context mContext;
    private OurselfGamblingListener mListener;


	/**
	 * Keeps the caller's list by reference; the caller changes it and calls notifyDataSetChanged.
	 */
	public FastGamblingAdapter(List<BetPanleBean> data,
			Context mContext) {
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
					R.layout.lzc_fragment_adapter_fastgambling, null);
			holder.llayout_head = (LinearLayout) convertView.findViewById(R.id.llayout_head);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.gridview = (AutoGridView) convertView
					.findViewById(R.id.gridview);
			holder.view_up = convertView.findViewById(R.id.view_up);
			// Made once per inflated row; on reuse the same grid adapter is handed the new group's
			// items instead of a new one being built.
			holder.adapter = new GridFAdapter(mData.get(position)
					.getOptionItems(), mContext);
			holder.gridview.setAdapter(holder.adapter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Without this a recycled row would keep showing the option items of the group it was
			// first built for.
			holder.adapter.updata(mData.get(position).getOptionItems());
		}
		holder.tv_name.setText(mData.get(position).getOptionTitle());
		// isshow 0 means open, with the grid visible and the icon_goto arrow; any other value
		// draws the row collapsed.
		if (0 == mData.get(position).getIsshow()) {
			holder.gridview.setVisibility(View.VISIBLE);
			holder.view_up.setBackgroundResource(R.drawable.icon_goto);
		} else {
			holder.gridview.setVisibility(View.GONE);
			holder.view_up.setBackgroundResource(R.drawable.icon_down);
		}
		// Set again on every bind so the click uses the current position and holder; it changes
		// the views directly and writes isshow back to the bean.
		holder.llayout_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (1 == mData.get(position).getIsshow()) {
					holder.gridview.setVisibility(View.VISIBLE);
					holder.view_up.setBackgroundResource(R.drawable.icon_goto);
					mData.get(position).setIsshow(0);
				} else {
					holder.gridview.setVisibility(View.GONE);
					holder.view_up.setBackgroundResource(R.drawable.icon_down);
					mData.get(position).setIsshow(1);
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's views and its grid adapter in the row's tag so a recycled row skips
	 * findViewById.
	 */
	class ViewHolder {
		GridFAdapter adapter;
		LinearLayout llayout_head;
		TextView tv_name;
		AutoGridView gridview;
		View view_up;
	}
	public void setonOurselfGamblingListener(OurselfGamblingListener l) {
		mListener = l;
	}
	public interface OurselfGamblingListener {
		void onIntem(int position);
	}
}
