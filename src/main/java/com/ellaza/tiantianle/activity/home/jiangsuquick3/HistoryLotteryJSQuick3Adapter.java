/*
 * Binds draw-history rows. Each row shows the game name, the issue number with its open time, two
 * sum labels, and a strip of number cells built from the result list. A row's holder and its
 * number cells are created once, when the row view is first inflated; later binds of a recycled
 * view only rewrite text and visibility. The isshowOther flag chooses between a plain strip of
 * numbers and one decorated with tv_add and tv_equal markers plus the getLonghu text.
 */
package com.ellaza.tiantianle.activity.home.jiangsuquick3;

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

public class HistoryLotteryJSQuick3Adapter extends BaseAdapter {

    private Context mContext;
    /**
     * Same list object that the activity fills; the adapter keeps the reference and does not copy
     * it.
     */
    private List<HistoryLotteryBean.HistoryBean> mData;
    /**
     * When true, number cells get markers and the last shown cell is highlighted. When false,
     * every marker stays hidden.
     */
    private boolean isshowOther;

    public HistoryLotteryJSQuick3Adapter(List<HistoryLotteryBean.HistoryBean> mData, Context mContext, boolean isshowOther) {
        this.mContext = mContext;
        this.mData = mData;
        this.isshowOther = isshowOther;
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
        // Ids are positions, so they shift whenever the activity clears the list on refresh.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1;
        if (convertView == null) {
            holder1 = new ViewHolder1();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lzc_adapter_historylottery_poker3, null);
            holder1.llayout = (LinearLayout) convertView.findViewById(R.id.llayout);
            holder1.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder1.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder1.tv_type1 = (TextView) convertView.findViewById(R.id.tv_type1);
            holder1.tv_type2 = (TextView) convertView.findViewById(R.id.tv_type2);
            holder1.tv_type5 = (TextView) convertView.findViewById(R.id.tv_type5);
            holder1.view = new ArrayList<View>();
            holder1.textview_add = new ArrayList<TextView>();
            holder1.textview_equal = new ArrayList<TextView>();
            holder1.textview_number = new ArrayList<TextView>();


            // Builds one cell for each result item except the last, counted from the item at the
            // position being inflated.
            for (int i = 0; i < mData.get(position).getResultItems().size() - 1; i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_number, null);
                holder1.textview_add.add((TextView) view.findViewById(R.id.tv_add));
                holder1.textview_equal.add((TextView) view.findViewById(R.id.tv_equal));
                holder1.textview_number.add((TextView) view.findViewById(R.id.tv_number));
                holder1.view.add(view);
            }
            convertView.setTag(holder1);
        } else {
            holder1 = (ViewHolder1) convertView.getTag();
        }


        holder1.tv_name.setText(mData.get(position).getGameName());
        holder1.tv_date.setText("第" + mData.get(position).getSessionNo() + "期" + " " + mData.get(position).getOpenTime());

        // getSumItems must hold at least two entries, or get(1) throws.
        holder1.tv_type1.setText(mData.get(position).getSumItems().get(0));
        holder1.tv_type2.setText(mData.get(position).getSumItems().get(1));

        boolean isadd = false;
        // An empty llayout means the cells have never been attached. Adding them again on a
        // recycled view would fail, because they already have a parent.
        if (holder1.llayout.getChildCount() == 0) {
            isadd = true;
        }
        // Example with five result items: cells 0 to 3 are bound and the fifth item is not shown.
        // Cell 0 is bare, cells 1 and 2 show tv_add, and cell 3 shows tv_equal with a red round
        // background.
        for (int i = 0; i < mData.get(position).getResultItems().size() - 1; i++) {
            if (isadd) {
                holder1.llayout.addView(holder1.view.get(i));
            }
            holder1.textview_number.get(i).setText(mData.get(position).getResultItems().get(i));

            if (isshowOther) {
                if (i == 0) {
                    holder1.textview_add.get(i).setVisibility(View.GONE);
                    holder1.textview_equal.get(i).setVisibility(View.GONE);
                } else if (i == mData.get(position).getResultItems().size() - 2) {
                    holder1.textview_add.get(i).setVisibility(View.GONE);
                    holder1.textview_equal.get(i).setVisibility(View.VISIBLE);
                    holder1.textview_number.get(i).setBackgroundResource(R.drawable.bg_round_all_red_15);
                    holder1.tv_type5.setText(mData.get(position).getLonghu());
                } else {
                    holder1.textview_add.get(i).setVisibility(View.VISIBLE);
                    holder1.textview_equal.get(i).setVisibility(View.GONE);
                }
            } else {
                holder1.textview_add.get(i).setVisibility(View.GONE);
                holder1.textview_equal.get(i).setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Cached on each row view through setTag. The lists hold the number cells in the same order
     * they were added to llayout.
     */
    class ViewHolder1 {
        LinearLayout llayout;
        TextView tv_name, tv_date, tv_type1, tv_type2, tv_type3, tv_type4, tv_type5, tv_all_type;
        List<View> view;
        List<TextView> textview_number;
        List<TextView> textview_add;
        List<TextView> textview_equal;
    }


}
