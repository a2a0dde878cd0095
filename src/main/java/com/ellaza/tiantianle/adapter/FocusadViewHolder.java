/*
 * Wraps an ImgRollView banner, sizes it to the full width and half the screen width in height, and
 * can attach it as a ListView or XGridView header. The holder registers itself as the banner's
 * item click listener and passes each tapped index on to an OnADListener if one is set. updateData
 * hands the ad list straight to the banner.
 */
package com.ellaza.tiantianle.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ellaza.tiantianle.bean.FocusAdBean;
import com.ellaza.tiantianle.util.ScreenUtil;
import com.ellaza.tiantianle.widget.imgrollview.ImgRollView;
import com.ellaza.tiantianle.widget.xlistview.XGridView;

import java.util.List;

public class FocusadViewHolder implements ImgRollView.OnItemClickLisener{
	public  ImgRollView view;
	private OnADListener mListener;
	
	public FocusadViewHolder(View view){
		init(view);
	}
	public FocusadViewHolder(View view,ListView listview){
		init(view);
		// this.view is the same object as view after the cast in init.
		listview.addHeaderView(this.view);
	}
	public FocusadViewHolder(View view,XGridView gridView){
		init(view);
		gridView.addHeaderView(this.view);
	}
	private void init(View view){
		this.view=(ImgRollView) view;	
		int w=ScreenUtil.getScreenWidth(view.getContext());
		// Height is half the screen width; for example, a 1080 px wide screen gives a 540 px tall
		// banner.
		int h=w*1/2;
		// AbsListView.LayoutParams is used because the banner sits as a header row inside a list
		// or grid.
		AbsListView.LayoutParams lp =new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h);
		view.setLayoutParams(lp);
		this.view.setOnItemClickLisener(this);
	}
	public void updateData(List<FocusAdBean> mData){
		view.updateData(mData);
	}
	@Override
	public void onItemClick(int i) {
	   // Taps before a listener is set are dropped.
	   if (mListener != null) {
		  mListener.onAd(i);
	   }	
	}
	
	/**
	 *  滚动广告点击监听事件
	 */
	public static interface OnADListener{	 	
	   public void onAd(int position);	  
	}	
	public void setOnADListener(OnADListener listener){
	  this.mListener=listener;
	}
	
}
