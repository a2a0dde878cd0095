/*
 * Draws the groups of a bet panel as collapsible rows, each with a header showing the group title
 * and an arrow and a grid of options driven by a GridOSAdapter. The fragments hand it their mData
 * list by reference, and after they change the list they call notifyDataSetChanged. A group's
 * expanded state is stored in its bean's isshow field, so it survives both row recycling and
 * reloads that keep the same bean.
 */
package com.ellaza.tiantianle.activity.home.guangdong10.fragment.adapter;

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
    /**
     * The same list object the fragment fills; clear-and-refill in the fragment relies on this
     * shared reference.
     */
    private List<BetPanleBean> mData;
    private Context mContext;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lzc_fragment_adapter_ourselfgambling, null);
            holder.llayout_head = (LinearLayout) convertView.findViewById(R.id.llayout_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

            holder.gridview = (AutoGridView) convertView.findViewById(R.id.gridview);
            holder.view_up = convertView.findViewById(R.id.view_up);
            // The grid adapter is made once for each inflated row and reused for every later group
            // that row shows.
            holder.adapter = new GridOSAdapter(mData.get(position).getOptionItems(), mContext);
            holder.gridview.setAdapter(holder.adapter);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Rebinds the reused grid to this position's options so the cells match the header
            // title set below.
            holder.adapter.updata(mData.get(position).getOptionItems());
        }
        holder.tv_name.setText(mData.get(position).getOptionTitle());

        // Any isshow other than 0 draws the group collapsed, showing the icon_down arrow.
        if (mData.get(position).getIsshow() == 0) {
            holder.gridview.setVisibility(View.VISIBLE);
            holder.view_up.setBackgroundResource(R.drawable.icon_goto);
        } else {
            holder.gridview.setVisibility(View.GONE);
            holder.view_up.setBackgroundResource(R.drawable.icon_down);
        }
        // Reattached on every bind so the handler acts on this position's bean and this row's
        // views.
        holder.llayout_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tap writes the new state back to the bean as well as the view, so a later
                // getView for this row draws the same state.
                if (1 == mData.get(position).getIsshow()) {
                    holder.gridview.setVisibility(View.VISIBLE);
                    holder.view_up.setBackgroundResource(R.drawable.icon_goto);
                    mData.get(position).setIsshow(0);
                } else {
                    holder.gridview.setVisibility(View.GONE);
                    holder.view_up.setBackgroundResource(R.drawable.icon_down);
                    mData.get(position).setIsshow(1);
                }
            }
        });
        return convertView;
    }

    /**
     * Replaces the held list; once replaced, changes made through the caller's old list reference
     * no longer reach this adapter.
     */
    public void updata(List<BetPanleBean> data) {
        this.mData = data;
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        LinearLayout llayout_head;
        TextView tv_name;  //标题
        AutoGridView gridview;
        View view_up;

        private GridOSAdapter adapter;  // 选球的分类
    }

    //声明接口
    public interface OurselfGamblingListener {
        void onIntem(int position);
    }

    //设置Listenner值
    public void setonOurselfGamblingListener(OurselfGamblingListener mListener) {
        this.mListener = mListener;
    }
}
