/*
 * Callback handed an untyped object when a dismiss happens.
 */
package com.dalribex.chexian.base.widget.dialog.listener;

/**
 * 消失监听器
 *
 */
public interface OnDismissListener {
	
	public void onDismiss(Object o);
	
}
