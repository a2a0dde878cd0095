/*
 * Binds one group's option items as grid cells showing each item's title and rate, and tracks
 * which cells the user has selected. The static SingaporeLuckyActivity.isOver flag is read at bind
 * time and at click time. While it is set, every cell shows its close label instead of the odds,
 * is drawn unselected, and ignores taps. Otherwise a tap plays the activity's sound and flips the
 * selection both on the cell and in the item bean. Because the flag is only read during binding, a
 * change to it shows only after the grid is redrawn.
 */
package com.ellaza.tiantianle.activity.home.singapore28.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.singapore28.SingaporeLuckyActivity;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;

import java.util.List;

public class GridFAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * The group's item list by reference; selection changes made here land in the caller's beans.
     */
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lzc_adapter_adapter_fastgrid, null);
            holder.tv_odds = convertView.findViewById(R.id.tv_odds);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_close = convertView.findViewById(R.id.tv_close);
            holder.llayout_select = convertView.findViewById(R.id.llayout_select);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(mData.get(position).getTitle());
        holder.tv_odds.setText(mData.get(position).getRate());
        // Only the view's selected state is cleared here; the bean's select flag is kept, so the
        // selection shows again once isOver is false and the grid is redrawn.
        if(SingaporeLuckyActivity.isOver){
            holder.tv_close.setVisibility(View.VISIBLE);
            holder.tv_odds.setVisibility(View.GONE);
            holder.llayout_select.setSelected(false);
        }else{
            holder.tv_close.setVisibility(View.GONE);
            holder.tv_odds.setVisibility(View.VISIBLE);
            // The selected state comes from the bean, because a recycled cell may still show the
            // selection of another item.
            if (!mData.get(position).isSelect()) {
                holder.llayout_select.setSelected(false);
            } else {
                //设置背景
                holder.llayout_select.setSelected(true);
            }
        }

        final ViewHolder clickHolder = holder;
        holder.llayout_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置选中点击变化背景
                if (SingaporeLuckyActivity.isOver) {
                    // Taps do nothing while the flag is set, so no sound plays and the selection
                    // does not change.
                    return;
                }
                ((SingaporeLuckyActivity)mContext).palySoundpool();
                // The new state is taken from the view's current selected state and then written
                // back to the bean, so the view and the bean stay equal.
                if (clickHolder.llayout_select.isSelected()) {
                    clickHolder.llayout_select.setSelected(false);
                    mData.get(position).setSelect(false);
                } else {
                    clickHolder.llayout_select.setSelected(true);
                    mData.get(position).setSelect(true);
                }
            }
        });
        return convertView;
    }

    /**
     * Replaces the list reference rather than copying it, and redraws. The outer adapters call
     * this when a recycled row moves to another group.
     */
    public void updata(List<BetPanleBean.OptionItems> data){
        mData = data;
        notifyDataSetChanged();
    }


    class ViewHolder {
        TextView tv_name;
        TextView tv_odds;
        TextView tv_close;
        LinearLayout llayout_select;
    }
}
