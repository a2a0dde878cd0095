/*
 * Builds a centred, cancelable dialog from an inflated layout, with a window three quarters of the
 * screen wide and as tall as its content. Views are looked up in the constructor, so the title,
 * mode and click setters can be called before show(). Camera() and Phone() choose which of two
 * option rows is visible. Callers attach their own listeners to the camera, album and cancel
 * views.
 */
package com.ellaza.tiantianle.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.util.ScreenUtil;

/**
 * 相机相册弹框
 */
public class CameraAlbumDialog extends Dialog {

    private TextView title;
    private TextView tv_cancle;
    private LinearLayout camera,phone;

    public CameraAlbumDialog(Context context) {
        super(context, R.style.AlertDialog1);
        initViews();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_alert_camera_album, null);
        setContentView(v);
        setCancelable(true);
        Window dlgWin = getWindow();
        dlgWin.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dlgWin.getAttributes();
        // Integer maths multiplies before dividing, so a 1080 px wide screen gives 1080*3/4 = 810
        // px.
        int w = ScreenUtil.getScreenWidth(getContext()) * 3 / 4;
        lp.width = w;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlgWin.setAttributes(lp);

        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        title = (TextView) findViewById(R.id.tv_title);
        camera = (LinearLayout) findViewById(R.id.ll_camera);
        phone = (LinearLayout) findViewById(R.id.ll_phone);

    }



    public void setMyTitle(String text){
        title.setText(text);
    }

    /**
     * Shows the camera row and hides the other, but leaves the cancel text as it is, so text set
     * earlier by Phone() stays.
     */
    public void Camera(){
        camera.setVisibility(View.VISIBLE);
        phone.setVisibility(View.GONE);
    }

    /**
     * Besides swapping the rows, this relabels the cancel view; calling Camera() afterwards does
     * not restore the old label.
     */
    public void Phone(){
        camera.setVisibility(View.GONE);
        phone.setVisibility(View.VISIBLE);
        tv_cancle.setText("确定");
    }


    public void setOnCameraClickListener(android.view.View.OnClickListener listener) {
        findViewById(R.id.tv_camera).setOnClickListener(listener);
    }

    public void setOnAlbumClickListener(android.view.View.OnClickListener listener) {
        findViewById(R.id.tv_album).setOnClickListener(listener);
    }

    public void setOnCancleClickListener(android.view.View.OnClickListener listener) {
        findViewById(R.id.tv_cancle).setOnClickListener(listener);
    }

}
