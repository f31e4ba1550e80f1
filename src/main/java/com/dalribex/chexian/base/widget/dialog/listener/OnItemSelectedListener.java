/*
 * Callback given the index of the item that was just selected.
 */
package com.dalribex.chexian.base.widget.dialog.listener;

/**
 * 条目选择监听器
 *
 */
public interface OnItemSelectedListener {
	
	public void onItemSelected(int index);
	
}
