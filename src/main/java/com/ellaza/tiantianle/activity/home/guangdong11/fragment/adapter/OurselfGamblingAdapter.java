/*
 * Shows bet groups for OurselfGamblingFragment5. Each group has a header that expands or collapses
 * it and a grid of options drawn by a nested GridOSAdapter. The fragment passes in its own mData
 * list and later refills that same list in place. A row's expanded state is stored in the bean's
 * isshow field (0 expanded, anything else collapsed), so recycled rows restore it on bind.
 */
package com.ellaza.tiantianle.activity.home.guangdong11.fragment.adapter;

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

public class OurselfGamblingAdapter extends BaseAdapter{
	private Context mContext;//上下文对象
	private List<BetPanleBean> mData;//数据源
	private OurselfGamblingListener mListener;
	
	/**
	 * The list is kept by reference. That is why the fragment's clear and addAll followed by
	 * notifyDataSetChanged is enough to refresh this adapter.
	 */
	public OurselfGamblingAdapter(List<BetPanleBean> mData,Context mContext){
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
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lzc_fragment_adapter_ourselfgambling, null);        
			
			holder.llayout_head = (LinearLayout) convertView.findViewById(R.id.llayout_head);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.gridview = (AutoGridView) convertView.findViewById(R.id.gridview);
			holder.view_up = convertView.findViewById(R.id.view_up);
			// The inner grid adapter is built once per inflated row. It is kept in the holder and
			// retargeted on recycling.
			holder.adapter = new GridOSAdapter(mData.get(position).getOptionItems(), mContext);// 实例化adapter
			holder.gridview.setAdapter(holder.adapter);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
			// A recycled row may have shown another group, so the grid receives this position's
			// options before drawing.
			holder.adapter.updata(mData.get(position).getOptionItems());
		}	
		holder.tv_name.setText(mData.get(position).getOptionTitle());
		
		// Visibility and icon are reapplied from the bean on every bind, so stale state from a
		// recycled row never shows.
		if (mData.get(position).getIsshow() == 0) {
			holder.gridview.setVisibility(View.VISIBLE);
			holder.view_up.setBackgroundResource(R.drawable.icon_goto);
		} else {
			holder.gridview.setVisibility(View.GONE);
			holder.view_up.setBackgroundResource(R.drawable.icon_down);
		}
		// The holder is copied into a final local so that the anonymous click listener can use it.
		final ViewHolder holder1 = holder;
		holder.llayout_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click flips the views directly and stores the new isshow value in the bean,
				// so no full list refresh is needed. Example: isshow 0 (expanded) becomes GONE
				// with icon_down and is set to 1.
				if (1 == (mData.get(position).getIsshow())) {
					holder1.gridview.setVisibility(View.VISIBLE);
					holder1.view_up.setBackgroundResource(R.drawable.icon_goto);
					mData.get(position).setIsshow(0);
				} else {
					holder1.gridview.setVisibility(View.GONE);
					holder1.view_up.setBackgroundResource(R.drawable.icon_down);
					mData.get(position).setIsshow(1);
				}
			}
		});
		
		return convertView;
	}
	
	/**将数据源更新*/
	public void updata(List<BetPanleBean> list){
		// This swaps in a new list reference. After a call, the adapter no longer sees changes the
		// fragment makes to its original mData.
		this.mData = list;
		notifyDataSetChanged();
	}
	
	/**
	 * The listener is only stored here.
	 */
	public void setonOurselfGamblingListener(OurselfGamblingListener mListener){
		this.mListener = mListener;
	}
	public interface OurselfGamblingListener{
		void onIntem(int position);
	}
	
	class ViewHolder {
		private AutoGridView gridview;// 竖排栏目(号码组)
		private LinearLayout llayout_head;// 头部显示区域(显示栏目和打开关闭按钮)
		private TextView tv_name;// 栏目名字
		private View view_up;// 展开/收起图标
		private GridOSAdapter adapter;
	}
}
