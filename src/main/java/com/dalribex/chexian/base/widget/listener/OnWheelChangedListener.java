package com.dalribex.chexian.base.widget.listener;

import com.dalribex.chexian.base.widget.WheelView;

/**
 * Told when a WheelView's current item changes.
 */
public interface OnWheelChangedListener {

	/**
	 * @param wheel    the wheel that turned
	 * @param oldValue the index of the item that was current
	 * @param newValue the index of the item that is current now
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
