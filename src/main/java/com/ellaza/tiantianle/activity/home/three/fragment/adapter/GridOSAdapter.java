/*
 * Backs a grid of bet options in which each cell shows the option's title and odds and holds an
 * editable point count. The count is parsed, capped at MAX_POINTS and written straight into the
 * bound OptionItems, so the caller's own list objects end up holding the bets. Each ViewHolder
 * remembers the option it currently shows and a binding flag, so recycled cells and text set by
 * getView never write into the wrong option. Closed state and tap sound come from isOver and
 * playSound, which game subclasses override.
 */
package com.ellaza.tiantianle.activity.home.three.fragment.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.activity.home.beijingpk10.BeijingPkActivity;
import com.ellaza.tiantianle.activity.home.three.ThreeLotterDetailActivity;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;

import java.util.List;

/**
 * 说明:自选下注面板的格子。每格显示投注项和赔率,并可填写该项的下注数量,数量写入选项的 betPoints,
 * OurselfGamblingFragment 投注时据此汇总。各游戏包的 GridOSAdapter 继承它,只改封盘标志和点击音效。
 */
public class GridOSAdapter extends BaseAdapter {
	/** 单项下注数量上限,与下注对话框一致 */
	private static final int MAX_POINTS = 10000;

	/**
	 * Protected so subclasses can cast it to their activity in playSound; also used to inflate
	 * cells and reach the input method service.
	 */
	protected Context mContext;
	private List<BetPanleBean.OptionItems> mData;

	public GridOSAdapter(List<BetPanleBean.OptionItems> data, Context mContext) {
		this.mContext = mContext;
		this.mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Listeners are attached only when a cell is first inflated and reach the option through
		// holder rather than position, so they stay correct when the cell is reused for another
		// option.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.gridosadapter_item, null);
			holder.tv_odds = (TextView) convertView.findViewById(R.id.tv_odds);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_close = (TextView) convertView.findViewById(R.id.tv_close);
			holder.et_bet_points = (EditText) convertView.findViewById(R.id.et_bet_points);
			holder.llayout_select = (LinearLayout) convertView
					.findViewById(R.id.llayout_select);
			// 输入框只写入当前绑定的选项,格子复用时 holder.item 随之更换
			holder.et_bet_points.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Skips text set by getView itself and any change before the first bind.
					if (holder.binding || holder.item == null) {
						return;
					}
					// An empty box means zero points, which also clears the cell's highlight.
					int points = 0;
					if (s.length() > 0) {
						points = Integer.parseInt(s.toString());
					}
					// Typing 12000 stores 10000 and rewrites the box; the rewrite calls this
					// watcher again with 10000, which is not above the cap, so it stops after one
					// extra pass.
					if (points > MAX_POINTS) {
						points = MAX_POINTS;
						holder.et_bet_points.setText(MAX_POINTS + "");
						holder.et_bet_points.setSelection(holder.et_bet_points.length());
					}
					holder.item.setBetPoints(points);
					holder.llayout_select.setSelected(points != 0);
				}
			});
			holder.llayout_select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 封盘时不响应点击
					if (isOver()) {
						return;
					}
					// Focus moves to this cell's box before the keyboard is asked for, so typed
					// digits land in this option.
					playSound();
					holder.et_bet_points.requestFocus();
					InputMethodManager imm = (InputMethodManager) mContext
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// Without the service the box is only focused.
					if (imm != null) {
						imm.showSoftInput(holder.et_bet_points, InputMethodManager.SHOW_IMPLICIT);
					}
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BetPanleBean.OptionItems item = mData.get(position);
		// Set before the text so that, once binding is cleared, the watcher writes to this
		// position's option.
		holder.item = item;
		holder.tv_name.setText(item.getTitle());
		holder.tv_odds.setText(item.getRate());
		// 显示选项已填的数量,不触发输入监听;文字没变时不重设,正在输入的光标不动
		String points = item.getBetPoints() == 0 ? "" : item.getBetPoints() + "";
		if (!points.equals(holder.et_bet_points.getText().toString())) {
			holder.binding = true;
			holder.et_bet_points.setText(points);
			holder.binding = false;
		}
		// 封盘时显示封盘并不能填写,选项的数量保持不变
		if (isOver()) {
			holder.tv_close.setVisibility(View.VISIBLE);
			holder.tv_odds.setVisibility(View.GONE);
			holder.et_bet_points.setEnabled(false);
			holder.llayout_select.setSelected(false);
		} else {
			holder.tv_close.setVisibility(View.GONE);
			holder.tv_odds.setVisibility(View.VISIBLE);
			holder.et_bet_points.setEnabled(true);
			// Counts typed before closing stay in the options, so when the game reopens the next
			// bind restores the highlight.
			holder.llayout_select.setSelected(item.getBetPoints() != 0);
		}
		return convertView;
	}

	/**
	 * 当前游戏是否已封盘
	 */
	protected boolean isOver() {
		// A static flag, so every grid of that game sees the same closed state until the activity
		// changes it.
		return ThreeLotterDetailActivity.isOver;
	}

	/**
	 * 点击格子时的音效
	 */
	protected void playSound() {
		// Any other context plays no sound.
		if (mContext instanceof ThreeLotterDetailActivity) {
			((ThreeLotterDetailActivity) mContext).palySoundpool();
		} else if (mContext instanceof BeijingPkActivity) {
			((BeijingPkActivity) mContext).palySoundpool();
		}
	}

	class ViewHolder {
		TextView tv_odds;
		TextView tv_name;
		TextView tv_close;
		EditText et_bet_points;
		LinearLayout llayout_select;
		BetPanleBean.OptionItems item;// 当前绑定的选项
		boolean binding;// 绑定时设置文字,不写回选项
	}

	/**
	 * 行复用时换成该行的选项列表并刷新
	 */
	public void updata(List<BetPanleBean.OptionItems> list) {
		// Options of the old list keep their betPoints; the cells then show the new list's counts.
		mData = list;
		this.notifyDataSetChanged();
	}
}
