package com.dalribex.chexian.adapter;

import com.dalribex.chexian.base.widget.dialog.adapter.WheelAdapter;

/**
 * The items of a WheelView taken from a fixed array of texts.
 */
public class StrericWheelAdapter implements WheelAdapter<String> {

	private String[] strContents;

	/**
	 * Keeps the array itself; null counts as no items.
	 */
	public StrericWheelAdapter(String[] strContents) {
		this.strContents = strContents;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return strContents[index];
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return strContents == null ? 0 : strContents.length;
	}

	@Override
	public int indexOf(String o) {
		for (int i = 0; i < getItemsCount(); i++) {
			if (strContents[i] == null ? o == null : strContents[i].equals(o)) {
				return i;
			}
		}
		return -1;
	}
}
