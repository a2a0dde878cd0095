/*
 * Wraps a header view that holds a VerticalScrollTextView, optionally adding it as a header to a
 * ListView or XGridView. Data and redraw calls are forwarded to that text view.
 */
package com.ellaza.tiantianle.adapter;

import android.view.View;
import android.widget.ListView;

import com.ellaza.tiantianle.R;
import com.ellaza.tiantianle.widget.verticalscrolltextview.VerticalScrollTextView;
import com.ellaza.tiantianle.widget.xlistview.XGridView;

import java.util.List;

public class VerticalScrollHolder {
	private VerticalScrollTextView mSampleView;
	private List<String> list;

	public VerticalScrollHolder(View view, ListView listview) {
		init(view);
		listview.addHeaderView(view);
	}

	public VerticalScrollHolder(View view, XGridView xgridView) {
		init(view);
		xgridView.addHeaderView(view);
	}

	public VerticalScrollHolder(View view) {
		init(view);
	}

	private void init(View view) {
		mSampleView = (VerticalScrollTextView) view
				.findViewById(R.id.sampleView1);
		// Registering a listener, even an empty one, makes the header view clickable.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	public void updateUI() {
		mSampleView.updateUI();
	}

	public void updateData(List<String> list) {
		this.list = list;
		mSampleView.setList(this.list);
		// Redraws right away only when isLiveUpdata returns false.
		if (!mSampleView.isLiveUpdata()) {
			updateUI();
		}
	}
	
	public void updateStopUI() {
		mSampleView.updateStopUI();
	}

}
