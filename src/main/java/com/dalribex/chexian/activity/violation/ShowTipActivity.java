/*
 * Shows a tip layout whose root RelativeLayout closes the screen when tapped. onCreate registers
 * the activity itself as that view's click listener, and onClick finishes only for clicks coming
 * from that view.
 */
package com.dalribex.chexian.activity.violation;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;

public class ShowTipActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.parent_relative)
    RelativeLayout parentRelative;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_show_tip_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentRelative.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.parent_relative) {
            finish();
        }
    }
}
