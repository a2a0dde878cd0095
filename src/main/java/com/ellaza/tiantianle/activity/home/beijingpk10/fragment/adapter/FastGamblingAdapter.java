/*
 * Renders each BetPanleBean as a collapsible row: a header with the group title and an arrow, and
 * an AutoGridView of the group's option items driven by a nested GridFAdapter. A group's isshow
 * value holds its open state, 0 for expanded and 1 for collapsed. It is written back to the bean
 * on every header click, so a recycled row redraws the state of whichever group it now shows.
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

public class FastGamblingAdapter extends BaseAdapter {
	private Context mContext;
	private List<BetPanleBean> mData;
	
	public FastGamblingAdapter(List<BetPanleBean> mData, Context mContext) {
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
			view = LayoutInflater.from(mContext).inflate(R.layout.lzc_fragment_adapter_fastgambling, null);
			holder.llayout_head = (LinearLayout) view.findViewById(R.id.llayout_head);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.gridview = (AutoGridView) view.findViewById(R.id.gridview);
			holder.view_up = view.findViewById(R.id.view_up);
			// The nested adapter is built once per inflated row; recycled rows pass their new
			// group's items to it through updata instead of creating another adapter.
			holder.adapter = new GridFAdapter(mData.get(position).getOptionItems(), mContext);
			holder.gridview.setAdapter(holder.adapter);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
			holder.adapter.updata(mData.get(position).getOptionItems());
		}
		holder.tv_name.setText(mData.get(position).getOptionTitle());
		// Any isshow value other than 0 is drawn collapsed.
		if (0==mData.get(position).getIsshow()) {
			holder.gridview.setVisibility(View.VISIBLE);
			holder.view_up.setBackgroundResource(R.drawable.icon_goto);
		}else {
			holder.gridview.setVisibility(View.GONE);
			holder.view_up.setBackgroundResource(R.drawable.icon_down);
		}
		// Set again on every bind, because the listener captures this call's position and holder.
		holder.llayout_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Toggles on the bean's stored state, not on the grid's current visibility; a
				// collapsed group (1) opens and stores 0.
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
		private TextView tv_name;
		private AutoGridView gridview;
		private LinearLayout llayout_head;
		private GridFAdapter adapter;
		private View view_up;
	}
	
	public interface OurselfGamblingListener{
		public void onIntem(int position);
	}
	private OurselfGamblingListener mListener;
	
	public void setonOurselfGamblingListener(OurselfGamblingListener listener){
		mListener=listener;
	}
}
