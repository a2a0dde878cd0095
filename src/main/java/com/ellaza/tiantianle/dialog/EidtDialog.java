/*
 * Builds a centred, cancelable input dialog two thirds of the screen wide. It holds a message, two
 * edit fields, an optional title image, and either one OK button or a pair of true/false buttons.
 * All views are found in the constructor, so every setter works before show(). setBtns and
 * setTwoBtnOut switch between the single-button and two-button footers, and the getters read back
 * the trimmed field text.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.util.ScreenUtil;

public class EidtDialog extends Dialog {

    private TextView tv_ok, tv_true, tv_false, tv_msg;
    private EditText et_msg1, et_msg2;
    private LinearLayout ll_two_Btn;
    private ImageView imageview_title;

    public EidtDialog(Context context) {
        super(context, R.style.AlertDialog1);
        initViews();
    }

    /**
     * Uses the same layout and sizing as the other constructor, but takes a style chosen by the
     * caller instead of the default one.
     */
    public EidtDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    public void setOnOkClickListener(android.view.View.OnClickListener listener) {
        // Looks the view up again by id; it is the same view that is stored in tv_ok.
        findViewById(R.id.tv_ok).setOnClickListener(listener);
    }

    public void setOnTrueOkClickListener(android.view.View.OnClickListener listener) {
        tv_true.setOnClickListener(listener);
    }

    /**
     * Sets the label and the listener together; the one-argument overload keeps the label from the
     * layout.
     */
    public void setOnTrueOkClickListener(android.view.View.OnClickListener listener, String mtext) {
        tv_true.setText(mtext);
        tv_true.setOnClickListener(listener);
    }

    public void setOnFalseOkClickListener(android.view.View.OnClickListener listener) {
        tv_false.setOnClickListener(listener);
    }

    public void setOnFalseOkClickListener(android.view.View.OnClickListener listener, String mtext) {
        tv_false.setText(mtext);
        tv_false.setOnClickListener(listener);
    }

    public void setMsg(String msg) {
        tv_msg.setText(msg);
    }

    public void setEditHintMsg1(String msg) {
        et_msg1.setHint(msg);
    }

    public void setEditHintMsg2(String msg) {
        et_msg2.setHint(msg);
    }

    public void setEditMsg1(String msg) {
        et_msg1.setText(msg);
    }

    public void setEditMsg2(String msg) {
        et_msg2.setText(msg);
    }

    /**
     * Takes a set of android.text.InputType flags, for example InputType.TYPE_CLASS_NUMBER to
     * allow digits only.
     */
    public void setEditInputType1(int mtype) {
        et_msg1.setInputType(mtype);
    }

    public void setEditInputType2(int mtype) {
        et_msg2.setInputType(mtype);
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_alert_edit, null);
        setContentView(v);
        setCancelable(true);
        Window dlgWin = getWindow();
        dlgWin.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dlgWin.getAttributes();
        // A 1080 px wide screen gives 1080*2/3 = 720 px. Multiplying first keeps the precision
        // that integer division would otherwise drop.
        int w = ScreenUtil.getScreenWidth(getContext()) * 2 / 3;
        lp.width = w;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlgWin.setAttributes(lp);

        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        et_msg1 = (EditText) findViewById(R.id.et_msg1);
        et_msg2 = (EditText) findViewById(R.id.et_msg2);

        tv_true = (TextView) findViewById(R.id.tv_true);
        tv_false = (TextView) findViewById(R.id.tv_false);
        ll_two_Btn = (LinearLayout) findViewById(R.id.ll_two_Btn);

        imageview_title = (ImageView) findViewById(R.id.imageview_title);

    }

    public String getEditMsg1() {
        // Leading and trailing whitespace is stripped, so a field that holds only spaces returns
        // an empty string.
        return et_msg1.getText().toString().trim();
    }

    public String getEditMsg2() {
        return et_msg2.getText().toString().trim();
    }

    /*
     * 仅需要自定义确定按钮
     */
    public void setBtns(String submit) {
        // The two footers exclude each other: this hides the pair of buttons that setTwoBtnOut
        // shows.
        tv_ok.setVisibility(View.VISIBLE);
        ll_two_Btn.setVisibility(View.GONE);
        tv_ok.setText(submit);

    }

    /*
     * 自定义两个按钮
     */
    public void setTwoBtnOut() {
        ll_two_Btn.setVisibility(View.VISIBLE);
        tv_ok.setVisibility(View.GONE);
    }

    /**
     * 自定义标题图片，0 表示隐藏
     */
    public void setImage(int id) {
        // 0 is never a valid resource id, so it can double as the signal to hide the image; any
        // other value must be a drawable id.
        if (id != 0) {
            imageview_title.setVisibility(View.VISIBLE);
            imageview_title.setImageResource(id);
        } else {
            imageview_title.setVisibility(View.GONE);

        }

    }
}
