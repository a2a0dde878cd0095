/*
 * Adapts a list of bet-option groups to rows, each holding a title header and an expandable grid
 * of that group's options drawn by GridFAdapter. A group's isshow field decides the state: 0 shows
 * the grid with the icon_goto arrow, and any other value hides it with icon_down. Tapping the
 * header flips both the field and the views, so the state survives scrolling and recycling. The
 * list is shared by reference with the caller, so the caller's edits show after
 * notifyDataSetChanged.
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
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.widget.AutoGridView;

import java.util.List;

public class FastGamblingAdapter extends BaseAdapter {
	private List<BetPanleBean> mData;
	private OurselfGamblingListener mListener;
	private Context mContext;

	public FastGamblingAdapter(List<BetPanleBean> mData, Context context) {
		this.mContext = context;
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
		final ViewHolder holder;
		// A new row builds its own GridFAdapter for this position's options; a recycled row keeps
		// its grid adapter and is handed the new position's options instead.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.lzc_fragment_adapter_fastgambling, null);

			holder.llayout_head = (LinearLayout) convertView
					.findViewById(R.id.llayout_head);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.gridview = (AutoGridView) convertView
					.findViewById(R.id.gridview);
			holder.view_up = convertView.findViewById(R.id.view_up);
			
			holder.adapter = new GridFAdapter(mData.get(position).getOptionItems(), mContext);
			holder.gridview.setAdapter(holder.adapter);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.adapter.updata(mData.get(position).getOptionItems());
		}
		holder.tv_name.setText(mData.get(position).getOptionTitle());
		// Visibility is set on every call, because a recycled row may still show the previous
		// group's state.
		if (mData.get(position).getIsshow()==0) {
			holder.gridview.setVisibility(View.VISIBLE);
			holder.view_up.setBackgroundResource(R.drawable.icon_goto);
		}else {
			holder.gridview.setVisibility(View.GONE);
			holder.view_up.setBackgroundResource(R.drawable.icon_down);
		}
		final ViewHolder holderRef=holder;
		// The listener is replaced on each bind, so the captured position always matches the group
		// now shown; the tap edits the views directly without calling notifyDataSetChanged.
		holder.llayout_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (1==mData.get(position).getIsshow()) {
					holderRef.gridview.setVisibility(View.VISIBLE);
					holderRef.view_up.setBackgroundResource(R.drawable.icon_goto);
					mData.get(position).setIsshow(0);
				}else {
					holderRef.gridview.setVisibility(View.GONE);
					holderRef.view_up.setBackgroundResource(R.drawable.icon_down);
					mData.get(position).setIsshow(1);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		LinearLayout llayout_head;
		TextView tv_name;
		AutoGridView gridview;
		GridFAdapter adapter;
		View view_up;
	}

	public void setonOurselfGamblingListener(OurselfGamblingListener listener) {
		this.mListener = listener;
	}

	public interface OurselfGamblingListener {
		public void onIntem(int position);
	}
}
