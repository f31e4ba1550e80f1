package com.dalribex.chexian.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.appkefu.lib.interfaces.KFAPIs;
import com.dalribex.chexian.App;
import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.insurance.ParityInsurCompanyActivity;
import com.dalribex.chexian.activity.login.HomeScrollView;
import com.dalribex.chexian.activity.login.InsurlisAskingActivity;
import com.dalribex.chexian.activity.login.ScrollViewListener;
import com.dalribex.chexian.activity.main.InsurClaimsActivity;
import com.dalribex.chexian.activity.main.RecommentActivity;
import com.dalribex.chexian.activity.violation.IllegalCarListActivity;
import com.dalribex.chexian.activity.violation.ViolationsActivity;
import com.dalribex.chexian.adapter.MainRecommendAdapter;
import com.dalribex.chexian.base.widget.ImageCycleView;
import com.dalribex.chexian.base.widget.ImageCycleView.ImageCycleViewListener;
import com.dalribex.chexian.base.widget.InsideViewPager;
import com.dalribex.chexian.base.widget.MainListView;
import com.dalribex.chexian.base.widget.VerticalViewLFlipper;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.request.InsuranceRequest;
import com.dalribex.chexian.http.request.RegisterRequest;
import com.dalribex.chexian.http.request.RequestType;
import com.dalribex.chexian.http.request.ShowMessICORequest;
import com.dalribex.chexian.http.response.InsCar;
import com.dalribex.chexian.http.response.InsuranceResponse;
import com.dalribex.chexian.http.response.MainButtonItem;
import com.dalribex.chexian.http.response.MainButtonResponse;
import com.dalribex.chexian.http.response.MainPageItemModel;
import com.dalribex.chexian.http.response.MainPageModel;
import com.dalribex.chexian.http.response.MainPageNewMessageResponse;
import com.dalribex.chexian.http.response.MainPageResponse;
import com.dalribex.chexian.http.response.ScrollResponse;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.utils.CookieDBManager;
import com.dalribex.chexian.utils.NetworkUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.math.BigDecimal;
import java.util.List;

/**
 * 主页fragment
 * 
 * @package com.dalribex.chexian.fragment
 * 
 */
