/*
 * Album folder screen: AlbumUtil scans the device images into buckets, and FolderAdapter fills a
 * grid with them. initViews must run before initDatas, because it creates allData and the adapter
 * that initDatas fills and refreshes. Leaving through the back bar clears the shared selection
 * held in Bimp.tempSelectBitmap.
 */
package com.ellaza.tiantianle.activity.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.album.adapter.FolderAdapter;
import com.ellaza.tiantianle.activity.album.util.AlbumUtil;
import com.ellaza.tiantianle.activity.album.util.Bimp;
import com.ellaza.tiantianle.activity.album.util.ImageBucket;
import com.ellaza.tiantianle.activity.album.util.ImageItem;
import com.ellaza.tiantianle.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AlbumFolderActivity extends BaseActivity {
	private AlbumUtil helper;
	private GridView gridview;
	private List<ImageBucket> allData;
	private List<ImageItem> mData;
	private FolderAdapter mAdapter;
	/**
	 * A static bitmap decoded from the launcher icon on every onCreate; other classes can reach it
	 * without an instance.
	 */
	public static Bitmap nullImage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tg_activity_albumfolder);
		
		nullImage = BitmapFactory
				.decodeResource(getResources(), R.drawable.ic_launcher);
		
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.bar_title)).setText("相册");

		LinearLayout nav_left = (LinearLayout) findViewById(R.id.bar_left);
		nav_left.setVisibility(View.VISIBLE);
		nav_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empties the shared static selection list, so picks made in this session do not
				// carry into the next one.
				Bimp.tempSelectBitmap.clear();
				AlbumFolderActivity.this.finish();
			}
		});
		
		allData = new ArrayList<ImageBucket>();
		mAdapter = new FolderAdapter(mContext, allData);
		
		gridview = (GridView) findViewById(R.id.fileGridView);
		gridview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		helper = AlbumUtil.getInstance();
		// The singleton is initialised with the application context rather than the activity.
		helper.init(getApplicationContext());
		
		allData.clear();
		allData.addAll(helper.getImagesBucketList(false));
		
		mAdapter.notifyDataSetChanged();
		
		mData = new ArrayList<>();
		// Flattens each bucket's imageList into mData, so buckets of 3 and 5 images give 8 items.
		for(int i=0; i<allData.size(); i++){
			mData.addAll(allData.get(i).imageList);
		}
	}
	
}
