/*
 * Builds a banner carousel on a ViewFlipper: the first page shows weather and the other pages are
 * clickable images, with a row of indicator dots below. currentAdImgIndex tracks the page on
 * screen and the selected dot, and both swipes in onTouchEvent and timer ticks through mHandler
 * move it. The Timer runs on its own thread and only posts messages, so page changes happen on the
 * handler's looper. The weather page looks up a city code for the stored location in a local
 * table, requests the weather through APIClient, and fills its texts when the reply is OK.
 * startNext restarts auto-advance and onDestroy stops it.
 */
package com.dalribex.chexian.base.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.login.MyCityQuery;
import com.dalribex.chexian.activity.main.RecommentActivity;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.WeatherRequest;
import com.dalribex.chexian.http.response.LocationItem;
import com.dalribex.chexian.http.response.MainPageItemModel;
import com.dalribex.chexian.http.response.WaetherItemResponse;
import com.dalribex.chexian.http.response.WaetherResponse;
import com.dalribex.chexian.main.WaetherCityActivity;
import com.dalribex.chexian.utils.CookieDBManager;
import com.dalribex.chexian.utils.Util;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ViewFlipperView extends FrameLayout {

	private Context context = null;// 上下文

	private int animationDuration = 500;// 动画持续时间
	private float startX = 0;// 开始位置的X坐标
	private float endX = 0;// 结束位置的x坐标

	private ViewFlipper mViewFlipper;// 翻页对象

	private Animation left2RightInAnimation;// 从左侧进入的动画
	private Animation left2RightOutAnimation;// 从左侧退出的动画
	private Animation right2LeftInAnimation;// 从右侧进入的动画
	private Animation right2LeftOutAnimation;// 从右侧退出的动画

	private LinearLayout mTipLinearLayout;// 小圆点所在的容器
	/**
	 * Starts at 0, which matches the flipper's first child and the first dot that setView selects.
	 */
	private int currentAdImgIndex;// 当前页面图片的索引
	private List<MainPageItemModel> adImages;// 图片数据
	/**
	 * startNext replaces both timer and task, and onDestroy cancels them.
	 */
	private Timer timer = null;
	private TimerTask task = null;

	public ViewFlipperView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public ViewFlipperView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ViewFlipperView(Context context) {
		super(context);
		this.context = context;
	}

	private LayoutInflater inflater = null;
	private View WaetherView = null;
	private WeatherRequest request = new WeatherRequest();
	/**
	 * Field initializers run inside each constructor after super, so getContext() already returns
	 * a context here. The weather icon's refresh spin reuses this one animation.
	 */
	private Animation showAnimation = AnimationUtils.loadAnimation(
			getContext(), R.anim.loadingview_ani);

	/**
	 * 传入数据进行初始化
	 * 
	 * @param mode
	 *            轮播数据，第一项为天气页
	 */
	public void setView(List<MainPageItemModel> mode) {
		// Each call adds one more flipper and one more dot row to this layout and leaves any
		// earlier ones in place.
		inflater = LayoutInflater.from(context);
		this.adImages = mode;
		int screenWidth = getResources().getDisplayMetrics().widthPixels;

		mViewFlipper = new ViewFlipper(context);
		mTipLinearLayout = new LinearLayout(context);

		// Each slide moves a full screen width. For example, at 1080 px wide, the page entering
		// from the left starts at x = -1080 and ends at 0.
		left2RightInAnimation = new TranslateAnimation(-screenWidth, 0, 0, 0);
		left2RightInAnimation.setDuration(animationDuration);
		left2RightOutAnimation = new TranslateAnimation(0, screenWidth, 0, 0);
		left2RightOutAnimation.setDuration(animationDuration);
		right2LeftInAnimation = new TranslateAnimation(screenWidth, 0, 0, 0);
		right2LeftInAnimation.setDuration(animationDuration);
		right2LeftOutAnimation = new TranslateAnimation(0, -screenWidth, 0, 0);
		right2LeftOutAnimation.setDuration(animationDuration);

		for (int i = 0; i < mode.size(); i++) {
			final MainPageItemModel modeItem;
			View view = null;
			// Item 0 always becomes the weather page, and its posterLink is used as that page's
			// background image.
			if (i == 0) {
				{
					modeItem = mode.get(i);
					view = inflater.inflate(
							R.layout.activity_banner_loaction_layout, null);
					initWeather(view, modeItem);
				}

			} else {
				view = inflater.inflate(R.layout.activity_banner_item_layout,
						null);
				modeItem = mode.get(i);
				String imageUrl = mode.get(i).getPosterLink();
				ImageView imageView = (ImageView) view
						.findViewById(R.id.banner_image);
				// Measures the sideways distance from DOWN to UP. For example, DOWN at 400 and UP
				// at 250 gives -150, which is beyond -120, so the UP is consumed and no click
				// fires. A distance within ±120 returns false, so the image's own click handling
				// goes ahead.
				imageView.setOnTouchListener(new OnTouchListener() {
					float sx = 0;
					float ex = 0;

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							sx = event.getX();
							break;
						case MotionEvent.ACTION_UP:
							ex = event.getX();
							if ((ex - sx) < -120) {
								getParent().requestDisallowInterceptTouchEvent(
										false);
								return true;
							} else if ((ex - sx) > 120) {
								getParent().requestDisallowInterceptTouchEvent(
										true);
								return true;
							}
							break;
						case MotionEvent.ACTION_CANCEL:
							// Lets the ancestors above the flipper intercept again once the
							// gesture is cancelled.
							mViewFlipper.requestDisallowInterceptTouchEvent(false);
							break;
						default:
							break;
						}
						return false;
					}
				});
				imageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The detail page opens only for an item with a web link, and the whole
						// item is passed under the "recomment" key.
						if (modeItem != null && modeItem.getWebLink() != null) {
							Intent intent = new Intent();
							intent.setClass(context, RecommentActivity.class);
							intent.putExtra("recomment", modeItem);
							context.startActivity(intent);
						}
					}
				});
				ImageLoader.getInstance().displayImage(imageUrl, imageView);
			}

			mViewFlipper.addView(view);
		}

		this.addView(mViewFlipper);

		// 创建底部小圆点
		float mScale = context.getResources().getDisplayMetrics().density;
		for (int i = 0; i < adImages.size(); i++) {
			ImageView image = new ImageView(context);
			int imagePadding = (int) (2 * mScale + 0.5f);
			image.setLayoutParams(new FrameLayout.LayoutParams(20, 20));
			image.setPadding(imagePadding, imagePadding, imagePadding,
					imagePadding);
			if (i == 0) {
				image.setImageResource(R.drawable.indicators_now);
			} else {
				image.setImageResource(R.drawable.indicators_default);
			}
			mTipLinearLayout.addView(image);
		}

		// The dot row is added after the flipper, so it is drawn over the bottom of the pages,
		// centred horizontally.
		mTipLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		this.addView(mTipLinearLayout);
	}

	/**
	 * A request is sent only when a location is stored and a level-1 city row matches its name.
	 * Otherwise the weather page keeps its layout defaults. The city code is kept in the request
	 * field so that tapping the icon can refresh later.
	 */
	private void initWeather(View view, MainPageItemModel modeItem) {
		if (view != null) {
			WaetherView = view;
			ImageView weatherBg = (ImageView) view.findViewById(R.id.weather_bg);
			Util.showImagForInternet(modeItem.getPosterLink(), weatherBg,
					R.drawable.location_banner);
			LocationItem item = Constants.getLocation();
			if (item != null) {
				List<MyCityQuery> query = CookieDBManager.getInstance()
						.queryCitySQL(
								"select * from weathercitys where cityTempName=? and citylevel=1 ",
								new String[] {item.getCity()}, null, 0);
				if (query != null && query.size() > 0) {
					request.setCityCode(query.get(0).getCityCode());
					request.setCityName(item.getCity());
					getWeather(request);
				}
			}
		}
	}

	/**
	 * Shows the loading drawable and keeps showAnimation running until initWeatherDate clears it.
	 */
	private void loadingWeather(ImageView view) {
		if (view != null) {
			Util.showImag(R.drawable.weather_loading, view,
					R.drawable.weather_loading);
			view.startAnimation(showAnimation);
		}
	}

	/**
	 * Fills the weather page from the reply. The image path is added to a fixed base URL, tapping
	 * the icon refreshes the weather, and tapping the city name opens the city list.
	 */
	private void initWeatherDate(WaetherItemResponse response) {
		if (WaetherView != null && response != null) {
			final ImageView weather = (ImageView) WaetherView
					.findViewById(R.id.weather_ico);
			weather.clearAnimation();
			Util.showImagForInternet("http://api.insurance-app.example/" + response.getImg(),
					weather, R.drawable.nothing);
			weather.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					loadingWeather(weather);
					getWeather(request);
				}
			});
			TextView suitable = (TextView) WaetherView
					.findViewById(R.id.suitable);
			suitable.setText(response.getIndex_xc());
			TextView dataText = (TextView) WaetherView
					.findViewById(R.id.data_text);
			dataText.setText(response.getWeek());
			TextView location = (TextView) WaetherView
					.findViewById(R.id.location_add);
			location.setText(response.getCity());
			location.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, WaetherCityActivity.class);
					context.startActivity(intent);
				}
			});
			TextView weathText = (TextView) WaetherView
					.findViewById(R.id.weather_text);
			weathText.setText(response.getWeather());
			TextView temp = (TextView) WaetherView
					.findViewById(R.id.temperature);
			temp.setText(response.getTemp());
		}
	}

	/**
	 * The request is asynchronous. Parse errors and failures are dropped, so the page stays as it
	 * was.
	 */
	private void getWeather(WeatherRequest request) {
		APIClient.getWeather(request, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, String content) {
				try {
					Gson gson = new Gson();
					WaetherResponse response = gson.fromJson(content,
							WaetherResponse.class);
					// Data is applied only when the reply reports OK and carries a non-null data
					// object.
					if (response.isOK()&&response.getData()!=null) {
						initWeatherDate(response.getData());
					}
				} catch (Exception e) {

				}
			}

			public void onFailure(Throwable error, String content) {

			}
		});
	}

	/**
	 * curX holds the DOWN x and downX the x of the gesture's latest event. The DOWN also sets
	 * startX, as onTouchEvent does, for a swipe that this view takes over from a child.
	 */
	float curX = 0;// current x
	float downX = 0;// x when user down

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			curX = ev.getX();
			downX = curX;
			startX = curX;
			break;
		}
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP: {
			downX = ev.getX();
			break;
		}
		default:
			break;
		}
		// The children keep the gesture, a tap on a banner included, until it moves more than 150 px
		// sideways; then this view intercepts it as a swipe.
		if (Math.abs(downX - curX) <= 150) {
			// Below the threshold, ancestors are kept from stealing the gesture. Past it they are
			// released, and this view takes the rest of the events. For example, DOWN at 100 and
			// MOVE at 260 gives 160, which is over 150, so interception starts and onTouchEvent
			// later uses startX = 100.
			getParent().requestDisallowInterceptTouchEvent(true);
			return false;
		}
		getParent().requestDisallowInterceptTouchEvent(false);
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event first blocks interception by the ancestors for this gesture.
		// onInterceptTouchEvent may release it again once the move passes 150 px.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 当在屏幕上触摸时被调用
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// DOWN stops auto-advance. UP restarts it with a 5 s delay and period, then compares endX
		// with startX. Always returning true keeps the whole gesture here.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// 获取按下时的X坐标
			startX = event.getX();
			onDestroy();
			break;

		case MotionEvent.ACTION_UP:
			// An empty list has no dots to update, so the UP handling stops here.
			if (adImages.isEmpty()) {
				break;
			}
			startNext(5 * 1000);
			// 获取离开时的x坐标
			endX = event.getX();

			// 获取当前图片对应的底部的小圆点
			ImageView lastTipImageView = (ImageView) mTipLinearLayout
					.getChildAt(currentAdImgIndex);

			// 从左侧进入
			if (currentAdImgIndex > 0 && endX > startX) {
				// 设置动画效果
				mViewFlipper.setInAnimation(left2RightInAnimation);
				mViewFlipper.setOutAnimation(left2RightOutAnimation);
				// 跳入上一个View
				mViewFlipper.showPrevious();
				currentAdImgIndex--;
				if (currentAdImgIndex < 0) {
					currentAdImgIndex = 1;
				}
			}

			// 从右侧进入
			if (currentAdImgIndex < adImages.size() - 1 && endX < startX) {
				// 设置动画效果
				mViewFlipper.setInAnimation(right2LeftInAnimation);
				mViewFlipper.setOutAnimation(right2LeftOutAnimation);
				// 跳入下一个View
				mViewFlipper.showNext();
				currentAdImgIndex++;
				if (currentAdImgIndex > adImages.size() - 1) {
					currentAdImgIndex = adImages.size() - 1;
				}
			}

			// 获取当前进入的View对应的底部小原点
			ImageView currTipImageView = (ImageView) mTipLinearLayout
					.getChildAt(currentAdImgIndex);
			// 将上一个小圆点设置为默认
			lastTipImageView.setImageResource(R.drawable.indicators_default);
			// 设置当前的小圆点被选中
			currTipImageView.setImageResource(R.drawable.indicators_now);

			break;
		}
		return true;
	}

	/**
	 * Each tick moves one page forward. ViewFlipper.showNext wraps to the first child by itself,
	 * and the index wraps to match: with 4 items, 3 → 4 == size → 0. The no-argument Handler binds
	 * to the looper of the thread that creates this view.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			// 获取当前图片对应的底部的小圆点
			ImageView lastTipImageView = (ImageView) mTipLinearLayout
					.getChildAt(currentAdImgIndex);

			// 设置动画效果
			mViewFlipper.setInAnimation(right2LeftInAnimation);
			mViewFlipper.setOutAnimation(right2LeftOutAnimation);

			// 跳入下一个View
			mViewFlipper.showNext();

			currentAdImgIndex++;
			if (currentAdImgIndex == adImages.size()) {
				currentAdImgIndex = 0;
			}
			if (currentAdImgIndex > adImages.size() - 1) {
				currentAdImgIndex = adImages.size() - 1;
			}
			// 获取当前进入的View对应的底部小原点
			ImageView currTipImageView = (ImageView) mTipLinearLayout
					.getChildAt(currentAdImgIndex);
			// 将上一个小圆点设置为默认
			lastTipImageView.setImageResource(R.drawable.indicators_default);
			// 设置当前的小圆点被选中
			currTipImageView.setImageResource(R.drawable.indicators_now);

		};
	};

	/**
	 * s is both the first delay and the period in ms. With 5000, the first advance comes 5 s after
	 * the call and then every 5 s.
	 */
	public void startNext(long s) {
		// A cancelled Timer cannot be reused, so every call cancels the running one and creates a
		// fresh Timer and a fresh task.
		onDestroy();
		timer = new Timer();
		task = new TimerTask() {

			@Override
			public void run() {

				// Runs on the Timer's background thread, so it only posts a message and mHandler
				// changes the views.
				mHandler.sendEmptyMessage(0);
			}
		};
		timer.schedule(task, s, s);
	}

	/**
	 * Works when no timer exists or when called repeatedly, since cancelling an already-cancelled
	 * Timer or TimerTask has no further effect. The Timer's thread keeps running until this is
	 * called.
	 */
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		if (task != null) {
			task.cancel();
		}
	}

}
