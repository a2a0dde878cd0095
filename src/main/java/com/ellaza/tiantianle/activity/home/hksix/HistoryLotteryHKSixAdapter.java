/*
 * Renders each past draw as a row showing the game name, session number and open time, six sum
 * fields, a longhu field, and a strip of number cells with one cell per result item. The strip
 * cells are inflated once per row view and kept in the ViewHolder lists; later binds only change
 * their texts and visibilities. Row data is read from the list the activity fills.
 */
package com.ellaza.tiantianle.activity.home.hksix;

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

public class HistoryLotteryHKSixAdapter extends BaseAdapter {

    /**
     * The same list object the activity appends to; this adapter only reads from it.
     */
    private List<HistoryLotteryBean.HistoryBean> mData;
    private Context mContext;

    public HistoryLotteryHKSixAdapter(List<HistoryLotteryBean.HistoryBean> datas,Context mContext){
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
    public View getView(int position, View convertview, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertview) {
            holder = new ViewHolder();
            convertview = LayoutInflater.from(mContext).inflate(
                    R.layout.lzc_adapter_historylottery_hk6, null);
            holder.llayout = (LinearLayout) convertview.findViewById(R.id.llayout);
            holder.tv_name = (TextView) convertview.findViewById(R.id.tv_name);
            holder.tv_date = (TextView) convertview.findViewById(R.id.tv_date);
            holder.tv_type1 = (TextView) convertview.findViewById(R.id.tv_type1);
            holder.tv_type2 = (TextView) convertview.findViewById(R.id.tv_type2);
            holder.tv_type3 = (TextView) convertview.findViewById(R.id.tv_type3);
            holder.tv_type4 = (TextView) convertview.findViewById(R.id.tv_type4);
            holder.tv_type5 = (TextView) convertview.findViewById(R.id.tv_type5);
            holder.tv_type6 = (TextView) convertview.findViewById(R.id.tv_type6);
            holder.tv_type7 = (TextView) convertview.findViewById(R.id.tv_type7);
            // Parallel lists: index i holds cell i's root view and its add, equal and number text
            // views.
            holder.view = new ArrayList<>();
            holder.textview_add = new ArrayList<>();
            holder.textview_equal = new ArrayList<>();
            holder.textview_number = new ArrayList<>();
            // The number of cells is fixed by the row bound when the view is inflated. Later binds
            // index these lists by the current row's result count, so every row reusing this view
            // must have no more result items than that first row.
            for (int i = 0; i < mData.get(position).getResultItems().size(); i++) {
                View itemView = LayoutInflater.from(mContext).inflate(
                        R.layout.view_number, null);
                holder.textview_add.add((TextView) itemView.findViewById(R.id.tv_add));
                holder.textview_equal.add((TextView) itemView.findViewById(R.id.tv_equal));
                holder.textview_number.add((TextView) itemView.findViewById(R.id.tv_number));
                holder.view.add(itemView);
            }
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }
        holder.tv_name.setText(mData.get(position).getGameName());
        holder.tv_date.setText("第"+mData.get(position).getSessionNo()+"期 "+mData.get(position).getOpenTime());
        // sumItems must hold at least six entries; indexes 0 to 5 fill tv_type1 through tv_type6.
        holder.tv_type1.setText(mData.get(position).getSumItems().get(0));
        holder.tv_type2.setText(mData.get(position).getSumItems().get(1));
        holder.tv_type3.setText(mData.get(position).getSumItems().get(2));
        holder.tv_type4.setText(mData.get(position).getSumItems().get(3));
        holder.tv_type5.setText(mData.get(position).getSumItems().get(4));
        holder.tv_type6.setText(mData.get(position).getSumItems().get(5));
        holder.tv_type7.setText(mData.get(position).getLonghu());

        // Cells are attached only while the strip is empty, which happens on the first bind of
        // this view. Adding them again would throw, because each cell already has a parent.
        boolean flag = false;
        if(0 == holder.llayout.getChildCount()){
            flag = true;
        }

        for (int i = 0; i < mData.get(position)
                .getResultItems().size(); i++) {
            if (flag) {
                holder.llayout.addView(holder.view.get(i));
            }
            holder.textview_number.get(i).setText(
                    mData.get(position).getResultItems().get(i));

            // Only the last cell shows tv_add, and tv_equal is hidden in every cell. For example,
            // with 7 results, cells 0 to 5 show just the number and cell 6 also shows tv_add.
            if (i == mData.get(position)
                    .getResultItems().size() - 1) {
                holder.textview_equal.get(i).setVisibility(View.GONE);
                holder.textview_add.get(i).setVisibility(View.VISIBLE);
            } else {
                holder.textview_equal.get(i).setVisibility(View.GONE);
                holder.textview_add.get(i).setVisibility(View.GONE);
            }
        }

        return convertview;
    }

    /**
     * Holds the row's views and its number-cell lists as the tag, so inflation and cell building
     * happen once per row view.
     */
    class ViewHolder {
        TextView tv_name;
        TextView tv_date;
        TextView tv_type1;
        TextView tv_type2;
        TextView tv_type3;
        TextView tv_type4;
        TextView tv_type5;
        TextView tv_type6;
        TextView tv_type7;
        LinearLayout llayout;
        TextView tv_all_type;
        List<View> view;
        List<TextView> textview_number;
        List<TextView> textview_equal;
        List<TextView> textview_add;
    }

}
