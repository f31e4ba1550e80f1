/*
 * Wraps one non-cyclic wheel of strings inside a RelativeLayout. setData inflates the wheel layout
 * into this view, finds the wheel and binds an adapter over the given array, so it must run before
 * any other method that touches the wheel or its container. getSelectedDate reads the wheel's
 * current value on demand, while setPostion and setDateSelectorVisiblility change position and
 * visibility.
 */
package com.dalribex.chexian.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalribex.chexian.R;
import com.dalribex.chexian.adapter.StrericWheelAdapter;
import com.dalribex.chexian.base.widget.listener.OnWheelChangedListener;

public class SelectorWheelView extends RelativeLayout implements OnWheelChangedListener {

    private LinearLayout llWheelViews;
    private WheelView genderView;
    private StrericWheelAdapter genderAdapter;

    public SelectorWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SelectorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectorWheelView(Context context) {
        super(context);
    }


    public void setData(String[] data, Context context) {
        initLayout(context);

        // The adapter is rebuilt on every call, and the wheel restarts at index 0 without wrapping
        // past either end.
        genderAdapter = new StrericWheelAdapter(data);
        genderView.setAdapter(genderAdapter);
        genderView.setCurrentItem(0);
        genderView.setCyclic(false);
    }

    private void initLayout(Context context) {
        // attachToRoot is true, so the layout's views become children of this view and the lookups
        // below search them.
        LayoutInflater.from(context).inflate(R.layout.activity_userinfo_gender_layout, this, true);
        llWheelViews = (LinearLayout) findViewById(R.id.ll_wheel_views);
        genderView = (WheelView) findViewById(R.id.gender);
        // onChanged is empty, so wheel movement is only observed when getSelectedDate is called.
        genderView.addChangingListener(this);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    /**
     * Returns the value at the wheel's current index, for example the first entry right after
     * setData.
     */
    public String getSelectedDate() {
        return genderView.getCurrentItemValue();
    }


    public void setTitleClick(View.OnClickListener onClickListener) {
    }

    /**
     * Hides or shows the whole container of wheels, not just the single wheel.
     */
    public void setDateSelectorVisiblility(int visibility) {
        llWheelViews.setVisibility(visibility);
    }

    public int getDateSelectorVisibility() {

        return llWheelViews.getVisibility();
    }

    /**
     * As setData(data, context), with a wheel visibleItems items tall.
     */
    public void setData(String[] data, Context context, int visibleItems) {
        // setData must come first, because it creates the wheel that setVisibleItems is applied
        // to.
        setData(data, context);
        genderView.setVisibleItems(visibleItems);
    }

    /**
     * Turns the wheel to the entry at position.
     */
    public void setPostion(int position) {
        // Needs setData to have run, since the wheel does not exist before it.
        genderView.setCurrentItem(position);
    }
}
