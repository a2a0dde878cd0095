/*
 * Shows collapsible sections, one per BetPanleBean: a header with the title and an arrow, and an
 * AutoGridView of that bean's option items driven by a GridOSAdapter. Each bean's isshow field
 * holds whether its section is open, with 0 meaning expanded. A header tap changes that value and
 * updates the row's views directly, without a list refresh. updata swaps the whole bean list and
 * redraws every row from the new beans' own isshow values.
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

public class OurselfGamblingAdapter extends BaseAdapter {
	private Context mContext;
	private OurselfGamblingListener mListener;
	private List<BetPanleBean> mData;

	public OurselfGamblingAdapter(List<BetPanleBean> mData, Context mContext) {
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
					R.layout.lzc_fragment_adapter_ourselfgambling, null);
			holder.llayout_head = (LinearLayout) v
					.findViewById(R.id.llayout_head);
			holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
			holder.gridview = (AutoGridView) v.findViewById(R.id.gridview);
			holder.view_up = v.findViewById(R.id.view_up);

			// The grid adapter is made once per inflated row; when the row is recycled, the same
			// adapter receives the new position's items through updata in the else branch.
			holder.adapter = new GridOSAdapter(mData.get(i).getOptionItems(),
					mContext);
			holder.gridview.setAdapter(holder.adapter);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
			// Points the reused grid adapter at the items of the bean now at position i.
			holder.adapter.updata(mData.get(i).getOptionItems());

		}

		holder.tv_name.setText(mData.get(i).getOptionTitle());

		// Only 0 means expanded; every other value hides the grid and shows the icon_down arrow.
		if (mData.get(i).getIsshow() == 0) {// 展示
			holder.gridview.setVisibility(View.VISIBLE);
			holder.view_up.setBackgroundResource(R.drawable.icon_goto);

		} else {// 不展示
			holder.gridview.setVisibility(View.GONE);
			holder.view_up.setBackgroundResource(R.drawable.icon_down);

		}
		// The listener is rebuilt on each bind so it refers to the current i and holder. The new
		// state goes into the bean, so the next bind of that position draws the same way.
		holder.llayout_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// The section expands only when isshow is exactly 1, storing 0; otherwise it
				// collapses and stores 1.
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

	class ViewHolder {
		LinearLayout llayout_head;
		TextView tv_name;
		AutoGridView gridview;
		GridOSAdapter adapter;
		View view_up;

	}

	/**
	 * Replaces the list reference and redraws; sections take their open or closed state from the
	 * new beans, not from the old ones.
	 */
	public void updata(List<BetPanleBean> mData3) {
		this.mData = mData3;
		this.notifyDataSetChanged();

	}

	public void setonOurselfGamblingListener(
			OurselfGamblingListener mListener2) {
		this.mListener = mListener2;
	}

	public interface OurselfGamblingListener {
		public void onIntem(int position);
	}

}
