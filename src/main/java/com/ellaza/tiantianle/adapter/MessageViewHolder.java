/*
 * Feeds notice titles into a ScrollTextViewLayout ticker and can attach the containing view as a
 * ListView or XGridView header. updateData copies the FocusAdBean list into msgData and builds one
 * ScrollTextBean per title, spanning the whole title. With no items it builds a single placeholder
 * entry instead, so the ticker always receives at least one entry. A tap anywhere on the view
 * reports the ticker's current position to the OnMsgListener.
 */
package com.ellaza.tiantianle.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.bean.FocusAdBean;
import com.ellaza.tiantianle.bean.ScrollTextBean;
import com.ellaza.tiantianle.widget.scrolltextview.ScrollTextViewLayout;
import com.ellaza.tiantianle.widget.xlistview.XGridView;

import java.util.ArrayList;
import java.util.List;

public class MessageViewHolder{
	private ScrollTextViewLayout	 layout_msg;
	/**
	 * Public copy of the last list passed to updateData, rebuilt on each call.
	 */
	public  List<FocusAdBean> msgData=new ArrayList<FocusAdBean>();
	private List<ScrollTextBean> mScrollList=new ArrayList<ScrollTextBean>();
	/**
	 * start and end are scratch values overwritten for every entry; they keep no meaning between
	 * calls.
	 */
	private int start,end;
	private OnMsgListener mListener;
	
	public MessageViewHolder(View v){
		init(v);
	}
	public MessageViewHolder(View v,ListView listview){
       init(v);
	   listview.addHeaderView(v);
	}
	public MessageViewHolder(View v,XGridView listview){
       init(v);
	   listview.addHeaderView(v);
	}
	private void init(View v){
		layout_msg=(ScrollTextViewLayout) v.findViewById(R.id.layout_scrolltextview_msg);
		// Wraps content in height because the view sits as a row inside a list or grid.
		AbsListView.LayoutParams lp =new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		v.setLayoutParams(lp);
		v.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View clicked) {
			  if (mListener!=null) {
				 // The position is read from the ticker at tap time, so it reflects whichever
				 // entry is showing at that moment.
				 mListener.onMsg(layout_msg.getPosition());
			  }
			}
		});
	}
	public void updateData(List<FocusAdBean> mList){
	   msgData.clear();
	   msgData.addAll(mList);
	   // Entries are rebuilt from scratch each time, so old notices never linger in the ticker.
	   mScrollList.clear();
	   int num=msgData.size();
	   if (num>0) {
	   	   String[] mutiString = new String[num];
		   for(int i = 0; i < mutiString.length; i++) {
				ScrollTextBean scroll=new ScrollTextBean();
				// Start is reset to 0 for every title, so each span covers its whole title; a
				// 6-character title gives start 0 and end 6.
				start=0;
				// A null title here throws NullPointerException.
				end=start+msgData.get(i).getTitle().length();
				mutiString[i] = msgData.get(i).getTitle();
				scroll.setText(mutiString[i]);
				scroll.setStart(start);
				scroll.setEnd(end);
				mScrollList.add(scroll);
		   	}	   	  
		    layout_msg.setTextArray(mScrollList);
	   } else{
	       ScrollTextBean scroll=new ScrollTextBean();
	       scroll.setText("暂无公告");
	       // Start and end both equal 4, the length of the four-character placeholder, so the span
	       // is empty and sits at the text's end.
	       scroll.setStart(4);
	       scroll.setEnd(4);
	       mScrollList.add(scroll);
	       layout_msg.setTextArray(mScrollList);
	   }
	}
	 /**
	    *  公告点击监听事件
	    */
	   public static interface OnMsgListener{
		  public void onMsg(int position);
	   }
	   public void setOnMsgListener(OnMsgListener listener){
		  this.mListener=listener;
	   }
}
