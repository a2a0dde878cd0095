/*
 * Adds full-width header rows to a GridView by wrapping the caller's adapter. setAdapter installs
 * a HeaderGridAdapter only when there is at least one header and a non-null adapter. addHeaderView
 * wraps each header in a HeaderContainer and then refreshes or re-wraps. The wrapper reserves
 * numColumns positions per header ahead of the caller's items, and onMeasure feeds it the column
 * count the grid settled on.
 */
package com.ellaza.tiantianle.widget.xlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView that takes header views like a ListView: each header fills a whole row above the cells.
 * A header occupies the first cell of its row at the grid's full width; the other cells of that row
 * are empty, invisible and as high as the header.
 */
public class XGridView extends GridView {

	private List<View> mHeaderViews = new ArrayList<View>();
	private ListAdapter mAdapter;
	private HeaderGridAdapter mHeaderAdapter;

	public XGridView(Context context) {
		super(context);
	}

	public XGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 添加头部, 可在 setAdapter 之前或之后调用
	 */
	public void addHeaderView(View view) {
		HeaderContainer container = new HeaderContainer(getContext());
		container.addView(view);
		mHeaderViews.add(container);
		if (mHeaderAdapter != null) {
			mHeaderAdapter.notifyDataSetChanged();
		} else if (mAdapter != null) {
			// There is an adapter but no wrapper yet, so calling setAdapter again now that a
			// header exists builds one.
			setAdapter(mAdapter);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		if (mHeaderViews.size() > 0 && adapter != null) {
			mHeaderAdapter = new HeaderGridAdapter(adapter);
			super.setAdapter(mHeaderAdapter);
		} else {
			mHeaderAdapter = null;
			super.setAdapter(adapter);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 列数在测量后才确定 (auto_fit), 头部占的格子数随之变化
		if (mHeaderAdapter != null) {
			// A non-positive count is replaced by 1 so that getView never divides or takes a
			// modulo by zero.
			mHeaderAdapter.setNumColumns(getNumColumns() > 0 ? getNumColumns() : 1);
		}
	}

	/**
	 * Holds a header: measured at the grid's full inner width though placed in the first cell.
	 */
	private class HeaderContainer extends FrameLayout {

		public HeaderContainer(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The grid's measured width less its padding is forced EXACTLY, so the header spans
			// all columns even though its cell is one column wide. Example: a 720 px grid with 16
			// px padding on each side gives 688. The width is clamped at 0 before the grid has
			// been measured.
			int width = XGridView.this.getMeasuredWidth() - XGridView.this.getPaddingLeft()
					- XGridView.this.getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	/**
	 * The empty cells beside a header: as high as that header, never drawn.
	 */
	private static class HeaderFiller extends View {
		private View mHeader;

		public HeaderFiller(Context context, View header) {
			super(context);
			mHeader = header;
			setVisibility(View.INVISIBLE);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Takes the header's last measured height in place of the row spec's height, so the
			// row is as high as the header.
			int height = mHeader.getMeasuredHeight();
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	/**
	 * Puts numColumns cells per header before the wrapped adapter's cells.
	 */
	private class HeaderGridAdapter extends BaseAdapter {
		private ListAdapter mWrapped;
		private int mNumColumns = 1;

		public HeaderGridAdapter(ListAdapter wrapped) {
			mWrapped = wrapped;
		}

		public void setNumColumns(int numColumns) {
			// Only a real change notifies, because onMeasure calls this on every measure pass and
			// an unconditional notify would refresh the grid each time.
			if (mNumColumns != numColumns) {
				mNumColumns = numColumns;
				notifyDataSetChanged();
			}
		}

		private int getHeaderCellCount() {
			return mHeaderViews.size() * mNumColumns;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			super.registerDataSetObserver(observer);
			// The grid's observer is also registered on the wrapped adapter, so changes in the
			// caller's data refresh the grid through the wrapper.
			mWrapped.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			super.unregisterDataSetObserver(observer);
			mWrapped.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			// Example: 2 headers in 3 columns reserve 6 positions, so 10 items give a count of 16
			// and position 6 maps to item 0.
			return getHeaderCellCount() + mWrapped.getCount();
		}

		@Override
		public Object getItem(int position) {
			if (position < getHeaderCellCount()) {
				return null;
			}
			return mWrapped.getItem(position - getHeaderCellCount());
		}

		@Override
		public long getItemId(int position) {
			if (position < getHeaderCellCount()) {
				return -1;
			}
			return mWrapped.getItemId(position - getHeaderCellCount());
		}

		@Override
		public boolean hasStableIds() {
			return mWrapped.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			if (position < getHeaderCellCount()) {
				return false;
			}
			return mWrapped.isEnabled(position - getHeaderCellCount());
		}

		@Override
		public int getViewTypeCount() {
			return mWrapped.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			if (position < getHeaderCellCount()) {
				// 头部不参与复用
				return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
			}
			return mWrapped.getItemViewType(position - getHeaderCellCount());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < getHeaderCellCount()) {
				// position / mNumColumns picks the header. In 3 columns, positions 3, 4 and 5
				// belong to header 1: position 3 returns the header itself, and 4 and 5 each get a
				// new filler, with convertView ignored.
				View header = mHeaderViews.get(position / mNumColumns);
				if (position % mNumColumns == 0) {
					return header;
				}
				return new HeaderFiller(parent.getContext(), header);
			}
			return mWrapped.getView(position - getHeaderCellCount(), convertView, parent);
		}
	}
}
