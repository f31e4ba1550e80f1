/*
 * Shows one stored car's details for a violation query and lets the user edit the car, query it
 * again or delete it. The car arrives as a serialized DBCarListModel extra. initView fills the
 * form and loads the car's query cities into the shared Constants.bufferList map; getdata and
 * getCityCode later read that map back to build the city text, the quoted city-code list and the
 * per-city flags that decide whether engine and frame numbers are required. A query by a logged-in
 * user first saves the car through updateCarInfo and then runs IllegalQuery, while a guest goes
 * straight to IllegalQuery; on success the result is stored locally and ViolationsInquiryActivity
 * opens. The intent's flags value is read as a mode code that changes how back and destroy treat
 * bufferList.
 */
package com.dalribex.chexian.activity.violation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.adapter.AbbreviationGridViewAdapter;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.base.widget.ConfirmDialog;
import com.dalribex.chexian.base.widget.DateTimeSelectorDialogBuilder;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.BaseResponse;
import com.dalribex.chexian.http.request.CarInfoRequest;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.request.DBCarTypeListModel;
import com.dalribex.chexian.http.request.DeleteCarRequest;
import com.dalribex.chexian.http.request.ViolationsRequest;
import com.dalribex.chexian.http.response.LocationItem;
import com.dalribex.chexian.http.response.ProvinceModel;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.http.response.ViolationsItem;
import com.dalribex.chexian.http.response.ViolationsResponse;
import com.dalribex.chexian.utils.AllCapTransformationMethod;
import com.dalribex.chexian.utils.CookieDBManager;
import com.dalribex.chexian.utils.ListUtil;
import com.dalribex.chexian.utils.NetworkUtil;
import com.dalribex.chexian.utils.StringUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "InflateParams", "DefaultLocale" })
public class IllegalCarInfoActivity extends BaseActivity implements View.OnClickListener, ConfirmDialog.ClickListenerInterface, DateTimeSelectorDialogBuilder.OnSaveListener {

	@InjectView(R.id.input_num)
	EditText inputNum; // 车牌号
	@InjectView(R.id.abbreviation)
	TextView viation; // 车牌省份简称
	@InjectView(R.id.classno_relative)
	RelativeLayout classNoRelative; // 车架号
	@InjectView(R.id.query_btn)
	Button queryBtn; // 查询
	@InjectView(R.id.engineno_relative)
	RelativeLayout engineNoRelative; // 发动机号
	@InjectView(R.id.areas_text)
	TextView areas_text; // 选择城市
	@InjectView(R.id.delete_text)
	TextView deletText; // 删除车辆
	@InjectView(R.id.faq_text)
	TextView faqText; // 常见问题
	@InjectView(R.id.nav_titil_text)
	TextView navtitiltext;
	@InjectView(R.id.car_type_re_left_text)
	TextView carType; // 车系
	@InjectView(R.id.car_type_logo)
	ImageView carTypeLogo; // 车系 logo
	@InjectView(R.id.line_view)
	View lineView;
	@InjectView(R.id.reigth_date_text)
	TextView reigthDate; // 注册日期
	@InjectView(R.id.classno_edit)
	EditText classNO; // 车架号
	@InjectView(R.id.engineno_edit)
	EditText enginEdit; // 发动机号
	@InjectView(R.id.nav_back_btn)
	ImageView backBtn; // 返回

	// When the mode flag is 5, back empties the shared city map and returns result code 5 with an
	// empty intent before finishing; in any other mode it just finishes. onKeyDown applies the
	// same rule to the hardware back key.
	@OnClick(R.id.nav_back_btn)
	public void toBack() {
		if (flag == 5) {
			if (Constants.bufferList != null && Constants.bufferList.size() > 0) {
				Constants.bufferList.clear();
			}
			Intent intent = new Intent();
			setResult(5, intent);
		}
		finish();
	}

