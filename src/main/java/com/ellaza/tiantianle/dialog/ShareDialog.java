/*
 * Presents a bottom sheet with two share icons. The constructor inflates and docks the window, and
 * the caller attaches a click listener to each icon; until those setters run, clicks do nothing.
 */
package com.ellaza.tiantianle.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.ellaza.tiantianle.R;

public class ShareDialog extends Dialog {

	private ImageView img_share_wx,img_share_qq;
	
	public ShareDialog(Context context) {
		super(context, R.style.AlertDialog1);
		initView();
	}
	
	@SuppressLint("InflateParams")
	private void initView()
	{
		View view =LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
		setContentView(view);
		setCancelable(true);
		
		Window dlgWin=getWindow();
		// Bottom gravity with full width and wrapped height makes the window span the screen edge
		// to edge, only as tall as its content.
		dlgWin.setGravity(Gravity.BOTTOM);
		LayoutParams lp = dlgWin.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		dlgWin.setAttributes(lp);
		
		img_share_wx=(ImageView) findViewById(R.id.img_share_wx);
		img_share_qq=(ImageView) findViewById(R.id.img_share_qq);
	}
	
	public void setOnShareWxClickListener(android.view.View.OnClickListener listener)
	{
		img_share_wx.setOnClickListener(listener);
	}
	
	public void setOnShareQQClickListener(android.view.View.OnClickListener listener)
	{
		img_share_qq.setOnClickListener(listener);
	}

}
