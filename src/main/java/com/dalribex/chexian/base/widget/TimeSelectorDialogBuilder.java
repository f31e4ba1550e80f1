/*
 * Builds a styled time picker dialog around a TimeSelectorWheelView and reports the chosen time
 * through OnSaveTiemeListener. Unlike the insurance selector, each constructor builds the wheel
 * and window settings at once, so an instance from getInstance_2 is ready to show. getInstance_2
 * keeps one shared instance and replaces it when the orientation changes or the given Activity is
 * finishing. dismiss clears the shared field so the next request creates a new dialog.
 */
package com.dalribex.chexian.base.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dalribex.chexian.R;
import com.dalribex.chexian.utils.WidgetUtils;

@SuppressLint("InflateParams")
public class TimeSelectorDialogBuilder extends NiftyDialogBuilder implements
		View.OnClickListener {

	private Context context;
	private TimeSelectorWheelView dateWheelView;
	private RelativeLayout rlCustomLayout;


	private static TimeSelectorDialogBuilder instance = null;
	private static int mOrientation = Configuration.ORIENTATION_PORTRAIT;

	public static NiftyDialogBuilder getInstance(Context context) {
		return getInstance_2(context);
	}
	
	public TimeSelectorDialogBuilder(Context context) {
		super(context);
		this.context = context;
		initDialog();
	}

	public TimeSelectorDialogBuilder(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.drawable.edit_dialog_coner);
	}

	/**
	 * The context must be an Activity, because it is cast to check isFinishing. The null check is
	 * repeated under the class lock so concurrent callers create only one instance.
	 */
	public static TimeSelectorDialogBuilder getInstance_2(Context context) {
		int ort = context.getResources().getConfiguration().orientation;
		if(mOrientation != ort) {
			mOrientation = ort;
			instance = null;
		}
		if (instance == null || ((Activity)context).isFinishing()) {
			synchronized (TimeSelectorDialogBuilder.class){
			if (instance == null || ((Activity)context).isFinishing())
				instance = new TimeSelectorDialogBuilder(context, R.style.dialog_untran);
			}
		}
		return instance;
	}

	private void initDialog() {
		rlCustomLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.activity_date_seleter_time_layout, null);
		dateWheelView = (TimeSelectorWheelView) rlCustomLayout.findViewById(R.id.show_date_seleter);

		dateWheelView.setTitleClick(this);
		setDialogProperties();
	}

	private void setDialogProperties() {
		int width = WidgetUtils.getScreenWidth(context) * 3 / 4;
		this.withDialogWindows(width, WindowManager.LayoutParams.WRAP_CONTENT)
				.withTitleColor("#FFFFFF").withTitle("选择时间")
				.setDialogClick(this).withPreviousText("取消")
				.withPreviousTextColor("#3598da").withDuration(100)
				.setPreviousLayoutClick(this).withNextText("保存").withMessageMiss(8)
				.withNextTextColor("#3598da").setNextLayoutClick(this)
				.setCustomView(rlCustomLayout, context);
	}

	public TimeSelectorDialogBuilder setSencondeCustomView(View view, Context context){
		return this;
	}
	
	public TimeSelectorDialogBuilder setSencondeCustomView(int resId, Context context){
		return this;
	}
	
	/**
	 * The previous button closes the dialog. The next button sends the wheel's selected value to
	 * the listener if one is set, then closes.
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
				saveListener.onSaveSelectedTimeDate(dateWheelView.getSelectedDate());
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	public TimeSelectorWheelView getDateWheelView(){
		return dateWheelView;
	}

	public void setOnSaveTimeListener(OnSaveTiemeListener saveListener) {
		this.saveListener = saveListener;
	}

	private OnSaveTiemeListener saveListener;

	public interface OnSaveTiemeListener {
		public void onSaveSelectedTimeDate(String selectedDate);
	}
	public void setWheelViewVisibility(int visibility) {
		dateWheelView.setDateSelectorVisiblility(visibility);
	}
    
	@Override
	public void dismiss() {
		super.dismiss();
		instance = null;
	}

	/**
	 * Expects "hour:minute" text, so "09:30" sets hour "09" and minute "30". Null input does
	 * nothing. Text without a colon throws inside the try and is ignored, which leaves the wheel
	 * as it was, though the hour may already have been set.
	 */
	public void setDate(String date) {
		if(date == null){
			return;
		}

		try {
			String[] split = date.split(":");
			getDateWheelView().setCurrentHour(split[0]);
			getDateWheelView().setCurrentMinute(split[1]);
		}catch (Exception e){

		}
	}
}
