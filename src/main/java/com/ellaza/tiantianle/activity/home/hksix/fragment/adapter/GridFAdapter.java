/*
 * Shows one cell per option item with its title and rate, and lets the user toggle the item's
 * select flag by tapping. The static HongKongSixActivity.isOver flag is read at bind time. While
 * it is set, cells show the close label instead of the rate, appear unselected and ignore taps. A
 * change of that flag therefore shows only after the grid is redrawn. The context must be a
 * HongKongSixActivity, because taps call its sound method.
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
import com.ellaza.tiantianle.activity.home.hksix.HongKongSixActivity;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;

import java.util.List;

public class GridFAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Replaced as a whole by updata when a recycled parent row moves to another group.
     */
    private List<BetPanleBean.OptionItems> mData;

    public GridFAdapter(List<BetPanleBean.OptionItems> mData, Context context) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lzc_adapter_adapter_fastgrid, null);
            holder.tv_odds = (TextView) convertView.findViewById(R.id.tv_odds);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_close = (TextView) convertView.findViewById(R.id.tv_close);
            holder.llayout_select = (LinearLayout) convertView.findViewById(R.id.llayout_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(mData.get(position).getTitle());
        // The rate is shown as the raw string stored on the item.
        holder.tv_odds.setText(mData.get(position).getRate());
        if (HongKongSixActivity.isOver) {
            holder.tv_close.setVisibility(View.VISIBLE);
            holder.tv_odds.setVisibility(View.GONE);
            // Only the view is deselected; the item's select flag is kept, so the earlier choice
            // reappears once isOver is cleared and the grid is redrawn.
            holder.llayout_select.setSelected(false);
        }else{
            holder.tv_close.setVisibility(View.GONE);
            holder.tv_odds.setVisibility(View.VISIBLE);
            // View selection mirrors the item's flag so a recycled cell doesn't carry another
            // item's state.
            if(!mData.get(position).isSelect()){
                holder.llayout_select.setSelected(false);
            }else{
                holder.llayout_select.setSelected(true);
            }
        }
        final ViewHolder finalholder = holder;
        holder.llayout_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!HongKongSixActivity.isOver) {
                    ((HongKongSixActivity) mContext).palySoundpool();
                    // The toggle reads the view's state, which bind has just aligned with the
                    // item's flag, and writes both so they stay equal.
                    if (finalholder.llayout_select.isSelected()) {
                        finalholder.llayout_select.setSelected(false);
                        mData.get(position).setSelect(false);
                    } else {
                        finalholder.llayout_select.setSelected(true);
                        mData.get(position).setSelect(true);
                    }
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout llayout_select;
        TextView tv_odds, tv_name, tv_close;
    }

    /**
     * Points the grid at another item list by reference and redraws it.
     */
    public void updata(List<BetPanleBean.OptionItems> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

}
