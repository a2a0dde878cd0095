/*
 * Image picker grid for one album: the caller passes a list of ImageItem under KEY_IMAGE_ITEM and
 * a title under KEY_TITLE. Taps toggle images in and out of the shared static list
 * Bimp.tempSelectBitmap, capped at Bimp.max, and every change rewrites the done button as
 * "完成(n/max)". isShowOkBt makes the button clickable and white only while at least one image is
 * selected.
 */
package com.ellaza.tiantianle.activity.album;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.album.adapter.AlbumImageAdapter;
import com.ellaza.tiantianle.activity.album.util.Bimp;
import com.ellaza.tiantianle.activity.album.util.ImageBucket;
import com.ellaza.tiantianle.activity.album.util.ImageItem;
import com.ellaza.tiantianle.base.BaseActivity;
import com.ellaza.tiantianle.dialog.LoadingDialog;
import com.ellaza.tiantianle.util.ClickUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumImageActivity extends BaseActivity {
	/**
	 * These are the intent extra keys read in initDatas and initViews, and callers must supply
	 * both.
	 */
	public static final String KEY_IMAGE_ITEM = "KEY_IMAGE_ITEM";
	public static final String KEY_TITLE = "KEY_TITLE";

	private List<ImageBucket> allData;
	private LoadingDialog mLoadingDialog;
	private GridView gridView;
	private LinearLayout nav_left, nav_right_cancle;
	private ArrayList<ImageItem> dataList;
	private AlbumImageAdapter mAdapter;
	private TextView emptyTxt, nav_title;
	private Button okButton;
	private List<ImageItem> mData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tg_activity_album_image);

		initViews();
		initDatas();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initDatas() {
		// initViews must have run first, because it creates mData and mAdapter; the extra must be
		// present for addAll to succeed.
		List<ImageItem> tranData = (List<ImageItem>) getIntent().getSerializableExtra(KEY_IMAGE_ITEM);
		
		mData.clear();
		mData.addAll(tranData);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void initViews() {
		mLoadingDialog = new LoadingDialog(mContext);

		gridView = (GridView) findViewById(R.id.myGrid);

		mData = new ArrayList<>();
		mAdapter = new AlbumImageAdapter(mContext, mData, Bimp.tempSelectBitmap);
		mAdapter.setOnItemClickListener(new AlbumImageAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(ToggleButton view, int position,
					boolean isChecked, ImageView chooseBt) {
				// At the cap, every tap is undone in the view. A tap on an image that is already
				// picked still deselects it through removeOneData, while a new image only triggers
				// the limit toast. For example, with a cap of 9 and 9 picked, tapping a picked
				// image drops the count to 8.
				if (Bimp.tempSelectBitmap.size() >= Bimp.max) {
					view.setChecked(false);
					chooseBt.setSelected(false);
					if (removeOneData(mData.get(position))) {
					} else {
						Toast.makeText(AlbumImageActivity.this, "超出可选图片张数", Toast.LENGTH_SHORT).show();
					}
					return;
				}
				if (isChecked) {
					chooseBt.setSelected(true);
					Bimp.tempSelectBitmap.add(mData.get(position));
					okButton.setText("完成" + "(" + Bimp.tempSelectBitmap.size() + "/" + Bimp.max + ")");
				} else {
					// Entries are matched by imageId rather than by object identity, and the break
					// right after remove stops the loop from iterating a list it has just changed.
					for (ImageItem addImageItem : Bimp.tempSelectBitmap) {
						if (addImageItem.getImageId().equals(mData.get(position).getImageId())) {
							Bimp.tempSelectBitmap.remove(addImageItem);
							break;
						}
					}
					chooseBt.setSelected(false);
					okButton.setText("完成" + "(" + Bimp.tempSelectBitmap.size() + "/" + Bimp.max + ")");
				}
				isShowOkBt();
			}
		});

		gridView.setAdapter(mAdapter);

		emptyTxt = (TextView) findViewById(R.id.myText);
		gridView.setEmptyView(emptyTxt);

		okButton = (Button) findViewById(R.id.ok_button);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The loading dialog shows only when ClickUtil.isFastDoubleClick(3000) returns
				// false.
				if(!ClickUtil.isFastDoubleClick(3000))
				mLoadingDialog.show();
			}
		});

		nav_left = (LinearLayout) findViewById(R.id.bar_left);
		nav_left.setVisibility(View.VISIBLE);
		nav_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlbumImageActivity.this.finish();
			}
		});

		nav_title = (TextView) findViewById(R.id.bar_title);
		String total_str = getIntent().getStringExtra(KEY_TITLE);
		// Titles longer than 8 characters keep their first 9 characters followed by "..."; a
		// 12-character name shows 9 characters and the dots, while an 8-character one is shown
		// unchanged.
		if (total_str.length() > 8) {
			nav_title.setText(total_str.substring(0, 9) + "...");
		} else {
			nav_title.setText(total_str);
		}

		// Sets the button's initial label and state before any tap, reflecting picks already in
		// the shared list.
		isShowOkBt();
	}

	/**
	 * Removes the first entry whose imageId matches and updates the label; it returns false when
	 * the image was not selected.
	 */
	private boolean removeOneData(ImageItem imageItem) {
		for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
			if (Bimp.tempSelectBitmap.get(i).getImageId().equals(imageItem.getImageId())) {
				Bimp.tempSelectBitmap.remove(i);
				okButton.setText("完成" + "(" + Bimp.tempSelectBitmap.size() + "/" + Bimp.max + ")");
				return true;
			}
		}
		return false;
	}

	public void isShowOkBt() {
		if (Bimp.tempSelectBitmap.size() > 0) {
			okButton.setText("完成" + "(" + Bimp.tempSelectBitmap.size() + "/" + Bimp.max + ")");
			okButton.setPressed(true);
			okButton.setClickable(true);
			okButton.setTextColor(Color.WHITE);
		} else {
			okButton.setText("完成" + "(" + Bimp.tempSelectBitmap.size() + "/" + Bimp.max + ")");
			okButton.setPressed(false);
			okButton.setClickable(false);
			okButton.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog before the activity's window goes away.
		mLoadingDialog.dismiss();
		super.onDestroy();
	}
}
