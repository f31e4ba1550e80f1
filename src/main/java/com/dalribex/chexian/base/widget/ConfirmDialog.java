package com.dalribex.chexian.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalribex.chexian.R;

/**
 * Confirmation dialog with a title, a cancel and a confirm button and an optional message, shaped
 * like UpdateConfirmDialog and drawn with its layout: the cancel text sits on R.id.cancel_text,
 * which calls doCancel, the confirm text on R.id.confirm_text, which calls doConfirm. The dialog
 * stays open until the listener dismisses it.
 */
public class ConfirmDialog extends Dialog {

	private Context context;
	private String title;
	private String cancelButtonText;
	private String confirmButtonText;
	private String message;
	private ClickListenerInterface clickListenerInterface;

	public interface ClickListenerInterface {
		public void doConfirm();
		public void doCancel();
	}

	/**
	 * A null or empty message hides the message row.
	 */
	public ConfirmDialog(Context context, String title, String cancelButtonText,
			String confirmButtonText, String message) {
		super(context, R.style.dialog);
		this.context = context;
		this.title = title;
		this.cancelButtonText = cancelButtonText;
		this.confirmButtonText = confirmButtonText;
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.activity_update_dialog_layout, null);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		setContentView(view, param);

		TextView tvTitle = (TextView) view.findViewById(R.id.del_title);
		TextView tvCancel = (TextView) view.findViewById(R.id.cancel_text);
		TextView tvConfirm = (TextView) view.findViewById(R.id.confirm_text);
		LinearLayout messageLin = (LinearLayout) view.findViewById(R.id.vserion_lin);
		TextView messageText = (TextView) view.findViewById(R.id.update_context);

		tvTitle.setText(title);
		tvCancel.setText(cancelButtonText);
		tvConfirm.setText(confirmButtonText);
		if (message != null && !message.equals("")) {
			messageLin.setVisibility(View.VISIBLE);
			messageText.setText(message);
		} else {
			messageLin.setVisibility(View.GONE);
		}

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListenerInterface == null) {
					dismiss();
					return;
				}
				if (v.getId() == R.id.cancel_text) {
					clickListenerInterface.doCancel();
				} else if (v.getId() == R.id.confirm_text) {
					clickListenerInterface.doConfirm();
				}
			}
		};
		tvCancel.setOnClickListener(listener);
		tvConfirm.setOnClickListener(listener);
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}
}
