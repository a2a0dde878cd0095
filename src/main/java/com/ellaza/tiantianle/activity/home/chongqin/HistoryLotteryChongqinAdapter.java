/*
 * Binds each HistoryBean in the caller's list to a row with the game name, the session number with
 * open time, three sum labels, the longhu value and one number view per result item. A row's
 * number views are inflated once, when the row is first built, sized to that position's result
 * items. Recycled rows reuse them through ViewHolder1 and only have their text updated. The
 * adapter keeps the list reference it was given, so it shows whatever the caller has put there
 * when notifyDataSetChanged runs.
 */
package com.ellaza.tiantianle.activity.home.chongqin;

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

public class HistoryLotteryChongqinAdapter extends BaseAdapter {

    private List<HistoryLotteryBean.HistoryBean> mData;
    private Context mContext;

    public HistoryLotteryChongqinAdapter(List<HistoryLotteryBean.HistoryBean> mData, Context mContext) {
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
        // Ids are list positions, so a row's id changes when items are inserted before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder = null;
        if (convertView == null) {
            holder = new ViewHolder1();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lzc_adapter_historylottery_three, null);
            holder.llayout = (LinearLayout) convertView.findViewById(R.id.llayout);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_type1 = (TextView) convertView.findViewById(R.id.tv_type1);
            holder.tv_type2 = (TextView) convertView.findViewById(R.id.tv_type2);
            holder.tv_type3 = (TextView) convertView.findViewById(R.id.tv_type3);
            holder.tv_type5 = (TextView) convertView.findViewById(R.id.tv_type5);
            holder.view = new ArrayList<>();
            holder.textview_add = new ArrayList<>();
            holder.textview_equal = new ArrayList<>();
            holder.textview_number = new ArrayList<>();
            // The count comes from the item first bound to this row. The three TextView lists and
            // the view list get one entry per inflated view_number layout, all at the same index.
            for (int i = 0; i < mData.get(position).getResultItems().size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_number, null);
                holder.textview_add.add((TextView) view.findViewById(R.id.tv_add));
                holder.textview_equal.add((TextView) view.findViewById(R.id.tv_equal));
                holder.textview_number.add((TextView) view.findViewById(R.id.tv_number));
                holder.view.add(view);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder1) convertView.getTag();
        }


        holder.tv_name.setText(mData.get(position).getGameName());
        holder.tv_date.setText("第" + mData.get(position).getSessionNo() + "期 " + mData.get(position).getOpenTime());
        // Reads indexes 0 to 2, so each item's sum list needs at least three entries.
        holder.tv_type1.setText(mData.get(position).getSumItems().get(0));
        holder.tv_type2.setText(mData.get(position).getSumItems().get(1));
        holder.tv_type3.setText(mData.get(position).getSumItems().get(2));
        holder.tv_type5.setText(mData.get(position).getLonghu());

        // 号码视图只在首次绑定时加入布局
        boolean isadd = false;
        if (holder.llayout.getChildCount() == 0) {
            isadd = true;
        }
        // When a row is recycled, this loop indexes lists sized for the first item bound to it, so
        // items are expected to share the same result count.
        for (int i = 0; i < mData.get(position).getResultItems().size(); i++) {
            if (isadd) {
                holder.llayout.addView(holder.view.get(i));
            }
            holder.textview_number.get(i).setText(mData.get(position).getResultItems().get(i));
            // Only the number text is shown; the add and equal labels of each number view are
            // hidden on every bind.
            holder.textview_add.get(i).setVisibility(View.GONE);
            holder.textview_equal.get(i).setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Held in the convertView tag, so inflation and findViewById run only when a row is first
     * built.
     */
    class ViewHolder1 {
        /**
         * 名称，期号 +时间
         */
        TextView tv_name, tv_date;
        /**
         * 总和大 ，和 。。。。。。。
         */
        TextView tv_type1, tv_type2, tv_type3, tv_type5;
        /**
         * 牌型
         */
        TextView tv_all_type;
        LinearLayout llayout;
        List<TextView> textview_add, textview_equal, textview_number;
        List<View> view;

    }


}
