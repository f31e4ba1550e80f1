/*
 * Runs the home screen: a pager of the user's cars with violation counters and renewal reminders,
 * poster rows and a REDPACKAGE image fed by one banner call, a vertical promotion ticker, and a
 * weather line with today's plate restriction for the saved city. Car data moves from the server
 * into the local database, then from the database into carInfoList, which backs both the pager
 * adapter and the indicator dots. carSelectId and IsRefresh link page changes to the violation
 * refresh. When a server call fails, the code falls back to copies kept in preferences or
 * Constants. onActivityCreated creates the adapter and listeners before it builds the pager, and
 * the two local receivers it registers are removed in onDestroy.
 */
package com.dalribex.chexian.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.appkefu.lib.interfaces.KFAPIs;
import com.dalribex.chexian.App;
import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.login.ScrollViewListener;
import com.dalribex.chexian.activity.main.RecommentActivity;
import com.dalribex.chexian.activity.violation.ActivityVehicle;
import com.dalribex.chexian.activity.violation.AddCarInfoActivity;
import com.dalribex.chexian.activity.violation.AssuredActivity;
import com.dalribex.chexian.activity.violation.InsuranceCompanyActivity;
import com.dalribex.chexian.activity.violation.PageActivity;
import com.dalribex.chexian.activity.violation.ViolationsActivity;
import com.dalribex.chexian.activity.violation.ViolationsInquiryActivity;
import com.dalribex.chexian.adapter.HomeCarAdapter;
import com.dalribex.chexian.base.widget.HomeScrollView;
import com.dalribex.chexian.base.widget.InsideViewPager;
import com.dalribex.chexian.base.widget.VerticalViewLFlipper;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.request.RequestType;
import com.dalribex.chexian.http.request.UserIdRequest;
import com.dalribex.chexian.http.request.ViolationsRequest;
import com.dalribex.chexian.http.request.WeatherRequest;
import com.dalribex.chexian.http.response.CarInfoModel;
import com.dalribex.chexian.http.response.CityQueryResponse;
import com.dalribex.chexian.http.response.DateRule;
import com.dalribex.chexian.http.response.LimtRuleModel;
import com.dalribex.chexian.http.response.LocationItemModel;
import com.dalribex.chexian.http.response.LocationResponse;
import com.dalribex.chexian.http.response.MainPageItemModel;
import com.dalribex.chexian.http.response.MainPageModel;
import com.dalribex.chexian.http.response.MainPageResponse;
import com.dalribex.chexian.http.response.ObtainCarInfoResponse;
import com.dalribex.chexian.http.response.ProvinceModel;
import com.dalribex.chexian.http.response.ScrollResponse;
import com.dalribex.chexian.http.response.ServiceRemindModel;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.http.response.ViolationsHistoryItem;
import com.dalribex.chexian.http.response.ViolationsItem;
import com.dalribex.chexian.http.response.ViolationsResponse;
import com.dalribex.chexian.http.response.WaetherItemResponse;
import com.dalribex.chexian.http.response.WaetherResponse;
import com.dalribex.chexian.main.MainActivity;
import com.dalribex.chexian.main.WaetherCityActivity;
import com.dalribex.chexian.utils.CookieDBManager;
import com.dalribex.chexian.utils.DateUtils;
import com.dalribex.chexian.utils.NetworkUtil;
import com.dalribex.chexian.utils.PreferencesManager;
import com.dalribex.chexian.utils.Util;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the pager, gesture and click listener interfaces itself. One onClick switch handles
 * every tappable section, and onSingleTapUp handles taps on the ticker. The lint suppression
 * covers inflating the popup layout with a null parent.
 */
@SuppressLint("InflateParams")
public class Home2Fragment extends BaseFragment implements ViewPager.OnPageChangeListener, GestureDetector.OnGestureListener, OnClickListener {
	/**
	 * Header bar. The alpha of its black background follows how far the car pager has scrolled
	 * beneath it.
	 */
	@InjectView(R.id.top_title_linear)
	LinearLayout topTitleLinear;
	@InjectView(R.id.insur_date_text)
	TextView insurDateText;
	@InjectView(R.id.cu_service)
	LinearLayout serviceLinear;
	@InjectView(R.id.new_msg_ico)
	ImageView newMsgView;
	@InjectView(R.id.service_text)
	TextView serviceText;
	@InjectView(R.id.money_text_id)
	TextView moneyText;
	@InjectView(R.id.weather_cent_text)
	TextView weartheCentText;
	@InjectView(R.id.mainten_text)
	TextView mainTenText;
	@InjectView(R.id.vehicle_linear)
	LinearLayout vehicleLinear;
	@InjectView(R.id.maintenance_linear)
	LinearLayout mainATenLinear;
	@InjectView(R.id.location_text)
	TextView locationText;
	@InjectView(R.id.limit_text)
	TextView limitText;
	@InjectView(R.id.home_linear)
	LinearLayout homeLinear;
	@InjectView(R.id.ref_base_linear)
	LinearLayout refBaseLinear;
	@InjectView(R.id.vertical_mes_linear)
	LinearLayout verticalLinear;
	@InjectView(R.id.media_linear)
	LinearLayout mediaLinear;
	/**
	 * Holds the INSURANCE_SALES posters as the single horizontal row that initSorollView builds.
	 */
	@InjectView(R.id.insur_scroll)
	HorizontalScrollView insurViewFliper;
	@InjectView(R.id.insur_text)
	TextView insurText;
	@InjectView(R.id.weather_text)
	TextView weatherText;
	@InjectView(R.id.free_image)
	ImageView freeImage;
	@InjectView(R.id.score_text_id)
	TextView scoreText;
	@InjectView(R.id.assured_imag)
	ImageView assuredImage;
	@InjectView(R.id.weather_ico)
	ImageView weatherIco;
	@InjectView(R.id.ref_touch_text)
	ImageView refTouch;
	/**
	 * Holds the MEDIA_ADVERTORIAL posters, built the same way as the insurance row.
	 */
	@InjectView(R.id.media_scroll)
	HorizontalScrollView mediaViewFliper;
	@InjectView(R.id.insur_date_linear)
	LinearLayout insurDateLinear;

	/**
	 * Shows one page per entry of carInfoList. The last entry is a zeroed placeholder with no
	 * plate number.
	 */
	@InjectView(R.id.car_list_viewpager)
	InsideViewPager carListViewPager;
	@InjectView(R.id.illega_linear)
	LinearLayout illegaLinear;
	@InjectView(R.id.vehicle_text)
	TextView vehicleText;
	/**
	 * Container of the indicator dots. It holds one dot per pager page when at least one car
	 * exists, and none otherwise.
	 */
	@InjectView(R.id.postion_linear)
	LinearLayout postionLinear;
	/**
	 * The same dots in page order, so entry i here is pager page i. onPageSelected recolours them
	 * by that index.
	 */
	private List<ImageView> postionView = new ArrayList<ImageView>();
	/**
	 * Each child is a TextView added in itemList order, which lets onSingleTapUp map
	 * getDisplayedChild back to an item.
	 */
	@InjectView(R.id.vertical_mes_text)
	VerticalViewLFlipper verticalMesText;
	@InjectView(R.id.item_text_id)
	TextView itemText;
	@InjectView(R.id.ref_touch_linear)
	LinearLayout refTouchLinear;
	@InjectView(R.id.scoll_view)
	HomeScrollView scrollView;
	@InjectView(R.id.insur_linear)
	LinearLayout insurLinear;
	@InjectView(R.id.media_text)
	TextView mediaText;
	/**
	 * When it finishes it fetches the ticker again. getScollowen starts it after each successful
	 * load, and onPause cancels it.
	 */
	private VerCountDownTimer timer = null;
	private HomeCarAdapter carAdapter;
	/**
	 * Index into carInfoList of the car on screen. onClick reads it, refreshDate captures it, and
	 * onPageSelected snaps the pager back to it while IsRefresh is set.
	 */
	private int carSelectId = 0;
	private ViolationsRequest request = null;
	private UserInfoINLogin userInfo = null;
	/**
	 * True from the violation request's onPreExecute until its onFinish. While true it blocks a
	 * second refresh and pins the pager page.
	 */
	private boolean IsRefresh = false;
	/**
	 * Shared by getLocation, WaetherReceiver and the weather icon's click handler, so tapping the
	 * icon re-requests whichever city was set last.
	 */
	private WeatherRequest weatherRequest = new WeatherRequest();
	private UserIdRequest userId = new UserIdRequest();
	/**
	 * Date rule in force today for the weather city. initWeatherDate chooses it, and it stays null
	 * when no range contains today.
	 */
	private DateRule rule = null;
	/**
	 * Promotion items from the last ticker load, indexed like the flipper's children.
	 */
	private List<MainPageItemModel> itemList;
	private HomeNewMasageRecive masageRecive;
	private RequestType requestCode = new RequestType();
	/**
	 * initSorollView writes the measured row width, the gap and the poster width here. mediaWidth
	 * is 200 or 300 px depending on screen density and height.
	 */
	private int baseWidth;
	private int spaceWidth;
	private int mediaWidth = 300;
	/**
	 * Popup content, inflated once and reused. initPopuwind recreates the PopupWindow itself on
	 * every call.
	 */
	private View pView;
	private PopupWindow popuwind;
	private WaetherReceiver myReceivcer;
	/**
	 * Cars read from the local database, highest CarID first, followed by the placeholder that
	 * initFrameView appends.
	 */
	private List<DBCarListModel> carInfoList;
	/**
	 * Screen coordinate buffers reused on every scroll event, so no new arrays are created while
	 * scrolling.
	 */
	private int[] location = new int[2];
	private int[] carListView = new int[2];
	/**
	 * Passes touch events on the ticker to this fragment's OnGestureListener methods.
	 */
	private GestureDetector mGestureDetector;

