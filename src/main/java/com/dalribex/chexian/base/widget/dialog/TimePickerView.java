/*
 * Builds the whole dialog in code: a row of three equal wheels over a centred confirm text, which
 * setTime then turns to today. Turning the year or month wheel calls onChanged. That recounts the
 * days of the chosen month and swaps the day wheel's adapter when the count differs. Wheel indexes
 * map to values by offset: year item i is firstYear + i, month item i is the zero-based Calendar
 * month, and day item i is day i + 1.
 */
package com.dalribex.chexian.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.widget.WheelView;
import com.dalribex.chexian.base.widget.dialog.adapter.TimeWheelAdapter;
import com.dalribex.chexian.base.widget.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A date picker dialog: year, month and day wheels over a confirm button, which hands the
 * listener the date as "yyyy年MM月dd日" and closes. The years run ten either side of this one; the
 * day wheel holds the days of the chosen month.
 */
public class TimePickerView extends Dialog implements View.OnClickListener, OnWheelChangedListener {

	/**
	 * What the wheels pick; year, month and day is the one kind.
	 */
	public enum Type {
		YEAR_MONTH_DAY
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(String date, View v);
	}

	private static final int YEARS_AROUND = 10;

	/**
	 * Fixed once per dialog from the clock, so with a year wheel of 21 items, item 10 is the
	 * current year.
	 */
	private final int firstYear = Calendar.getInstance().get(Calendar.YEAR) - YEARS_AROUND;
	private WheelView yearView;
	private WheelView monthView;
	private WheelView dayView;
	private OnTimeSelectListener listener;

	public TimePickerView(Context context, Type type) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout wheels = new LinearLayout(context);
		yearView = addWheel(wheels, numbers(firstYear, 2 * YEARS_AROUND + 1));
		monthView = addWheel(wheels, numbers(1, 12));
		dayView = addWheel(wheels, numbers(1, 31));
		// Only the year and month wheels are watched, since turning the day wheel never changes
		// how many days there are.
		yearView.addChangingListener(this);
		monthView.addChangingListener(this);
		TextView confirm = new TextView(context);
		confirm.setText(R.string.confirm);
		confirm.setGravity(Gravity.CENTER);
		confirm.setPadding(0, 30, 0, 30);
		confirm.setOnClickListener(this);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(wheels);
		content.addView(confirm);
		setContentView(content);
		// A null date makes split throw, which setTime catches, so the dialog opens on today.
		setTime(null);
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		this.listener = listener;
	}

	public void setCyclic(boolean cyclic) {
		yearView.setCyclic(cyclic);
		monthView.setCyclic(cyclic);
		dayView.setCyclic(cyclic);
	}

	/**
	 * Turns the wheels to a "yyyy-MM-dd" date, or to today when the text is no such date.
	 */
	public void setTime(String date) {
		Calendar day = Calendar.getInstance();
		// Text that is not three dash-separated numbers throws here and falls back to today; a
		// missing part, for instance, gives ArrayIndexOutOfBoundsException. Calendar is lenient,
		// so an out-of-range value such as month 13 rolls into the next year rather than failing.
		try {
			String[] parts = date.split("-");
			day.set(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) - 1,
					Integer.parseInt(parts[2].trim()));
		} catch (RuntimeException e) {
			day = Calendar.getInstance();
		}
		yearView.setCurrentItem(day.get(Calendar.YEAR) - firstYear);
		monthView.setCurrentItem(day.get(Calendar.MONTH));
		// The day wheel is resized before its item is set, so a day of 31 finds a wheel of 31
		// items.
		updateDays();
		dayView.setCurrentItem(day.get(Calendar.DAY_OF_MONTH) - 1);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		updateDays();
	}

	@Override
	public void onClick(View v) {
		// The wheel texts are zero-padded, so month item 2 and day item 4 give "…年03月05日".
		String date = yearView.getCurrentItemValue() + "年" + monthView.getCurrentItemValue() + "月"
				+ dayView.getCurrentItemValue() + "日";
		if (listener != null) {
			listener.onTimeSelect(date, v);
		}
		// The dialog closes even when no listener is set.
		dismiss();
	}

	private void updateDays() {
		Calendar month = Calendar.getInstance();
		// clear() drops the current time fields, so only the year, the month and day 1 are set
		// before getActualMaximum.
		month.clear();
		month.set(firstYear + yearView.getCurrentItem(), monthView.getCurrentItem(), 1);
		// For example, month item 1 (February) gives 29 in a leap year and 28 otherwise; the
		// adapter is rebuilt only when that count changes.
		int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (dayView.getAdapter().getItemsCount() != days) {
			dayView.setAdapter(new TimeWheelAdapter(numbers(1, days)));
		}
	}

	private WheelView addWheel(LinearLayout wheels, List<String> texts) {
		WheelView wheel = new WheelView(getContext());
		wheel.setAdapter(new TimeWheelAdapter(texts));
		// Zero width with weight 1 splits the row evenly among the wheels.
		wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	private static List<String> numbers(int first, int count) {
		List<String> texts = new ArrayList<String>();
		// Gives count items starting at first, e.g. numbers(1, 12) is "01" to "12". %02d pads only
		// one-digit numbers, so years stay four digits.
		for (int i = first; i < first + count; i++) {
			texts.add(String.format(Locale.US, "%02d", i));
		}
		return texts;
	}
}
