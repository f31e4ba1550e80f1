package com.dalribex.chexian.base.widget;

import android.content.Context;

/**
 * The car screens' confirmation dialog: UpdateConfirmDialog under the name they use, with its
 * constructor and listener. The second text goes on the cancel button (doCancel), the third on the
 * confirm button (doConfirm), and an empty message hides the message row.
 */
public class ConfirmDialog extends UpdateConfirmDialog {

	public ConfirmDialog(Context context, String title, String cancelButtonText,
			String confirmButtonText, String message) {
		super(context, title, cancelButtonText, confirmButtonText, message);
	}
}
