/*
 * Adapter for a row of shortcut cells. The count follows the data list size, but each cell's icon
 * and label are chosen only from its position and MyApp.show, not from the CateBean. When show is
 * "0", positions 0 to 3 show points management, promotions, trend and FAQ. Otherwise positions 0
 * to 2 show promotions, trend and FAQ, shifted down by one. Cells are reused through a ViewHolder
 * in the view's tag, and the icon is sized once when a cell is inflated.
 */
package com.ellaza.tiantianle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.MyApp;
import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.bean.CateBean;
import com.ellaza.tiantianle.util.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class HomeDtCateAdapter2 extends BaseAdapter {
	private Context				mContext;
	private	List<CateBean>		mData;
	private ImageLoader	imageLoader;
	private DisplayImageOptions options;
	private int imgWh;
	/**
	 * Screen width divided by 17 with integer division; for example, 1080 / 17 = 63 px, and imgWh
	 * takes the same value.
	 */
	private int w;
	
	public HomeDtCateAdapter2(Context context,List<CateBean> data){
		mData=data;
		mContext=context;
		imageLoader=ImageLoader.getInstance();
		w = ScreenUtil.getScreenWidth(mContext)/17;
		float times= (float)ScreenUtil.getScreenHeight(mContext)/ScreenUtil.getScreenWidth(mContext);
		imgWh=w;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.image_loading)
		.imageScaleType(ImageScaleType.EXACTLY) 
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheInMemory(false)
		.cacheOnDisk(false)		
		.displayer(new FadeInBitmapDisplayer(300,true,false,false))
		.build();
	}
   @Override
   public int getCount(){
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
	   if (view==null) {
		  // This uses a different item layout from HomeDtCateAdapter1, with only an image and one
		  // title.
		  view=LayoutInflater.from(mContext).inflate(R.layout.view_home_dt_cate_item_2, null);
		  vh=new ViewHolder();
		  vh.img=(ImageView) view.findViewById(R.id.IV_item_img);
		  vh.tiTxt=(TextView) view.findViewById(R.id.TV_item_name);
		  LinearLayout.LayoutParams imgLp =new  LinearLayout.LayoutParams(imgWh, imgWh);
		  // The 20 px top margin is in raw pixels, so its visual size changes with screen density.
		  imgLp.setMargins(0,20,0,0);
		  vh.img.setLayoutParams(imgLp);
		  view.setTag(vh);
	   } else{
		  vh=(ViewHolder )view.getTag();
	   }
	   CateBean c=mData.get(i);
	   c.getThumb();
	   // icons and titles are fixed per position; the first entry only appears when MyApp.show is "0"
	   if ("0".equals(MyApp.show)) {
		   
		   // Example with show equal to "0": position 1 gets icon_2 and the promotions label.
		   switch (i) {
		   case 0:
			   vh.img.setImageResource(R.drawable.icon_1);
			   vh.tiTxt.setText("积分管理");	
			   break;
		   case 1:
			   vh.img.setImageResource(R.drawable.icon_2);
			   vh.tiTxt.setText("优惠活动");	
			   break;
		   case 2:
			   vh.img.setImageResource(R.drawable.icon_3);
			   vh.tiTxt.setText("走势");	
			   break;
		   case 3:
			   vh.img.setImageResource(R.drawable.icon_4);
			   vh.tiTxt.setText("常见问题");	
			   break;

		   // Positions past 3 get no icon or text here, so a fresh cell keeps the layout's
		   // defaults and a recycled one keeps what it showed before.
		   default:
			   break;
		   }
		   
	   }else {
		   // Example with show not "0": position 1 gets icon_3 and the trend label, one slot
		   // earlier than in the branch above.
		   switch (i) {
		   case 0:
			   vh.img.setImageResource(R.drawable.icon_2);
			   vh.tiTxt.setText("优惠活动");	
			   break;
		   case 1:
			   vh.img.setImageResource(R.drawable.icon_3);
			   vh.tiTxt.setText("走势");	
			   break;
		   case 2:
			   vh.img.setImageResource(R.drawable.icon_4);
			   vh.tiTxt.setText("常见问题");	
			   break;
			   
		   default:
			   break;
		   }
	   }
	   
	return view;	   
   }     
    class ViewHolder{
       ImageView  img;
       TextView   tiTxt;
	}
}
