/*
 * Works like the top-anchored list dialog, but sits at the bottom of the screen, full width and
 * only as tall as its rows. updata swaps in a new string list and refreshes the adapter. Tapping a
 * row hands its position to the listener, if one is set.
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

public class ListDialogBottom extends Dialog {
	
	private Context mContext;
	private ListView list;
	private DiaLogListAdapter mAdapter ;
	private List<String> mData;

	public ListDialogBottom(Context context) {
		super(context, R.style.AlertDialog1);
		this.mContext = context;
		this.initViews();
	}

	public ListDialogBottom(Context context, int theme) {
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
		dlgWin.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dlgWin.getAttributes();
		int w = ScreenUtil.getScreenWidth(getContext());
		lp.width = w;
		// WRAP_CONTENT lets the window grow with its rows instead of taking a fixed share of the
		// screen.
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dlgWin.setAttributes(lp);
		list = (ListView) findViewById(R.id.list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap does nothing when no listener is set.
				if(mListener != null){
					mListener.onItem(position);
				}
			}
		});
		mAdapter = new DiaLogListAdapter();
		// Empty until updata is called, so the list shows no rows at first.
		mData = new ArrayList<String>();
		list.setAdapter(mAdapter);
	}
	
	
	
	public DialogListListener mListener;
	
	public void updata(List<String> data){
		// Holds the caller's list by reference; passing null makes getCount throw on the next
		// layout pass.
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
			// Inflates a fresh row on each call and ignores convertView.
			View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_list_adapter, null);
			TextView tv = (TextView) view.findViewById(R.id.tv);
			tv.setText(mData.get(position));
			return view;
		}

		@Override
		public long getItemId(int position) {
			// Ids are just positions, so an item's id changes if the list is reordered.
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
