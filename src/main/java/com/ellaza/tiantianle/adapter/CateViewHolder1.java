/*
 * Turns a NoScrollGridView into a two-column white category grid and can attach it as a header of
 * a ListView or XGridView. Each constructor casts the given view, then init sets up the grid and
 * binds a HomeDtCateAdapter1 to this holder's own list. Because of that, updateData only has to
 * replace the list's contents and notify. Item taps are passed to the registered OnCateListener.
 */
package com.ellaza.tiantianle.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ellaza.tiantianle.bean.CateBean;
import com.ellaza.tiantianle.widget.noscrollgridview.NoScrollGridView;
import com.ellaza.tiantianle.widget.xlistview.XGridView;

import java.util.ArrayList;
import java.util.List;

public class CateViewHolder1{
	public NoScrollGridView	  gridView;
	/**
	 * The adapter is built on this exact list, so it must be changed in place and never
	 * reassigned, or the grid stops seeing updates.
	 */
	private List<CateBean> dtCateData=new ArrayList<CateBean>();
	public HomeDtCateAdapter1 dtCateAdapter;
	private OnCateListener mListener;
	
	public CateViewHolder1(View view){
		// The passed view must itself be a NoScrollGridView, or this cast throws
		// ClassCastException.
		this.gridView=(NoScrollGridView) view;
		init();
	}
	public CateViewHolder1(View view,ListView listview){
		this.gridView=(NoScrollGridView) view;
		init();
		// The header is added after init, so the list gets an already configured grid.
		listview.addHeaderView(gridView);
	}
	public CateViewHolder1(View view,XGridView xgridView){
		this.gridView=(NoScrollGridView) view;
		init();
		xgridView.addHeaderView(view);
	}
	private void init(){
		gridView.setNumColumns(2);
		gridView.setCacheColorHint(android.R.color.transparent);
		gridView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
			   if (mListener != null) {
				  // The first argument is always 0; only the second carries the tapped grid index.
				  mListener.onCate(0, position);
			   }	
			}
		});
		dtCateAdapter =new HomeDtCateAdapter1(gridView.getContext(),dtCateData);
		gridView.setAdapter(dtCateAdapter);
	}
   public void updateData(List<CateBean> mData){
	  // Clearing before addAll replaces the old data rather than appending to it. mData must not
	  // be null.
	  dtCateData.clear();
 	  dtCateData.addAll(mData);
	  dtCateAdapter.notifyDataSetChanged();
   }
   public void setConlumns(int num){
	  gridView.setNumColumns(num);
   }
   /**
    *  栏目点击监听事件
    */
   public static interface OnCateListener{
	  public void onCate(int position,int pos);
   }
   public void setOnCateListener(OnCateListener listener){
	  this.mListener=listener;
   }
}
