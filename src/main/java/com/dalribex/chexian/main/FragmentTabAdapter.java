/*
 * All fragments go into the container in one transaction, and switching tabs only hides and shows
 * them, so each fragment keeps its view and state between switches. The i-th child of the radio
 * group maps to fragments.get(i), so the group must not have more children than there are
 * fragments, or showTab fails on get. currentTab lets onCheckedChanged skip the tab already shown,
 * and the optional listener hears only real switches.
 */
package com.dalribex.chexian.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Shows the i-th fragment in the container when the i-th button of the radio group is checked,
 * starting with the first.
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
	private final FragmentActivity activity;
	private final List<Fragment> fragments;
	private final int containerId;
	private final RadioGroup radioGroup;
	private int currentTab = -1;
	private OnRgsExtraCheckedChangedListener listener;

	public FragmentTabAdapter(FragmentActivity activity, List<Fragment> fragments, int containerId, RadioGroup radioGroup) {
		this.activity = activity;
		this.fragments = fragments;
		this.containerId = containerId;
		this.radioGroup = radioGroup;
		// Every tab is added at the start, so each takes its broadcasts from then on.
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		for (Fragment fragment : fragments) {
			ft.add(containerId, fragment);
		}
		ft.commit();
		showTab(0);
		// check runs before the listener is attached, so it neither calls showTab a second time
		// nor notifies the listener.
		radioGroup.check(radioGroup.getChildAt(0).getId());
		radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < group.getChildCount(); i++) {
			// An id that no child has changes nothing; a check of the tab already shown is
			// skipped.
			if (group.getChildAt(i).getId() == checkedId && i != currentTab) {
				showTab(i);
				if (listener != null) {
					listener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
				}
			}
		}
	}

	private void showTab(int index) {
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		// Every other fragment is hidden on each switch, so exactly one stays visible whatever was
		// shown before.
		for (int i = 0; i < fragments.size(); i++) {
			if (i != index) {
				ft.hide(fragments.get(i));
			}
		}
		ft.show(fragments.get(index));
		ft.commit();
		currentTab = index;
	}

	public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
		this.listener = listener;
	}

	public interface OnRgsExtraCheckedChangedListener {
		void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
	}
}