	@Override
	protected int getContentViewResId() {
		return R.layout.home_fragment_layout;
	}

	/**
	 * Restarts the ticker that onPause stopped. It rebuilds the car pager only when the
	 * is_update_car_info preference is set. With a logged-in user the pager is rebuilt from the
	 * server, and the sync rebuilds it on success; otherwise it is rebuilt from the local database
	 * alone.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// verticalMesText is null before injection and after reset, so the ticker is touched only
		// while it is bound.
		if (verticalMesText != null) {
			if (!verticalMesText.isFlipping()) {
				initViewFlipperShowNext();
			}
		}
		userInfo = Constants.getUserInfo();
		boolean isUpdata = PreferencesManager.getInstance(App.getAppContext())
				.getBoolean("is_update_car_info");
		if (isUpdata) {
			if (userInfo != null) {
				userId.setUserId(userInfo.getId());
				getCarinfoForService(userId);
			} else {
				initFrameView();
			}
		}

	}

	/**
	 * Stops the ticker and the refresh timer. The update flag is cleared only while a car_num
	 * preference exists, so a pending update with no saved plate survives to the next onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		initViewClear();
		String carNum = PreferencesManager.getInstance(App.getAppContext())
				.getString("car_num", null);
		if (carNum != null) {
			PreferencesManager.getInstance(App.getAppContext()).saveBoolean(
					"is_update_car_info", false);
		}
		if (timer != null) {
			timer.cancel();
		}

	}

	/**
	 * Creates the adapter, popup, gesture detector and every listener. It must run before
	 * initFrameView, which hands carInfoList to carAdapter.
	 */
	private void initViewOnclick() {
		carAdapter = new HomeCarAdapter(getActivity());
		refTouch.setBackgroundResource(R.drawable.refnormal);
		initPopuwind();
		if (newMsgView != null) {
			// The badge follows the stored new_msg count: any positive value shows it, and zero or
			// an absent value hides it.
			int newMsg = PreferencesManager.getInstance(getActivity()).getInt(
					"new_msg", 0);
			if (newMsg > 0) {
				newMsgView.setVisibility(View.VISIBLE);
			} else {
				newMsgView.setVisibility(View.GONE);
			}
		}
		// 初始化监听
		mGestureDetector = new GestureDetector(getActivity(), this);
		// Touch events reaching the flipper go to this detector, whose onSingleTapUp opens the
		// tapped promotion.
		verticalMesText.setGestureDetector(mGestureDetector);
		illegaLinear.setOnClickListener(this);
		insurDateLinear.setOnClickListener(this);
		refBaseLinear.setOnClickListener(this);
		refTouchLinear.setOnClickListener(this);
		mainATenLinear.setOnClickListener(this);
		vehicleLinear.setOnClickListener(this);
		assuredImage.setOnClickListener(this);
		verticalMesText.setFocusable(true);
		serviceLinear.setOnClickListener(this);
		locationText.setOnClickListener(this);
		carListViewPager.addOnPageChangeListener(this);
		// Fades the header in as the car pager scrolls up beneath it.
		scrollView.setScrollViewListener(new ScrollViewListener() {
			@Override
			public void onScrollChanged(HomeScrollView view, int xScroll,
					int yScroll, int xScrollOld, int yScrollOld) {
				carListViewPager.getLocationOnScreen(carListView);
				topTitleLinear.getLocationOnScreen(location);
				final int carHight = carListViewPager.getHeight();
				// viewY is how far the pager's top has moved above the header's top on screen.
				// Example: a header at y 50 and a pager top at y -250 give viewY 300. With a pager
				// 600 px tall, alpha is 0.5 and the background alpha is 127.
				final int viewY = (-carListView[1]) + location[1];
				// Once viewY passes the pager height no update runs, so the header keeps the value
				// set by the last event inside the range.
				if ((yScroll >= 0) && (viewY <= carHight)) {
					final float alpha = (float) viewY / carHight;
					if (alpha < 1) {
						topTitleLinear.setBackgroundColor(getResCoclor(R.color.black));
						topTitleLinear.getBackground().setAlpha((int) (255 * alpha));
					} else {

						// Reached only when viewY equals carHight exactly, which paints the header
						// solid black.
						topTitleLinear.setBackgroundColor(getResCoclor(R.color.black));
					}
				}
			}
		});

	}

	/**
	 * The order matters. initViewOnclick creates the views' listeners and carAdapter before
	 * initFrameView fills the pager from local data. The server sync started just above is
	 * asynchronous, and its success rebuilds the pager again with fresh data.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Page start event, matched by onPageEnd in onDestroy.
		TCAgent.onPageStart(getActivity(), "page_lb_index");
		userInfo = Constants.getUserInfo();
		if (userInfo != null) {
			userId.setUserId(userInfo.getId());
			getCarinfoForService(userId);
		}
		initViewOnclick();
		initFrameView();
		getScollowen();
		initReciver();
		getLocation();
		postLink();

	}

	/**
	 * Fills the shared requestCode with the fixed type string and, when a user is logged in, the
	 * user id, then requests the banner data.
	 */
	private void postLink() {
		requestCode.setType("d,e,f");
		if (userInfo != null) {
			requestCode.setUserId(userInfo.getId());
		}
		getMediaMothed(requestCode);
	}

