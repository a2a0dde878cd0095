/*
 * Single-choice list adapter for ShopTypeBean titles, where the selection lives in each bean's
 * select flag rather than in the adapter. getView inflates a row, shows the title and paints it
 * grey when selected or white otherwise. Tapping a row clears every flag, sets the tapped one and
 * calls notifyDataSetChanged so all rows repaint. updata swaps in a different list, and later taps
 * change flags in that list.
 */
package com.ellaza.tiantianle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.bean.ShopTypeBean;
import com.ellaza.tiantianle.util.LogUtil;

import java.util.List;

public class ChooseDialogAdapter extends BaseAdapter {
	private Context mContext;
	private List<ShopTypeBean> list;

	public ChooseDialogAdapter(Context mContext, List<ShopTypeBean> list) {
		super();
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids are not stable if the list is replaced or
		// reordered.
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, which is why the
		// ViewHolder lint warning is suppressed.
		View rootView = LayoutInflater.from(mContext).inflate(
				R.layout.item_dialog_choose, null);
		TextView tv_type = (TextView) rootView.findViewById(R.id.tv_type);
		tv_type.setText(list.get(position).getTitle());
		LinearLayout ll_item = (LinearLayout) rootView.findViewById(R.id.ll_item);
		ll_item.setBackgroundColor(list.get(position).isSelect() ? Color
				.parseColor("#f1f1f1") : Color.parseColor("#ffffff"));
		ll_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.i("------"+position);
				// Clearing all flags before setting the tapped one keeps at most one bean
				// selected. For example, tapping row 2 after row 0 leaves only row 2 grey.
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setSelect(false);
				}
				list.get(position).setSelect(true);
				ChooseDialogAdapter.this.notifyDataSetChanged();
			}
		});
		return rootView;
	}
	
	public void updata(List<ShopTypeBean> beans){
		// The adapter keeps the caller's list reference, so selection changes write straight into
		// the beans the caller holds.
		this.list = beans;
		ChooseDialogAdapter.this.notifyDataSetChanged();
	}

}
