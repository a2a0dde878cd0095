package com.ellaza.tiantianle.widget.noscrollgridview;

import android.content.Context;
import android.util.AttributeSet;

import com.ellaza.tiantianle.widget.AutoGridView;

/**
 * GridView that never scrolls by itself: it is as high as all its rows (an AutoGridView), so a
 * list it sits in (for example as a list header) scrolls it as a whole.
 */
public class NoScrollGridView extends AutoGridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
