/*
 * Shows a bitmap in a full-screen, non-cancelable dialog. The constructor applies the full-screen
 * style, inflates the layout and stretches the window, and setImagSource then puts the image into
 * the view found there.
 */
package com.ellaza.tiantianle.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.util.ScreenUtil;

public class ScreenShotDialog extends Dialog
{
	private ImageView back;

	public ScreenShotDialog(Context context)
	{
		super(context, R.style.MyDialogStyleFull);

		initViews();
	}

	@SuppressLint("InflateParams")
	private void initViews()
	{
		View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_screen_shot, null);
		setContentView(v);
		// Back presses and outside touches cannot close it, so the caller must dismiss it.
		setCancelable(false);

		Window dlgWin = getWindow();
		dlgWin.setGravity(Gravity.CENTER);

		LayoutParams lp = dlgWin.getAttributes();
		int w = ScreenUtil.getScreenWidth(getContext());
		int h = ScreenUtil.getScreenHeight(getContext());

		lp.width = w;
		lp.height = LayoutParams.FILL_PARENT;

		dlgWin.setAttributes(lp);

		back = (ImageView)findViewById(R.id.ScreenShotImg);
		
	}
	public void setImagSource(Bitmap bmp){
		back.setImageBitmap(bmp);
	}


}