	/**
	 * Registers the weather-city receiver for one action and the message receiver for two actions
	 * with the local broadcast manager. Both instances are kept in fields so destroyReciver can
	 * unregister them.
	 */
	private void initReciver() {
		myReceivcer = new WaetherReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.legen.lebao.action_update_waether");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				myReceivcer, filter);
		masageRecive = new HomeNewMasageRecive();
		IntentFilter masageFilter = new IntentFilter();
		masageFilter.addAction("com.legen.lebao.action.action_new_message_for_service");
		masageFilter.addAction("com.legen.lebao.action.action_new_message_clear_to_fragment");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				masageRecive, masageFilter);
	}

	/**
	 * Called from onDestroy. The null checks cover a fragment destroyed before initReciver ran.
	 */
	public void destroyReciver() {
		if (myReceivcer != null) {
			LocalBroadcastManager.getInstance(getActivity())
					.unregisterReceiver(myReceivcer);
		}

		if (masageRecive != null) {
			LocalBroadcastManager.getInstance(getActivity())
					.unregisterReceiver(masageRecive);
		}
	}

	/**
	 * Returns all rows of cartable ordered by CarID, then CarSysID, both descending. The server
	 * sync uses the same query text, so both paths produce the same order.
	 */
	private List<DBCarListModel> getLocationData() {
		List<DBCarListModel> carInfo = CookieDBManager.getInstance()
				.getCarInfo(
						"select * from  cartable  order by  CarID  DESC  ,CarSysID   desc",
						null);
		return carInfo;
	}

	/**
	 * 从服务器同步车辆信息到本地
	 */
	private void getCarinfoForService(UserIdRequest request) {
		// Copies each car from the server, field by field, into a DBCarListModel and writes it
		// through saveCarInfo, then rereads the database and has initFrameView rebuild the pager.
		// Only onSuccess is handled, so a failed call, or any exception while parsing, leaves the
		// pager as it was.
		APIClient.findMyCarList(request, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {

				try {
					ObtainCarInfoResponse login = new Gson().fromJson(content,
							ObtainCarInfoResponse.class);
					if (carInfoList != null) {
						carInfoList = new ArrayList<DBCarListModel>();
					}
					// If isOK is false, both the database writes and the rebuild are skipped.
					if (login.isOK()) {
						List<CarInfoModel> carList = login.getData()
								.getCarList();
						if (carList != null) {
							// Walks the server list from its end, so the first car in the response
							// is the last one saved.
							for (int i = carList.size() - 1; i >= 0; i--) {
								CarInfoModel car = carList.get(i);
								DBCarListModel dbCarListModel = new DBCarListModel();
								dbCarListModel.setCarID(car.getId());
								dbCarListModel.setUserid(car.getUserId());
								dbCarListModel.setCar_number(car.getCarNo());
								dbCarListModel.setEngine_number(car
										.getEngineNo());
								dbCarListModel.setVin_number(car.getVinNo());
								dbCarListModel.setCartype(car.getCarType());
								dbCarListModel.setBreakrule_city(car
										.getIllegalArea());
								dbCarListModel.setInsuranceID(car
										.getInsurCompId());
								dbCarListModel.setRegistdate(car
										.getRegisterDate());
								dbCarListModel.setBuyDate(car
										.getInsuranceDate());
								dbCarListModel
										.setCarSeriesId(car.getCarSeriesId());
								dbCarListModel.setLogo(car.getBrandLogo());
								dbCarListModel.setBuyDate(car
										.getInsuranceDate());
								dbCarListModel.setCertifyImgUrl(car
										.getLicenseImage());
								dbCarListModel.setAuditFlag(car.getAuditFlag());
								dbCarListModel.setAuditRemarks(car
										.getAuditRemarks());
								dbCarListModel.setTotalScore(car.getFenSum());
								dbCarListModel.setTotalMoney(car.getMoneySum());
								dbCarListModel.setIllegalCount(car
										.getWzCount());
								dbCarListModel.setBaoCarInspectionRemind(car.getBaoCarInspectionRemind());
								dbCarListModel.setBaoCarMaintainRemind(car.getBaoCarMaintainRemind());
								CookieDBManager.getInstance().saveCarInfo(
										dbCarListModel);
							}
						}
						carInfoList = CookieDBManager
								.getInstance()
								.getCarInfo(
										"select * from  cartable  order by  CarID  DESC  ,CarSysID   desc",
										null);
						// initFrameView reads the database itself and replaces carInfoList with
						// that list plus the placeholder.
						initFrameView();

					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * 获取媒体图接口数据
	 * 
	 * @param model
	 */
	private void getMediaMothed(RequestType model) {
		// Loads all home banner data in one call. On success the raw JSON is stored in preferences
		// before it is used. onFailure parses that stored copy to rebuild only the two poster
		// rows; the hot icon, REDPACKAGE, service text and visit activity come only from a live
		// response. Exceptions, including a missing stored copy, are swallowed and leave the views
		// unchanged.
		APIClient.getMianPagerData(model, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					MainPageResponse response = new Gson().fromJson(content,
							MainPageResponse.class);
					if (response.isOK()) {
						PreferencesManager.getInstance(getActivity())
								.setMainPager(content);// 保存
						MainPageModel data = response.getData();
						if (data.getHOT_ICON() != null
								&& data.getHOT_ICON().size() > 0) {
							// Only the first HOT_ICON item's poster link is sent, as a local
							// broadcast.
							Intent intent = new Intent(
									"com.legen.lebao.ACTION_SHOW_HOT_ICO");
							intent.putExtra("url", data.getHOT_ICON().get(0)
									.getPosterLink());
							LocalBroadcastManager
									.getInstance(getActivity())
									.sendBroadcast(intent);
						}

						if ((data.getREDPACKAGE() != null)
								&& (data.getREDPACKAGE().size() > 0)) {
							// 红包图片
							Util.showImagForInternet(data.getREDPACKAGE()
									.get(0).getPosterLink(), freeImage,
									R.drawable.freeze);
							// Places the image once layout is done and attaches its click handler.
							translationView(freeImage, data);
						} else {
							freeImage.setVisibility(View.GONE);
						}
						initSorollView(data.getINSURANCE_SALES(), insurLinear,
								insurViewFliper, insurText);
						initSorollView(data.getMEDIA_ADVERTORIAL(), mediaLinear,
								mediaViewFliper, mediaText);
						// 客服文案
						if (data.getCUSTOMER_SERVICE() != null) {
							serviceText.setText(data.getCUSTOMER_SERVICE());
						}
						// 用户访问活动
						if (data.getUSER_VISIT_ACTIVITY() != null) {
							Intent intent = new Intent();
							intent.setClass(getActivity(),
									PageActivity.class);
							intent.putExtra("recomment",
									data.getUSER_VISIT_ACTIVITY());
							startActivity(intent);
						}
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				try {
					String mainPager = PreferencesManager.getInstance(
							getActivity()).getMainPager();
					MainPageResponse response = new Gson().fromJson(mainPager,
							MainPageResponse.class);
					MainPageModel data = response.getData();
					initSorollView(data.getINSURANCE_SALES(), insurLinear,
							insurViewFliper, insurText);
					initSorollView(data.getMEDIA_ADVERTORIAL(), mediaLinear,
							mediaViewFliper, mediaText);
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * 定位红包图片并设置点击跳转
	 * 
	 * @param freezeImage
	 * @param data
	 */
	private void translationView(final ImageView freezeImage,
			final MainPageModel data) {
		// Posted to the pager so its size and right edge are measured before the image is placed
		// over its lower right corner. Example on a larger screen: right edge 1080 and height 600
		// give x 930 and y 300. A density of at most 1.5, or a screen height of at most 1280, uses
		// the smaller offsets 100 and 125 instead.
		carListViewPager.post(new Runnable() {

			@Override
			public void run() {
				Rect viewRect = new Rect();
				carListViewPager.getGlobalVisibleRect(viewRect);
				float x, y;
				if ((Constants.screenDensity <= 1.5)
						|| (Constants.screenHeight <= 1280)) {
					x = carListViewPager.getRight() - 100;
					y = carListViewPager.getHeight() - 125;
				} else {
					x = carListViewPager.getRight() - 150;
					y = carListViewPager.getHeight() - 300;
				}
				freezeImage.setX(x);
				freezeImage.setY(y);
				freezeImage.setVisibility(View.VISIBLE);
			}

		});
		// Only the first REDPACKAGE item is used, and the image gets a click handler only when
		// that item's jump type is 1.
		if (data != null) {
			final MainPageItemModel mainPageItemModel = data.getREDPACKAGE()
					.get(0);
			if (mainPageItemModel.getJumpType() == 1) {
				freezeImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("recomment", mainPageItemModel);
						intent.setClass(getActivity(), RecommentActivity.class);
						startActivity(intent);
					}
				});
			}
		}
	}

	/**
	 * 活动滚动条初始化加载
	 * 
	 * @param itemList
	 *            活动list
	 * @param baseLinear
	 *            活动区域容器
	 * @param scroll
	 *            活动滚动条
	 */
	private void initSorollView(final List<MainPageItemModel> itemList,
			final LinearLayout baseLinear, final HorizontalScrollView scroll,
			TextView title) {
		// A null or empty list hides the whole section. Otherwise the row is built in a posted
		// Runnable so that baseLinear already has its measured width.
		if (itemList == null || itemList.size() == 0) {
			baseLinear.setVisibility(View.GONE);
		} else {
			baseLinear.setVisibility(View.VISIBLE);
			baseLinear.post(new Runnable() {

				@Override
				public void run() {
					// 容器的左右边界
					Rect viewRect = new Rect();
					baseLinear.getGlobalVisibleRect(viewRect);
					// 容器的宽度
					baseWidth = baseLinear.getWidth();
					baseLinear.setVisibility(View.VISIBLE);
					if (baseWidth >= 0) {
						if ((Constants.screenDensity <= 1.5)
								|| (Constants.screenHeight <= 1280)) {
							mediaWidth = 200;
						} else {
							mediaWidth = 300;
						}
						// Three posters plus four equal gaps fill the width. Example: width 1080
						// and poster width 300 give (1080 - 900) / 4 = 45, and the margins
						// 45+300+45, 300+45 and 300+45 add back up to 1080. Width 720 with posters
						// of 200 gives a gap of 30.
						spaceWidth = (baseWidth - (mediaWidth * 3)) / (4);
						LinearLayout layout = new LinearLayout(getActivity());
						layout.setOrientation(LinearLayout.HORIZONTAL);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.MATCH_PARENT);
						params.weight = 1;
						layout.setLayoutParams(params);
						layout.setGravity(Gravity.CENTER_VERTICAL);

						for (int i = 0; i < itemList.size(); i++) {
							final MainPageItemModel mainModel = itemList.get(i);
							ImageView media = new ImageView(getActivity());
							Util.showImagForInternet(mainModel.getPosterLink(),
									media, R.drawable.default_img);
							LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(
									mediaWidth, mediaWidth / 2);
							par.weight = 1;
							// The first poster carries the left gap as well as a right gap, and
							// every other poster a right gap only, giving four gaps for three
							// posters. A fourth poster extends the row past the width and is
							// reached by scrolling.
							if (i == 0) {
								par.setMargins(spaceWidth, 0, spaceWidth, 0);
							} else {
								par.setMargins(0, 0, spaceWidth, 0);
							}
							// Posters whose jump type is not 1 get no click handler.
							if (mainModel.getJumpType() == 1) {
								media.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent();
										intent.setClass(getActivity(),
												RecommentActivity.class);
										intent.putExtra("recomment", mainModel);
										startActivity(intent);
									}
								});
							}
							media.setLayoutParams(par);
							layout.addView(media);
						}
						// A HorizontalScrollView accepts only one direct child, so this row may be
						// added only once per scroll view.
						scroll.addView(layout);
						scroll.setLayoutParams(params);
						scroll.invalidate();
					} else {
						baseLinear.setVisibility(View.GONE);
					}
				}
			});
		}

	}

	/**
	 * ViewPager设置
	 */
	private void initFrameView() {
		// Rebuilds the pager and the dots from the local database. The selection is reset to the
		// first car and the counters to zero before the reload. With no cars, no dots are made and
		// carInfoList holds only the placeholder.
		carSelectId = 0;
		refreshView("0", "0", "0");
		if (carInfoList != null) {
			carInfoList.clear();
		}
		carInfoList = getLocationData(); // 得到所有车辆信息
		// 标记
		postionView.removeAll(postionView);
		postionLinear.removeAllViews();
		if (carInfoList.size() > 0) {
			// Makes one dot more than there are cars, for the placeholder page appended after the
			// loop. Dot 0 starts highlighted and its car's data is shown.
			for (int i = 0; i < carInfoList.size() + 1; i++) {
				ImageView mImageView = new ImageView(getActivity());
				if (i == 0) {
					DBCarListModel dbCarModel = carInfoList.get(i);
					initCarIllegaInfo(dbCarModel);
					mImageView.setBackgroundResource(R.drawable.indicators_now);
				} else {
					mImageView
							.setBackgroundResource(R.drawable.indicators_default);
				}
				// Dot margin in px of about 2 dp, rounded down after adding 0.5. Example: density
				// 3 gives 6.5, cast to 6; density 1.5 gives 3.
				int imagePadding = (int) ((Constants.screenDensity * 2) + 0.5f);
				LayoutParams layoutParams = new LayoutParams(15, 15);
				layoutParams.setMargins(imagePadding, 0, imagePadding, 0);
				mImageView.setLayoutParams(layoutParams);
				postionLinear.addView(mImageView);
				postionView.add(mImageView);
				String carNum = PreferencesManager.getInstance(
						App.getAppContext()).getStringByKey("car_num");
				// Dot i, counting from 1, stands for car i-1, so every car is checked against the
				// saved plate and a match becomes carSelectId.
				if (carNum != null && i > 0) {
					String num = carInfoList.get(i - 1).getCar_number();
					if (num.equals(carNum)) {
						carSelectId = i - 1;
					}
				}

			}
		}
		// Zeroed placeholder with no plate number. Pages and clicks that land on it behave as if
		// no car were set.
		DBCarListModel mode = new DBCarListModel();
		mode.setTotalMoney("0");
		mode.setTotalScore("0");
		mode.setIllegalCount("0");
		carInfoList.add(mode);
		carAdapter.clearDate();
		carAdapter.setDate(carInfoList);
		carListViewPager.setAdapter(carAdapter);
		boolean isSelect = PreferencesManager.getInstance(App.getAppContext())
				.getBoolean("is_select_car");
		String carNum = PreferencesManager.getInstance(App.getAppContext())
				.getStringByKey("car_num");
		// A saved selection is applied only when it is not the first car. A match on car 0 leaves
		// all three preferences as they were.
		if (isSelect && carNum != null) {
			if (carSelectId != 0) {
				carListViewPager.setCurrentItem(carSelectId);
				PreferencesManager.getInstance(App.getAppContext()).saveString(
						"car_num", null);
				PreferencesManager.getInstance(App.getAppContext())
						.saveBoolean("is_select_car", false);
				PreferencesManager.getInstance(App.getAppContext())
						.saveBoolean("is_update_car_info", false);
			}
		}
		carAdapter.notifyDataSetChanged();

	}

	/**
	 * 获取天气数据
	 */
	private void getWeather(final WeatherRequest request) {
		// Skipped while no city name is known. The spinner started below is cleared in
		// initWeatherDate or when the request finishes.
		if (request.getCityName() != null) {
			// onPreExecute starts a spinner on the weather icon and onFinish stops it. A good
			// response with data updates the display and writes the city back to the saved
			// location. A good response without data means the city is unsupported; if the saved
			// location names a different city, getLocation requests that one instead. Example:
			// picking an unsupported city X while Y is saved shows the toast and then loads Y.
			APIClient.getWeather(request, new AsyncHttpResponseHandler() {
				protected void onPreExecute() {
					if (weatherIco != null) {
						Animation showAnimation = AnimationUtils
								.loadAnimation(getActivity(),
										R.anim.loadingview_ani);
						Util.showImag(R.drawable.weather_loading, weatherIco,
								R.drawable.weather_loading);
						weatherIco.startAnimation(showAnimation);
					}
				};

				@Override
				public void onFinish() {
					if (weatherIco != null) {
						weatherIco.clearAnimation();
					}
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						WaetherResponse response = new Gson().fromJson(content,
								WaetherResponse.class);
						if (response.isOK()) {
							WaetherItemResponse waetherItem = response.getData();
							if(waetherItem != null){
								// Copies the requested city code into the item so initWeatherDate
								// can look up that city's restriction rules.
								waetherItem.setCityCode(request.getCityCode());
								initWeatherDate(waetherItem);
								LocationItemModel waetherLocation = Constants.getLocation();
								if (waetherLocation != null) {
									waetherLocation.setProvinceShortName(waetherItem.getCity_sn());
									waetherLocation.setCity(waetherItem.getCity());
									waetherLocation.setCityId(waetherItem.getCityCode()+"");
									Constants.saveLocation(waetherLocation);
								}
							}else{
								showToast(R.string.not_supported);
								LocationItemModel saved = Constants.getLocation();
								if (saved != null && saved.getCity() != null
										&& !saved.getCity().equals(request.getCityName())) {
									getLocation();
								}
							}
						}
					} catch (Exception e) {
					}

				}

				@Override
				public void onFailure(Throwable error, String content) {
					// The network toast appears only when the device is offline and the failure
					// carries content.
					if (!NetworkUtil.isNetworkConnected(getActivity())) {
						if(content != null){
							showToast(R.string.network_error);
						}
					}
					// A stub holding just the requested city code and name still updates the
					// location label and the restriction line. Weather and temperature keep their
					// previous text.
					WaetherItemResponse waetherItem = new WaetherItemResponse();
					waetherItem.setCityCode(request.getCityCode());
					waetherItem.setCity(request.getCityName());
					initWeatherDate(waetherItem);
				}

			});
		}
	}

	// 停止滚动条轮播
	private void initViewClear() {
		// Used by onPause and before the ticker is rebuilt. It does nothing if the view is unbound
		// or already stopped.
		if (verticalMesText != null) {
			if (verticalMesText.isFlipping()) {
				verticalMesText.clearAnimation();
				verticalMesText.stopFlipping();
			}
		}

	}

	// 开始滚动条轮播
	private void initViewFlipperShowNext() {
		// The animations load from the application context, so no attached activity is needed. The
		// flipper advances every 5000 ms.
		verticalMesText.setInAnimation(AnimationUtils.loadAnimation(
				App.getAppContext(), R.anim.push_top_in));
		verticalMesText.setOutAnimation(AnimationUtils.loadAnimation(
				App.getAppContext(), R.anim.push_top_out));
		verticalMesText.setFlipInterval(5000);
		verticalMesText.startFlipping();

	}

	/**
	 * 得到轮播消息
	 */
	private void getScollowen() {
		// Fetches promotion lines for the ticker. On success it clears and rebuilds the flipper
		// with one white 12 sp TextView per item, restarts flipping and stores the response in
		// Constants. On failure it rebuilds from that stored copy when it is usable, and hides the
		// section otherwise.
		APIClient.getScollowen(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					ScrollResponse response = new Gson().fromJson(content,
							ScrollResponse.class);
					if (response.isOK()) {
						if (timer != null) {
							timer.start();
						}
						if (verticalMesText != null) {
							verticalMesText.removeAllViews();
						}
						// Flipping must stop before the children are replaced. It is restarted
						// below even when the list is empty.
						initViewClear();
						itemList = response.getData().getPromotion();
						if (itemList != null && itemList.size() > 0) {
							verticalLinear.setVisibility(View.VISIBLE);
							for (int i = 0; i < itemList.size(); i++) {
								TextView text = new TextView(getActivity());
								text.setTextSize(12.0f);
								text.setTextColor(getActivity().getResources()
										.getColor(R.color.white));
								text.setText(itemList.get(i).getContent());
								text.setGravity(Gravity.CENTER_VERTICAL);
								verticalMesText.addView(text);
							}
						} else {
							verticalLinear.setVisibility(View.GONE);
						}
						initViewFlipperShowNext();
						Constants.saveViewFillper(response);// 保存数据
					}
				} catch (Exception e) {
				}
			}

			public void onFailure(Throwable error, String content) {
				// The activity may be gone by the time the callback runs, and every later step
				// needs it for views and resources.
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				if (!NetworkUtil.isNetworkConnected(getActivity())) {
					if(content != null){
						showToast(R.string.network_error);
					}
				}
				ScrollResponse response = Constants.getViewFillper();

				if (response != null && response.isOK()) {
					verticalLinear.setVisibility(View.VISIBLE);
					itemList = response.getData().getPromotion();
					if (itemList != null && itemList.size() > 0) {
						for (int i = 0; i < itemList.size(); i++) {
							TextView text = new TextView(getActivity());
							text.setTextSize(12.0f);
							text.setTextColor(getActivity().getResources()
									.getColor(R.color.white));
							text.setGravity(Gravity.CENTER_VERTICAL);
							text.setText(itemList.get(i).getContent());
							verticalMesText.addView(text);
						}
						initViewFlipperShowNext();
					}
				} else {
					verticalLinear.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 提示信息显示
	 */
	private void initCarIllegaInfo(DBCarListModel carInfo) {
		// Shows one car. The counters go first, which also blanks the three reminder texts, then
		// each reminder is filled. A car without a plate number, such as the placeholder, shows
		// the "not set" hint on all three.
		refreshView(carInfo.getIllegalCount(), carInfo.getTotalMoney(), carInfo.getTotalScore());
		// 有没有设置车信息
		if (carInfo.getCar_number() == null) {
			insurDateText.setHint(R.string.un_settings_text);
			insurDateText.setText("");
			mainTenText.setHint(R.string.un_settings_text);
			mainTenText.setText("");
			vehicleText.setHint(R.string.un_settings_text);
			vehicleText.setText("");

		} else {
			// 车险
			if (carInfo.getInsuranceID() != 0) {
				insurDateText.setText(dateDifference(carInfo.getBuyDate()));
			} else {
				insurDateText.setText("");
				insurDateText.setHint(R.string.un_settings_text);
			}
			// 车辆维修
			List<ServiceRemindModel> rMainten = CookieDBManager
					.getInstance()
					.findServiceRemind(
							"select * from service_remind_table where  car_num =?  and  type  =?     order by id desc",
							new String[] { carInfo.getCar_number(), "1" });
			// The newest type 1 row by id is the maintenance reminder; type 0 below is the annual
			// inspection. These match the keys onClick passes to ActivityVehicle.
			if (rMainten != null && rMainten.size() > 0) {
				ServiceRemindModel rModel = rMainten.get(0);
				mainTenText.setText(remindDate(rModel.getNextTime())); // 维修日期
			} else {
				mainTenText.setText("");
				mainTenText.setHint(R.string.un_settings_text);
			}
			// 车辆年检
			List<ServiceRemindModel> vMainten = CookieDBManager
					.getInstance()
					.findServiceRemind(
							"select * from service_remind_table where  car_num =?  and  type  =?     order by id desc",
							new String[] { carInfo.getCar_number(), "0" });
			if (vMainten != null && vMainten.size() > 0) {
				ServiceRemindModel vModel = vMainten.get(0);
				vehicleText.setText(remindDate(vModel.getNextTime()));// 年检
			} else {
				vehicleText.setText("");
				vehicleText.setHint(R.string.un_settings_text);
			}
		}

	}

	// 刷新违章数据显示
	private void refreshView(String IllegalCount, String totalMoney,
			String totalScore) {
		// Null counters show as "0". The three reminder texts are emptied, so a caller must fill
		// them again afterwards.
		itemText.setText(IllegalCount == null ? "0" : IllegalCount);// 违章	 
		moneyText.setText(totalMoney == null ? "0" :totalMoney);// 罚钱				
		scoreText.setText(totalScore == null ? "0" : totalScore);// 罚分					
		insurDateText.setText(""); // 险
		mainTenText.setText("");// 维修
		vehicleText.setText("");// 年检
	}

	/**
	 * 车辆保险日期
	 */

	private String dateDifference(String buyDate) {
		// Turns the day count from DateUtils.getDateDifference into a label. 0 gives "due today",
		// any negative value gives "expired", and 12 gives "12天后过期" (expires in 12 days). A null
		// date gives the "not set" string.
		String result = "";
		if (buyDate == null) {
			result = getResources().getString(R.string.un_settings_text);
		} else {
			int day = DateUtils.getDateDifference(buyDate);
			if (day == 0) {
				result = "今日到期";
			} else if (day <= -1) {
				result = "已经过期";
			} else {
				result = day + "天后过期";
			}
		}
		return result;
	}

	/**
	 * 维修年检
	 */

	private String remindDate(String remindDate) {
		// Same rules as dateDifference, but it uses getDateDifference2 and a days-left wording, so
		// 12 gives "还剩12天" (12 days left).
		String result = "";
		if (remindDate == null) {
			result = getResources().getString(R.string.un_settings_text);
		} else {
			int day = DateUtils.getDateDifference2(remindDate);
			if (day == 0) {
				result = "今日到期";
			} else if (day <= -1) {
				result = "已经过期";
			} else {
				result = "还剩" + day + "天";
			}
		}
		return result;
	}

	// 倒计时结束后重新获取轮播消息
	class VerCountDownTimer extends CountDownTimer {
		/**
		 * Its ticks do nothing. Only the finish event matters, and it reloads the ticker only
		 * while the flipper is still bound.
		 */
		public VerCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			if (verticalMesText != null) {
				getScollowen();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * While a refresh runs, the pager is sent back to carSelectId. Otherwise the selected dot is
	 * highlighted, carSelectId follows it and the matching car is shown. After refreshDate rereads
	 * carInfoList from the database the list lacks the placeholder, so the last dot has no entry
	 * and the counters reset to zero instead. With no cars there are no dots and nothing changes.
	 */
	@Override
	public void onPageSelected(int SelectId) {

		if (IsRefresh) {
			carListViewPager.setCurrentItem(carSelectId);
		} else {
			int length = postionView.size();
			// 标记图
			for (int i = 0; i < length; i++) {
				if (SelectId != i) {
					postionView.get(i).setBackgroundResource(
							R.drawable.indicators_default);
				} else {
					postionView.get(i).setBackgroundResource(
							R.drawable.indicators_now);
					carSelectId = i;
					if (carInfoList != null) {
						if (i < carInfoList.size()) {
							DBCarListModel carInfo = carInfoList.get(i);
							initCarIllegaInfo(carInfo);
						} else {
							refreshView("0","0", "0");
						}
					}

				}
			}
		}

	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	/**
	 * The displayed child index equals the item index because the children were added in itemList
	 * order. Only items with jump type 1 open the recommend screen; such an item without a web
	 * link shows an error toast instead. Returns false, so the tap is not reported as consumed.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		// 跳转到推荐界面
		if (itemList != null) {
			int index = verticalMesText.getDisplayedChild();
			MainPageItemModel mode = itemList.get(index);
			if (mode.getJumpType() == 1) {
				if (mode == null || mode.getWebLink() == null) {
					showToast(R.string.date_error);
				} else {
					Intent intent = new Intent();
					intent.setClass(getActivity(), RecommentActivity.class);
					intent.putExtra("recomment", mode);
					startActivity(intent);
				}
			}

		}

		return false;
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {

		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {

		return false;
	}

	/**
	 * carModel is the selected car, or null if carSelectId is past the end of the list. Every
	 * car-dependent branch checks for a plate number, so the placeholder page is treated as no
	 * car.
	 */
	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		DBCarListModel carModel = null;
		if (carSelectId < carInfoList.size()) {
			carModel = carInfoList.get(carSelectId);
		}
		switch (v.getId()) {
		case R.id.assured_imag:
			intent.setClass(getActivity(), AssuredActivity.class);
			startActivity(intent);
			break;

		case R.id.illega_linear:
		case R.id.ref_base_linear:
			// With a car whose violation cities are set, the city codes are turned into names from
			// the citys table and the inquiry screen opens. Without a car the violations screen
			// opens, and without usable cities a toast asks for a query city.
			if (carInfoList.size() > 0 && carModel != null
					&& carModel.getCar_number() != null) {
				if (carModel.getBreakrule_city() != null) {
					// inArgs plus inPlaceholders bind one ? per city code, so the codes are never
					// pasted into the SQL text.
					String[] cityArgs = inArgs(carModel.getBreakrule_city());
					List<ProvinceModel> prList = CookieDBManager.getInstance()
							.queryCityBySQL(
									"select *  from  citys  where   cityCode  in ("
											+ inPlaceholders(cityArgs.length)
											+ ") ", cityArgs, 0, "");
					// No matching rows give an empty string, which takes the toast branch.
					String cityName = getCityName(prList);
					if (cityName != null && cityName.length() != 0) {
						carModel.setQuerycity(cityName);
						intent.setClass(getActivity(),
								ViolationsInquiryActivity.class);
						intent.putExtra("flag", 1);
						intent.putExtra("car_info", carModel);
						startActivity(intent);
					} else {
						Toast.makeText(App.getAppContext(),
								"请设置违章查询城市", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(App.getAppContext(), "请设置违章查询城市",
							Toast.LENGTH_LONG).show();
				}

			} else {
				// 跳转到违章界面
				intent.setClass(getActivity(), ViolationsActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.ref_touch_linear:
			// Ignored, with a toast, while a refresh is already running.
			if (!IsRefresh) {
				if (carInfoList.size() > 0 && carModel != null && carModel.getCar_number() != null) {
					if (carModel.getBreakrule_city() != null) {
						String[] cityArgs = inArgs(carModel.getBreakrule_city());
						List<ProvinceModel> prList = CookieDBManager.getInstance().queryCityBySQL("select *  from  citys  where   cityCode  in ("+ inPlaceholders(cityArgs.length)+ ") ", cityArgs, 0, "");
						String cityName = getCityName(prList);
						if (cityName != null && cityName.length() != 0) {
							carModel.setQuerycity(cityName);
							// Builds a new request from the selected car. refreshDate sends it
							// together with the current carSelectId.
							request = new ViolationsRequest();
							request.setCid(carModel.getCarID()+ "");
							request.setHphm(carModel.getCar_number());
							request.setCar_type(carModel.getCartype());
							request.setClassno(carModel.getVin_number());
							request.setEngineno(carModel.getEngine_number());
							request.setCity_id(carModel.getBreakrule_city());
							request.setQueryCity(carModel.getQuerycity());
							if (userInfo != null) {
								request.setUid(userInfo.getId());
							}
							request.setFlag("gt");
							// 获取区域中违章记录
							if (request.getCity_id() != null) {
								// Every "c" is removed from the city id string before it is split
								// into ids for the local lookup.
								String city = request.getCity_id().replace("c",	"");
								String[] cityIds = inArgs(city);
								// The plate number goes first, then one entry per city id, in the
								// same order as the placeholders in the SQL.
								String[] illArgs = new String[cityIds.length + 1];
								illArgs[0] = request.getHphm() + "";
								System.arraycopy(cityIds, 0, illArgs, 1, cityIds.length);
								List<ViolationsHistoryItem> locationIll = CookieDBManager.getInstance().getIllegaByCarID("select *  from  illegal  where  carID=? and  cityID  in ("+ inPlaceholders(cityIds.length) + ") order by illId desc", illArgs);

								if (locationIll.size() > 0) {
									// Rows come in descending illId order, so the last row has the
									// lowest illId. Its wzId and date go into the request.
									if (locationIll.get(locationIll.size() - 1).getWzId() != null) {
										request.setWzId(Integer.parseInt(locationIll.get(locationIll.size() - 1).getWzId()));
										request.setOccur_date(locationIll.get(locationIll.size() - 1).getOccurDate());
									}
								}
							}
							refreshDate(request, carSelectId);
						} else {
							Toast.makeText(App.getAppContext(), "请设置违章查询城市", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(App.getAppContext(), "请设置违章查询城市",	Toast.LENGTH_LONG).show();
					}

				} else { // 跳转到违章界面
					intent.setClass(getActivity(), ViolationsActivity.class);
					startActivity(intent);
				}
			} else {
				Toast.makeText(App.getAppContext(), "正在刷新，请稍等!",	Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.insur_date_linear:
			// The insurance, maintenance and inspection sections open their own screen for a car
			// with a plate number, and the add-car screen otherwise.
			if (carInfoList.size() > 0 && carModel != null && carModel.getCar_number() != null) {
				// 跳转到车险界面
				intent.setClass(getActivity(), InsuranceCompanyActivity.class);
				intent.putExtra("car_info", carModel);
				startActivity(intent);
			} else {// 跳转到添加车辆信息界面
				intent.setClass(getActivity(), AddCarInfoActivity.class);
				startActivity(intent);

			}
			break;
		case R.id.maintenance_linear:
			if (carInfoList.size() > 0 && carModel != null&& carModel.getCar_number() != null) {
				intent.setClass(getActivity(), ActivityVehicle.class);
				// Key "1" matches the maintenance reminder type read in initCarIllegaInfo; the
				// inspection section below passes "0".
				intent.putExtra("key", "1");
				intent.putExtra("car_info", carModel);
				startActivity(intent);
			} else {
				// 跳转到添加车辆信息界面
				intent.setClass(getActivity(), AddCarInfoActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.vehicle_linear:
			if (carInfoList.size() > 0 && carModel != null&& carModel.getCar_number() != null) {
				intent.setClass(getActivity(), ActivityVehicle.class);
				intent.putExtra("key", "0");
				intent.putExtra("car_info", carModel);
				startActivity(intent);
			} else {// 跳转到添加车辆信息界面
				intent.setClass(getActivity(), AddCarInfoActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.cu_service:
			starService();
			break;
		case R.id.location_text:
			intent.setClass(getActivity(), WaetherCityActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	/**
	 * Splits a comma list, trims each part and removes one pair of matching single or double
	 * quotes around it. Example: "'12', \"34\" ,56" gives 12, 34 and 56. An empty string gives one
	 * empty element.
	 */
	private String[] inArgs(String list) {
		String[] parts = list.split(",");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() >= 2
					&& ((part.startsWith("'") && part.endsWith("'")) || (part
							.startsWith("\"") && part.endsWith("\"")))) {
				part = part.substring(1, part.length() - 1);
			}
			parts[i] = part;
		}
		return parts;
	}

	/**
	 * Example: 3 gives "?,?,?", and 0 gives an empty string.
	 */
	private String inPlaceholders(int count) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				builder.append(",");
			}
			builder.append("?");
		}
		return builder.toString();
	}

	/**
	 * Joins the city names with commas in row order. An empty list gives an empty string.
	 */
	private String getCityName(List<ProvinceModel> data) {
		StringBuilder cityCode = new StringBuilder();
		for (int i = 0; i < data.size(); i++) {
			final ProvinceModel item = data.get(i);
			cityCode.append(item.getCityName());
			if (i != data.size() - 1) {
				cityCode.append(",");
			}
		}
		return cityCode.toString();

	}

	// 启动客服
	private void starService() {
		// With unread messages, the count is zeroed, both clear broadcasts go out and chat opens
		// at once; this fragment's own receiver hides the badge. Otherwise the service popup opens
		// over a dimmed background. The badge is hidden in either case.
		int newMsg = PreferencesManager.getInstance(getActivity()).getInt(
				"new_msg", 0);
		if (newMsg > 0) {// 直接跳转咨询页面
			PreferencesManager.getInstance(getActivity()).saveInt("new_msg", 0);
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
					new Intent("com.legen.lebao.action.action_new_message_clear_to_fragment"));
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
					new Intent("com.legen.lebao.action.action_new_message_clear_to_activity"));
			startChat();

		} else {
			if (popuwind != null) {
				updateBackground(0.5f);
				pView.startAnimation(AnimationUtils.loadAnimation(
						getActivity(), R.anim.activity_translate_in));
				popuwind.showAtLocation(homeLinear, Gravity.BOTTOM, 0, 0);
			}
		}
		if (newMsgView != null && newMsgView.getVisibility() == View.VISIBLE) {
			newMsgView.setVisibility(View.GONE);
		}
	}

	/**
	 * Queries violations for one car. From onPreExecute to onFinish the pager cannot move
	 * (setScanScroll(false) and no focus), the refresh icon spins and IsRefresh is true. On
	 * success the new counters are written to the selected car and saved, carInfoList is reread
	 * and the car's info is shown. A parse error shows a data error toast.
	 */
	private void refreshDate(final ViolationsRequest request,
			final int selectId) {
		APIClient.IllegalQuery(request, new AsyncHttpResponseHandler() {

			protected void onPreExecute() {
				carListViewPager.setScanScroll(false);
				carListViewPager.setFocusable(false);
				Animation animation = AnimationUtils.loadAnimation(
						getActivity(), R.anim.loadingview_ani);
				refTouch.setBackgroundResource(R.drawable.refclick);
				refTouch.startAnimation(animation);
				IsRefresh = true;
			};

			@Override
			public void onFinish() {
				refTouch.clearAnimation();
				refTouch.setBackgroundResource(R.drawable.refnormal);
				IsRefresh = false;
				carListViewPager.setScanScroll(true);
				carListViewPager.setFocusable(true);
			};

			public void onSuccess(int statusCode, String content) {
				try {
					ViolationsResponse response = new Gson().fromJson(content,
							ViolationsResponse.class);
					if (response.isOK()) {
						ViolationsItem data = response.getData();
						// selectId is the index captured when the request started, not the current
						// carSelectId.
						DBCarListModel car = carInfoList.get(selectId);
						car.setIllegalCount(data.getWzCount());
						car.setTotalMoney(data.getMoneySum());
						car.setTotalScore(data.getFenSum());
						CookieDBManager.getInstance().saveCarInfo(car);
						Toast.makeText(getActivity(), R.string.ref_success,
								Toast.LENGTH_LONG).show();
						// Rereading the database drops the placeholder from carInfoList; only
						// initFrameView adds it back.
						carInfoList = getLocationData();
						initCarIllegaInfo(car);
					}
				} catch (Exception e) {
					showToast(R.string.date_error);
				}

			}

			public void onFailure(Throwable error, String content) {
				Toast.makeText(getActivity(), R.string.network_error,
						Toast.LENGTH_LONG).show();
				carListViewPager.setFocusable(true);
				carListViewPager.setScanScroll(true);
			}

		});

	}

	/**
	 * 初始化popuwind
	 */
	private void initPopuwind() {
		// Builds the customer service popup. The online chat, phone and cancel entries, and a tap
		// on the content itself, each dismiss it, clear the entry animation and restore the
		// background through updateBackground(1f).
		if (pView == null) {
			pView = LayoutInflater.from(getActivity()).inflate(
					R.layout.activity_service_popuwind_layout, null);
		}
		// Full screen and not focusable. The window is recreated on every call, while pView is
		// inflated only once.
		popuwind = new PopupWindow(pView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, false);
		LinearLayout onLine = (LinearLayout) pView
				.findViewById(R.id.on_line_linear);
		onLine.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popuwind.dismiss();
				pView.clearAnimation();
				updateBackground(1f);
				startChat();
			}
		});

		LinearLayout service = (LinearLayout) pView
				.findViewById(R.id.service_phone_linear);
		service.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updateBackground(1f);
				popuwind.dismiss();
				pView.clearAnimation();
				Intent intent = new Intent("android.intent.action.DIAL",
						Uri.parse("tel:4000000000"));
				startActivity(intent);

			}
		});

		LinearLayout cancelLinear = (LinearLayout) pView
				.findViewById(R.id.cancel_lin);
		cancelLinear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popuwind.dismiss();
				pView.clearAnimation();
				updateBackground(1f);

			}
		});

		pView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popuwind.dismiss();
				pView.clearAnimation();
				updateBackground(1f);

			}
		});
		popuwind.setContentView(pView);
		popuwind.setBackgroundDrawable(new BitmapDrawable());
		popuwind.setOutsideTouchable(true);
		popuwind.setFocusable(false);
	}

	/**
	 * User tags are set before the chat starts so the session carries them.
	 */
	private void startChat() {
		setTag();
		/* 跳转到客服界面 */
		KFAPIs.startChat(getActivity(), "YOUR_KEFU_WORKGROUP", getResources()
				.getString(R.string.customer_service_text), null, false, 10,
				null, null, false,
		false, null);

	}

	private void setTag() {
		UserInfoINLogin user = Constants.getUserInfo();
		if (user != null) {
			// The nickname is sent as the user's name followed by the user id in parentheses.
			KFAPIs.setTagNickname(user.getNickName() + "(" + user.getId() + ")", getActivity());
			String sex;
			// Only "0" maps to the male label; any other value, including null, maps to the female
			// label.
			if (user.getSex() != null && user.getSex().equals("0")) {
				sex = getString(R.string.gender_man);
			} else {
				sex = getString(R.string.gender_woman);
			}
			KFAPIs.setTagSex(sex, getActivity());
			KFAPIs.setTagCity(user.getCity(), getActivity());
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters both receivers and ends the page event started in onActivityCreated.
		super.onDestroy();
		destroyReciver();
		TCAgent.onPageEnd(getActivity(), "page_lb_index");
	}

	/**
	 * With no saved location, nothing happens. A saved location without a city is filled from the
	 * bundled city asset and saved, with no weather request. Otherwise the city name is matched to
	 * a top-level weathercitys row to get its code, falling back to the saved numeric city id, and
	 * weather is requested.
	 */
	private void getLocation() {
		LocationItemModel item = Constants.getLocation();
		if (item != null) {
			if (item.getCity() == null) {
				try {
					String json = new MainActivity().getFromAssets("city");
					final LocationResponse response = new Gson().fromJson(json, LocationResponse.class);
					if (response != null && response.isOK()) {
						Constants.saveLocation(response.getData().getLocation());
					}
				} catch (Exception e) {
				}
			} else {
				final List<CityQueryResponse> query = CookieDBManager
						.getInstance()
						.queryCitySQL(
								"select * from weathercitys where cityTempName=? and citylevel=1 ",
								new String[] { item.getCity() }, null, 0);
				if (query != null && query.size() > 0) {
					weatherRequest.setCityCode(query.get(0).getCityCode());
					weatherRequest.setCityName(item.getCity());
					getWeather(weatherRequest);
				} else {
					weatherRequest.setCityCode(Integer.parseInt(item.getCityId()));
					weatherRequest.setCityName(item.getCity());
					getWeather(weatherRequest);
				}
			}
		}
	}

	/**
	 * 添加数据
	 * 
	 * @param response
	 */
	private void initWeatherDate(WaetherItemResponse response) {
		// Shows the weather for a city, then today's driving restriction from the local daterule
		// and limtrule tables. A null response changes nothing.
		if (response != null) {
			weatherIco.clearAnimation();
			Util.showImagForInternet("http://api.app-host.example/" + response.getImg(), weatherIco, R.drawable.nothing);
			weatherIco.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getWeather(weatherRequest);
				}
			});
			LocationItemModel item = Constants.getLocation();
			// The city label falls back from the response to the saved location, and then to "未知"
			// (unknown).
			locationText.setText(response.getCity() != null ? response.getCity() : item.getCity() != null ? item.getCity() : "未知");
			// A missing weather or temperature value keeps the text already shown.
			weatherText.setText(response.getWeather() != null ? response.getWeather() :  weatherText.getText().toString());
			weartheCentText.setText(response.getTemp() != null ? response.getTemp() : weartheCentText.getText().toString());
			// 查询当前城市的限行日期规则
			List<DateRule> cList = CookieDBManager
					.getInstance()
					.queryDateData(
							"select * from daterule where cityId=? ",
							new String[] { response.getCityCode() + "" });
			String strDate = DateUtils.getNowDateShort3();
			rule = null;
			for (int i = 0; i < cList.size(); i++) {
				// rule is a field. When no date range contains today it stays null.
				DateRule dateRule = cList.get(i);
				// Only the first rule whose date range contains today is used.
				if (DateUtils.isInDates(strDate, dateRule.getBeginDate(),
						dateRule.getEndDate())) {
					rule = dateRule;
					int diff = DateUtils
							.differenceDay(strDate, rule.getEndDate());
					// With fewer than 5 days left, the following rule is attached as the next one.
					// If this is the last rule, get(i + 1) throws and the catch skips setDiffDay
					// as well.
					if (diff >= 5) {
						rule.setDiffDay(diff);
					} else {
						try {
							rule.setNextDate(cList.get(i + 1));// 设置下一个基本规则
							rule.setDiffDay(diff);
						} catch (Exception e) {

						}
					}
					break;

				}
			}
			// With no rule for today, the restriction line is hidden.
			if (cList.size() > 0 && cList.get(0) != null && rule != null) {
				String legela = rule.getLegalholidays();
				String[] todays = legela.split(",");
				String today = DateUtils.getNowDateShort3();
				// On a listed holiday nothing below runs, so limitText keeps whatever it showed
				// before.
				if (!DateUtils.isLegalholiday(todays, today)) {
					// 获取是否是单双号规则
					List<LimtRuleModel> limitList = CookieDBManager
							.getInstance()
							.queryLimtData(
									"select *from limtrule where dateId=?",
									new String[] { rule.getDateId() });
					if (limitList.size() > 0) {
						LimtRuleModel ruleitem = limitList.get(0);
						if (ruleitem == null) {
							limitText.setVisibility(View.GONE);
							return;
						}
						// Even set to "false" means a weekday-based plate rule. A result such as
						// "1,6" shows as rule_text plus "1 / 6", the not_rule_text result shows as
						// today_text plus that text, and anything else hides the line.
						if (ruleitem.getEven().equals("false")) {// 按星期显示限行尾号
							limitText.setVisibility(View.VISIBLE);
							String week = DateUtils
									.getWeekStrChina(DateUtils.getNowDateShort3());
							String ruleNum = DateUtils
									.limitRuleMothed(week, ruleitem,
											getString(R.string.not_rule_text));
							if (ruleNum != null
									&& !ruleNum
											.equals(getString(R.string.not_rule_text))) {
								String[] ruleArray = ruleNum.split(",");
								limitText.setVisibility(View.VISIBLE);
								limitText.setText(getString(R.string.rule_text)
										+ ruleArray[0] + " / " + ruleArray[1]
										+ "");

							} else {
								if (ruleNum
										.equals(getString(R.string.not_rule_text))) {
									limitText.setVisibility(View.VISIBLE);
									limitText.setText(getString(R.string.today_text)
											+ ruleNum);
								} else {
									limitText.setVisibility(View.GONE);
								}
							}
						} else {
							// Otherwise the odd/even rule decides. "不限行" (no restriction) is
							// prefixed with today_text, and any other result with rule_text.
							String ruleText = DateUtils.isEvenOROdd(today,
									ruleitem.getOdd().equals("false"));
							if (ruleText.equals("不限行")) {
								limitText.setVisibility(View.VISIBLE);
								limitText.setText(getString(R.string.today_text)
										+ ruleText);
							} else {
								limitText.setVisibility(View.VISIBLE);
								limitText.setText(getString(R.string.rule_text)
										+ ruleText);
							}

						}

					} else { // 这时就是不限行
						// With no limit row for the date rule, the line is hidden.
						limitText.setVisibility(View.GONE);
					}

				}

			} else {
				limitText.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 天气城市更新广播
	 * 
	 */
	class WaetherReceiver extends BroadcastReceiver {
		/**
		 * A city in the cityMode extra is requested directly. Without one, the saved location's
		 * city is looked up again, and nothing is requested if it has no weathercitys row.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.legen.lebao.action_update_waether")) {
				CityQueryResponse city = (CityQueryResponse) intent
						.getSerializableExtra("cityMode");
				if (city != null) {
					weatherRequest.setCityCode(city.getCityCode());
					weatherRequest.setCityName(city.getCityTempName());
					getWeather(weatherRequest);
				} else {
					try {
						LocationItemModel il = Constants.getLocation();
						if (il != null) {
							List<CityQueryResponse> query = CookieDBManager
									.getInstance()
									.queryCitySQL(
											"select * from weathercitys where cityTempName=? and citylevel=1 ",
											new String[] { il.getCity() }, null, 0);
							if (query != null && query.size() > 0) {
								weatherRequest.setCityCode(query.get(0).getCityCode());
								weatherRequest.setCityName(il.getCity());
								getWeather(weatherRequest);
							}
						}

					} catch (Exception e) {
					}
				}
			}

		}
	}

	/**
	 * A new message shows the badge unless the activity is finishing. The clear action, which
	 * starService also sends, hides it.
	 */
	class HomeNewMasageRecive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null
					&& intent.getAction().equals(
							"com.legen.lebao.action.action_new_message_for_service")) {
				if (!getActivity().isFinishing() && newMsgView != null) {
					newMsgView.setVisibility(View.VISIBLE);
				}
			} else if (intent != null
					&& intent.getAction().equals(
							"com.legen.lebao.action.action_new_message_clear_to_fragment")) {
				if (newMsgView != null) {
					newMsgView.setVisibility(View.GONE);
				}
			}
		}
	}

}
