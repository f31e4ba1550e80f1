/*
 * Shows a dialog that asks the user to confirm an update. It has a title, cancel and confirm
 * labels, and an optional update-notes section, and it passes taps on the two buttons to the
 * listener given to setClicklistener. The five-argument constructor only stores the strings, and
 * onCreate then builds the view through init. The one-argument constructor calls init at once with
 * every string still null, and onCreate runs init a second time.
 */
package com.dalribex.chexian.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalribex.chexian.R;

public class UpdateConfirmDialog extends Dialog {

	private Context context;
	private String title;
	private String cancelButtonText;
	private String confirmButtonText;
	private String updateContext;
	private ClickListenerInterface clickListenerInterface;

	public interface ClickListenerInterface {
		public void doConfirm();
		public void doCancel();
	}

	public UpdateConfirmDialog(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	public UpdateConfirmDialog(Context context, String title, String cancelButtonText,
			String confirmButtonText,String updateContext) {
		super(context, R.style.dialog);
		this.context = context;
		this.title = title;
		this.cancelButtonText = cancelButtonText;
		this.confirmButtonText = confirmButtonText;
		this.updateContext = updateContext;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Inflates the layout, fills the texts and hooks up the buttons. setContentView replaces any
	 * content from an earlier call, so running init twice leaves only the second view in place.
	 */
	public void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.activity_update_dialog_layout, null);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		setContentView(view, param);
		
		TextView tvTitle = (TextView)view.findViewById(R.id.del_title);
		TextView tvCancel = (TextView)view.findViewById(R.id.cancel_text);
		TextView tvConfirm = (TextView)view.findViewById(R.id.confirm_text);
		LinearLayout vserionLin=(LinearLayout)view.findViewById(R.id.vserion_lin);
		TextView updateText=(TextView)view.findViewById(R.id.update_context);
		
		tvTitle.setText(title);
		tvCancel.setText(cancelButtonText);
		tvConfirm.setText(confirmButtonText);
		// The notes section is shown only for a non-null, non-empty string. Otherwise it is set to
		// GONE, so it takes no space.
		if(updateContext != null&&!updateContext.equals("")){
			vserionLin.setVisibility(View.VISIBLE);
			updateText.setText(updateContext);
		}else{
			vserionLin.setVisibility(View.GONE);
		}
		
		// Both buttons share one listener that tells them apart by view id. onClick calls
		// clickListenerInterface without a null check, so setClicklistener has to be called before
		// either button can be tapped.
		tvCancel.setOnClickListener(new clickListener());
		tvConfirm.setOnClickListener(new clickListener());
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}
	
	private class clickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.cancel_text:
				clickListenerInterface.doCancel();
				break;
			case R.id.confirm_text:
				clickListenerInterface.doConfirm();
				break;
			}
		}
	};
}
