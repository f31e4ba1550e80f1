/*
 * Shows a dialog with a title, an editable text field and cancel/confirm buttons, and reports the
 * button chosen to a ClickListenerInterface. init inflates the layout and wires both buttons to a
 * shared touch listener and click listener. Touching a button first hides the soft keyboard. The
 * click then calls doCancel, or doConfirm with the field's current text. setClicklistener must be
 * called before either button is clicked, since the click handler calls the stored listener
 * without a check.
 */
package com.dalribex.chexian.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalribex.chexian.R;

public class CouponseConfirmDialog extends Dialog{
	private ClickListenerInterface clickListenerInterface;
	private EditText updateText;
	private Context context;
	private String title;
	private String cancelButtonText;
	private String confirmButtonText;
	private InputMethodManager imm;

	public interface ClickListenerInterface {

		public void doConfirm(String text);

		public void doCancel();
	}

	public CouponseConfirmDialog(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * Only this constructor applies the dialog style and stores the title and button texts; init
	 * then reads them when onCreate runs.
	 */
	public CouponseConfirmDialog(Context context, String title,
			String cancelButtonText, String confirmButtonText) {
		super(context, R.style.dialog);
		this.context = context;
		this.title = title;
		this.cancelButtonText = cancelButtonText;
		this.confirmButtonText = confirmButtonText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Must run after the title and button text fields are set, because it copies them into the
	 * views; the EditText reference kept here is what confirm reads and clearEditText empties.
	 */
	public void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.activity_couponse_dialog_layout, null);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		setContentView(view, param);

		TextView tvTitle = (TextView) view.findViewById(R.id.del_title);
		TextView tvCancel = (TextView) view.findViewById(R.id.cancel_text);
		TextView tvConfirm = (TextView) view.findViewById(R.id.confirm_text);
		updateText = (EditText) view.findViewById(R.id.update_context);
		tvTitle.setText(title);
		tvCancel.setText(cancelButtonText);
		tvConfirm.setText(confirmButtonText);
		tvCancel.setOnTouchListener(touch);
		tvConfirm.setOnTouchListener(touch);
		tvCancel.setOnClickListener(new clickListener());
		tvConfirm.setOnClickListener(new clickListener());
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	/**
	 * Chooses the action by the clicked view's id. The confirm action sends the EditText content
	 * as a plain String; ids other than the two buttons are ignored.
	 */
	private class clickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.cancel_text:
				clickListenerInterface.doCancel();
				break;
			case R.id.confirm_text:
				if(updateText != null){
				    clickListenerInterface.doConfirm(updateText.getText().toString()
				    		);
				}
				break;
			default:
				break;
			}
		}
	}
	
    /**
     * Fires on press, before the click is delivered, and hides the keyboard of whichever view has
     * focus. It returns false so the touch is not consumed and the button's click listener still
     * runs.
     */
    public View.OnTouchListener touch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			return false;
		}
	};
	
	public void clearEditText(){
    	if(updateText != null){
    		updateText.setText("");
    	}
    }
	
}
