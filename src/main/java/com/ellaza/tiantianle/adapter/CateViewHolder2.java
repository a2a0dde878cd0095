/*
 * Works like CateViewHolder1, but it looks up an AutoHaveLineGridView by R.id.gridview inside the
 * given view, uses a light grey background and a HomeDtCateAdapter2. The whole given view, not
 * only the grid, becomes the list or grid header. The grid starts at three columns, and updateData
 * resets the column count from MyApp.show each time before it refills the shared list and notifies
 * the adapter.
 */
package com.ellaza.tiantianle.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ellaza.tiantianle.MyApp;
import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.bean.CateBean;
import com.ellaza.tiantianle.widget.AutoHaveLineGridView;
import com.ellaza.tiantianle.widget.xlistview.XGridView;

import java.util.ArrayList;
import java.util.List;

public class CateViewHolder2{
	private  AutoHaveLineGridView	   gridView;
	private List<CateBean> dtCateData=new ArrayList<CateBean>();
	public  HomeDtCateAdapter2 dtCateAdapter;
	private OnCateListener mListener;
	
	public CateViewHolder2(View view){
		init(view);
	}
	public CateViewHolder2(View view,ListView listview){
		init(view);
		listview.addHeaderView(view);
	}
	public CateViewHolder2(View view,XGridView xgridView){
		init(view);
		xgridView.addHeaderView(view);
	}
	private void init(View view){
		// The view passed in must contain a child with id gridview of this type, or the cast fails
		// or gridView stays null.
		gridView=(AutoHaveLineGridView) view.findViewById(R.id.gridview);
		gridView.setNumColumns(3);
		gridView.setCacheColorHint(android.R.color.transparent);
		gridView.setBackgroundColor(Color.parseColor("#F1F1F1"));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
			 if (mListener != null) {
				// The first argument is always 0; position is the index of the tapped cell.
				mListener.onCate(0, position);
			 }	
			}
		});
		dtCateAdapter =new HomeDtCateAdapter2(view.getContext(),dtCateData);
		gridView.setAdapter(dtCateAdapter);
	}
   public void updateData(List<CateBean> mData){
	   // Four columns when show is "0" and three otherwise. This matches HomeDtCateAdapter2, which
	   // labels four positions in the first case and three in the second, so each label set fills
	   // one row.
	   if ("0".equals(MyApp.show)) {
		   gridView.setNumColumns(4);
		} else {
			gridView.setNumColumns(3);
		}
	  // The adapter holds this same list, so it is refilled in place rather than replaced.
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