	private GridView gridView;
	private PopupWindow wind;
	@InjectView(R.id.main_linear)
	LinearLayout mainLinear;
	private DeleteCarRequest deletCar = new DeleteCarRequest();
	private AbbreviationGridViewAdapter adapter;
	private View view = null;
	private DBCarListModel mode;
	private CarInfoRequest baseRequest = new CarInfoRequest();
	@InjectView(R.id.engine_tip)
	ImageView enginTip;
	@InjectView(R.id.classno_tip)
	ImageView classnoTip;

	// Holds one slot per selected query city, in bufferList order. A true slot means that city
	// needs an engine number (or, in isShowClassNo, a frame number). getdata fills the slots and
	// onResume clears them.
	private boolean[] isShowEngineNo = new boolean[5];
	private boolean[] isShowClassNo = new boolean[5];

	@InjectView(R.id.engine_line)
	View engineLine;

	// Sets every slot to false so that flags from an earlier city selection do not linger.
	private void initBoolean(boolean[] arrBoolean) {
		for (int i = 0; i < arrBoolean.length; i++) {
			arrBoolean[i] = false;
		}
	}

	private UserInfoINLogin userInfo = null;
	private ViolationsRequest request = new ViolationsRequest();

	@Override
	public int getContentViewResId() {
		return R.layout.activity_illege_car_info_layout;
	}

