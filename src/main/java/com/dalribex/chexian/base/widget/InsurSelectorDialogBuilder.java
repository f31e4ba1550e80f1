/*
 * Builds a styled picker dialog around a SelectorWheelView that offers the strings in dialogDate
 * and reports the one chosen through OnSaveListener. getInstance_2 keeps one shared instance in a
 * static field. A caller is expected to get it, set the data with setDialogDate, call initDialog,
 * and only then call setCurrentItem or setWheelViewVisibility, which use the wheel view created in
 * initDialog. dismiss clears the shared instance and the data, so the next use starts from a new
 * dialog that needs its data set again.
 */
package com.dalribex.chexian.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.utils.WidgetUtils;

import java.io.Serializable;

public class InsurSelectorDialogBuilder extends NiftyDialogBuilder implements
		View.OnClickListener {

	private Context context;
	private SelectorWheelView dateWheelView;
	private RelativeLayout rlCustomLayout;
	/**
	 * Choices offered by the wheel. It is passed to setData in initDialog and searched by
	 * setCurrentItem, and it is nulled on dismiss.
	 */
	public String[] dialogDate;
	/**
	 * Opaque value handed back unchanged with the selection, so the caller can tell which item the
	 * choice belongs to.
	 */
	private Serializable ser;

	@InjectView(R.id.tv_dialog_title_next_text)
	TextView tv_dialog_title_next_text;

	public Serializable getSer() {
		return ser;
	}

	public void setSer(Serializable ser) {
		this.ser = ser;
	}

	private static InsurSelectorDialogBuilder instance = null;
	private static int mOrientation = Configuration.ORIENTATION_PORTRAIT;

	public static NiftyDialogBuilder getInstance(Context context) {
		return getInstance_2(context);
	}

	public String[] getDialogDate() {
		return dialogDate;
	}

	public void setDialogDate(String[] dialogDate) {
		this.dialogDate = dialogDate;
	}

	public InsurSelectorDialogBuilder(Context context) {
		super(context);
		this.context = context;
	}

	public InsurSelectorDialogBuilder(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.drawable.edit_dialog_coner);
	}

	/**
	 * Creates a new dialog when there is none, when the device orientation differs from the one
	 * last seen, or when the given Activity is finishing. The context must be an Activity or the
	 * cast throws. The check is repeated inside the class lock so two threads that both saw null
	 * create only one instance.
	 */
	public static InsurSelectorDialogBuilder getInstance_2(Context context) {
		int ort = context.getResources().getConfiguration().orientation;
		if (mOrientation != ort) {
			mOrientation = ort;
			instance = null;
		}
		if (instance == null || ((Activity) context).isFinishing()) {
			synchronized (InsurSelectorDialogBuilder.class) {
				if (instance == null || ((Activity) context).isFinishing()) {
					instance = new InsurSelectorDialogBuilder(context,
							R.style.dialog_untran);
				}
			}
		}
		return instance;
	}

	public void initDialog() {
		rlCustomLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.activity_selector_dialog_layout, null);
		dateWheelView = (SelectorWheelView) rlCustomLayout
				.findViewById(R.id.show_dilaog_seleter);

		// Show one more wheel item on large, dense screens
		int map;
		// The test is strict: density 2.0 with height 1920 gives 5, while density 1.5 or a height
		// of exactly 1280 gives 4.
		if (Constants.screenDensity > 1.5 && Constants.screenHeight > 1280) {
			map = 5;
		} else {
			map = 4;
		}

		dateWheelView.setData(getDialogDate(), context, map);// 初始化pikerview 里面的值
		dateWheelView.setTitleClick(this);
		setDialogProperties();
	}

	private void setDialogProperties() {
		// Window width is three quarters of the screen, for example 1080 px wide gives 810 px,
		// with height fitting the content.
		int width = WidgetUtils.getScreenWidth(context) * 3 / 4;
		this.withDialogWindows(width, WindowManager.LayoutParams.WRAP_CONTENT)
				.withTitleColor("#FFFFFF")
				.withTitle("")
				.setDialogClick(this)
				.withPreviousText("取消")
				.withPreviousTextColor("#3598da")
				.withDuration(100)
				.setPreviousLayoutClick(this)
				.withNextText("保存")
				.withMessageMiss(8)
				.withNextTextColor("#3598da").setNextLayoutClick(this)
				.setCustomView(rlCustomLayout, context);
	}

	public InsurSelectorDialogBuilder setSencondeCustomView(View view,
			Context context) {
		return this;
	}

	public InsurSelectorDialogBuilder setSencondeCustomView(int resId,
			Context context) {
		return this;
	}

	/**
	 * The previous button only closes the dialog. The next button passes the wheel's selected
	 * value and the stored ser to the listener before dismiss runs, because dismiss nulls
	 * dialogDate.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.fl_dialog_title_previous:
			dismiss();
			break;
		case R.id.fl_dialog_title_next:
			if (saveListener != null) {
				saveListener.onSaveSelectedDate(dateWheelView.getSelectedDate(),
						getSer());
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	public SelectorWheelView getDateWheelView() {
		return dateWheelView;
	}

	public void setOnSaveListener(OnSaveListener saveListener) {
		this.saveListener = saveListener;
	}

	private OnSaveListener saveListener;

	public interface OnSaveListener {
		public void onSaveSelectedDate(String selectedDate, Serializable ser);
	}

	public void setWheelViewVisibility(int visibility) {
		dateWheelView.setDateSelectorVisiblility(visibility);
	}

	/**
	 * Positions the wheel on the first entry equal to data once both are trimmed; for {"A ", "B"}
	 * and "B " it selects index 1. It returns with no change if either side is null or nothing
	 * matches.
	 */
	public void setCurrentItem(String data) {
		if (getDialogDate() == null || data == null) {
			return;
		}
		for (int i = 0; i < getDialogDate().length; i++) {
			if (getDialogDate()[i].trim().equals(data.trim())) {
				dateWheelView.setPostion(i);
				break;
			}
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		instance = null;
		dialogDate = null;
	}
}
