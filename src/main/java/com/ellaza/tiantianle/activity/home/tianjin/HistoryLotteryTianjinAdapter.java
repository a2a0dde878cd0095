/*
 * Binds one draw-history row: the game name, a session-and-time line, three sum labels, the longhu
 * text and a run of number cells. The number cells come from inflating view_number once per result
 * entry when a row view is created. The TextViews inside them are kept in parallel lists in the
 * holder. Binding fills those cells by index from the current item's result list.
 */
package com.ellaza.tiantianle.activity.home.tianjin;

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

public class HistoryLotteryTianjinAdapter  extends BaseAdapter {

    private Context mContext;
    private   List<HistoryLotteryBean.HistoryBean>mData;
    public HistoryLotteryTianjinAdapter(List<HistoryLotteryBean.HistoryBean>mData, Context mContext){
        this.mContext=mContext;
        this.mData=mData;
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
        final ViewHolder1 holder1;
        if (convertView == null) {
            holder1 = new ViewHolder1();
            // Cell count is fixed here from the result list of the position that first creates the
            // row, and is reused by every later position bound into that view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lzc_adapter_historylottery_three, null);
            holder1.llayout = (LinearLayout) convertView.findViewById(R.id.llayout);
            holder1.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder1.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder1.tv_type1= (TextView) convertView.findViewById(R.id.tv_type1);
            holder1.tv_type2 = (TextView) convertView.findViewById(R.id.tv_type2);
            holder1.tv_type3= (TextView) convertView.findViewById(R.id.tv_type3);
            holder1.tv_type5= (TextView) convertView.findViewById(R.id.tv_type5);
            holder1.view=new ArrayList<>();

            holder1.textview_add=new ArrayList<>();
            holder1.textview_equal=new ArrayList<>();
            holder1.textview_number=new ArrayList<>();
            // The three lists receive one entry per inflated cell in the same order, so index i in
            // each refers to the same view_number cell.
            for (int i=0;i<mData.get(position).getResultItems().size();i++){
                View view =  LayoutInflater.from(mContext).inflate(R.layout.view_number, null);
                holder1.textview_add.add((TextView) view.findViewById(R.id.tv_add));
                holder1.textview_equal.add((TextView) view.findViewById(R.id.tv_equal));
                holder1.textview_number.add((TextView)view.findViewById(R.id.tv_number));
                holder1.view.add(view);
            }
            convertView.setTag(holder1);
        } else {
            holder1 = (ViewHolder1) convertView.getTag();
        }
        holder1.tv_name.setText(mData.get(position).getGameName());
        // Builds the date line from the session number and open time; session 123 gives "第123期 "
        // followed by the time.
        holder1.tv_date.setText("第"+mData.get(position).getSessionNo()+"期 "+ mData.get(position).getOpenTime());
        // Binding reads sum entries 0, 1 and 2, so every item needs at least three sum values.
        holder1.tv_type1.setText(mData.get(position).getSumItems().get(0));
        holder1.tv_type2.setText(mData.get(position).getSumItems().get(1));
        holder1.tv_type3.setText(mData.get(position).getSumItems().get(2));
        holder1.tv_type5.setText(mData.get(position).getLonghu());
        // Number views are attached to the layout only the first time the row is bound
        boolean isadd=false;
        // A recycled row already holds its cells, and adding a view that already has a parent
        // throws IllegalStateException, so the empty-layout check is what prevents double
        // attachment.
        if (holder1.llayout.getChildCount()==0){
            isadd=true;
        }
        // The loop runs to the current item's result count but indexes the holder's lists, which
        // hold only as many cells as were inflated for the row's first item, so counts must not
        // exceed that.
        for (int i=0;i<mData.get(position).getResultItems().size();i++){
            if (isadd){
                holder1.llayout.addView(holder1.view.get(i));
            }
            holder1.textview_number.get(i).setText(mData.get(position).getResultItems().get(i));
            // Every cell hides its add and equal labels, so only the drawn number shows.
            holder1.textview_add.get(i).setVisibility(View.GONE);
            holder1.textview_equal.get(i).setVisibility(View.GONE);
        }
        return convertView;
    }



    class ViewHolder1 {
        LinearLayout llayout;
        TextView tv_name, tv_date;
        List<TextView> textview_add;
        List<TextView> textview_equal;
        List<TextView> textview_number;
        TextView tv_type1, tv_type2, tv_type3,  tv_all_type,tv_type5;
        List<View> view;
    }
}
