/*
 * Draws a list of collapsible option groups, each row having a header with a title and an arrow
 * and a grid of that group's option cells driven by a GridFAdapter. A group's expanded or
 * collapsed state lives in its bean's isshow value rather than in the view, so a recycled row is
 * redrawn with the right state. Tapping the header flips both the visible state and the stored
 * value.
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

public class FastGamblingAdapter extends BaseAdapter {
    /**
     * The list is held by reference and not copied, so changes the caller makes show up after
     * notifyDataSetChanged.
     */
    private List<BetPanleBean> mData;
    private Context mContext;
    private OurselfGamblingListener mListener;

    public FastGamblingAdapter(List<BetPanleBean> mData, Context mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lzc_fragment_adapter_fastgambling, null);
            holder.llayout_head = (LinearLayout) convertView.findViewById(R.id.llayout_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

            holder.gridview = (AutoGridView) convertView.findViewById(R.id.gridview);
            holder.view_up = convertView.findViewById(R.id.view_up);
            // Each row view gets one grid adapter when it is inflated; on reuse the same adapter
            // is pointed at the new position's options instead of a new one being made.
            holder.adapter = new GridFAdapter(mData.get(position).getOptionItems(), mContext);
            holder.gridview.setAdapter(holder.adapter);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Without this, a recycled row would still show the option cells of the group it was
            // last bound to.
            holder.adapter.updata(mData.get(position).getOptionItems());
        }
        holder.tv_name.setText(mData.get(position).getOptionTitle());

        // isshow 0 means expanded; every other value is drawn collapsed.
        if (mData.get(position).getIsshow() == 0) {
            holder.gridview.setVisibility(View.VISIBLE);
            holder.view_up.setBackgroundResource(R.drawable.icon_goto);
        } else {
            holder.gridview.setVisibility(View.GONE);
            holder.view_up.setBackgroundResource(R.drawable.icon_down);
        }
        // The listener is set again on every bind so that it captures this call's position and
        // holder, not those of an earlier group the row showed.
        holder.llayout_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only exactly 1 counts as collapsed here; any other value, for example 2, goes to
                // the else branch, so it stays hidden and becomes 1.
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


    class ViewHolder {
        LinearLayout llayout_head;
        TextView tv_name;  //标题
        AutoGridView gridview;
        View view_up;

        private GridFAdapter adapter;  // 选球的分类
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
