/*
 * Lists the bet sections as collapsible blocks. Each BetPanleBean gets a header with its title and
 * an arrow view, plus an AutoGridView driven by a GridOSAdapter over the bean's option items. The
 * expanded state lives in the bean's isshow field, which getView reads on every bind and the
 * header click toggles. updata replaces the whole section list and redraws it.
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
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.widget.AutoGridView;

import java.util.List;

/**
 * Description:任选玩法下注适配器
 */

public class OurselfGamblingAdapter extends BaseAdapter {

    /**
     * Indexed by position in getView and in the header click handlers; replaced as a whole by
     * updata.
     */
    private List<BetPanleBean> mData;
    private Context mContext;
    private OurselfGamblingListener mListener;

    public OurselfGamblingAdapter(List<BetPanleBean> datas,Context mContext){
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
        final ViewHolder clickHolder;
        ViewHolder holder;
        // Only a newly inflated row builds its GridOSAdapter. A recycled row keeps its adapter and
        // receives the new section's options through updata.
        if (null == convertview) {
            holder = new ViewHolder();
            convertview = LayoutInflater.from(mContext).inflate(
                    R.layout.lzc_fragment_adapter_ourselfgambling, null);
            holder.llayout_head = (LinearLayout) convertview.findViewById(R.id.llayout_head);
            holder.tv_name = (TextView) convertview.findViewById(R.id.tv_name);
            holder.gridview = (AutoGridView) convertview.findViewById(R.id.gridview);
            holder.view_up = convertview.findViewById(R.id.view_up);
            holder.adapter = new GridOSAdapter(mData.get(position).getOptionItems(),mContext);
            holder.gridview.setAdapter(holder.adapter);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
            holder.adapter.updata(mData.get(position).getOptionItems());
        }
        holder.tv_name.setText(mData.get(position).getOptionTitle());

        // A value of 0 shows the grid with icon_goto; any other value hides it with icon_down.
        // This is re-applied on each bind because the row view may carry another section's state.
        if(0 == mData.get(position).getIsshow()){
            holder.gridview.setVisibility(View.VISIBLE);
            holder.view_up.setBackgroundResource(R.drawable.icon_goto);
        }else{
            holder.gridview.setVisibility(View.GONE);
            holder.view_up.setBackgroundResource(R.drawable.icon_down);
        }
        // The listener is replaced on each bind, so it always captures the position and holder of
        // the section currently displayed.
        clickHolder = holder;
        holder.llayout_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, isshow 1 shows the grid on a click and stores 0; the next click
                // hides it and stores 1. Keeping the value in the bean preserves it across
                // scrolling and recycling.
                if(1 == mData.get(position).getIsshow()){
                    clickHolder.gridview.setVisibility(View.VISIBLE);
                    clickHolder.view_up.setBackgroundResource(R.drawable.icon_goto);
                    mData.get(position).setIsshow(0);
                }else{
                    clickHolder.gridview.setVisibility(View.GONE);
                    clickHolder.view_up.setBackgroundResource(R.drawable.icon_down);
                    mData.get(position).setIsshow(1);
                }
            }
        });
        return convertview;
    }

    /**
     * Later getCount and getView calls read the new list. notifyDataSetChanged makes the list view
     * rebind its rows.
     */
    public void updata(List<BetPanleBean> data){
        mData = data;
        notifyDataSetChanged();
    }

    public void setonOurselfGamblingListener(OurselfGamblingListener listener){
        mListener = listener;
    }

    /**
     * Callback type accepted by setonOurselfGamblingListener; it carries a position argument.
     */
    public interface OurselfGamblingListener{
        void onIntem(int position);
    }

    /**
     * Per-row cache kept as the tag. It includes the nested grid adapter so recycled rows can
     * reuse it.
     */
    class ViewHolder{
        LinearLayout llayout_head;
        TextView tv_name;
        AutoGridView gridview;
        View view_up;
        GridOSAdapter adapter;
    }
}