@SuppressLint({ "HandlerLeak", "InflateParams", "ClickableViewAccessibility" })
public class HomeFragment extends BaseFragment implements OnClickListener,
		OnGestureListener, OnPageChangeListener {

	private static final int SCROLL_TIME = 5000;
	private ImageCycleView banner;
	private ImageView[] mDots;
	private MainRecommendAdapter recommAdapter;
	private List<MainPageItemModel> mainList = null;
	// 从get请求获取banner需要的数据
	private RegisterRequest model = new RegisterRequest();
	@InjectView(R.id.baner_viewpage)
	InsideViewPager viewPager;
	@InjectView(R.id.recomm_list)
	MainListView recommList;
	@InjectView(R.id.used_car_image)
	ImageView usedCarImage;
	@InjectView(R.id.used_car_linear)
	LinearLayout usedCarLinear;
	@InjectView(R.id.owner_auth_image)
	ImageView ownerAuthImage;
	@InjectView(R.id.owner_auth_linear)
	LinearLayout ownerAuthLinear;
	@InjectView(R.id.to_Violation)
	RelativeLayout toViolat;
	@InjectView(R.id.main_button_linear)
	LinearLayout buttonLinear;
	@InjectView(R.id.vertical_text)
	VerticalViewLFlipper verText;
	@InjectView(R.id.point_linear)
	LinearLayout mGroup;
	@InjectView(R.id.insur_claims_linear)
	LinearLayout insurClaimsLinear;
	@InjectView(R.id.insur_par_linear)
	LinearLayout insurParLinear;
	@InjectView(R.id.parity_image)
	ImageView parityImage;
	@InjectView(R.id.claims_image)
	ImageView claimsImage;
	@InjectView(R.id.illega_image)
	ImageView illegaImage;
	@InjectView(R.id.linhome)
	LinearLayout linhome;
	private GestureDetector mGestureDetector;

	@InjectView(R.id.scoll_view)
	HomeScrollView scrollView;
	@InjectView(R.id.roll_linear)
	LinearLayout rollLinear;
	@InjectView(R.id.homefra)
	LinearLayout homefra;
	@InjectView(R.id.is_new_mess)//是否有新消息图标
	ImageView isNewMess;

	@Override
	protected int getContentViewResId() {
		return R.layout.home_fragment;
	}

	private AsyncHttpResponseHandler bResponseHandler = null;
	private AsyncHttpResponseHandler mResponseHandler = null;
	private float myX = 142.0F;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		TCAgent.onPageStart(getActivity(), "page_lb_index");// 开启talking

		initNavigationBar(R.string.home_main);
		homepic.setVisibility(View.GONE);
		linhome.setVisibility(View.GONE);
		myviews.setVisibility(View.GONE);
		//获取手机高宽
		DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
		//密度
		if(dm.density>1.5){
			//按屏幕尺寸换算引导图位移
			myX = (float) dm.heightPixels / (int) (dm.widthPixels / dm.xdpi) / 720.0F * 156.0F;
		}
		if (Constants.getUserInfo() != null) {
			insuranceAsk();
		}

		// 初始化适配器,首页推荐
		recommAdapter = new MainRecommendAdapter(getActivity());
		mGestureDetector = new GestureDetector(getActivity(), this);
		getmainBannerInfo(model);
		//如果已经登录， 即默认用户登录。显示红点
		UserInfoINLogin user = Constants.getUserInfo();
		if(user != null && user.getId() != null){
			ShowMessICORequest request = new ShowMessICORequest();
			request.setUId(Integer.parseInt(user.getId()));
			isShowNewMessageIco(request);
		}
		//初始化客服sdk
		KFAPIs.visitorLogin(getActivity());
		// 设置每个item的点击事件
		itemOnclick();
	}

	//保险服务
	private void insuranceAsk() {
		String userid = Constants.getUserInfo().getId();
		InsuranceRequest model = new InsuranceRequest();
		model.setUId(userid);
		APIClient.InsuranceInfo(model, new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
			}

			@Override
			protected void onPreExecute() {

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					Gson gson = new Gson();
					final InsuranceResponse info = gson.fromJson(content,
							InsuranceResponse.class);
					if (info.getErrorCode().equals("0")) {
						if (info.getData() != null) {
							final InsCar insCar = info.getData()
									.getXUBAO_CONFIG().get(0);
							homepic.setVisibility(View.VISIBLE);
							linhome.setVisibility(View.VISIBLE);
							homepic.setClickable(true);
							initSrcoll(insCar, info);
						}
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {

			}
		});

	}

	private void initSrcoll(final InsCar insCar,
			final InsuranceResponse info) {

		AnimationSet animationSet = new AnimationSet(true);
		final TranslateAnimation translateAnimation = new TranslateAnimation(
				0.0f, 0.0f, 0.0f, myX);
		translateAnimation.setDuration(1500);
		animationSet.addAnimation(translateAnimation);

		translateAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				handler.postDelayed(runnable, 1514);
				scrollView.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						return true;
					}
				});

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				scrollView.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {

						return false;
					}
				});

			}
		});
		homefra.setAnimation(animationSet);

		myviews.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!insCar.getJumpType().equals("0")) {
					if (insCar.getJumpType().equals("1")) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("isturl", info);
						Intent intent = new Intent(getActivity(),
								InsurlisAskingActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}

			}
		});
		scrollView.setScrollViewListener(srcoll);
		String day = info.getData().getXUBAO_DATA().getDay();
		String carnum = info.getData().getXUBAO_DATA().getCarNo();
		insHomeText.setText(day);
		insHomeText1.setText(carnum);
		Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		insHomeText1.setTypeface(font);

	}

	/**
	 * Handler处理其事件的，必须放在主线程中。
	 */
	Handler handler = new Handler();
	@InjectView(R.id.myviews)
	ImageView myviews;
	@InjectView(R.id.homepic)
	ImageView homepic;
	@InjectView(R.id.insHomeText)
	TextView insHomeText;
	@InjectView(R.id.insHomeText1)
	TextView insHomeText1;
	/**
	 * 引向标代码
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			myviews.setVisibility(View.VISIBLE);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (banner != null) {
			banner.startImageCycle();
		}
		if (verText != null && verText.isFlipping() == false) {
			initViewFlipperShowNext();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		num++;
		myviews.setVisibility(View.GONE);
		homepic.setVisibility(View.GONE);

		if (banner != null) {
			banner.pushImageCycle();
		}
		if (verText != null && verText.isFlipping() == true) {
			// 清楚动画
			verText.clearAnimation();
			// 停止跑马灯
			verText.stopFlipping();
		}
	}

	/**
	 * itemOnclick 初始化项目点击事件
	 */
	private void itemOnclick() {
		insurParLinear.setOnClickListener(this);
		toViolat.setOnClickListener(this);
		insurClaimsLinear.setOnClickListener(this);
		usedCarLinear.setOnClickListener(this);
		ownerAuthLinear.setOnClickListener(this);
		verText.setGestureDetector(mGestureDetector);
		homefra.setFocusable(true);
		homefra.setFocusableInTouchMode(true);
		homefra.requestFocus();
		recommList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (isHidden())
					return;
				MainPageItemModel mode = recommAdapter
						.getItem(position);
				Intent intent = new Intent();
				intent.setClass(getActivity(), RecommentActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("recomment", mode);
				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		switch (arg0.getId()) {

		case R.id.insur_par_linear: // 比较界面毁车险
			intent.setClass(getActivity(), ParityInsurCompanyActivity.class);
			startActivity(intent);
			break;
		case R.id.to_Violation: // 代办理车辆违章
			List<DBCarListModel> dataList = CookieDBManager.getInstance()
					.getCarInfo("select * from  cartable  order by  CarSysID  desc", null);
			if (isNewMess != null && isNewMess.getVisibility() == View.VISIBLE) {
				isNewMess.setVisibility(View.GONE);
			}
			if (dataList != null && dataList.size() > 0) {
				intent.putExtra("key", "main");
				intent.setClass(getActivity(),
						IllegalCarListActivity.class);
			} else {
				intent.setClass(getActivity(),
						ViolationsActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.insur_claims_linear: // 车险理赔申请链接
			intent.setClass(getActivity(),
					InsurClaimsActivity.class);
			startActivity(intent);
			break;
		case R.id.used_car_linear: // 二手车认证按钮链接
			if (mainList != null) {
				intent.putExtra("recomment", mainList.get(3));
			}
			intent.setClass(getActivity(), RecommentActivity.class);
			startActivity(intent);
			break;
		case R.id.owner_auth_linear: // 车主认证福利
			if (mainList != null) {
				intent.putExtra("recomment", mainList.get(4));
			}
			intent.setClass(getActivity(), RecommentActivity.class);
			startActivity(intent);

			break;

		default:
			break;

		}

	}

	public double divideWidth(int screenWidth, int picWidth, int retainValue) {
		BigDecimal screenBD = new BigDecimal(Double.toString(screenWidth));
		BigDecimal picBD = new BigDecimal(Double.toString(picWidth));
		return screenBD.divide(picBD, retainValue, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}

	/**
	 * getmainBannerInfo 初始化首页数据
	 */
	private void getmainBannerInfo(RegisterRequest model) {
		APIClient.getMainpageBanner(model, new AsyncHttpResponseHandler() {

			@Override
			protected void onPreExecute() {
				showLoadingView(getResources().getString(R.string.loading_text));
				if (mResponseHandler != null) {
					mResponseHandler.cancle();
				}
				mResponseHandler = this;
			}

			@Override
			public void onFinish() {
				hideLoadingView();
				if (mResponseHandler != null) {
					mResponseHandler.cancle();
					mResponseHandler = null;
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					Gson gson = new Gson();
					MainPageResponse response = gson.fromJson(content,
							MainPageResponse.class);
					if (response != null) {
						Constants.saveMainPage(response);
					}
					MainPageModel pageMode = response.getData();
					if (pageMode.getPOSTER() != null
							&& pageMode.getPOSTER().size() > 0) {
						initBanner(pageMode.getPOSTER());
					}

					// 首页从get请求返回的下边的部分的初始化
					initGetButton();
					if (pageMode.getRECOMMEND() != null
							&& pageMode.getRECOMMEND().size() > 0) {
						recommAdapter.addAllData(pageMode.getRECOMMEND());
						recommList.setAdapter(recommAdapter);
						recommAdapter.notifyDataSetChanged();
					}
					getScollowen();
				} catch (Exception e) {

					hideLoadingView();
				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				hideLoadingView();
				if (!NetworkUtil.isNetworkConnected(getActivity()) && content != null) {
					showToast(R.string.network_error);
				}
				MainPageResponse response = Constants.getMainPage();
				if (response != null) {
					MainPageModel pageMode = response.getData();
					initBanner(pageMode.getPOSTER());
					initGetButton();
					if (pageMode.getRECOMMEND() != null
							&& pageMode.getRECOMMEND().size() > 0) {
						recommAdapter.addAllData(pageMode.getRECOMMEND());
						recommList.setAdapter(recommAdapter);
						recommAdapter.notifyDataSetChanged();
					}
				}
				getScollowen();
				hideLoadingView();
			}
		});
	}

	/**
	 * 首页的Banner
	 * 
	 * @param mode
	 */
	private void initBanner(final List<MainPageItemModel> mode) {
		if (mode == null || mode.size() == 0) {
			return;
		}
		banner = new ImageCycleView(getActivity(), viewPager, mGroup);
		banner.setImageResources(mode, new ImageCycleViewListener() {

			@Override
			public void onImageClick(int position, View imageView) {
				if (position == 0) {
					return;
				}
				MainPageItemModel item = mode.get(position);
				if (item.getWebLink() == null) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(getActivity(), RecommentActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("recomment", item);
				startActivity(intent);
			}
		});
	}

	private AsyncHttpResponseHandler scResponseHandler = null;

	private void getScollowen() {
		APIClient.getScollowen(new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
				if (scResponseHandler != null) {
					scResponseHandler.cancle();
					scResponseHandler = null;
				}
			}

			@Override
			protected void onPreExecute() {
				if (scResponseHandler != null) {
					scResponseHandler.cancle();
				}
				scResponseHandler = this;

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					Gson gson = new Gson();
					ScrollResponse response = gson.fromJson(content,
							ScrollResponse.class);
					if (response.isOK()) {
						List<MainPageItemModel> itemList = response.getData()
								.getPromotion();
						if (itemList != null && itemList.size() > 0) {
							for (int i = 0; i < itemList.size(); i++) {
								final MainPageItemModel mode = itemList.get(i);
								TextView text = new TextView(getActivity());
								text.setTextSize(12);
								text.setTextColor(getActivity().getResources()
										.getColor(R.color.scroll_text_color));
								text.setText(itemList.get(i).getContent());
								if (itemList.get(i).getJumpType() == 1) {
									text.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											if (mode == null
													|| mode.getWebLink() == null) {
												Toast.makeText(getActivity(),
														R.string.date_error, 1)
														.show();
												return;
											}
											Intent intent = new Intent();
											intent.setClass(getActivity(),
													RecommentActivity.class);
											intent.putExtra("recomment", mode);
											startActivity(intent);
										}
									});

								}
								verText.addView(text);
							}
						}
						initViewFlipperShowNext();
						Constants.saveViewFillper(response);
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				if (!NetworkUtil.isNetworkConnected(getActivity()) && content != null) {
					showToast(R.string.network_error);
				}
				ScrollResponse response = Constants.getViewFillper();
				if (response == null || response.isOK() == false) {
					return;
				}
				List<MainPageItemModel> itemList = response.getData()
						.getPromotion();
				if (itemList == null || itemList.size() <= 0) {
					return;
				}
				for (int i = 0; i < itemList.size(); i++) {
					final MainPageItemModel mode = itemList.get(i);
					TextView text = new TextView(getActivity());
					text.setTextSize(12);
					text.setTextColor(getActivity().getResources().getColor(
							R.color.scroll_text_color));
					text.setText(itemList.get(i).getContent());
					if (itemList.get(i).getJumpType() == 1) {
						text.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (mode == null || mode.getWebLink() == null) {
									Toast.makeText(getActivity(),
											R.string.date_error, 1).show();
									return;
								}
								Intent intent = new Intent();
								intent.setClass(getActivity(),
										RecommentActivity.class);
								intent.putExtra("recomment", mode);
								startActivity(intent);
							}
						});

					}
					verText.addView(text);
				}
				initViewFlipperShowNext();
			}
		});
	}

	/**
	 * 跑马灯上下滚动
	 */
	private void initViewFlipperShowNext() {

		verText.setInAnimation(AnimationUtils.loadAnimation(
				App.getAppContext(), R.anim.push_top_in));

		verText.setOutAnimation(AnimationUtils.loadAnimation(
				App.getAppContext(), R.anim.push_top_out));

		verText.setFlipInterval(5000);

		verText.startFlipping();
	}

	/**
	 * initGetButton 获取按钮的内容
	 */
	private void initGetButton() {
		RequestType type = new RequestType();
		type.setType(7);
		APIClient.getConcessionsInfo(type, new AsyncHttpResponseHandler() {

			@Override
			protected void onPreExecute() {
				if (bResponseHandler != null) {
					bResponseHandler.cancle();
				}
				bResponseHandler = this;
			}

			@Override
			public void onFinish() {
				hideLoadingView();
				if (bResponseHandler != null) {
					bResponseHandler.cancle();
					bResponseHandler = null;
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					Gson gson = new Gson();
					MainButtonResponse response = gson.fromJson(content,
							MainButtonResponse.class);
					if (response.isOK()) {
						initView(response.getData());
						Constants.saveMainButton(response.getData());
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				MainButtonItem response = Constants.getMainButton();
				if (response != null) {
					initView(response);
				}
			}
		});
	}

	/**
	 * 根据未读消息决定主页是否显示新消息图标
	 * */
	private void isShowNewMessageIco(ShowMessICORequest request){
		APIClient.isShowNewMessageIco(request, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					Gson gson = new Gson();
					MainPageNewMessageResponse response = gson.fromJson(content, MainPageNewMessageResponse.class);
					if(response.isOK()){
						if(null != response.getData() && response.getData().getNo_read_wz() > 0){
							isNewMess.setVisibility(View.VISIBLE);
						}else {
							isNewMess.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					isNewMess.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				isNewMess.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * initView 初始化 共有的页面
	 */
	private void initView(MainButtonItem model) {
		if (model == null) {
			return;
		}
		mainList = model.getUserInfo();
		if (mainList == null || mainList.size() <= 0) {
			return;
		}
		ImageLoader.getInstance().displayImage(mainList.get(1).getPosterLink(),
				illegaImage);
		ImageLoader.getInstance().displayImage(mainList.get(2).getPosterLink(),
				claimsImage);
		ImageLoader.getInstance().displayImage(mainList.get(3).getPosterLink(),
				usedCarImage);
		ImageLoader.getInstance().displayImage(mainList.get(4).getPosterLink(),
				ownerAuthImage);
	}

	private int modeListSize = 0;

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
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
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e1.getY() - e2.getY() > 10) {
			Math.abs(velocityY);
		}
		return false;
	}

	@Override
	public void onDestroy() {
		if (mResponseHandler != null) {
			mResponseHandler.cancle();
			mResponseHandler = null;
		}
		if (bResponseHandler != null) {
			bResponseHandler.cancle();
			bResponseHandler = null;
		}
		if (scResponseHandler != null) {
			scResponseHandler.cancle();
			scResponseHandler = null;
		}
		TCAgent.onPageEnd(getActivity(), "page_lb_index");

		if (banner != null) {
			banner.destroyReciver();
		}
		super.onDestroy();

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {

		setCurrentDot(position % modeListSize);
	}

	private void setCurrentDot(int currentPosition) {
		for (int i = 0; i < mDots.length; i++) {
			if (i == currentPosition) {
				mDots[i].setImageResource(R.drawable.indicators_now);
			} else {
				mDots[i].setImageResource(R.drawable.indicators_default);

			}
		}
	}

	@Override
	public void updateBackground(float bgAlpha) {
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getActivity().getWindow().setAttributes(lp);
	}

	int num = 0;
	private ScrollViewListener srcoll = new ScrollViewListener() {

		@Override
		public void onScrollChanged(HomeScrollView scrollView, int x, int y,
				int oldx, int oldy) {
			if (num == 0) {
				myviews.setVisibility(View.GONE);

				AnimationSet animationSet = new AnimationSet(true);
				TranslateAnimation translateAnimation = new TranslateAnimation(
						0.0f, 0.0f, myX, 0.0f);
				translateAnimation.setDuration(1500);
				animationSet.addAnimation(translateAnimation);

				translateAnimation.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation arg0) {
						scrollView.setOnTouchListener(new OnTouchListener() {

							@Override
							public boolean onTouch(View arg0, MotionEvent arg1) {
								return true;
							}
						});

					}

					@Override
					public void onAnimationRepeat(Animation arg0) {

					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						scrollView.setOnTouchListener(new OnTouchListener() {

							@Override
							public boolean onTouch(View arg0, MotionEvent arg1) {
								num++;
								return false;
							}
						});
						myviews.setVisibility(View.GONE);

					}
				});
				scrollView.setAnimation(animationSet);

				if (y >= 236) {
					homepic.setVisibility(View.GONE);
				} 
			}
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}
}
