/*
 * Shows one cell per ImageBucket with its name, its image count and a cover image. A click starts
 * AlbumImageActivity with the folder's images and its name as extras.
 */
package com.ellaza.tiantianle.activity.album.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.album.AlbumFolderActivity;
import com.ellaza.tiantianle.activity.album.AlbumImageActivity;
import com.ellaza.tiantianle.activity.album.util.ImageBucket;
import com.ellaza.tiantianle.activity.album.util.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册文件夹网格:封面、名称和张数。点击文件夹打开 AlbumImageActivity 显示其中的图片
 */
public class FolderAdapter extends BaseAdapter {
	private Context mContext;
	private List<ImageBucket> mData;

	public FolderAdapter(Context context, List<ImageBucket> data) {
		this.mContext = context;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.folderadapter_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ImageBucket bucket = mData.get(position);
		holder.tv_name.setText(bucket.bucketName);
		// Example: a folder of 12 images shows 12张.
		holder.tv_number.setText(bucket.imageList.size() + "张");
		// 封面取文件夹里最新的一张,空文件夹显示默认图
		if (bucket.imageList.size() > 0) {
			ImageLoader.getInstance().displayImage(
					"file://" + bucket.imageList.get(0).getImagePath(), holder.img);
		} else {
			// Needed on a recycled cell: a load still running for the folder shown there before
			// would otherwise overwrite the default image.
			ImageLoader.getInstance().cancelDisplayTask(holder.img);
			holder.img.setImageBitmap(AlbumFolderActivity.nullImage);
		}
		// Replaced on each bind so the listener captures this position's bucket.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AlbumImageActivity.class);
				intent.putExtra(AlbumImageActivity.KEY_IMAGE_ITEM,
						new ArrayList<ImageItem>(bucket.imageList));
				intent.putExtra(AlbumImageActivity.KEY_TITLE, bucket.bucketName);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView img;// 封面
		TextView tv_name;// 文件夹名
		TextView tv_number;// 张数
	}

}
