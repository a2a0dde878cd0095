/*
 * Shows a centred, non-cancelable message with a single confirm button, 80% of the screen wide.
 * Its views exist only after onCreate runs on the first show(), and the confirm listener is read
 * from mlistener at that moment.
 */
package com.ellaza.tiantianle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.util.ScreenUtil;

/**
 * 确认Dialog
 */
public class ConfirmDialog extends Dialog {

    private TextView phoneTxt, confirmBtn;
    private View.OnClickListener mlistener;

    public ConfirmDialog(Context mContext) {
        super(mContext, R.style.confirmCallDialog);

        // 不可取消
        setCancelable(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_confirm);
        Window dlgWin = getWindow();
        dlgWin.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dlgWin.getAttributes();
        int w = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.8);
        lp.width = w;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlgWin.setAttributes(lp);
        initViews(); // 初始化界面元素以及监听
    }

    /**
     * 初始化界面元素以及监听
     */
    private void initViews() {
        phoneTxt = (TextView) getWindow().findViewById(R.id.dialog_phone);
        confirmBtn = (TextView) getWindow().findViewById(R.id.dialog_phone_confirm);
        // Copies whatever mlistener holds now. A handler set after the first show() only reaches
        // the field, not the button, and null leaves the button with no click action.
        confirmBtn.setOnClickListener(mlistener);
    }

    /**
     * phoneTxt is null until onCreate has run, so call this after show().
     */
    public void setTitle(String text){
        phoneTxt.setText(text);
    }


    /**
     * 设置字体粗细
     * @param isBold true 表示加粗  ，反之
     */
    public void setTextStyle(Boolean isBold){

        TextPaint tpa = phoneTxt.getPaint();
        tpa.setFakeBoldText(isBold);

        TextPaint tp = confirmBtn.getPaint();
        tp.setFakeBoldText(isBold);

    }


    public void setOnClickHandler(android.view.View.OnClickListener listener) {
        // Call this before the first show() so that initViews can attach the listener to the
        // button.
        mlistener = listener;
    }

}
