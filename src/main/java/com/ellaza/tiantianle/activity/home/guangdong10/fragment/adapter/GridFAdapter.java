/*
 * Fills the grid of one option group with cells that show each option's title and rate and let the
 * user toggle that option's selection. The static flag GuangdongHappyActivity.isOver switches
 * every cell to a closed label and makes taps do nothing. Selection is kept in each item's select
 * flag, so a rebound cell shows the stored choice; updata swaps in another group's items when a
 * parent row is reused.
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
import com.ellaza.tiantianle.activity.home.guangdong10.GuangdongHappyActivity;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;

import java.util.List;

public class GridFAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The option items of the group currently bound; updata replaces this reference when the
     * parent row is recycled.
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
        final ViewHolder holder;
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
        holder.tv_odds.setText(mData.get(position).getRate());
        // While isOver is true only the view is deselected; the item's select flag stays as it
        // was, so the cell shows its earlier choice again once isOver turns false and it is
        // redrawn.
        if (GuangdongHappyActivity.isOver) {
            holder.tv_close.setVisibility(View.VISIBLE);
            holder.tv_odds.setVisibility(View.GONE);
            holder.llayout_select.setSelected(false);
        } else {
            holder.tv_close.setVisibility(View.GONE);
            holder.tv_odds.setVisibility(View.VISIBLE);
            // Copies the stored select flag into the view, so that the click handler below can
            // read the current state straight from the view.
            if (!mData.get(position).isSelect()) {
                holder.llayout_select.setSelected(false);
            } else {
                holder.llayout_select.setSelected(true);
            }
        }

        holder.llayout_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time as well as at draw time, because the flag can change after
                // the cell was drawn.
                if (!GuangdongHappyActivity.isOver) {
                    ((GuangdongHappyActivity) mContext).palySoundpool();
                    // The view's state and the item's flag are flipped together so that they stay
                    // equal; the cast above needs mContext to be a GuangdongHappyActivity.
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
        return convertView;
    }

    /**
     * Points the adapter at another item list and redraws; the parent adapter calls it whenever a
     * recycled row is bound to a different group.
     */
    public void updata(List<BetPanleBean.OptionItems> data) {
        this.mData = data;
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv_name;  //号码
        TextView tv_close;
        TextView tv_odds;
        LinearLayout llayout_select; //是否选择
    }
}
