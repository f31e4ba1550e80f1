/*
 * Inflates a shared base layout, nests the subclass's content layout inside it and injects the
 * annotated views before returning the root. The title bar works on the root kept from
 * onCreateView, so initNavigationBar needs onCreateView to have run first. The loading dialog and
 * the window alpha work on the hosting activity.
 */
package com.dalribex.chexian.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

/**
 * Base of the tab fragments: puts the layout of getContentViewResId() below an optional title bar
 * and injects the views, and gives toasts, the loading view and the dimmed background.
 */
public abstract class BaseFragment extends Fragment {
	private View rootView;
	private Dialog loadingDialog;

	protected abstract int getContentViewResId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With attachToRoot false, the fragment manager adds the returned view to the container
		// itself.
		rootView = inflater.inflate(R.layout.activity_base, container, false);
		ViewGroup content = (ViewGroup) rootView.findViewById(R.id.activity_base_content);
		inflater.inflate(getContentViewResId(), content, true);
		ButterKnife.inject(this, rootView);
		return rootView;
	}

	/** Shows the title bar with the given title; a tab has no back button. */
	public void initNavigationBar(int titleRes) {
		ViewGroup bar = (ViewGroup) rootView.findViewById(R.id.activity_base_titlebar);
		// Clearing first lets a second call replace the bar rather than stack another one.
		bar.removeAllViews();
		View nav = LayoutInflater.from(getActivity()).inflate(R.layout.nav_title_layout, bar, true);
		((TextView) nav.findViewById(R.id.nav_titil_text)).setText(titleRes);
		nav.findViewById(R.id.nav_back_btn).setVisibility(View.GONE);
		bar.setVisibility(View.VISIBLE);
	}

	public void showToast(int resId) {
		Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
	}

	public void showLoadingView(String text) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// One dialog is built lazily and reused; each later call only changes its text.
		if (loadingDialog == null) {
			loadingDialog = new Dialog(getActivity());
			loadingDialog.setContentView(R.layout.loading_dialog_view);
			// Not cancellable, so back does not close it; only hideLoadingView does.
			loadingDialog.setCancelable(false);
		}
		((TextView) loadingDialog.findViewById(R.id.framework_loading_message)).setText(text);
		loadingDialog.show();
	}

	public void hideLoadingView() {
		// Does nothing when the dialog was never created or is already closed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void updateBackground(float alpha) {
		WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
		// This is the activity window's alpha: 1 is opaque, and lower values fade the whole
		// window.
		params.alpha = alpha;
		getActivity().getWindow().setAttributes(params);
	}
}
