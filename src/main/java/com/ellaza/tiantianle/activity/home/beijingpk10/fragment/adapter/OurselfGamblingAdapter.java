/*
 * Lists bet panel groups as collapsible rows for OurselfGamblingFragment3, which passes in its own
 * mData list, so the fragment's edits show after notifyDataSetChanged. Each row has a title header
 * and an AutoGridView of option items bound through a GridOSAdapter. The group's isshow value, 0
 * for expanded and 1 for collapsed, is kept on the bean, so recycled rows redraw the right state.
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
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.widget.AutoGridView;

import java.util.List;

public class OurselfGamblingAdapter extends BaseAdapter {
	private Context mContext;
	private List<BetPanleBean> mData;
	
	public OurselfGamblingAdapter(List<BetPanleBean> mData, Context mContext) {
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
			view = LayoutInflater.from(mContext).inflate(R.layout.lzc_fragment_adapter_ourselfgambling, null);
			holder.llayout_head = (LinearLayout) view.findViewById(R.id.llayout_head);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.gridview = (AutoGridView) view.findViewById(R.id.gridview);
			holder.view_up = view.findViewById(R.id.view_up);
			// Created only when a row is first inflated; reused rows swap in the current group's
			// items with updata.
			holder.adapter = new GridOSAdapter(mData.get(position).getOptionItems(), mContext);
			holder.gridview.setAdapter(holder.adapter);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
			holder.adapter.updata(mData.get(position).getOptionItems());
		}
		holder.tv_name.setText(mData.get(position).getOptionTitle());
		// Any isshow value other than 0 is treated as collapsed.
		if (0==mData.get(position).getIsshow()) {
			holder.gridview.setVisibility(View.VISIBLE);
			holder.view_up.setBackgroundResource(R.drawable.icon_goto);
		}else {
			holder.gridview.setVisibility(View.GONE);
			holder.view_up.setBackgroundResource(R.drawable.icon_down);
		}
		// Rebound on each call because the listener captures the current position and holder.
		holder.llayout_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opening stores 0 and closing stores 1, so the next getView for this group
				// matches what the click showed.
				if (1==mData.get(position).getIsshow()) {
					holder.gridview.setVisibility(View.VISIBLE);
					holder.view_up.setBackgroundResource(R.drawable.icon_goto);
					mData.get(position).setIsshow(0);
				}else {
					holder.gridview.setVisibility(View.GONE);
					holder.view_up.setBackgroundResource(R.drawable.icon_down);
					mData.get(position).setIsshow(1);
				}
				
			}
		});
		return view;
	}
	
	class ViewHolder{
		TextView tv_name;
		AutoGridView gridview;
		LinearLayout llayout_head;
		GridOSAdapter adapter;
		View view_up;
	}
	
	public interface OurselfGamblingListener{
		public void onIntem(int position);
	}
	private OurselfGamblingListener mListener;
	

	/**
	 * Swaps the list reference; after this, changes to the list given to the constructor no longer
	 * show in the rows.
	 */
	public void updata(List<BetPanleBean> list){
		this.mData = list;
		notifyDataSetChanged();
	}
	
	public void setonOurselfGamblingListener(OurselfGamblingListener listener){
		mListener=listener;
	}
}
