/*
 * Lists option groups, each as a header row above a grid whose cells are bound by a nested
 * GridOSAdapter built from that group's items. OurselfGamblingFragment2 passes in its own list and
 * notifies this adapter after changing it. A recycled row keeps its inner adapter and passes it
 * the new position's items through updata. Each group's isshow value (0 expanded, otherwise
 * collapsed) sets the grid's visibility and arrow icon. A header tap flips that value in the bean
 * so the state stays the same when the row is rebound.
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
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.widget.AutoGridView;

import java.util.List;

public class OurselfGamblingAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * This is shared with the fragment, whose changes made in place appear after
     * notifyDataSetChanged; updata swaps in a different list.
     */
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

        ViewHolder holder ;
        if(convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lzc_fragment_adapter_ourselfgambling,null);
            holder.llayout_head = convertView.findViewById(R.id.llayout_head);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.gridview = convertView.findViewById(R.id.gridview);
            holder.view_up = convertView.findViewById(R.id.view_up);
            // The inner adapter is made once per inflated row and reused afterwards, so the item
            // lists of all groups are never bound at the same time.
            holder.adapter =  new GridOSAdapter(mData.get(position).getOptionItems(),mContext);
            holder.gridview.setAdapter(holder.adapter);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
            // A reused row still holds the previous group's items until this call replaces them.
            holder.adapter.updata(mData.get(position).getOptionItems());
        }
        holder.tv_name.setText(mData.get(position).getOptionTitle());
        // Drawing from the bean's isshow value, not from the recycled view's state, stops one
        // group's expanded or collapsed look from carrying over to another.
        if (0 == mData.get(position).getIsshow()) {
            holder.gridview.setVisibility(View.VISIBLE);
            holder.view_up.setBackgroundResource(R.drawable.icon_goto);
        } else {
            holder.gridview.setVisibility(View.GONE);
            holder.view_up.setBackgroundResource(R.drawable.icon_down);
        }

        // The final copy gives the listener this row's views. The listener is set again on every
        // bind, so a recycled row acts on its current position.
        final ViewHolder clickHolder = holder;
        holder.llayout_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Flipping isshow in the bean as well as the views keeps the state when the row
               // scrolls out and is bound again.
               if (1 == mData.get(position).getIsshow()) {
                    clickHolder.gridview.setVisibility(View.VISIBLE);
                    clickHolder.view_up.setBackgroundResource(R.drawable.icon_goto);
                    mData.get(position).setIsshow(0);
                } else {
                    clickHolder.gridview.setVisibility(View.GONE);
                    clickHolder.view_up.setBackgroundResource(R.drawable.icon_down);
                    mData.get(position).setIsshow(1);
                }
            }
        });
        return convertView;
    }

    /**
     * Replaces the list reference and redraws. After this, changes the fragment makes in place to
     * its old list no longer reach the adapter.
     */
    public void updata(List<BetPanleBean> data){
        mData = data;
        notifyDataSetChanged();
    }

    public void setonOurselfGamblingListener(OurselfGamblingListener listener) {
        this.mListener = listener;
    }
    public interface OurselfGamblingListener {
        void onIntem(int index);
    }
    class ViewHolder {
        LinearLayout llayout_head;
        TextView tv_name;
        AutoGridView gridview;
        View view_up;
        GridOSAdapter adapter;
    }
}
