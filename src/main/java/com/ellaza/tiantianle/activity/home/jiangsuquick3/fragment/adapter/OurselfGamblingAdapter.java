/*
 * Builds a list of collapsible bet groups: each row shows a group title in a header and the
 * group's options in a nested AutoGridView driven by a GridOSAdapter. A row view gets its grid
 * adapter once, on first inflation, and hands it the current group's options on reuse. Each
 * BetPanleBean's isshow value (0 expanded, otherwise collapsed) decides the grid's visibility and
 * header icon, and the header click flips it in both the views and the bean. updata lets the
 * caller replace the whole group list.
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
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.widget.AutoGridView;

import java.util.List;

public class OurselfGamblingAdapter extends BaseAdapter {
	private List<BetPanleBean> mData;
	private Context mContext;
	private OurselfGamblingListener mListener;

	public OurselfGamblingAdapter(List<BetPanleBean> mData,Context mContext) {
		this.mContext=mContext;
		this.mData=mData;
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
			convertView=LayoutInflater.from(mContext).inflate(R.layout.lzc_fragment_adapter_ourselfgambling, null);
			holder.llayout_head=(LinearLayout)convertView.findViewById(R.id.llayout_head);
			holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
			holder.gridview=(AutoGridView)convertView.findViewById(R.id.gridview);
			holder.view_up=convertView.findViewById(R.id.view_up);
			// Seeded with this position's options; recycled rows pass their new position's options
			// through updata below instead.
			holder.adapter=new GridOSAdapter(mData.get(position).getOptionItems(), mContext);
			holder.gridview.setAdapter(holder.adapter);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
			holder.adapter.updata(mData.get(position).getOptionItems());
		}
		holder.tv_name.setText(mData.get(position).getOptionTitle());
		// isshow is read on every bind so a recycled view shows this group's state, not the state
		// of the group it showed before.
		if(mData.get(position).getIsshow()==0){
			holder.gridview.setVisibility(View.VISIBLE);
			holder.view_up.setBackgroundResource(R.drawable.icon_goto);
		}else{
			holder.gridview.setVisibility(View.GONE);
			holder.view_up.setBackgroundResource(R.drawable.icon_down);
		};
		final ViewHolder holder2=holder;
		holder.llayout_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writing the new value into the bean keeps the state after the view scrolls off
				// and is reused.
				if(1==mData.get(position).getIsshow()){
					holder2.gridview.setVisibility(View.VISIBLE);
					holder2.view_up.setBackgroundResource(R.drawable.icon_goto);
					mData.get(position).setIsshow(0);
				}else{
					holder2.gridview.setVisibility(View.GONE);
					holder2.view_up.setBackgroundResource(R.drawable.icon_down);
					mData.get(position).setIsshow(1);
				};
			}
		});

		return convertView;
	}
	class ViewHolder{
		LinearLayout llayout_head;
		TextView tv_name;
		AutoGridView gridview;
		View view_up;
		GridOSAdapter adapter;
	}
	/**
	 * Keeps the given list by reference and triggers a full redraw of the rows.
	 */
	public void updata(List<BetPanleBean> list) {
		this.mData=list;
		this.notifyDataSetChanged();
	}
	public void setonOurselfGamblingListener(OurselfGamblingListener listener) {
		mListener=listener;
	}
	public interface OurselfGamblingListener {
		void onIntem(int position);
	}
}
