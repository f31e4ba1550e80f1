/*
 * Lets the user pick a city in up to three levels and saves it to their profile on the server.
 * Top-level rows come from the local weathercitys table. Tapping one opens a sliding popup listing
 * its children, and the same popup list is refilled in place with a third level when one exists.
 * The flag field tracks which level the popup shows. The chosen names are concatenated and sent by
 * changeUser, whose success path stores the new city and closes the activity with result code 6.
 */
package com.dalribex.chexian.activity.login;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.adapter.MyCityAdapter;
import com.dalribex.chexian.adapter.MySeconCityAdapter;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.ChangeUserRequest;
import com.dalribex.chexian.http.response.LoginResponse;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.utils.CookieDBManager;
import com.dalribex.chexian.utils.NetworkUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

public class CityActivity extends BaseActivity {
	@InjectView(R.id.my_list)
	ListView list;
	/**
	 * Cached copy of the logged-in user, taken in onCreate. changeUser updates and saves it, and
	 * finishes the activity only when it is non-null.
	 */
	private UserInfoINLogin userInfo = null;
	private MySeconCityAdapter seconAdapter;
	ViewHelper viewHelper = null;
	/**
	 * Name picked at the second level, kept so that a third-level pick can be joined after it.
	 */
	private String myCity;
	private PopupWindow pWindow;
	private View seconView;
	@InjectView(R.id.my_layout)
	LinearLayout my_layout;
	/**
	 * True while the popup shows second-level cities and false after it was refilled with
	 * third-level ones. Any dismissal resets it to true.
	 */
	private boolean flag = true;
	/**
	 * Name of the top-level entry tapped last; it prefixes every name sent to changeUser.
	 */
	private String seconCityName;
	/**
	 * Request currently in flight for changeUser. A new request cancels it in onPreExecute, and
	 * onFinish clears it.
	 */
	private AsyncHttpResponseHandler handler;
	@InjectView(R.id.nav_titil_text)
	TextView nav_titil_text;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_city;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userInfo = Constants.getUserInfo();
		initNavigationBar(R.string.city_selection_text);
		final MyCityAdapter customAdapter = new MyCityAdapter(this);
		customAdapter.addAllData(initData());
		list.setAdapter(customAdapter);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				MyCityQuery mode = customAdapter.getItem(position);
				seconCityName = mode.getCityName();
				// Children of the tapped entry are the rows whose parentCode equals its cityCode,
				// sorted by cityCode. Appending an empty string turns the code into the String
				// that the parameter array holds.
				List<MyCityQuery> mySeconCityQuery = CookieDBManager
						.getInstance()
						.queryCitySQL(
								" select * from weathercitys where parentCode=? order by cityCode asc",
								new String[] { mode.getCityCode() + "" }, null,
								0);
				initPopupwind(mySeconCityQuery);
			}

		});
	}

	/***
	 * 二级城市popwind
	 * 
	 * @param listData
	 */
	private void initPopupwind(List<MyCityQuery> listData) {
		// A top-level entry with no children opens nothing, so it cannot be chosen here.
		if (listData == null || listData.size() == 0) {
			return;
		}
		// The popup view, its ViewHelper and the PopupWindow are built on the first open and
		// reused afterwards. The helper is kept as the view's tag and read back on every call.
		if (seconView == null) {
			seconView = LayoutInflater.from(this).inflate(
					R.layout.mying_layout, null);
			viewHelper = new ViewHelper(seconView);
			seconView.setTag(viewHelper);
			pWindow = new PopupWindow(seconView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, false);
		}
		viewHelper = (ViewHelper) seconView.getTag();
		// The adapter is reused as well: later opens clear its old rows before the new list is
		// added.
		if (seconAdapter == null) {
			seconAdapter = new MySeconCityAdapter(this);
		} else {
			seconAdapter.clearData();
		}
		seconAdapter.addAllData(listData);
		viewHelper.seconList.setAdapter(seconAdapter);
		seconAdapter.notifyDataSetChanged();

		viewHelper.seconList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A second-level tap looks up that entry's children to decide whether to finish
				// here or descend one level.
				if (flag) {
					MyCityQuery mode = seconAdapter
							.getItem(position);

					List<MyCityQuery> myCitySeconQuery = CookieDBManager
							.getInstance()
							.queryCitySQL(
									" select * from weathercitys where parentCode=? order by cityCode asc",
									new String[] { mode.getCityCode() + "" },
									null, 0);
					// A second-level city without children is chosen directly.
					if (myCitySeconQuery == null || myCitySeconQuery.size() == 0) {
						flag = true;
						pWindow.dismiss();
						seconView.clearAnimation();
						changeUser(seconCityName + mode.getCityName());
						return;
					}
					// To descend, the same list and adapter now show the third level. Setting flag
					// to false routes the next tap to the else branch.
					myCity = mode.getCityName();
					seconAdapter.clearData();
					seconAdapter.addAllData(myCitySeconQuery);
					viewHelper.seconList.setAdapter(seconAdapter);
					seconAdapter.notifyDataSetChanged();
					seconView.clearAnimation();
					flag = false;
				} else {
					MyCityQuery modeTwo = seconAdapter
							.getItem(position);
					String city = modeTwo.getCityName();
					// Names are joined without separators: top-level A, second-level B and
					// third-level C give ABC.
					String totleName = seconCityName + myCity + city;
					flag = true;
					pWindow.dismiss();
					seconView.clearAnimation();
					changeUser(totleName);
				}
			}
		});
		// Any dismissal, including the backdrop tap below, makes the next popup start at the
		// second level.
		pWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				flag = true;
			}
		});
		// A tap on the popup's own view outside the list closes the popup.
		seconView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pWindow.dismiss();
				seconView.clearAnimation();
			}

		});
		seconView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.activity_left_in));
		pWindow.setContentView(seconView);
		pWindow.setBackgroundDrawable(new BitmapDrawable());
		pWindow.setOutsideTouchable(false);
		pWindow.setFocusable(true);
		// my_layout only anchors the window to this activity. With full-screen size and
		// Gravity.RIGHT, the popup covers the screen.
		pWindow.showAtLocation(my_layout, Gravity.RIGHT, 0, 0);
	}

	/***
	 * 修改城市
	 */
	private void changeUser(String text) {
		// The user id is read fresh from Constants, not from the cached userInfo.
		String id = Constants.getUserInfo().getId();
		ChangeUserRequest changeRequest = new ChangeUserRequest();
		changeRequest.setCity(text);
		changeRequest.setId(id);
		APIClient.ChangeUserQuery(changeRequest, new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
				handler = null;
				hideLoadingView();
			}

			@Override
			protected void onPreExecute() {
				// Cancelling a request that is still running keeps only the latest city change
				// active. onFinish then clears the field and hides the loading view.
				if (handler != null) {
					handler.cancle();
				}
				handler = this;
				showLoadingView();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					LoginResponse mode = new Gson().fromJson(content,
							LoginResponse.class);
					if (mode.isOK()) {
						showToast("修改成功");
						if (userInfo != null) {
							// The stored city is the one the server returns in its response, not
							// the text that was sent.
							userInfo.setCity(mode.getData().getUser().getCity());
							Constants.saveUserInfo(userInfo);
							Intent intent = new Intent();
							// Result code 6 tells the caller that the city changed; the intent
							// carries no extras.
							setResult(6, intent);
							finish();
						}
					} else {
						showToast(mode.getErrorMessage());
					}
				} catch (Exception e) {
					// Parse errors, or a response without a data or user object, end here and show
					// the failure toast.
					showToast("修改失败");
				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				// The network error toast appears when the device is offline; other failures
				// show a generic failure toast.
				if (!NetworkUtil.isNetworkConnected(CityActivity.this)) {
					showToast(R.string.network_error);
				} else {
					showToast("修改失败");
				}
			}
		});
	}

	/**
	 * Top-level entries are the rows with citylevel 0, in cityCode order.
	 */
	private List<MyCityQuery> initData() {
		List<MyCityQuery> myCityQuery = CookieDBManager
				.getInstance()
				.queryCitySQL(
						" select * from weathercitys where citylevel=? order by cityCode asc",
						new String[] { "0" }, null, 0);
		return myCityQuery;
	}

	/**
	 * Holds the popup's list, which ButterKnife binds from the inflated popup layout.
	 */
	class ViewHelper {
		@InjectView(R.id.secon_list)
		ListView seconList;

		public ViewHelper(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * The views of a city row, kept as the row's tag (MyAdapter).
	 */
	public static class ViewHolder {
		public TextView text;
		public android.widget.ImageView imageView;
	}
}
