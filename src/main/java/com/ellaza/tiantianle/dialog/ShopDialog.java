/*
 * Builds a centered purchase dialog with up to three message lines, a grid of option titles, and
 * an amount field. The amount is capped at 10000 and passed to an EditChangeListener on every
 * edit. The constructors inflate the layout and wire the views once. Callers then feed text with
 * setMsg1 to setMsg3, options with updata, and button actions with the click setters. The option
 * list field is shared: updata replaces its contents, and the inner GridAdapter reads it to draw
 * each cell.
 */
package com.ellaza.tiantianle.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.MyApp;
import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.util.ScreenUtil;
import com.ellaza.tiantianle.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopDialog extends Dialog
{
	private TextView tv_true,tv_msg1,tv_msg2,tv_msg3,tv_false,tv_unit;
	private EditText et_msg;
	private GridView gridview;
	private LinearLayout llayout_msg;
	
	private GridAdapter mAdapter;

	/**
	 * Null until setEditChangeListener runs; edits made before then are not reported.
	 */
	private EditChangeListener mListener;

	private Context mContext;
	
	/**
	 * Owned by this dialog and refilled in place by updata, so the adapter always reads the same
	 * list instance.
	 */
	private List<BetPanleBean.OptionItems> list_invest=new ArrayList<BetPanleBean.OptionItems>();

	public ShopDialog(Context context)
	{
		super(context, R.style.AlertDialog1);
		this.mContext = context;
		initViews();
	}

	public ShopDialog(Context context, int style)
	{
		super(context, style);

		this.mContext = context;
		initViews();
	}

	/**
	 * Sizes the window to two thirds of the reported screen width, e.g. 720 px on a 1080 px
	 * screen. It reads MyApp's unit and tips values once, here, so later changes to them do not
	 * reach an open dialog.
	 */
	@SuppressLint("InflateParams")
	private void initViews()
	{
		View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_shop, null);
		setContentView(v);
		setCancelable(true);

		Window dlgWin = getWindow();
		dlgWin.setGravity(Gravity.CENTER);

		LayoutParams lp = dlgWin.getAttributes();
		int w = ScreenUtil.getScreenWidth(getContext()) * 2 / 3;

		lp.width = w;
		lp.height = LayoutParams.WRAP_CONTENT;
		dlgWin.setAttributes(lp);

		tv_msg1 = (TextView) findViewById(R.id.tv_msg1);
		tv_msg2 = (TextView) findViewById(R.id.tv_msg2);
		tv_msg3 = (TextView) findViewById(R.id.tv_msg3);
		tv_unit = (TextView) findViewById(R.id.tv_unit);
		tv_unit.setText(MyApp.unit);
		
		llayout_msg=(LinearLayout) findViewById(R.id.llayout_msg);
		
		et_msg = (EditText) findViewById(R.id.et_msg);
		tv_true = (TextView) findViewById(R.id.tv_true);
		tv_false = (TextView) findViewById(R.id.tv_false);
		
		gridview=(GridView) findViewById(R.id.gridview);
		mAdapter=new GridAdapter();
		gridview.setAdapter(mAdapter);
		
		et_msg.setHint(MyApp.tips);
		
		et_msg.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			
			// Caps the amount: typing 12000 rewrites the field to 10000, which fires this watcher
			// again. That nested pass sees 10000, which is not above the cap, so the rewrite
			// happens only once. Empty text skips parsing and goes to the listener unchanged.
			@Override
			public void afterTextChanged(Editable s)
			{
				String string = s.toString();
				if (!TextUtil.isEmpty(string))
				{
					if (Integer.parseInt(s.toString()) > 10000)
					{
						et_msg.setText("10000");
						string = "10000";
					}
				}
				if (mListener != null)
					mListener.onChange(string);
			}
		});
	}

	/**
	 * Colors two ranges of msg with main_color. Each start and end must lie within the message,
	 * with start not after end, or setSpan throws. For "Pay 50 for 3", the range 4 to 6 colors
	 * "50". EXCLUSIVE_EXCLUSIVE keeps text added at a range's edges uncolored.
	 */
	public void setMsg1(String msg, int start1, int end1, int start2, int end2)
	{
		SpannableStringBuilder builder = new SpannableStringBuilder(msg);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
		builder.setSpan(redSpan, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan redSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
		builder.setSpan(redSpan2, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_msg1.setText(builder);
	}

	public void setMsg2(String msg2, int start, int end)
	{
		SpannableStringBuilder builder = new SpannableStringBuilder(msg2);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
		builder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_msg2.setText(builder);
	}

	public void setMsg3(String msg3)
	{
		tv_msg3.setText(msg3);
	}
	
	/**
	 * More than 16 options fix the grid height at ScreenUtil.getPixel(mContext, 184), so the grid
	 * scrolls within that height; 16 or fewer let it wrap its content. The items are copied into
	 * the dialog's own list, so later adds or removes on the caller's list do not reach the grid
	 * until updata runs again.
	 */
	public void updata(List<BetPanleBean.OptionItems> list_invest){
		if(list_invest.size()>16){
			ViewGroup.LayoutParams layoutParams=gridview.getLayoutParams();
			layoutParams.height=ScreenUtil.getPixel(mContext, 184);
			gridview.setLayoutParams(layoutParams);
		}else
		{
			ViewGroup.LayoutParams layoutParams=gridview.getLayoutParams();
			layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
			gridview.setLayoutParams(layoutParams);
		}
		this.list_invest.clear();
		this.list_invest.addAll(list_invest);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取输入框的内容
	 * @return String
	 */
	public String getEditMsg()
	{
		return et_msg.getText().toString().trim();
	}

	public void setEditMsg(String msg)
	{
		et_msg.setText(msg);
	}

	/**
	 * Uses GONE rather than INVISIBLE, so the hidden field takes no space.
	 */
	public void setEditVisibility(boolean isshow)
	{
		if (isshow)
			et_msg.setVisibility(View.VISIBLE);
		else
			et_msg.setVisibility(View.GONE);
	}
	
	public void setMsgLayoutVisibility(boolean isshow){
		if (isshow)
			llayout_msg.setVisibility(View.VISIBLE);
		else
			llayout_msg.setVisibility(View.GONE);
	}

	public void setOnTrueOkClickListener(android.view.View.OnClickListener listener)
	{
		tv_true.setOnClickListener(listener);
	}

	public void setOnTrueOkClickListener(android.view.View.OnClickListener listener, String str)
	{
		tv_true.setText(str);
		tv_true.setOnClickListener(listener);
	}

	public void setOnFalseOkClickListener(android.view.View.OnClickListener listener)
	{
		tv_false.setOnClickListener(listener);
	}

	public void setOnFalseOkClickListener(android.view.View.OnClickListener listener, String str)
	{
		tv_false.setText(str);
		tv_false.setOnClickListener(listener);
	}
	
	public void setEditChangeListener(EditChangeListener l) {
		mListener = l;
	}

	public interface EditChangeListener
	{
		public void onChange(String text);
	}

	class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list_invest.size();
		}

		@Override
		public Object getItem(int position) {
			return list_invest.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// Inflates a cell only when no recycled view is given; a recycled one carries its
			// ViewHolder in its tag, so the lookup is not repeated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_adapter_grid, null);
				holder.tv = (TextView) convertView.findViewById(R.id.tv);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A bet title, when present, is put before the title with a space, e.g. "A" and "B"
			// give "A B"; otherwise only the title is shown.
			if (!TextUtil.isEmpty(list_invest.get(position).getBettitle())) {
					holder.tv.setText(list_invest.get(position).getBettitle() + " "+ list_invest.get(position).getTitle());
			} else {
				holder.tv.setText(list_invest.get(position).getTitle());
			}
			return convertView;
		}

		class ViewHolder {
			TextView tv;
		}
	}
}
