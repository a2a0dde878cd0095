/*
 * Displays a list of collapsible sections, each made of a header row with a title and an option
 * grid backed by its own GridOSAdapter. Each BetPanleBean's isshow flag drives the section's
 * state: 0 means the grid is shown with the icon_goto arrow, and any other value means it is
 * hidden with icon_down. Tapping a header flips the grid and writes the new flag back into the
 * bean. Recycled rows therefore redraw each section in the state the user left it.
 */
package com.ellaza.tiantianle.activity.home.three.fragment.adapter;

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

    public OurselfGamblingAdapter(List<BetPanleBean> mData, Context mContext) {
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
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The nested GridOSAdapter is created only when a row view is first inflated, seeded
            // with that position's options; recycled rows reach the else branch and swap in the
            // new position's options through updata instead of building another adapter.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lzc_fragment_adapter_ourselfgambling, null);
            holder.llayout_head = (LinearLayout) convertView.findViewById(R.id.llayout_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.gridview = (AutoGridView) convertView.findViewById(R.id.gridview);
            holder.view_up = convertView.findViewById(R.id.view_up);
            holder.adapter = new GridOSAdapter(mData.get(position).getOptionItems(), mContext);
            holder.gridview.setAdapter(holder.adapter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.adapter.updata(mData.get(position).getOptionItems());
        }

        holder.tv_name.setText(mData.get(position).getOptionTitle());
        final ViewHolder finalHolder = holder;
        // Binding reads the stored flag every time, because a recycled row still shows whatever
        // state the previous position left on it.
        if (mData.get(position).getIsshow() == 0) {
            holder.gridview.setVisibility(View.VISIBLE);
            holder.view_up.setBackgroundResource(R.drawable.icon_goto);
        } else {
            holder.gridview.setVisibility(View.GONE);
            holder.view_up.setBackgroundResource(R.drawable.icon_down);
        }


        // A new listener is set on every bind so that it captures the current position. Storing
        // the result in the bean, not only on the views, is what lets the section keep its state
        // after scrolling away and back.
        holder.llayout_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A flag of 1 expands the section and stores 0; any other value collapses it and
                // stores 1, so two taps return a section to where it started.
                if (1 == mData.get(position).getIsshow()) {
                    finalHolder.gridview.setVisibility(View.VISIBLE);
                    finalHolder.view_up.setBackgroundResource(R.drawable.icon_goto);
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

    /**
     * Replaces the list reference itself rather than copying into the old one, then redraws every
     * row from the new beans.
     */
    public void updata(List<BetPanleBean> mData) {
        this.mData = mData;
        this.notifyDataSetChanged();
    }

    public void setonOurselfGamblingListener(OurselfGamblingListener Listener) {
        this.mListener = Listener;
    }

    /**
     * Caches the row's views and its nested grid adapter on the row through setTag, so getView
     * does not look them up again on reuse.
     */
    class ViewHolder {
        LinearLayout llayout_head;
        TextView tv_name;
        AutoGridView gridview;
        GridOSAdapter adapter;
        View view_up;
    }

    public interface OurselfGamblingListener {
        void onIntem(int postion);

        void onchange();
    }

}
