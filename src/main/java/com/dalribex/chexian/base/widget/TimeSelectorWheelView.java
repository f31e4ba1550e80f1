/*
 * Puts two cyclic WheelViews side by side, one for hours and one for minutes, each filled through
 * StrericWheelAdapter with the texts that numbers() builds. Callers set the starting time with
 * setCurrentHour and setCurrentMinute, which turn the text into a wheel index. getSelectedDate
 * joins the two current item texts with a colon.
 */
package com.dalribex.chexian.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dalribex.chexian.adapter.StrericWheelAdapter;

/**
 * An hour wheel (00-23) beside a minute wheel (00-59) for TimeSelectorDialogBuilder; the
 * selection reads "HH:mm".
 */
public class TimeSelectorWheelView extends LinearLayout {

	private WheelView hourView;
	private WheelView minuteView;
	/**
	 * Field initializers run before the constructor body, so both arrays are already filled when
	 * init hands them to the adapters.
	 */
	private String[] hours = numbers(24);
	private String[] minutes = numbers(60);

	public TimeSelectorWheelView(Context context) {
		super(context);
		init(context);
	}

	public TimeSelectorWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		hourView = new WheelView(context);
		hourView.setAdapter(new StrericWheelAdapter(hours));
		hourView.setCyclic(true);
		minuteView = new WheelView(context);
		minuteView.setAdapter(new StrericWheelAdapter(minutes));
		minuteView.setCyclic(true);
		// A width of 0 with weight 1 on both wheels splits the row's width evenly between them.
		addView(hourView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(minuteView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setTitleClick(View.OnClickListener onClickListener) {
	}

	public String getSelectedDate() {
		return hourView.getCurrentItemValue() + ":" + minuteView.getCurrentItemValue();
	}

	public void setDateSelectorVisiblility(int visibility) {
		hourView.setVisibility(visibility);
		minuteView.setVisibility(visibility);
	}

	/**
	 * "9" or "09"; text that is not an hour is ignored.
	 */
	public void setCurrentHour(String hour) {
		select(hourView, hour, 24);
	}

	public void setCurrentMinute(String minute) {
		select(minuteView, minute, 60);
	}

	private void select(WheelView wheel, String value, int count) {
		try {
			// The parsed number is used directly as the index, because item n holds the text of n,
			// so " 7 " selects "07". A null value fails in trim and, like text that parseInt
			// rejects, ends in the catch and leaves the wheel as it was.
			int n = Integer.parseInt(value.trim());
			if (n >= 0 && n < count) {
				wheel.setCurrentItem(n);
			}
		} catch (RuntimeException e) {
		}
	}

	private static String[] numbers(int count) {
		String[] texts = new String[count];
		for (int i = 0; i < count; i++) {
			// Numbers below ten get a leading zero, so index 7 reads "07" and 23 reads "23", which
			// keeps the selection in HH:mm form.
			texts[i] = i < 10 ? "0" + i : String.valueOf(i);
		}
		return texts;
	}
}
