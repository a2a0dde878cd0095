/*
 * Builds a list of collapsible sections, one per BetPanleBean, each with a header row and a grid
 * of that bean's option items shown through a GridFAdapter. The bean's isshow value holds the
 * expanded state: 0 shows the grid and any other value hides it. Tapping the header changes that
 * value and updates the grid and arrow in place, without a list refresh. A recycled row keeps its
 * GridFAdapter and hands it the new bean's items through updata, so only the grid cells are
 * rebound.
 */
package com.ellaza.tiantianle.activity.home.chongqin.fragment.adapter;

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
	private OurselfGamblingListener mListener;
	private List<BetPanleBean> mData;

	public FastGamblingAdapter(List<BetPanleBean> mData, Context mContext) {
		this.mContext = mContext;
		this.mData = mData;

	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int i) {
		return mData.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View v, ViewGroup viewGroup) {
		ViewHolder holder;
		if (v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(mContext).inflate(
					R.layout.lzc_fragment_adapter_fastgambling, null);
			holder.llayout_head = (LinearLayout) v
					.findViewById(R.id.llayout_head);
			holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
			holder.gridview = (AutoGridView) v.findViewById(R.id.gridview);
			holder.view_up = v.findViewById(R.id.view_up);

			// The grid adapter is created only when a row is first inflated, starting with the
			// items of the bean that first fills the row.
			holder.adapter = new GridFAdapter(mData.get(i).getOptionItems(),
					mContext);
			holder.gridview.setAdapter(holder.adapter);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
			// On a recycled row, the existing grid adapter is pointed at this position's items;
			// updata also calls notifyDataSetChanged, so the grid redraws.
			holder.adapter.updata(mData.get(i).getOptionItems());

		}

		holder.tv_name.setText(mData.get(i).getOptionTitle());

		// Only 0 counts as expanded; every other value collapses the grid.
		if (mData.get(i).getIsshow() == 0) {// 展示
			holder.gridview.setVisibility(View.VISIBLE);
			holder.view_up.setBackgroundResource(R.drawable.icon_goto);

		} else {// 不展示
			holder.gridview.setVisibility(View.GONE);
			holder.view_up.setBackgroundResource(R.drawable.icon_down);

		}
		// A new listener is set on each bind, so it always acts on the current position i and this
		// holder. Because the state is written into the bean, it survives scrolling and view
		// recycling.
		holder.llayout_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// The grid expands only when the stored value is exactly 1; otherwise it collapses
				// and 1 is stored. For example, a bean with isshow 1 is tapped: the grid shows,
				// the arrow becomes icon_goto and isshow becomes 0.
				if (1 == mData.get(i).getIsshow()) {
					holder.gridview.setVisibility(View.VISIBLE);
					holder.view_up.setBackgroundResource(R.drawable.icon_goto);
					mData.get(i).setIsshow(0);

				} else {
					holder.gridview.setVisibility(View.GONE);
					holder.view_up.setBackgroundResource(R.drawable.icon_down);
					mData.get(i).setIsshow(1);
				}

			}
		});

		return v;
	}

	/**
	 * Cached in the row's tag so a recycled view skips findViewById and reuses its grid adapter.
	 */
	class ViewHolder {
		LinearLayout llayout_head;
		TextView tv_name;
		AutoGridView gridview;
		GridFAdapter adapter;
		View view_up;

	}

	public void setonOurselfGamblingListener(
			OurselfGamblingListener mListener2) {
		this.mListener = mListener2;
	}

	public interface OurselfGamblingListener {
		public void onIntem(int position);
	}

}
