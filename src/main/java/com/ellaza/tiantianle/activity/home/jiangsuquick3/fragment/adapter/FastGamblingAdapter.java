/*
 * Renders a list of bet groups, each a header row with the group title that expands or collapses a
 * nested AutoGridView of that group's options. Each inflated row view owns one GridFAdapter,
 * created on first inflation and given the current group's options through updata when the view is
 * recycled. Expansion state lives in each BetPanleBean's isshow value (0 shown, anything else
 * hidden), so getView redraws recycled rows from the data and the header click writes the new
 * state back.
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

public class FastGamblingAdapter extends BaseAdapter {
	private List<BetPanleBean> mData;
	private Context mContext;
	private OurselfGamblingListener mListener;

	public FastGamblingAdapter(List<BetPanleBean> mData,Context mContext) {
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
			convertView=LayoutInflater.from(mContext).inflate(R.layout.lzc_fragment_adapter_fastgambling, null);
			holder.llayout_head=(LinearLayout)convertView.findViewById(R.id.llayout_head);
			holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
			holder.gridview=(AutoGridView)convertView.findViewById(R.id.gridview);
			holder.view_up=convertView.findViewById(R.id.view_up);
			// The grid adapter is bound once per inflated row; later positions that reuse this
			// view reach it through the holder instead of creating a new adapter.
			holder.adapter=new GridFAdapter(mData.get(position).getOptionItems(), mContext);
			holder.gridview.setAdapter(holder.adapter);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
			holder.adapter.updata(mData.get(position).getOptionItems());
		}
		holder.tv_name.setText(mData.get(position).getOptionTitle());
		// isshow 0 means expanded, with the grid visible and icon_goto; any other value collapses
		// the grid and shows icon_down.
		if(mData.get(position).getIsshow()==0){
			holder.gridview.setVisibility(View.VISIBLE);
			holder.view_up.setBackgroundResource(R.drawable.icon_goto);
		}else{
			holder.gridview.setVisibility(View.GONE);
			holder.view_up.setBackgroundResource(R.drawable.icon_down);
		};
		// Final copy so the click listener can reach this row's views.
		final ViewHolder holder2=holder;
		holder.llayout_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle updates both the views and the bean, because only the bean keeps the
				// state once the view is recycled for another position.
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
		GridFAdapter adapter;
	}
	public void setonOurselfGamblingListener (OurselfGamblingListener mListener){
		this.mListener=mListener;
	}
	public interface OurselfGamblingListener {
		void onIntem(int position);
	}
}