	private DateTimeSelectorDialogBuilder dialogBuilder;
	private ConfirmDialog dialog;
	// Holds getIntent().getFlags(), used as a mode code: 5 changes back handling, and 3 keeps
	// bufferList in place in onDestroy.
	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TCAgent.onPageStart(this, "page_car_details");
		navtitiltext.setText(R.string.viola_query);
		userInfo = Constants.getUserInfo();
		flag = getIntent().getFlags();
		initFAQText();
		if (dialogBuilder == null) {
			dialogBuilder = DateTimeSelectorDialogBuilder.getInstance_2(mContext);
			dialogBuilder.setOnSaveListener(this);
		}
		dialog = new ConfirmDialog(this, getResources().getString(R.string.delete_car_tip_text), getResources().getString(R.string.cancel), getResources().getString(R.string.confirm), "");
		// A null extra is handled inside initView, which shows an error and calls finish. finish
		// only schedules the close, so the init calls below still run.
		mode = (DBCarListModel) getIntent().getSerializableExtra("illega_car");
		initView(mode);
		initViewOnclick();
		editViewOnFours();
		initPopupwind();
	}

	private void initFAQText() {
		// The literal appended after the tip text is five characters plus a trailing space. The
		// span from length-6 to length-1 therefore covers exactly those five characters and leaves
		// the space unclickable.
		Spannable spanStr = new SpannableString(getResources().getString(R.string.tip_information) + "常见问题?" + " ");
		ClickableSpan clickSpan = new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.rgb(3, 123, 243));
				ds.setUnderlineText(true);
			}

			@Override
			public void onClick(View widget) {
				Intent intent = new Intent();
				intent.setClass(IllegalCarInfoActivity.this, HelpActivity.class);
				startActivity(intent);
			}
		};
		spanStr.setSpan(clickSpan, spanStr.length() - 6, spanStr.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		faqText.setText(spanStr);
		// LinkMovementMethod routes taps on the text to the ClickableSpan; without it, onClick is
		// never called.
		faqText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	// Fills the form from the stored car. A null model shows an error and finishes the activity
	// instead.
	private synchronized void initView(DBCarListModel mode) {
		if (mode == null) {
			showToast(R.string.date_error);
			finish();
			return;
		}
		String carNum = mode.getCar_number();
		// The first character of the plate goes to the abbreviation view and the rest to the edit
		// box, so a seven-character plate splits 1 + 6. car_number must be non-null and non-empty
		// here.
		String via = carNum.substring(0, 1);
		String num = carNum.substring(1, carNum.length());

		viation.setText(via);
		inputNum.setText(num);
		areas_text.setText(mode.getQuerycity());
		if (mode.getEngine_number() != null) {
			enginEdit.setText(mode.getEngine_number());
		}
		if (mode.getVin_number() != null) {
			classNO.setText(mode.getVin_number());
		}
		if (mode.getCarSeriesId() != null) {
			carTypeLogo.setVisibility(View.VISIBLE);
			// Looks up the brand row by series id. The name and logo are set only when a row
			// exists, but the logo view is made visible either way.
			List<DBCarTypeListModel> carTypeMode = CookieDBManager.getInstance().queryCarTypeInfo("select * from CarBrand where BrandID=? order by SysID  asc", new String[] { mode.getCarSeriesId() });
			if (carTypeMode.size() > 0) {
				carType.setText(carTypeMode.get(0).getBrandName());
				ImageLoader.getInstance().displayImage("http://img.carapp.example/" + mode.getLogo(), carTypeLogo);
			}
		}
		if (mode.getBreakrule_city() != null) {
			// breakrule_city holds the quoted, comma-joined codes built by getCityCode, such as
			// '1','2', so the value drops straight into this IN clause.
			List<ProvinceModel> pList = CookieDBManager.getInstance().queryCityBySQL("select *  from  citys  where   cityCode  in (" + mode.getBreakrule_city() + ")", null, 0, "");
			if (Constants.bufferList != null) {
				// The shared map is rebuilt keyed by city code, so duplicate codes collapse into
				// one entry. If bufferList is null, nothing is loaded.
				Constants.bufferList.clear();
				for (int i = 0; i < pList.size(); i++) {
					ProvinceModel pMode = pList.get(i);
					Constants.bufferList.put(pMode.getCityCode(), pMode);
				}
			}
		}
		if (mode.getRegistdate() != null) {
			reigthDate.setText(mode.getRegistdate());
		}
	}

	private void initViewOnclick() {
		// backBtn gets only the touch listener here because the injector already binds its click
		// to toBack.
		viation.setOnTouchListener(touch);
		areas_text.setOnTouchListener(touch);
		enginTip.setOnTouchListener(touch);
		classnoTip.setOnTouchListener(touch);
		carType.setOnTouchListener(touch);
		deletText.setOnTouchListener(touch);
		reigthDate.setOnTouchListener(touch);
		queryBtn.setOnTouchListener(touch);
		backBtn.setOnTouchListener(touch);
		viation.setOnClickListener(this);
		areas_text.setOnClickListener(this);
		enginTip.setOnClickListener(this);
		classnoTip.setOnClickListener(this);
		deletText.setOnClickListener(this);
		carType.setOnClickListener(this);
		queryBtn.setOnClickListener(this);
		dialog.setClicklistener(this);
		reigthDate.setOnClickListener(this);
	}

	// Upper-cases the three text inputs as the user types, and shows them through a capitalising
	// transformation once focus leaves.
	private void editViewOnFours() {
		inputNum.addTextChangedListener(new TextWatcher() {
			String str = "";

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Comparing lengths with the last seen text stops the recursion that setText
				// causes. For example, typing "a" gives length 1 against 0, so str becomes "a",
				// and setText("A") re-enters with equal lengths and returns. An edit that keeps
				// the same length, such as replacing one character, is not upper-cased here, but
				// submitQuery upper-cases the text again.
				if (s.length() != str.length()) {
					str = s.toString();
					inputNum.setText(s.toString().toUpperCase());
					// Places the cursor after the last character once the text has been replaced.
					inputNum.setSelection(s.length());
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		enginEdit.addTextChangedListener(new TextWatcher() {
			String str = "";

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Uses the same length guard as inputNum to avoid re-entering through setText.
				if (s.length() != str.length()) {
					str = s.toString();
					enginEdit.setText(s.toString().toUpperCase());
					enginEdit.setSelection(s.length());
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		classNO.addTextChangedListener(new TextWatcher() {
			String str = "";

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() != str.length()) {
					str = s.toString();
					classNO.setText(s.toString().toUpperCase());
					classNO.setSelection(s.length());
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		inputNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Once focus leaves, the field is displayed through AllCapTransformationMethod;
				// getFocur triggers this for all three inputs before a query.
				if (!hasFocus && inputNum.getText().toString() != null) {
					inputNum.setTransformationMethod(new AllCapTransformationMethod());
				}
			}
		});
		enginEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && enginEdit.getText().toString() != null) {
					enginEdit.setTransformationMethod(new AllCapTransformationMethod());
				}
			}
		});
		classNO.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && classNO.getText().toString() != null) {
					classNO.setTransformationMethod(new AllCapTransformationMethod());
				}
			}
		});
	}

	// Clears focus from whichever input holds it, so its focus listener runs before submitQuery
	// reads the text.
	private void getFocur() {
		if (inputNum.isFocused()) {
			inputNum.clearFocus();
		}
		if (enginEdit.isFocused()) {
			enginEdit.clearFocus();
		}
		if (classNO.isFocused()) {
			classNO.clearFocus();
		}
	}

	// Runs on every resume, including the return from ProvinceActivity. getdata rebuilds the city
	// text and the per-city flags, and each row is shown if any selected city needs it. Both flag
	// arrays are then cleared; submitQuery calls getdata again, so the flags are refilled before
	// they are checked.
	@Override
	protected void onResume() {
		super.onResume();
		areas_text.setText(getdata());
		if (isShowMethod(isShowEngineNo)) {
			engineNoRelative.setVisibility(View.VISIBLE);
			engineLine.setVisibility(View.VISIBLE);
		} else {
			engineNoRelative.setVisibility(View.GONE);
			engineLine.setVisibility(View.GONE);
		}
		if (isShowMethod(isShowClassNo)) {
			classNoRelative.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
		} else {
			classNoRelative.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
		}
		initBoolean(isShowClassNo);
		initBoolean(isShowEngineNo);
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		switch (arg0.getId()) {
		case R.id.reigth_date_text:
			if (this != null) {
				try {
					if (dialogBuilder == null) {
						dialogBuilder = DateTimeSelectorDialogBuilder.getInstance_2(mContext);
					}
					// The picker opens on the stored registration date when there is one. Any
					// exception while showing it dismisses the builder instead of propagating.
					if (mode != null && mode.getRegistdate() != null) {
						dialogBuilder.setDate(mode.getRegistdate());
					}
					dialogBuilder.show();
				} catch (Exception e) {
					if (dialogBuilder != null) {
						dialogBuilder.dismiss();
					}
				}
			}
			break;
		case R.id.abbreviation:
			if (wind != null) {
				// Shows the abbreviation grid full-screen from the bottom of the main layout;
				// initPopupwind builds wind during onCreate.
				wind.showAtLocation(mainLinear, Gravity.BOTTOM, 0, 0);
			} else {
				System.out.println("null");
			}
			break;
		case R.id.areas_text:
			// A ProvinceActivity that is still open is told to close before a new one starts.
			if (!ProvinceActivity.isFinish) {
				LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.legen.lebao.action_to_province_close"));
			}
			intent.setClass(this, ProvinceActivity.class);
			intent.setFlags(0);
			startActivity(intent);
			break;
		case R.id.engine_tip:
		case R.id.classno_tip:
			intent.setClass(this, ShowTipActivity.class);
			startActivity(intent);
			break;
		case R.id.car_type_re_left_text:
			Intent data = new Intent();
			data.setClass(this, CarTypeListActivity.class);
			// Uses request code 0; the chosen brand comes back through onActivityResult.
			startActivityForResult(data, 0);
			break;
		case R.id.query_btn:
			getFocur();
			submitQuery();
			break;
		case R.id.delete_text:
			if (dialog != null) {
				dialog.show();
			}
			break;
		default:
			break;
		}
	}

	// Validates the form in order and stops at the first failure with a toast. The checks are: a
	// non-empty plate, a plate body of exactly 6 characters, at least one query city, an engine
	// number if any city needs one, and a 17-character frame number if any city needs one. Each
	// accepted value is copied into both request and mode.
	@SuppressLint("DefaultLocale")
	private void submitQuery() {
		String carNum = inputNum.getText().toString().toUpperCase().trim();
		if (carNum == null || carNum.equals("") || carNum.length() == 0) {
			showToast(R.string.input_hint);
		} else if (carNum.length() == 6) {
			// The full plate is the abbreviation plus the six typed characters, so 7 characters in
			// all.
			request.setHphm(viation.getText() + carNum);
			mode.setCar_number(request.getHphm());

			if (Constants.bufferList.size() > 0) {
				request.setCity_id(getCityCode());
				mode.setBreakrule_city(request.getCity_id());

				// getdata both returns the city names and refills isShowEngineNo and
				// isShowClassNo, which onResume cleared, so it must run before the isNeedMethod
				// checks below.
				request.setQueryCity(getdata());
				mode.setQuerycity(request.getQueryCity());
				String engineNo = enginEdit.getText().toString().toUpperCase().trim();
				if (isNeedMethod(isShowEngineNo) && !StringUtil.hasText(engineNo)) {
					showToast(R.string.engineno_hint);
				} else {
					request.setEngineno(engineNo);
					mode.setEngine_number(request.getEngineno());

					String classNo = classNO.getText().toString().toUpperCase().trim();
					// The length test uses the raw text, not the trimmed and upper-cased classNo.
					if (isNeedMethod(isShowClassNo) && (!StringUtil.hasText(classNo) || classNO.getText().length() != 17)) {
						showToast(R.string.class_no_hint);
					} else {
						request.setClassno(classNo);
						mode.setVin_number(request.getClassno());
						request.setCar_type("02");
						mode.setCartype(request.getCar_type());
						request.setFlag("gt");
						request.setUid(mode.getUserid());
						
						if (userInfo == null) {
							// Both branches broadcast the close action first. A guest queries
							// straight away, while a logged-in user's car is first saved with
							// updateCarInfo, whose success sets the cid and then calls
							// IllegalQuery.
							LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.legen.lebao.action_close_activty_carinfo"));
							IllegalQuery(request);
						} else {
							LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.legen.lebao.action_close_activty_carinfo"));
							// A car id of 0 is treated as absent, as in doConfirm, so cid is set
							// only for a nonzero id.
							if (mode.getCarID() != 0)
								baseRequest.setCid(mode.getCarID() + "");
							if (userInfo != null) {
								request.setUid(userInfo.getId());
								baseRequest.setUserId(userInfo.getId());
							}
							baseRequest.setCarId(mode.getCar_number());
							baseRequest.setIllegalArea(mode.getBreakrule_city());
							baseRequest.setEngineNo(mode.getEngine_number());
							baseRequest.setVinNo(mode.getVin_number());
							baseRequest.setCarType(mode.getCartype());
							baseRequest.setRegisterDate(mode.getRegistdate());
							LocationItem location = Constants.getLocation();
							if (location != null) {
								baseRequest.setLatitude(location.getX());
								baseRequest.setLongitude(location.getY());
							}
							if (mode.getCarSeriesId() != null)
								baseRequest.setCarSeriesId(mode.getCarSeriesId());
							updateCarInfo(baseRequest, request);
						}
					}
				}
			} else {
				showToast(R.string.select_query_city_text);
			}
		} else {
			showToast(R.string.input_error_hint);
		}
	}

	// Returns true as soon as any slot is true, so {false, true, false, false, false} gives true
	// and all false gives false.
	private boolean isNeedMethod(boolean[] arrBoolean) {
		boolean isShow = false;
		for (int i = 0; i < arrBoolean.length; i++) {
			if (arrBoolean[i]) {
				isShow = arrBoolean[i];
				break;
			}
		}
		return isShow;
	}

	// Sends the violation query, showing the loading view before the request and hiding it
	// afterwards. On success the car and its totals are saved locally and reloaded, then handed
	// with the response and the request to ViolationsInquiryActivity, after which this activity
	// finishes.
	private void IllegalQuery(final ViolationsRequest request) {
		APIClient.IllegalQuery(request, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				hideLoadingView();
			}

			@Override
			protected void onPreExecute() {
				showLoadingView(R.string.text_loading);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					// Ignores a reply that arrives after the activity has started finishing.
					if (!isFinishing()) {
						ViolationsResponse response = new Gson().fromJson(content, ViolationsResponse.class);
						ViolationsItem item = response.getData();
						// When updateCarInfo has set cid, it is parsed back into the car id; a
						// non-numeric value throws and ends in the error toast.
						if (request.getCid() != null && !"".equals(request.getCid())) {
							mode.setCarID(Integer.parseInt(request.getCid()));
						}
						mode.setIllegalCount(item.getWzCount());
						mode.setTotalMoney(item.getMoneySum());
						mode.setTotalScore(item.getFenSum());
						mode.setQuerycity(request.getQueryCity());
						mode.setVin_number(request.getClassno());
						mode.setEngine_number(request.getEngineno());
						mode.setBreakrule_city(request.getCity_id());
						CookieDBManager.getInstance().saveCarInfo(mode);

						if (!ProvinceActivity.isFinish) {
							LocalBroadcastManager.getInstance(IllegalCarInfoActivity.this).sendBroadcast(new Intent("com.legen.lebao.action_to_province_close"));
						}
						Intent intent = new Intent();
						intent.setClass(IllegalCarInfoActivity.this, ViolationsInquiryActivity.class);
						// Reads the saved row back by CarSysID or by plate so the next screen gets
						// the stored copy. An empty result throws from get(0) into the catch
						// below.
						mode = CookieDBManager.getInstance().getCarInfo("select * from  cartable  where  CarSysID=?  or  CarNumber =?", new String[] { mode.getCarSysID()+"", mode.getCar_number() }).get(0);
						intent.setFlags(1);
						intent.putExtra("car_info", mode);
						intent.putExtra("violation_model", response.getData());
						intent.putExtra("request", request);
						startActivity(intent);
						finish();
					}
				} catch (Exception e) {
					showToast(R.string.date_error);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				hideLoadingView();
				// A failure toast appears only when the device is offline and a response body came
				// back. Every other failure ends silently apart from hiding the loading view.
				if (!NetworkUtil.isNetworkConnected(IllegalCarInfoActivity.this)) {
					if (content != null) {
						showToast(R.string.network_error);
					}
				}
			}
		});
	}

	// Splits a comma list into a new list, so "a,b" gives [a, b]; null input gives null, not an
	// empty list.
	private List<String> getDate(String str) {
		List<String> list;
		if (str == null) {
			list = null;
		} else {
			list = new ArrayList<String>();
			String[] arr = str.split(",");
			for (int i = 0; i < arr.length; i++) {
				list.add(arr[i]);
			}
		}
		return list;
	}

	// Joins the selected city names with commas, so two cities give "A,B". For each index it also
	// records whether that city's engine and class values differ from the string "0". The flags
	// are written by position, so they follow the order in which ListUtil.iteratorMap returns the
	// map's entries.
	private String getdata() {
		List<ProvinceModel> data = ListUtil.iteratorMap(Constants.bufferList);
		StringBuilder cityName = new StringBuilder();
		for (int i = 0; i < data.size(); i++) {
			cityName.append(data.get(i).getCityName());
			if (!data.get(i).getEngineno().equals("0")) {
				isShowEngineNo[i] = true;
			} else {
				isShowEngineNo[i] = false;
			}
			if (!data.get(i).getClassno().equals("0")) {
				isShowClassNo[i] = true;
			} else {
				isShowClassNo[i] = false;
			}
			if (i != data.size() - 1) {
				cityName.append(",");
			}
		}
		return cityName.toString();
	}

	// Wraps each code in single quotes and joins them with commas, so codes 1 and 2 give '1','2',
	// the form that initView later places inside an SQL IN clause. An empty map gives an empty
	// string.
	private String getCityCode() {
		List<ProvinceModel> data = ListUtil.iteratorMap(Constants.bufferList);
		StringBuilder cityName = new StringBuilder();
		for (int i = 0; i < data.size(); i++) {
			cityName.append("'");
			cityName.append(data.get(i).getCityCode());
			cityName.append("'");
			if (i != data.size() - 1) {
				cityName.append(",");
			}
		}
		return cityName.toString();
	}

	// Performs the same any-true test as isNeedMethod; onResume uses it to decide row visibility.
	private boolean isShowMethod(boolean[] arrBoolean) {
		boolean isShow = false;
		for (int i = 0; i < arrBoolean.length; i++) {
			if (arrBoolean[i]) {
				isShow = arrBoolean[i];
				break;
			}
		}
		return isShow;
	}

	// Only result code 0 with a car_type extra is applied. The brand logo and name are then shown,
	// and the brand id is stored on both request and mode.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 0) {
			if (data != null) {
				DBCarTypeListModel carMode = (DBCarTypeListModel) data.getSerializableExtra("car_type");
				if (carMode != null) {
					ImageLoader.getInstance().displayImage("http://img.carapp.example/" + carMode.getBrandLogoUrl(), carTypeLogo);
					carTypeLogo.setVisibility(View.VISIBLE);
					carType.setText(carMode.getBrandName());
					request.setCarSeriesId(carMode.getBrandID() + "");
					mode.setCarSeriesId(carMode.getBrandID() + "");
				}
			}
		}
	}

	// The content view, grid and adapter are created only once, but the abbreviation list is
	// passed to the adapter and a new PopupWindow is built on every call.
	private void initPopupwind() {
		if (view == null) {
			view = LayoutInflater.from(this).inflate(R.layout.activity_abbreviation_layout, null);
			gridView = (GridView) view.findViewById(R.id.abb_gridview);
			adapter = new AbbreviationGridViewAdapter(this);
		}
		// 车牌省份简称列表
		adapter.addAllData(getDate("\u4eac,\u6d25,\u5180,\u664b,\u8499,\u8fbd,\u5409,\u9ed1,\u6caa,\u82cf,\u6d59,\u7696,\u95fd,\u8d63,\u9c81,\u8c6b,\u9102,\u6e58,\u7ca4,\u6842,\u743c,\u6e1d,\u5ddd,\u8d35,\u4e91,\u85cf,\u9655,\u7518,\u9752,\u5b81,\u65b0"));
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// The window is built non-focusable and then made focusable, with a background and outside
		// touch enabled so that a tap outside dismisses it. A tap on the content view's own
		// background dismisses it through the listener below.
		wind = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, false);
		view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// Picking a cell writes that abbreviation into viation, which submitQuery prefixes
				// to the plate.
				String name = adapter.getItem(position);
				viation.setText(name);
				wind.dismiss();
			}
		});

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wind.dismiss();
			}
		});
		wind.setContentView(view);
		wind.setBackgroundDrawable(new BitmapDrawable());
		wind.setOutsideTouchable(true);
		wind.setFocusable(true);
	}

	// Ends page tracking and clears the shared city map, unless the mode flag is 3, in which case
	// the selection is left in place. It also drops request and mode and dismisses any open date
	// picker.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		TCAgent.onPageEnd(this, "page_car_details");
		if (flag != 3) {
			if (Constants.bufferList != null && Constants.bufferList.size() > 0) {
				Constants.bufferList.clear();
			}
		}
		if (request != null) {
			request = null;
		}
		if (mode != null) {
			mode = null;
		}
		if (dialogBuilder != null) {
			dialogBuilder.dismiss();
		}
	}

	// With a logged-in user and a nonzero car id, the car is deleted on the server first.
	// Otherwise only the local row is removed by plate, other screens are told by broadcast, the
	// city map is cleared and the activity finishes.
	@Override
	public void doConfirm() {
		dialog.dismiss();
		if (mode.getCarID() != 0)
			deletCar.setId(mode.getCarID());

		if (userInfo != null && deletCar.getId() != 0) {
			deleteMyCarForUserId(deletCar);
		} else {
			CookieDBManager.getInstance().deleltTableInfoByWhere("cartable", " CarNumber=? ", new String[] { mode.getCar_number() });
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.legen.lebao.action_delete_car"));
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.legen.lebao.action_close_activty_carinfo"));
			if (Constants.bufferList != null && Constants.bufferList.size() > 0) {
				Constants.bufferList.clear();
			}
			finish();
		}
	}

	@Override
	public void doCancel() {
		dialog.dismiss();
	}

	// Converts the picker's text by removing spaces, turning 年 and 月 into '-' and dropping 日, so
	// "YYYY年 MM月 DD日" becomes "YYYY-MM-DD". Null or empty input is ignored.
	@Override
	public void onSaveSelectedDate(String selectedDate) {
		if (selectedDate != null && !selectedDate.equals("")) {
			String registDate = selectedDate.replaceAll(" ", "").replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "");
			reigthDate.setText(registDate);
			mode.setRegistdate(registDate);
		}
	}

	// Returns the result of super.onKeyDown, so the back key still closes the activity after the
	// flag-5 result is set.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (flag == 5) {
				if (Constants.bufferList != null && Constants.bufferList.size() > 0) {
					Constants.bufferList.clear();
				}
				Intent intent = new Intent();
				setResult(5, intent);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// A server OK runs the same local cleanup as the guest path in doConfirm. A not-OK reply or an
	// unparsable body shows the error toast and keeps the activity open.
	private void deleteMyCarForUserId(final DeleteCarRequest deletCar) {
		APIClient.deleteMyCarForUserId(deletCar, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				hideLoadingView();
			}

			@Override
			protected void onPreExecute() {
				showLoadingView(R.string.delete_car_text);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					BaseResponse response = new Gson().fromJson(content, BaseResponse.class);
					if (response.isOK()) {
						CookieDBManager.getInstance().deleltTableInfoByWhere("cartable", "CarNumber=?", new String[] { mode.getCar_number() });
						if (Constants.bufferList != null && Constants.bufferList.size() > 0) {
							Constants.bufferList.clear();
						}
						LocalBroadcastManager.getInstance(IllegalCarInfoActivity.this).sendBroadcast(new Intent("com.legen.lebao.action_delete_car"));
						LocalBroadcastManager.getInstance(IllegalCarInfoActivity.this).sendBroadcast(new Intent("com.legen.lebao.action_close_activty_carinfo"));
						finish();
					} else {
						showToast(R.string.date_error);
					}
				} catch (Exception e) {
					showToast(R.string.date_error);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				hideLoadingView();
				if (!NetworkUtil.isNetworkConnected(IllegalCarInfoActivity.this)) {
					if (content != null) {
						showToast(R.string.network_error);
					}
				}
			}
		});
	}

	// Runs the first step of a logged-in query. onFinish is left empty so the loading view stays
	// up into IllegalQuery, which hides it; each error path here hides it itself.
	private void updateCarInfo(final CarInfoRequest carRequest, final ViolationsRequest request) {
		APIClient.updateCarInfo(carRequest, new AsyncHttpResponseHandler() {
			@Override
			protected void onPreExecute() {
				showLoadingView(R.string.text_loading);
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					BaseResponse response = new Gson().fromJson(content, BaseResponse.class);
					if (response.isOK()) {
						// Copies the server's cid into the query request, from which IllegalQuery
						// later sets the car id.
						request.setCid(response.getCid() + "");
						IllegalQuery(request);
					} else {
						hideLoadingView();
						showToast(response.getErrorMessage());
					}
				} catch (Exception e) {
					hideLoadingView();
					showToast(R.string.date_error);

				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				hideLoadingView();
				if (!NetworkUtil.isNetworkConnected(IllegalCarInfoActivity.this)) {
					if (content != null) {
						showToast(R.string.network_error);
					}
				}
			}
		});
	}
}
