/*
 * Adapter for the category grid, where each cell shows a CateBean's thumbnail, title and subtitle.
 * The image is a square one sixth of the screen width. Thumbnails load through Universal Image
 * Loader's shared instance with memory and disk caching and a placeholder while loading. Cells are
 * reused through a ViewHolder kept in the view's tag, so sizes are set once when a cell is
 * inflated and data is rebound on every call.
 */
package com.ellaza.tiantianle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.bean.CateBean;
import com.ellaza.tiantianle.util.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class HomeDtCateAdapter1 extends BaseAdapter {
	private Context				mContext;
	private	List<CateBean>		mData;
	private ImageLoader	imageLoader;
	private DisplayImageOptions options;
	/**
	 * Side length of the square thumbnail in pixels; for example, 720 / 6 = 120 on a 720 px wide
	 * screen.
	 */
	private int imgWh;
	
	public HomeDtCateAdapter1(Context context,List<CateBean> data){
		mData=data;
		mContext=context;
		imageLoader=ImageLoader.getInstance();
		imgWh=ScreenUtil.getScreenWidth(mContext)/6;
		float times=(float)ScreenUtil.getScreenHeight(mContext)/ScreenUtil.getScreenWidth(mContext);
		// The options show a placeholder while loading and scale the image exactly to the view.
		// RGB_565 uses 2 bytes per pixel instead of 4. The image fades in over 300 ms only when it
		// is loaded from the network, not from the disk or memory cache.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.image_loading)
		.imageScaleType(ImageScaleType.EXACTLY) 
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheInMemory(true)
		.cacheOnDisk(true)		
		.displayer(new FadeInBitmapDisplayer(300,true,false,false))
		.build();
	}
   @Override
   public int getCount(){
     // Reads the list the adapter was built on, so changes the owner makes to that list show up
     // after notifyDataSetChanged.
     return	mData.size();
   }
   @Override
   public Object getItem(int i){
 	  return mData.get(i);
   }
   @Override
   public long getItemId(int i){
 	  return i;
   }
   @SuppressLint("InflateParams")
   @Override
   public View getView(int i,View view,ViewGroup viewGroup){
	   ViewHolder vh=null;
	   // A new cell is built only when there is none to recycle; its layout params and image size
	   // set here carry over when it is reused.
	   if (view==null) {
		  view=LayoutInflater.from(mContext).inflate(R.layout.view_home_dt_cate_item, null);
		  vh=new ViewHolder();
		  vh.img=(ImageView) view.findViewById(R.id.IV_item_img);
		  vh.tiTxt=(TextView) view.findViewById(R.id.TV_item_name);
		  vh.tiTxt2=(TextView) view.findViewById(R.id.TV_item_name2);
		  // Grid children need AbsListView.LayoutParams; the height wraps the image and both text
		  // lines.
		  AbsListView.LayoutParams lp =new  AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		  view.setLayoutParams(lp);
		  // LinearLayout params assume the image's parent in the item layout is a LinearLayout.
		  LinearLayout.LayoutParams imgLp =new  LinearLayout.LayoutParams(imgWh, imgWh);
		  vh.img.setLayoutParams(imgLp);
		  view.setTag(vh);
	   } else{
		  // A recycled cell already has its ViewHolder in the tag, so no findViewById lookups are
		  // repeated.
		  vh=(ViewHolder )view.getTag();		  
	   }
	   CateBean c=mData.get(i);
	   String path=c.getThumb();
	   // When the thumb is null no load is started; any pending load is cancelled and the image
	   // is cleared.
	   if (path!=null) {
		   imageLoader.displayImage(path,vh.img,options);
	   } else {
		   imageLoader.cancelDisplayTask(vh.img);
		   vh.img.setImageDrawable(null);
	   }
	   // Title and subtitle are set on every bind, so a recycled cell never shows the previous
	   // item's text.
	   vh.tiTxt.setText(c.getTitle());
	   vh.tiTxt2.setText(c.getSubtitle());
	return view;	   
   }     
    class ViewHolder{
       ImageView  img;
       TextView   tiTxt;
       TextView   tiTxt2;
	}
}
