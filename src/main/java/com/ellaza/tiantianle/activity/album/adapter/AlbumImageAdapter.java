/*
 * Binds each ImageItem to a grid cell: the image is loaded from its file path, and the toggle and
 * tick show whether an item with the same imageId is in the selected list. The adapter never
 * changes the selection itself. A toggle click only reports the position, the toggle's new checked
 * state and the tick view to the listener, which must then update both the list and the views.
 */
package com.ellaza.tiantianle.activity.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.album.util.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 一个文件夹的图片网格。每格上覆盖一个选择开关,已选的图片(按 imageId 比较)显示选中标记;
 * 选与不选由页面在 OnItemClickListener 里决定。
 */
public class AlbumImageAdapter extends BaseAdapter {
	private Context mContext;
	private List<ImageItem> mData;
	/**
	 * Held by reference, so changes the caller makes show up on the next bind; membership is by
	 * imageId, not object identity.
	 */
	private List<ImageItem> mSelectedData;
	private OnItemClickListener mListener;

	public AlbumImageAdapter(Context context, List<ImageItem> data, List<ImageItem> selectedData) {
		this.mContext = context;
		this.mData = data;
		this.mSelectedData = selectedData;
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
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.albumimageadapter_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.togbtn = (ToggleButton) convertView.findViewById(R.id.togbtn);
			holder.img_choose = (ImageView) convertView.findViewById(R.id.img_choose);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageItem item = mData.get(position);
		ImageLoader.getInstance().displayImage("file://" + item.getImagePath(), holder.img);
		boolean selected = isSelected(item);
		// Both views are reset on every bind, because a recycled cell may still carry the previous
		// item's state.
		holder.togbtn.setChecked(selected);
		holder.img_choose.setSelected(selected);
		// 每次绑定都重设监听,position 与当前显示的格子一致
		holder.togbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// The toggle has already flipped itself before this listener runs, so
					// isChecked is the state the user just asked for.
					mListener.onItemClick(holder.togbtn, position,
							holder.togbtn.isChecked(), holder.img_choose);
				}
			}
		});
		return convertView;
	}

	private boolean isSelected(ImageItem item) {
		// Linear scan of the selection on every bind; equals is called on the selected item's id,
		// so that id must not be null.
		for (ImageItem selected : mSelectedData) {
			if (selected.getImageId().equals(item.getImageId())) {
				return true;
			}
		}
		return false;
	}

	class ViewHolder {
		ImageView img;
		ToggleButton togbtn;// 覆盖整格的选择开关
		ImageView img_choose;// 选中标记
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mListener = listener;
	}

	public interface OnItemClickListener {
		void onItemClick(ToggleButton view, int position, boolean isChecked, ImageView chooseBt);
	}
}
