/*
 * Draws one group's options as grid cells with a title and a rate. The static
 * GuangdongElevenActivity.isOver switches every cell into a closed look and blocks taps. While the
 * group is open, a tap plays a sound through the host activity and toggles the cell's selected
 * state. The selection is mirrored into the bean's select flag so that it survives recycling and
 * later binds. mContext must be a GuangdongElevenActivity, because the click handler casts it.
 */
package com.ellaza.tiantianle.activity.home.guangdong11.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.guangdong11.GuangdongElevenActivity;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;

import java.util.List;

public class GridFAdapter extends BaseAdapter{
	private Context mContext;//上下文对象
	private List<BetPanleBean.OptionItems> mData;//数据源
	
	public GridFAdapter(List<BetPanleBean.OptionItems> mData,Context mContext){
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lzc_adapter_adapter_fastgrid, null);        
			holder.tv_odds = (TextView) convertView.findViewById(R.id.tv_odds);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_close = (TextView) convertView.findViewById(R.id.tv_close);
			holder.llayout_select = (LinearLayout) convertView.findViewById(R.id.llayout_select);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(mData.get(position).getTitle());
		holder.tv_odds.setText(mData.get(position).getRate());
		
		// isOver is read at bind time to choose the look. The click handler checks it again,
		// because the flag may have changed since the cell was bound.
		if(GuangdongElevenActivity.isOver){
			holder.tv_close.setVisibility(View.VISIBLE);
			holder.tv_odds.setVisibility(View.GONE);
			// Only the view is unselected here. The bean's select flag is left alone, so the
			// highlight comes back on the next bind after isOver turns false.
			holder.llayout_select.setSelected(false);
		}else{
			 holder.tv_close.setVisibility(View.GONE);
			 holder.tv_odds.setVisibility(View.VISIBLE);
			 // Selection is restored from the bean because a recycled cell may still show another
			 // option's state.
			 if(mData.get(position).isSelect()){
					holder.llayout_select.setSelected(true);
					}else{
						holder.llayout_select.setSelected(false);
					}
		}
		
		final  ViewHolder holder1 = holder;
		holder.llayout_select.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!GuangdongElevenActivity.isOver){
					((GuangdongElevenActivity) mContext).palySoundpool();
					// The toggle reads the view's selected state, which matches the bean because
					// the bind set it from that bean.
					if(holder1.llayout_select.isSelected()){
						holder1.llayout_select.setSelected(false);
						mData.get(position).setSelect(false);
					}else{
						holder1.llayout_select.setSelected(true);
						mData.get(position).setSelect(true);
					}
				}
			}
		});
		return convertView;
	}
	
	/**刷新*/
	public void updata(List<BetPanleBean.OptionItems> list){
		// The list reference is replaced, not copied. After this, changes to the old list are no
		// longer shown.
		this.mData = list;
		notifyDataSetChanged();
	}
	
	class ViewHolder {
		private LinearLayout llayout_select;//选择
		private TextView tv_odds; //赔率	
		private TextView tv_name;//栏目名字
		private TextView tv_close;//关闭
	}
}
