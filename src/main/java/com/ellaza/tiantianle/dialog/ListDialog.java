/*
 * Shows a list of strings in a cancelable dialog pinned to the top of the screen, full width and
 * half the screen high, pushed down by a margin. updata swaps in a new list and refreshes the
 * inner adapter, which reads mData directly for the count, the items and the row text. Tapping a
 * row passes its position to the DialogListListener, if one is set.
 */
package com.ellaza.tiantianle.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends Dialog {

    private Context mContext;
    private ListView list;
    private DiaLogListAdapter mAdapter ;
    private List<String> mData;

    public ListDialog(Context context) {
        super(context, R.style.AlertDialog1);
        this.mContext = context;
        this.initViews();
    }

    public ListDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        this.initViews();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        View v = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_alert_list, null);
        this.setContentView(v);
        this.setCancelable(true);
        Window dlgWin = this.getWindow();
        dlgWin.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = dlgWin.getAttributes();
        int w = ScreenUtil.getScreenWidth(getContext());
        int h = ScreenUtil.getScreenHeight(getContext());
        lp.width = w;
        lp.height = h / 2;
        // 距顶部 45 的边距，按屏幕高度的比例给出
        float margin = 1.0f*ScreenUtil.getPixel(getContext(), 45)/h;
        lp.verticalMargin = margin;
        dlgWin.setAttributes(lp);
        list = (ListView) findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Taps made before a listener is set are ignored.
                if(mListener != null){
                    mListener.onItem(position);
                }
            }
        });
        mAdapter = new DiaLogListAdapter();
        // Starts empty, so getCount returns 0 until updata is called.
        mData = new ArrayList<String>();
        list.setAdapter(mAdapter);
    }



    public DialogListListener mListener;

    public void updata(List<String> data){
        // Keeps the caller's list by reference, so later changes to it appear on the next refresh.
        // A null list makes getCount throw.
        mData = data;
        mAdapter.notifyDataSetChanged();
    }

    public void setDialogListListener(DialogListListener listener){
        mListener = listener;
    }

    public interface DialogListListener{
        public void onItem(int position);
    }

    class DiaLogListAdapter extends BaseAdapter{

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call instead of reusing convertView.
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_list_adapter, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setText(mData.get(position));
            return view;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

    }
}
