package com.dalribex.chexian.base.widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * The date picker dialog of the car and insurance forms. It opens on today or on the date given
 * to setDate ("yyyy-MM-dd"); saving hands the chosen date to the OnSaveListener as
 * "yyyy年MM月dd日" (the form the callers turn back into "yyyy-MM-dd") and then closes the dialog.
 * One builder is shared per screen: getInstance_2 gives the same one again for the same context.
 */
public class DateTimeSelectorDialogBuilder {

	private static DateTimeSelectorDialogBuilder instance;

	private Context context;
	private DatePickerDialog dialog;
	private OnSaveListener saveListener;

	public interface OnSaveListener {
		public void onSaveSelectedDate(String date);
	}

	private DateTimeSelectorDialogBuilder(Context context) {
		this.context = context;
		Calendar today = Calendar.getInstance();
		dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				save(year, monthOfYear, dayOfMonth);
			}
		}, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		dialog.setTitle("选择日期");
	}

	/**
	 * The builder of this context: the one made before when the context is the same and still
	 * open, otherwise a new one.
	 */
	public static DateTimeSelectorDialogBuilder getInstance_2(Context context) {
		synchronized (DateTimeSelectorDialogBuilder.class) {
			if (instance == null || instance.context != context
					|| (context instanceof Activity && ((Activity) context).isFinishing())) {
				instance = new DateTimeSelectorDialogBuilder(context);
			}
			return instance;
		}
	}

	public void setOnSaveListener(OnSaveListener saveListener) {
		this.saveListener = saveListener;
	}

	/**
	 * Sets the picker to a "yyyy-MM-dd" date (also "yyyy年MM月dd日"); text that is not a date is
	 * ignored.
	 */
	public void setDate(String date) {
		if (date == null) {
			return;
		}
		String[] parts = date.trim().split("[^0-9]+");
		if (parts.length < 3) {
			return;
		}
		try {
			int year = Integer.parseInt(parts[0]);
			int month = Integer.parseInt(parts[1]);
			int day = Integer.parseInt(parts[2]);
			if (month < 1 || month > 12 || day < 1 || day > 31) {
				return;
			}
			dialog.updateDate(year, month - 1, day);
		} catch (NumberFormatException e) {
		}
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private void save(int year, int monthOfYear, int dayOfMonth) {
		String date = String.format(Locale.US, "%04d年%02d月%02d日", year, monthOfYear + 1, dayOfMonth);
		if (saveListener != null) {
			saveListener.onSaveSelectedDate(date);
		}
		dismiss();
	}
}
