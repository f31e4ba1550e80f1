/*
 * Shows a dialog with a single wheel of strings, built on NiftyDialogBuilder with a cancel button
 * and a save button. Callers get one shared static instance through getInstance_2 and set the
 * strings with setDialogDate. They must then call initDialog, which hands those strings to a
 * SelectorWheelView and configures the window. The save button passes the wheel's current string
 * to the OnSaveListener before closing. dismiss drops both the shared instance and the strings, so
 * the next getInstance call builds a fresh dialog.
 */
package com.dalribex.chexian.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.utils.WidgetUtils;

/**
 * Dialog Builder.
 */
public class SelectorDialogBuilder extends NiftyDialogBuilder implements View.OnClickListener {

    private RelativeLayout rlCustomLayout;
    /**
     * Orientation seen when the cached instance was last checked; a different orientation discards
     * that instance.
     */
    private static int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    private SelectorWheelView dateWheelView;
    private Context context;
    private OnSaveListener saveListener;
    /**
     * Filled by SelectorDialogBuilder$$ViewInjector.inject and set to null by its reset.
     */
    @InjectView(R.id.tv_dialog_title_next_text)
    TextView tv_dialog_title_next_text;

    public String[] getDialogDate() {
        return dialogDate;
    }

    public void setDialogDate(String[] dialogDate) {
        this.dialogDate = dialogDate;
    }

    /**
     * Read only by initDialog, so it must be set before that call; dismiss sets it back to null.
     */
    public String[] dialogDate;

    public SelectorDialogBuilder(Context context) {
        super(context);
        this.context = context;
    }

    public SelectorDialogBuilder(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.edit_dialog_coner);

    }

    private static SelectorDialogBuilder instance;

    /**
     * Same result as getInstance_2, returned under the base type.
     */
    public static NiftyDialogBuilder getInstance(Context context) {
        return getInstance_2(context);
    }

    public static SelectorDialogBuilder getInstance_2(Context context) {
        int ort = context.getResources().getConfiguration().orientation;
        // For example, with a cached portrait dialog and a context now reporting landscape, the
        // orientation is stored and the instance dropped, so a new dialog is built below.
        if (mOrientation != ort) {
            mOrientation = ort;
            instance = null;
        }
        if (instance == null) {
            instance = initAndGetInstance(context);
            return instance;
        } else if (((Activity) context).isFinishing()) {
            // Clearing first is required, because initAndGetInstance only builds when the field is
            // null.
            instance = null;
            instance = initAndGetInstance(context);
            return instance;
        }

        return instance;
    }

    private static SelectorDialogBuilder initAndGetInstance(Context context) {
        // The null check inside the lock means a concurrent caller that built first is reused
        // rather than replaced.
        synchronized (SelectorDialogBuilder.class) {
            if (instance == null) {
                instance = new SelectorDialogBuilder(context, R.style.dialog_untran);
            }
        }
        return instance;

    }

    public void initDialog() {
        // Each call inflates a new layout and wheel, so strings set after this call are not shown
        // until initDialog runs again.
        rlCustomLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_selector_dialog_layout, null);
        dateWheelView = (SelectorWheelView) rlCustomLayout.findViewById(R.id.show_dilaog_seleter);
        dateWheelView.setData(getDialogDate(), context);
        dateWheelView.setTitleClick(this);

        setDialogProperties();
    }

    private void setDialogProperties() {
        // Three quarters of the screen width, multiplied before dividing so integer math keeps
        // precision: 1080 * 3 / 4 = 810.
        int width = WidgetUtils.getScreenWidth(context) * 3 / 4;
        // The previous and next button layouts both route to onClick below, which tells them apart
        // by view id.
        withDialogWindows(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                .withTitleColor("#FFFFFF")
                .withTitle("")
                .setDialogClick(this)
                .withPreviousText("取消")
                .withPreviousTextColor("#3598da")
                .withDuration(100)
                .setPreviousLayoutClick(this)
                .withNextText("保存")
                .withMessageMiss(8)
                .withNextTextColor("#3598da")
                .setNextLayoutClick(this)
                .setCustomView(rlCustomLayout, context);
    }

    public SelectorDialogBuilder setSencondeCustomView(View view, Context context) {

        return this;
    }

    public SelectorDialogBuilder setSencondeCustomView(int resId, Context context) {
        View.inflate(context, resId, null);

        return this;
    }


    @Override
    public void onClick(View v) {
        // Ids other than the two title buttons are ignored and leave the dialog open.
        switch (v.getId()) {
            case R.id.fl_dialog_title_previous:
                dismiss();
                break;
            case R.id.fl_dialog_title_next:
                // Without a listener, save still closes the dialog; the selection is simply not
                // reported.
                if (saveListener != null)
                    saveListener.onSaveSelectedDate(dateWheelView.getSelectedDate());
                dismiss();
                break;

        }
    }

    public SelectorWheelView getDateWheelView() {
        return dateWheelView;
    }

    public void setOnSaveListener(OnSaveListener saveListener) {
        this.saveListener = saveListener;
    }

    public interface OnSaveListener {
        public void onSaveSelectedDate(String date);
    }

    /**
     * Needs initDialog to have run first, since dateWheelView is only assigned there.
     */
    public void setWheelViewVisibility(int visibility) {
        dateWheelView.setDateSelectorVisiblility(visibility);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the static reference makes the next getInstance call build a new dialog instead
        // of reusing this one.
        instance = null;
        dialogDate = null;
    }

}
