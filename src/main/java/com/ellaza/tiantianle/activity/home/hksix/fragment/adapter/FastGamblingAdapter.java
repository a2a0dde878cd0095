/*
 * Binds a list of bet groups to rows, each showing the group title and a foldable grid of its
 * option items driven by a GridFAdapter for that row. A group's isshow value holds its folded
 * state: 0 means open, and any other value means folded. A header click flips both the view and
 * that value, so a redraw keeps the user's choice. Recycled rows reuse their holder and nested
 * adapter, which are re-pointed at the current group's items on every bind.
 */
package com.ellaza.tiantianle.activity.home.hksix.fragment.adapter;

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
    /**
     * Held by reference; changes to this list show only after notifyDataSetChanged.
     */
    private List<BetPanleBean> mData;
    private OurselfGamblingListener mListener;

    public FastGamblingAdapter(List<BetPanleBean> mData, Context context) {
        this.mContext = context;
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lzc_fragment_adapter_fastgambling, null);
            holder.llayout_head = (LinearLayout) convertView.findViewById(R.id.llayout_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.gridview = (AutoGridView) convertView.findViewById(R.id.gridview);
            holder.view_up = convertView.findViewById(R.id.view_up);
            // The nested adapter starts with the items of the group that first inflated this row.
            holder.adapter = new GridFAdapter(mData.get(position).getOptionItems(), mContext);
            holder.gridview.setAdapter(holder.adapter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row's grid still points at an earlier group's items, so it is switched to
            // this position's items.
            holder.adapter.updata(mData.get(position).getOptionItems());
        }
        holder.tv_name.setText(mData.get(position).getOptionTitle());
        // 0 shows the grid open with the icon_goto marker; any other value folds it and shows
        // icon_down.
        if (mData.get(position).getIsshow() == 0) {
            holder.gridview.setVisibility(View.VISIBLE);
            holder.view_up.setBackgroundResource(R.drawable.icon_goto);
        } else {
            holder.gridview.setVisibility(View.GONE);
            holder.view_up.setBackgroundResource(R.drawable.icon_down);
        }
        final ViewHolder finalHolder = holder;
        // The listener is set again on every bind so it captures this position, not the position
        // the recycled row had before.
        holder.llayout_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == mData.get(position).getIsshow()) {
                    finalHolder.gridview.setVisibility(View.VISIBLE);
                    finalHolder.view_up.setBackgroundResource(R.drawable.icon_goto);
                    // Writing isshow back to the group keeps the open or folded state when the row
                    // is rebound after scrolling.
                    mData.get(position).setIsshow(0);
                } else {
                    finalHolder.gridview.setVisibility(View.GONE);
                    finalHolder.view_up.setBackgroundResource(R.drawable.icon_down);
                    mData.get(position).setIsshow(1);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        LinearLayout llayout_head;
        TextView tv_name;
        AutoGridView gridview;
        View view_up;
        GridFAdapter adapter;
    }

    public interface OurselfGamblingListener {
        public void onIntem(int position);
    }

    /**
     * Stores the listener given for row positions; it replaces any earlier one.
     */
    public void setonOurselfGamblingListener(OurselfGamblingListener listener) {
        this.mListener = listener;
    }
}
