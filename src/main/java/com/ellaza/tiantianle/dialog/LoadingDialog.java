/*
 * A cancelable progress dialog. The constructor inflates the layout, shows "loading..." as the
 * default text and sets the dialog_view container as content sized to fill the window. setMessage
 * can replace the text at any time, because the view is found in the constructor.
 */
package com.ellaza.tiantianle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.tiantianle.R;

public class LoadingDialog extends Dialog {
	private TextView tipTextView;
	public LoadingDialog(Context context) {
		super(context, R.style.LoadingDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog_loading, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		tipTextView = (TextView) v.findViewById(R.id.TextView_dlg_loading_msg);
		tipTextView.setText("loading...");
		setContentView(layout, new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));
		setCancelable(true);
	}

	public void setMessage(String msg) {
		tipTextView.setText(msg);
	}
}
