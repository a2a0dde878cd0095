/*
 * Renders a grid of betting option cells, each with a title and odds, and toggles an option's
 * select flag when its cell is tapped. Whether betting is closed comes from a static isOver flag
 * on the hosting activity class, picked by the Context's type. While closed, cells show the closed
 * label, are drawn unselected and ignore taps. Selection lives in the OptionItems themselves, so
 * it survives view recycling and list swaps through updata, which FastGamblingAdapter calls when
 * it rebinds a row.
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
import com.ellaza.tiantianle.activity.home.chongqin.ChongqinLotterDetailActivity;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.activity.home.tianjin.TianjinLotterDetailActivity;
import com.ellaza.tiantianle.activity.home.xinjiang.XinjiangLotterDetailActivity;

import java.util.List;

public class GridFAdapter extends BaseAdapter {
	private Context mContext;
	private List<BetPanleBean.OptionItems> mData;

	public GridFAdapter(List<BetPanleBean.OptionItems> mData, Context mContext) {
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
	public View getView(final int position, View v, ViewGroup viewGroup) {
		ViewHolder holder;
		// The row layout is inflated once and its views are cached in the tag; later binds only
		// reset texts, visibility and selection.
		if (v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(mContext).inflate(
					R.layout.lzc_adapter_adapter_fastgrid, null);
			holder.tv_odds = (TextView) v.findViewById(R.id.tv_odds);
			holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
			holder.tv_close = (TextView) v.findViewById(R.id.tv_close);
			holder.llayout_select = (LinearLayout) v
					.findViewById(R.id.llayout_select);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();

		}
		holder.tv_name.setText(mData.get(position).getTitle());
		holder.tv_odds.setText(mData.get(position).getRate());

		// While the host's isOver is true, the closed label replaces the odds and the cell is
		// drawn unselected. The item's stored flag is left as it is, so the selection shows again
		// once isOver is false.
		if (isOver(mContext)) {// 投注按钮
			holder.tv_close.setVisibility(View.VISIBLE);
			holder.tv_odds.setVisibility(View.GONE);
			holder.llayout_select.setSelected(false);

		} else {
			holder.tv_close.setVisibility(View.GONE);
			holder.tv_odds.setVisibility(View.VISIBLE);

			// The cell's look is restored from the item's stored flag on every bind, because a
			// recycled view may still carry another item's selected state.
			if (mData.get(position).isSelect() == false) {
				holder.llayout_select.setSelected(false);

			} else {
				holder.llayout_select.setSelected(true);

			}
		}

		// The listener is replaced on each bind, and isOver is read again at tap time, so a flag
		// that turns true after drawing still blocks the tap.
		holder.llayout_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isOver(mContext)) {// 投注按钮
					// A sound plays through the host's palySoundpool only when the host is one of
					// the three detail activities; any other Context gets no sound, but the toggle
					// below still runs.
					if (mContext instanceof ChongqinLotterDetailActivity) {
						((ChongqinLotterDetailActivity) mContext)
								.palySoundpool();
					} else if (mContext instanceof TianjinLotterDetailActivity) {
						((TianjinLotterDetailActivity) mContext)
								.palySoundpool();
					} else if (mContext instanceof XinjiangLotterDetailActivity) {
						((XinjiangLotterDetailActivity) mContext)
								.palySoundpool();
					}

					// The view's current selected state decides the new value, and the view and
					// the item are then set together so they stay equal. For example, an
					// unselected cell is tapped: the view becomes selected and the item gets
					// setSelect(true).
					if (holder.llayout_select.isSelected()) {
						holder.llayout_select.setSelected(false);
						mData.get(position).setSelect(false);
					} else {
						holder.llayout_select.setSelected(true);
						mData.get(position).setSelect(true);

					}
				}
			}
		});

		return v;
	}

	/** The close flag of the activity that hosts the panel: 重庆, 天津 or 新疆时时彩. */
	static boolean isOver(Context host) {
		// Tianjin is checked first, then Xinjiang. Any other Context, including one that is not an
		// activity, falls back to the Chongqing flag.
		return host instanceof TianjinLotterDetailActivity ? TianjinLotterDetailActivity.isOver
				: host instanceof XinjiangLotterDetailActivity ? XinjiangLotterDetailActivity.isOver
				: ChongqinLotterDetailActivity.isOver;
	}

	class ViewHolder {
		TextView tv_odds;
		TextView tv_name;
		TextView tv_close;
		LinearLayout llayout_select;
	}

	/**
	 * The list reference is replaced, not copied, and the grid redraws; later taps write into the
	 * items of the new list.
	 */
	public void updata(List<BetPanleBean.OptionItems> list) {
		this.mData = list;
		this.notifyDataSetChanged();

	}
}
