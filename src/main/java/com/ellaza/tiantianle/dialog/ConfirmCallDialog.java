/*
 * Asks the user to confirm a phone call in a centred window 80% of the screen wide, and reports
 * the choice through OnCustomDialogListener.back with 0 for cancel and 1 for confirm. The listener
 * is fixed in the constructor. Views are looked up only in onCreate, which runs on the first
 * show(), so setTitle, setBtns and setTextStyle need the dialog to have been shown first. Each
 * button reports its code and then dismisses the dialog.
 */
package com.ellaza.tiantianle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
 * 拨打电话确认Dialog
 */
public class ConfirmCallDialog extends Dialog {

    private TextView phoneTxt, confirmBtn , cancelBtn;
    private OnCustomDialogListener customDialogListener;


    public ConfirmCallDialog(Context mContext ,
                             OnCustomDialogListener dialogListener) {
        super(mContext, R.style.confirmCallDialog);
        customDialogListener = dialogListener; // 通过监听获得用户点击了哪个按钮
        // With cancelling off, the back key and outside touches leave the dialog open, so the
        // cancel listener below only runs when cancel() is called in code.
        setCancelable(false); // 不可取消
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                customDialogListener.back(0);  //0点击取消    1点击确认
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_confirmcall);
        Window dlgWin = getWindow();
        dlgWin.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dlgWin.getAttributes();
        // The cast truncates the product, so a 1080 px wide screen gives 864 px.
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
        cancelBtn = (TextView) getWindow().findViewById(
                R.id.dialog_phone_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss(), so the listener sees the dialog while it is
                // still showing.
                customDialogListener.back(0);
                dismiss();
            }
        });
        confirmBtn = (TextView) getWindow().findViewById(
                R.id.dialog_phone_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialogListener.back(1);
                dismiss();
            }
        });
    }

    /**
     * Writes into the message view from the layout, not the window title; it sits beside
     * Dialog.setTitle(CharSequence) as an overload.
     */
    public void setTitle(String text){
        phoneTxt.setText(text);
    }
    public void setBtns(String confirm,String cancel){
        confirmBtn.setText(confirm);
        cancelBtn.setText(cancel);
    }


    /**
     * 设置字体粗细
     * @param isBold true 表示加粗  ，反之
     */
    public void setTextStyle(Boolean isBold){

        TextPaint tpa = phoneTxt.getPaint();
        // Fake bold thickens the strokes in software, so it works with any typeface; the message
        // and both buttons all get the same setting.
        tpa.setFakeBoldText(isBold);

        TextPaint tp = confirmBtn.getPaint();
        tp.setFakeBoldText(isBold);

        TextPaint tpc = cancelBtn.getPaint();
        tpc.setFakeBoldText(isBold);

    }

    /**
     * 自定义对话框拨号后的事件接口监听
     */
    public interface OnCustomDialogListener {
        /**
         * @param pos --- 0 表示点击了取消按钮，1表示点击了确定按钮
         */
        public void back(int pos);

    }
}
