/*
 * Fills one grid of selectable option cells, each showing an option title and its rate, and
 * records which cells the user picked in each OptionItems object's select flag. The static
 * GuangxiHappyActivity.isOver flag switches every cell to a closed look and makes taps do nothing.
 * The context must be a GuangxiHappyActivity, because a tap casts it to call palySoundpool. updata
 * swaps in another section's list when the parent row is recycled.
 */
package com.ellaza.tiantianle.activity.home.guangxi10.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.guangxi10.GuangxiHappyActivity;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;

import java.util.List;

public class GridFAdapter extends BaseAdapter{

    private List<BetPanleBean.OptionItems> mData;
    private Context mContext;

    public GridFAdapter(List<BetPanleBean.OptionItems> datas,Context mContext){
        this.mContext = mContext;
        this.mData = datas;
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
    public View getView(final int position, View convertview, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up once per inflated cell and cached in the tag; recycled cells
        // reuse them.
        if (null == convertview) {
            holder = new ViewHolder();
            convertview = LayoutInflater.from(mContext).inflate(
                    R.layout.lzc_adapter_adapter_fastgrid, null);
            holder.tv_odds = (TextView) convertview.findViewById(R.id.tv_odds);
            holder.tv_name = (TextView) convertview.findViewById(R.id.tv_name);
            holder.tv_close = (TextView) convertview.findViewById(R.id.tv_close);
            holder.llayout_select = (LinearLayout) convertview.findViewById(R.id.llayout_select);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }
        holder.tv_name.setText(mData.get(position).getTitle());
        holder.tv_odds.setText(mData.get(position).getRate());
        final ViewHolder clickHolder=holder;
        // While isOver is set, tv_close replaces the rate and the cell is drawn unselected, but
        // the bean's select flag is left as it was. Otherwise the selected look is copied from the
        // bean, so a recycled cell does not keep the previous item's highlight.
        if(GuangxiHappyActivity.isOver){
            holder.tv_close.setVisibility(View.VISIBLE);
            holder.tv_odds.setVisibility(View.GONE);
            holder.llayout_select.setSelected(false);
        }else{
            holder.tv_close.setVisibility(View.GONE);
            holder.tv_odds.setVisibility(View.VISIBLE);

            if(!mData.get(position).isSelect()){
                holder.llayout_select.setSelected(false);
            }else{
                holder.llayout_select.setSelected(true);
            }

        }
        holder.llayout_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while isOver is set, so no sound plays and no selection
                // changes.
                if(GuangxiHappyActivity.isOver){

                }else{
                    ((GuangxiHappyActivity)mContext).palySoundpool();
                    if(clickHolder.llayout_select.isSelected()){
                        clickHolder.llayout_select.setSelected(false);
                        mData.get(position).setSelect(false);
                    }else{
                        clickHolder.llayout_select.setSelected(true);
                        mData.get(position).setSelect(true);

                    }
                }

            }
        });
        return convertview;
    }

    /**
     * Replaces the list reference and asks the grid to call getView again with the new items.
     */
    public void updata(List<BetPanleBean.OptionItems> data){
        mData = data;
        notifyDataSetChanged();
    }

    class ViewHolder{
        TextView tv_name;
        TextView tv_odds;
        TextView tv_close;
        LinearLayout llayout_select;
    }
}
