/*
 * Stand-in for the OptionsPickerView of the Android-PickerView library (com.bigkoo:pickerview).
 * No package registry serves that library, so this is our own small replacement with only the
 * members the app calls: a plain dialog with three linked NumberPickers (province -> city ->
 * area) and a confirm button that hands the three chosen indexes to the listener.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private Dialog dialog;
	private TextView titleView;
	private NumberPicker picker1;
	private NumberPicker picker2;
	private NumberPicker picker3;

	private ArrayList<T> options1Items;
	private ArrayList<ArrayList<T>> options2Items;
	private ArrayList<ArrayList<ArrayList<T>>> options3Items;
	private boolean linkage;
	private boolean cyclic1;
	private boolean cyclic2;
	private boolean cyclic3;
	private OnOptionsSelectListener optionsSelectListener;

	/**
	 * This stub builds a dialog with only a title and a 确定 button over three platform
	 * NumberPickers. The library's picker also has a cancel button and draws its wheels with its
	 * own wheel views.
	 */
	public OptionsPickerView(Context context) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		titleView = new TextView(context);
		titleView.setTextColor(0xFF303030);
		titleView.setPadding(24, 0, 0, 0);
		bar.addView(titleView, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button confirm = new Button(context);
		confirm.setText("确定");
		bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout wheels = new LinearLayout(context);
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		picker1 = newPicker(context, wheels);
		picker2 = newPicker(context, wheels);
		picker3 = newPicker(context, wheels);
		root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (linkage) {
					fillPicker2(newVal, 0);
					fillPicker3(newVal, 0, 0);
				}
			}
		});
		picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (linkage) {
					fillPicker3(picker1.getValue(), newVal, 0);
				}
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (optionsSelectListener != null) {
					optionsSelectListener.onOptionsSelect(picker1.getValue(), picker2.getValue(),
							picker3.getValue());
				}
			}
		});

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
	}

	private NumberPicker newPicker(Context context, LinearLayout parent) {
		NumberPicker picker = new NumberPicker(context);
		// chosen by turning the wheel only, not by typing
		picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		parent.addView(picker, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * The three levels. With linkage the second level shows the entries of the chosen first,
	 * and the third those of the chosen first and second; without it they show their first
	 * lists throughout.
	 */
	public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
			ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
		this.options1Items = options1Items;
		this.options2Items = options2Items;
		this.options3Items = options3Items;
		this.linkage = linkage;
		setSelectOptions(0, 0, 0);
	}

	public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
		this.cyclic1 = cyclic1;
		this.cyclic2 = cyclic2;
		this.cyclic3 = cyclic3;
		picker1.setWrapSelectorWheel(cyclic1);
		picker2.setWrapSelectorWheel(cyclic2);
		picker3.setWrapSelectorWheel(cyclic3);
	}

	public void setSelectOptions(int option1, int option2, int option3) {
		fill(picker1, options1Items, option1, cyclic1);
		fillPicker2(picker1.getValue(), option2);
		fillPicker3(picker1.getValue(), picker2.getValue(), option3);
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
		this.optionsSelectListener = optionsSelectListener;
	}

	public void show() {
		dialog.show();
	}

	private void fillPicker2(int index1, int select) {
		fill(picker2, entry(options2Items, linkage ? index1 : 0), select, cyclic2);
	}

	private void fillPicker3(int index1, int index2, int select) {
		List<ArrayList<T>> cities = entry(options3Items, linkage ? index1 : 0);
		fill(picker3, entry(cities, linkage ? index2 : 0), select, cyclic3);
	}

	private static <E> E entry(List<E> list, int index) {
		if (list == null || index < 0 || index >= list.size()) {
			return null;
		}
		return list.get(index);
	}

	/**
	 * Shows the items' text on the picker and selects one; an empty level shows one blank row.
	 */
	private static void fill(NumberPicker picker, List<?> items, int select, boolean cyclic) {
		String[] values;
		if (items == null || items.isEmpty()) {
			values = new String[] { "" };
		} else {
			values = new String[items.size()];
			for (int i = 0; i < values.length; i++) {
				values[i] = String.valueOf(items.get(i));
			}
		}
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(values.length - 1);
		picker.setDisplayedValues(values);
		picker.setValue(Math.max(0, Math.min(select, values.length - 1)));
		picker.setWrapSelectorWheel(cyclic);
	}
}
