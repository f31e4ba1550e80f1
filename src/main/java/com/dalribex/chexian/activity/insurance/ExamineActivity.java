/*
 * Shows the state of one insurance order and lets the user reach customer service by online chat
 * or by phone. onCreate reads a "code" and an order item from the launching intent, closes unless
 * the code is "ok", then builds a bottom popup and fills the image and texts from the order.
 * Clicking the customer-service row or button dims the background and slides the popup in; each
 * popup action dismisses it, clears its animation and restores the background. The navigation back
 * button and the hardware back key both open UserOrderActivity and finish this screen. Page
 * tracking starts in onCreate and ends in onDestroy under the same page name.
 */
package com.dalribex.chexian.activity.insurance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.appkefu.lib.interfaces.KFAPIs;
import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.http.response.UserOrderItem;
import com.dalribex.chexian.utils.Util;
import com.tendcloud.tenddata.TCAgent;

@SuppressLint("InflateParams")
public class ExamineActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.nav_titil_text)
	TextView titleTextView;
	@InjectView(R.id.wait_image)
	ImageView waitImage;
	@InjectView(R.id.cu_service)
	LinearLayout cuService;
	@InjectView(R.id.cu_service_btn)
	Button cuServiceBtn;
	private View pView;
	private PopupWindow popuwind;
	@InjectView(R.id.show_po)
	LinearLayout showBut;
	@InjectView(R.id.order_state_text)
	TextView orderText;
	@InjectView(R.id.order_desc_text)
	TextView orderDesc;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_examine_layout;
	}

	/**
	 * Opens UserOrderActivity explicitly rather than only finishing, so leaving this screen lands
	 * there whatever launched it.
	 */
	@OnClick(R.id.nav_back_btn)
	public void toOrder() {
		Intent intent = new Intent();
		intent.setClass(this, UserOrderActivity.class);
		this.startActivity(intent);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TCAgent.onPageStart(this, "page_buy_bj");

		// Injected views are used right after super.onCreate, so binding must be complete by then.
		titleTextView.setText(R.string.order_detalis_text);
		String code = this.getIntent().getStringExtra("code");
		UserOrderItem item = (UserOrderItem) this.getIntent()
				.getSerializableExtra("order_item");
		if (!code.equals("ok")) {
			finish();
		} else {
			initPopuwind();
			// Without an order item only the popup is built; the listeners that open it are
			// attached inside this branch, so the popup can then never be shown.
			if (item != null) {
				Util.showImagForInternet("http://api.insurer.example/"
						+ item.getTravelCardUrl(), waitImage,
						R.drawable.insur_del_ico);
				if (item.getRemarks() != null) {
					orderText.setText(item.getRemarks());
				}
				if (item.getOrderOfferDesc() != null) {
					orderDesc.setText(item.getOrderOfferDesc());
				}
				cuService.setOnClickListener(this);
				cuServiceBtn.setOnClickListener(this);

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cu_service_btn:
		case R.id.cu_service:
			// The 0.5f set here pairs with the 1.0f restored by each popup action.
			if (popuwind != null) {
				updateBackground(0.5f);
				pView.startAnimation(AnimationUtils.loadAnimation(this,
						R.anim.activity_translate_in));
				// showBut only supplies the window to attach to; Gravity.BOTTOM with zero offsets
				// places the popup.
				popuwind.showAtLocation(showBut, Gravity.BOTTOM, 0, 0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean off = true;
		if (keyCode == event.KEYCODE_BACK) {
			// An open popup is closed first so it does not outlive the finishing activity.
			if (popuwind != null && popuwind.isShowing()) {
				popuwind.dismiss();
				pView.clearAnimation();
			}
			Intent intent = new Intent();
			intent.setClass(this, UserOrderActivity.class);
			this.startActivity(intent);
			this.finish();
			off = false;
		} else {
			off = super.onKeyDown(keyCode, event);
		}
		return off;
	}

	private void initPopuwind() {
		if (pView == null) {
			pView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_service_popuwind_layout, null);
		}
		// A new PopupWindow is created on every call while pView is reused; it fills the screen
		// and is not focusable.
		popuwind = new PopupWindow(pView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);
		LinearLayout onLine = (LinearLayout) pView
				.findViewById(R.id.on_line_linear);
		onLine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popuwind.dismiss();
				pView.clearAnimation();
				updateBackground(1.0f);
				startChat();
			}
		});
		LinearLayout service = (LinearLayout) pView
				.findViewById(R.id.service_phone_linear);
		service.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				updateBackground(1.0f);
				popuwind.dismiss();
				pView.clearAnimation();
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:4000000000"));
				startActivity(intent);
			}
		});
		LinearLayout cancelLinear = (LinearLayout) pView
				.findViewById(R.id.cancel_lin);
		cancelLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popuwind.dismiss();
				pView.clearAnimation();
				updateBackground(1.0f);
			}
		});
		// Taps on the root view that no child row consumes also close the popup, the same way
		// cancel does.
		pView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popuwind.dismiss();
				pView.clearAnimation();
				updateBackground(1.0f);
			}
		});

		popuwind.setContentView(pView);
		// An empty background drawable together with outside-touchable lets touches outside the
		// content dismiss the popup on older platform versions.
		popuwind.setBackgroundDrawable(new BitmapDrawable());
		popuwind.setOutsideTouchable(true);
		popuwind.setFocusable(false);
	}

	private void startChat() {
		setTag();
		KFAPIs.startChat(mContext,
				"YOUR_APPKEFU_ACCOUNT",
				this.getResources()
						.getString(R.string.customer_service_text),
				null,
				false,
				0,
				null,
				null,
				false,
				false,
				null
		);

	}

	private void setTag() {
		// 用户标签消息
		UserInfoINLogin user = Constants.getUserInfo();
		if (user != null) {
			// The tag nickname is the nickname followed by the id in parentheses; for example
			// "abc" and 42 give "abc(42)".
			String userName = user.getNickName() + "(" + user.getId() + ")";
			KFAPIs.setTagNickname(userName, mContext);
			// Sex "0" maps to the male label; any other value, including null, falls back to the
			// female label.
			int sex = R.string.gender_woman;
			if (user.getSex() != null && user.getSex().equals("0")) {
				sex = R.string.gender_man;
			}
			KFAPIs.setTagSex(getString(sex), mContext);
			KFAPIs.setTagCity(user.getCity(), mContext);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TCAgent.onPageEnd(this, "page_buy_bj");
	}
}
