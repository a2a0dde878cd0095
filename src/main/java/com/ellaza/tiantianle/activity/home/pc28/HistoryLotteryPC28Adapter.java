/*
 * Draws one row per past draw: game name, session number and open time, four sum labels, and a row
 * of number views built from the draw's result items. The last result item is not shown as a
 * number; it is a code that picks the background of the number before it. When isshowOther is true
 * the numbers are joined by the add and equal views and tv_type5 shows the longhu value; when
 * false only the bare numbers appear.
 */
package com.ellaza.tiantianle.activity.home.pc28;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.three.bean.HistoryLotteryBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryLotteryPC28Adapter extends BaseAdapter {
    private List<HistoryLotteryBean.HistoryBean> mData;
    private Context mContext;
    private boolean isshowOther;

    public HistoryLotteryPC28Adapter(List<HistoryLotteryBean.HistoryBean> dataList,Context context,boolean isshowOther) {
        this.mContext=context;
        this.mData=dataList;
        this.isshowOther=isshowOther;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder  viewHolder;
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.lzc_adapter_historylottery_pc, null);
            viewHolder.llayout=(LinearLayout)convertView.findViewById(R.id.llayout);
            viewHolder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.tv_date=(TextView)convertView.findViewById(R.id.tv_date);
            viewHolder.tv_type1=(TextView)convertView.findViewById(R.id.tv_type1);
            viewHolder.tv_type2=(TextView)convertView.findViewById(R.id.tv_type2);
            viewHolder.tv_type3=(TextView)convertView.findViewById(R.id.tv_type3);
            viewHolder.tv_type4=(TextView)convertView.findViewById(R.id.tv_type4);
            viewHolder.tv_type5=(TextView)convertView.findViewById(R.id.tv_type5);
            // Number views are built once per holder and attached to llayout on the first bind;
            // their count follows the result list of the position that first inflated this view.
            viewHolder.view=new ArrayList<>();
            viewHolder.textview_add=new ArrayList<>();
            viewHolder.textview_equal=new ArrayList<>();
            viewHolder.textview_number=new ArrayList<>();
            // One number view per result item except the last, which is the colour code. Example:
            // five items yield four number views.
            for(int i=0;i<mData.get(position).getResultItems().size()-1;i++){
                View view=LayoutInflater.from(mContext).inflate(R.layout.view_number, null);
                viewHolder.textview_add.add((TextView)view.findViewById(R.id.tv_add));
                viewHolder.textview_equal.add((TextView)view.findViewById(R.id.tv_equal));
                viewHolder.textview_number.add((TextView)view.findViewById(R.id.tv_number));
                viewHolder.view.add(view);
            }
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        viewHolder.tv_name.setText(mData.get(position).getGameName());
        viewHolder.tv_date.setText("第"+mData.get(position).getSessionNo()+"期 "+mData.get(position).getOpenTime());
        // getSumItems must hold at least four entries, or get throws IndexOutOfBoundsException.
        viewHolder.tv_type1.setText(mData.get(position).getSumItems().get(0));
        viewHolder.tv_type2.setText(mData.get(position).getSumItems().get(1));
        viewHolder.tv_type3.setText(mData.get(position).getSumItems().get(2));
        viewHolder.tv_type4.setText(mData.get(position).getSumItems().get(3));
        boolean isadd=false;
        // An empty llayout means this holder's views were never attached; recycled rows already
        // contain them, and adding a view that already has a parent would throw
        // IllegalStateException.
        if(viewHolder.llayout.getChildCount()==0){
            isadd=true;
        }
        // Reused rows rely on the new position having the same number of result items as the one
        // the holder was built for, since the holder lists are indexed by i.
        for(int i=0;i<mData.get(position).getResultItems().size()-1;i++) {
            if(isadd){
                viewHolder.llayout.addView(viewHolder.view.get(i));
            }
            viewHolder.textview_number.get(i).setText(mData.get(position).getResultItems().get(i));
            if(isshowOther) {
                // Example with isshowOther and items [3,5,7,15,code]: index 0 hides both
                // separators, indexes 1 and 2 show the add view, and index 3 (size-2) shows the
                // equal view and takes its background from the code.
                if (i == 0) {
                    viewHolder.textview_add.get(i).setVisibility(View.GONE);
                    viewHolder.textview_equal.get(i).setVisibility(View.GONE);
                } else if (i == mData.get(position).getResultItems().size() - 2) {
                    viewHolder.textview_add.get(i).setVisibility(View.GONE);
                    viewHolder.textview_equal.get(i).setVisibility(View.VISIBLE);
                    // Code "0" picks bg_round_all_gray_15, "1" bg_round_all_green_15, "2"
                    // bg_round_all_blue_15, and any other value, null included,
                    // bg_round_all_red_15.
                    if ("0".equals(mData.get(position).getResultItems().get(i + 1))) {
                        viewHolder.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_gray_15);
                    }else if ("1".equals(mData.get(position).getResultItems().get(i + 1))) {
                        viewHolder.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_green_15);
                    } else if ("2".equals(mData.get(position).getResultItems().get(i + 1))) {
                        viewHolder.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_blue_15);
                    } else{
                        viewHolder.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_red_15);
                    }
                    // tv_type5 is written only here, so with isshowOther false it keeps whatever
                    // text it already had.
                    viewHolder.tv_type5.setText(mData.get(position).getLonghu());
                } else {
                    viewHolder.textview_add.get(i).setVisibility(View.VISIBLE);
                    viewHolder.textview_equal.get(i).setVisibility(View.GONE);
                }
            }else{
                // Without isshowOther every separator is hidden and no number's background is
                // changed.
                viewHolder.textview_add.get(i).setVisibility(View.GONE);
                viewHolder.textview_equal.get(i).setVisibility(View.GONE);
            }
        }

        return convertView;
    }
    class ViewHolder{
        LinearLayout llayout;
        TextView tv_name;
        TextView tv_date;
        TextView tv_type1,tv_type2,tv_type3,tv_type4,tv_type5;
        TextView tv_all_type;
        List<View> view;
        List<TextView> textview_add;
        List<TextView> textview_equal;
        List<TextView> textview_number;
    }
}
