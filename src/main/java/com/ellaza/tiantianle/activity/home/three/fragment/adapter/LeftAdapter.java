package com.ellaza.tiantianle.activity.home.three.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.util.ScreenUtil;

import java.util.List;

/**
 * The suppression is needed because getView ignores convertView and builds every row new.
 */
@SuppressLint("ViewHolder")
public class LeftAdapter extends BaseAdapter {
   /**
    * Turns each inner list of strings into one table row of equal-width text cells. Every row is a
    * new horizontal LinearLayout, ScreenUtil.getPixel(mContext, 30) high, with one view_textview
    * cell per string. Odd rows get a pale background. Each cell's text color is picked by an exact
    * match on its text.
    */
   private Context mContext;
   private List<List<String>> mData;
   
public LeftAdapter(List<List<String>> data,Context mContext){
	   this.mContext = mContext;
	   this.mData = data;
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
		// A new row is built on every call, so nothing from an earlier row carries over.
		LinearLayout ll = new LinearLayout(mContext);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				ScreenUtil.getPixel(mContext, 30));
		ll.setLayoutParams(params);
		ll.setGravity(Gravity.CENTER);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		// Stripes odd rows only; even rows need no reset because rows are never reused.
		if (position%2 != 0) {
			ll.setBackgroundColor(Color.parseColor("#fefcfc"));
		}
		// An empty inner list still yields a blank row of full height.
		for (int i = 0; i < mData.get(position).size(); i++) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.view_textview, null);
			// Width 0 with weight 1 splits the row evenly: a row of 4 strings gives each cell a
			// quarter.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			view.setLayoutParams(layoutParams);
			TextView tv = (TextView) view.findViewById(R.id.tv);

			String str = mData.get(position).get(i);
			
			tv.setText(str);
			ll.addView(view);
			// Matching is exact, so "大" and "双" share a red tone while text such as "大 " with a
			// trailing space falls through to text_dark.
			if ("大".equals(str)|| "双".equals(str) || "龙".equals(str)) {
				tv.setTextColor(Color.parseColor("#ce414a"));
			}else if (("小".equals(str)) || ("单".equals(str)) || ("虎".equals(str))) {
				tv.setTextColor(Color.parseColor("#83b518"));
			}else if ("蓝波".equals(str)) {
				tv.setTextColor(Color.parseColor("#2F77DA"));
			}else if ("红波".equals(str)) {
				tv.setTextColor(Color.parseColor("#E7321A"));
			}else if ("绿波".equals(str)) {
				tv.setTextColor(Color.parseColor("#7FCC20"));
			}else if ("同花".equals(str)) {
				tv.setTextColor(Color.parseColor("#339999"));
			}else if ("同花顺".equals(str)) {
				tv.setTextColor(Color.parseColor("#009900"));
			}else if ("顺子".equals(str)) {
				tv.setTextColor(Color.parseColor("#996699"));
			}else if ("对子".equals(str)) {
				tv.setTextColor(Color.parseColor("#ae7a47"));
			}else if ("散牌".equals(str)) {
				tv.setTextColor(Color.parseColor("#999999"));
			}else if ("豹子".equals(str)) {
				tv.setTextColor(Color.parseColor("#ba2636"));
			}else {
				tv.setTextColor(mContext.getResources().getColor(R.color.text_dark));
			}
		}
		return ll;
	}

}
