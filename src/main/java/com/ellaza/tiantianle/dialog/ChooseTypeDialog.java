/*
 * Shows a list of shop type entries in a bottom-anchored dialog that spans the full width and half
 * the screen height. initView builds the adapter over an initially empty list, and notifyList
 * hands it new data later. The caller supplies the listeners for the cancel and confirm buttons.
 * All views are found in the constructor, so the setters work before show().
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
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.adapter.ChooseDialogAdapter;
import com.ellaza.tiantianle.bean.ShopTypeBean;
import com.ellaza.tiantianle.util.LogUtil;
import com.ellaza.tiantianle.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户类型选择弹框
 *
 */
public class ChooseTypeDialog extends Dialog {
    private TextView tv_cancel, tv_sure;
    private ListView listview;
    private int type;//当前选中
    private ChooseDialogAdapter mAdapter;
    private Context mContext;

    private List<ShopTypeBean> list = new ArrayList<ShopTypeBean>();
    public ChooseTypeDialog(Context context) {
        super(context, R.style.AlertDialog1);
        this.mContext = context;
        initView();
    }



    @SuppressLint("InflateParams")
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_type, null);
        setContentView(view);
        setCancelable(true);
        Window dlgWin = getWindow();
        dlgWin.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dlgWin.getAttributes();
        // Half the screen height in pixels, so the list scrolls inside a fixed-height sheet
        // however many entries it holds.
        int height = ScreenUtil.getScreenHeight(getContext()) / 2;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = height;
        dlgWin.setAttributes(lp);

        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        listview = (ListView) findViewById(R.id.listview);
        mAdapter = new ChooseDialogAdapter(mContext,list);
        listview.setAdapter(mAdapter);

    }

    public void setOnCancleClickListener(android.view.View.OnClickListener listener) {
        tv_cancel.setOnClickListener(listener);
    }

    public void setOnSureClickListener(android.view.View.OnClickListener listener) {
        tv_sure.setOnClickListener(listener);
    }

    // 返回当前选中的type
    public int getSeleted() {
        LogUtil.i(type + "");
        return type;
    }

    public void notifyList(List<ShopTypeBean> shopbeans) {
        // Replaces the field with the caller's list by reference rather than copying it, then
        // passes that same list to the adapter's updata.
        list = shopbeans;
        mAdapter.updata(list);
    }
}
