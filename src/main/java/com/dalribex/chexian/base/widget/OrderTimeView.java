/*
 * A TextView that shows a per-second countdown for an order and, when time runs out, a status text
 * taken from the order. startTimer starts a CountDown only if none is registered for that list
 * position in UserOrderActivity.buffCountDown. That keeps repeated calls for the same row from
 * starting a second timer. The inner timer writes to this view through the order item stored with
 * setOrderItem.
 */
package com.dalribex.chexian.base.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.insurance.UserOrderActivity;
import com.dalribex.chexian.http.response.UserOrderItem;
import com.dalribex.chexian.utils.DateUtils;

public class OrderTimeView extends TextView {

	private UserOrderItem orderItem;
	private Context context;

	public OrderTimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public OrderTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public OrderTimeView(Context context) {
		super(context);
		this.context = context;
	}

	public UserOrderItem getOrderItem() {
		return orderItem;
	}

	public void setOrderItem(UserOrderItem orderItem) {
		this.orderItem = orderItem;
	}

	/**
	 * The timer is keyed by the position as a string. With remainReqTime 90 it runs for 90000 ms
	 * and ticks every 1000 ms. The 1000L literal makes the product a long.
	 */
	public void startTimer(UserOrderItem item, int position) {
		if (UserOrderActivity.buffCountDown.get(position + "") == null) {
			setOrderItem(item);
			CountDown countDown = new CountDown(
					item.getRemainReqTime() * 1000L, 1000);
			UserOrderActivity.buffCountDown.put(position + "", countDown);
			countDown.start();
		}
	}

	class CountDown extends CountDownTimer {

		public CountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Order status 6 always shows the order's description. Otherwise the description is shown
		 * only if it is non-empty, and the fallback string resource is used when it is empty or
		 * null.
		 */
		@Override
		public void onFinish() {
			if (getOrderItem() != null
					&& getOrderItem().getOrderStatus() == 6) {
				setText(getOrderItem().getOrderReqDesc());
			} else if (getOrderItem().getOrderReqDesc() != null
					&& !getOrderItem().getOrderReqDesc().equals("")
					&& getOrderItem().getOrderReqDesc().length() != 0) {
				setText(getOrderItem().getOrderReqDesc());
			} else {
				setText(R.string.distinguish_car_text);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The text is the label plus DateUtils.dateDiff of the remaining milliseconds, and is
			// rebuilt on every tick.
			String str = "倒计时:" + DateUtils.dateDiff(millisUntilFinished);
			String[] dateDiff = str.split("");
			SpannableStringBuilder style = new SpannableStringBuilder(str);
			// Highlight every digit of the remaining time
			for (int i = 0; i < dateDiff.length; i++) {
				if (i != 3
						&& (dateDiff[i].equals("0") || dateDiff[i].equals("1")
								|| dateDiff[i].equals("2")
								|| dateDiff[i].equals("3")
								|| dateDiff[i].equals("4")
								|| dateDiff[i].equals("5")
								|| dateDiff[i].equals("6")
								|| dateDiff[i].equals("7")
								|| dateDiff[i].equals("8") || dateDiff[i]
									.equals("9"))) {
					style.setSpan(
							new ForegroundColorSpan(context.getResources()
									.getColor(R.color.tip_safety_color)),
							i - 1, i,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
			}
			setText(style);
			notify();
		}

	}

}
