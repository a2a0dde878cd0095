/*
 * Builds a list of collapsible sections, one per BetPanleBean, each with a header that shows the
 * bean's option title above an AutoGridView of its option items. A nested GridFAdapter fills each
 * grid. Whether a section is open is kept in the bean's isshow field rather than in the view, so
 * it stays correct when Android recycles a row for another position. A click on the header
 * switches that field and updates the row's views directly.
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

public class FastGamblingAdapter extends BaseAdapter {

	private Context mContext;
	private List<BetPanleBean> mData;
	
	private OurselfGamblingListener mListener;
	

	public FastGamblingAdapter(List<BetPanleBean> data,Context context) {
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
			convertView=LayoutInflater.from(mContext).inflate(R.layout.lzc_fragment_adapter_fastgambling, null);
			holder.llayout_head=(LinearLayout) convertView.findViewById(R.id.llayout_head);
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.gridview=(AutoGridView) convertView.findViewById(R.id.gridview);
			holder.view_up=convertView.findViewById(R.id.view_up);

			// The grid adapter is created only when a row is first inflated, filled with that
			// position's items. When the row is recycled, the same adapter is pointed at the new
			// position's items through updata instead of being rebuilt.
			holder.adapter=new GridFAdapter(mData.get(position).getOptionItems(),mContext);
			holder.gridview.setAdapter(holder.adapter);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
			holder.adapter.updata(mData.get(position).getOptionItems());
		}
		holder.tv_name.setText(mData.get(position).getOptionTitle());
		// isshow 0 means expanded and any other value means collapsed. Re-applying it here on
		// every bind keeps a recycled row from showing the previous section's open or closed
		// state.
		if (mData.get(position).getIsshow() == 0) {
			holder.gridview.setVisibility(View.VISIBLE);
			holder.view_up.setBackgroundResource(R.drawable.icon_goto);
		}else{
			holder.gridview.setVisibility(View.GONE);
			holder.view_up.setBackgroundResource(R.drawable.icon_down);
		}
		// The anonymous listener can only capture a final local, so the holder is copied into one.
		final ViewHolder holder2=holder;
		holder.llayout_head.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The click flips isshow between 1 and 0 and changes visibility and the arrow icon
				// in place, without calling notifyDataSetChanged, so only this row is touched.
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
		GridFAdapter adapter;
		View view_up;
		
	}
	
	
	public void setonOurselfGamblingListener(OurselfGamblingListener listener){
		this.mListener=listener;
	}

	public interface OurselfGamblingListener{
		void onIntem(int position);
	}
}
