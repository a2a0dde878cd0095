/*
 * Builds a list of collapsible sections, one per BetPanleBean, each with a header that shows the
 * option title above an AutoGridView of option items. Each grid is filled by a nested
 * GridOSAdapter. Whether a section is open is stored in the bean's isshow field, so the state
 * survives row recycling, and a header click switches it. updata lets the owner replace the whole
 * section list and redraw.
 */
package com.ellaza.tiantianle.activity.home.poker3.fragment.adapter;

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
	
	private OurselfGamblingListener mListener;
	

	public OurselfGamblingAdapter(List<BetPanleBean> data,Context context) {
		super();
		this.mContext=context;
		this.mData=data;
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
		if (null==convertView) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.lzc_fragment_adapter_ourselfgambling, null);
			holder.llayout_head=(LinearLayout) convertView.findViewById(R.id.llayout_head);
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.gridview=(AutoGridView) convertView.findViewById(R.id.gridview);
			holder.view_up=convertView.findViewById(R.id.view_up);

			// The grid adapter is made once per inflated row. Recycled rows reuse it and re-point
			// it with updata, so each row keeps a single GridOSAdapter for as long as it exists.
			holder.adapter=new GridOSAdapter(mData.get(position).getOptionItems(),mContext);
			holder.gridview.setAdapter(holder.adapter);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
			holder.adapter.updata(mData.get(position).getOptionItems());
		}
		holder.tv_name.setText(mData.get(position).getOptionTitle());
		// isshow 0 shows the grid with the goto icon, and any other value hides it with the down
		// icon. Applying it on every bind clears state left over from the row's earlier position.
		if (mData.get(position).getIsshow() == 0) {
			holder.gridview.setVisibility(View.VISIBLE);
			holder.view_up.setBackgroundResource(R.drawable.icon_goto);
		}else{
			holder.gridview.setVisibility(View.GONE);
			holder.view_up.setBackgroundResource(R.drawable.icon_down);
		}
		// A final copy of the holder is needed for capture by the anonymous click listener below.
		final ViewHolder holder2=holder;
		holder.llayout_head.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The toggle writes isshow back to the bean as 0 or 1 and updates only this row's
				// views. The next getView for this position will then draw the same state.
				if (1==mData.get(position).getIsshow()) {
					holder2.gridview.setVisibility(View.VISIBLE);
					holder2.view_up.setBackgroundResource(R.drawable.icon_goto);
					mData.get(position).setIsshow(0);
				}else{
					holder2.gridview.setVisibility(View.GONE);
					holder2.view_up.setBackgroundResource(R.drawable.icon_down);
					mData.get(position).setIsshow(1);
				}
			}
		});
		
		return convertView;
	}

	class ViewHolder{

		LinearLayout llayout_head;
		TextView tv_name;
		AutoGridView gridview;
		GridOSAdapter adapter;
		View view_up;
		
	}
	
	/**
	 * Replaces the list reference and triggers a full rebind. Every row then re-points its grid
	 * adapter to the new beans.
	 */
	public void updata(List<BetPanleBean> data){
		this.mData=data;
		
		notifyDataSetChanged();
	}
	
	public void setonOurselfGamblingListener(OurselfGamblingListener listener){
		this.mListener=listener;
	}

	public interface OurselfGamblingListener{
		void onIntem(int position);
	}
}
