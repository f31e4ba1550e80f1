/*
 * Lists the user's cars from the local cartable, newest CarSysID first, in a pull-to-refresh list.
 * When a logged-in user id exists, onResume and pull-to-refresh fetch the car list from the
 * server. Each car is saved locally and the list is then reloaded from the table. The static flag,
 * read from the launching intent's flags on each onResume, decides what an empty table does and
 * where toadd_car goes. The "key" extra picks the title and the analytics page that onDestroy
 * ends. onPause saves the scroll position that the next reload restores.
 */
package com.dalribex.chexian.activity.violation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.adapter.IllegalCarListAdapter;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.base.widget.DetailPullRefreshListView;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.request.UserIdRequest;
import com.dalribex.chexian.http.request.ViolationsRequest;
import com.dalribex.chexian.http.response.CarInfoModel;
import com.dalribex.chexian.http.response.ObtainCarInfoResponse;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.utils.CookieDBManager;
import com.dalribex.chexian.utils.DateUtils;
import com.dalribex.chexian.utils.NetworkUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：违章的车辆信息
 */
public class IllegalCarListActivity extends BaseActivity implements
		View.OnClickListener {

	@InjectView(R.id.nav_titil_text)
	TextView titleView;
	@InjectView(R.id.no_car_linear)
	LinearLayout noCarLinear;
	@InjectView(R.id.add_car_btn)
	Button addCarBtn;
	@InjectView(R.id.car_list)
	DetailPullRefreshListView listView;
	/**
	 * Reused for every server fetch; onResume fills in the user id only when one exists.
	 */
	private UserIdRequest userId = new UserIdRequest();
	private List<DBCarListModel> dataList = null;
	private IllegalCarListAdapter adapter = null;
	private ViolationsRequest request = null;
	private UserInfoINLogin userInfo = null;
	/**
	 * Set in onPause from the first visible row and passed to refDate so a reload restores the
	 * scroll position.
	 */
	private int indexSelect = 0;
	/**
	 * Read in onResume from the "key" extra and cleared in onDestroy after choosing which page to
	 * end.
	 */
	private String key = null;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_illegal_car_layout;
	}

	@OnClick(R.id.nav_back_btn)
	public void toBack() {
		finish();
	}

	@OnClick(R.id.insure_car)
	public void toadd_car() {
		Intent intent = new Intent();
		if (flag == 1) {
			intent.setClass(this, AddCarInfoActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			// 违章查询页面
			intent.setClass(this, ViolationsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		userInfo = Constants.getUserInfo();
		// The whole flag word of the intent is stored, so flag is 1 only when the intent's flags
		// equal exactly 1.
		flag = getIntent().getFlags();
		key = getIntent().getStringExtra("key");
		if (key != null && key.equals("main")) {
			TCAgent.onPageStart(this, "page_car_list");
			titleView.setText(R.string.illega_car);
		} else {
			TCAgent.onPageStart(this, "page_cx_list");
			titleView.setText(R.string.my_car_text);
		}
		// Without a user id, refresh is disabled and only local rows are shown. Otherwise refresh
		// is enabled, the local rows are shown first, and the server fetch follows.
		if (userInfo == null || userInfo.getId() == null) {
			listView.setCanRefresh(false);
			initDate();
		} else {
			if (userInfo != null) {
				userId.setUserId(userInfo.getId());
				listView.setCanRefresh(true);
			}
			initDate();
			getCarInfo(userId);
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.add_car_btn:
			intent.setClass(this, AddCarInfoActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}

	}

	/**
	 * 1 添加车辆
	 */
	public static int flag = 0;

	/**
	 * onCreate runs before onResume, so userInfo is still null on first creation and refDate
	 * disables refresh. onResume then reloads with the user known. For example, a logged-in start
	 * calls refDate twice: once here with refresh off, then via initDate with refresh on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addCarBtn.setOnClickListener(this);
		adapter = new IllegalCarListAdapter(this);
		request = new ViolationsRequest();
		refDate(indexSelect);
	}

	/**
	 * 加载数据 indexSelect 选择的位置
	 */
	private void refDate(int indexSelect) {
		String sql = "select * from  cartable  order by  CarSysID  desc";
		dataList = CookieDBManager.getInstance().getCarInfo(sql, null);
		if (adapter != null) {
			adapter.clearData();
		}
		adapter.addAllData(dataList);
		listView.setAdapter(adapter);
		listView.setSelection(indexSelect);
		adapter.notifyDataSetChanged();
		if (userInfo != null && userInfo.getId() != null) {
			request.setUid(userInfo.getId());
			listView.setCanRefresh(true);
		} else {
			listView.setCanRefresh(false);
		}
		// Loading more is always off and its callback does nothing, so the whole list comes from
		// one query.
		listView.setCanLoadMore(false);
		// 刷新接口
		listView.setPullRefreshListener(new DetailPullRefreshListView.PullRefreshListener() {

			@Override
			public void onRefresh() {
				getCarInfo(userId);
			}

			@Override
			public void onLoadMore() {
			}
		});
	}

	// 加载缓存中的车辆信息
	private void initDate() {
		// 判断 是否有车
		String sql = "select * from  cartable  order by  CarSysID  desc";
		// An empty table shows the no-car panel when flag is 1 and finishes the screen otherwise.
		// Any non-empty or null result shows the list.
		List<DBCarListModel> list = CookieDBManager.getInstance().getCarInfo(
				sql, null);
		if (list != null && list.size() == 0) {
			if (flag == 1) {
				noCarLinear.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				finish();
			}
		} else {
			noCarLinear.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		// Both branches reload the same way, so the reload depends only on the adapter existing.
		if (adapter != null) {
			if (adapter.getCount() > 0) {
				refDate(indexSelect);
			} else {
				refDate(indexSelect);
			}
		}
	}

	/**
	 * 我的车列表
	 */
	private void getCarInfo(UserIdRequest request) {
		// Sends the user id to the server. Every callback that touches views first checks
		// isFinishing, so a closing screen is left alone.
		APIClient.findMyCarList(request, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				// Ends the pull-refresh indicator with the current formatted time, whatever the
				// outcome of the request.
				if (!isFinishing()) {
					listView.onRefreshComplete(DateUtils.getFomatDated());
					listView.onLoadMoreComplete();
				}
			}

			@Override
			public void onSuccess(int arg0, String arg1) {
				if (!isFinishing()) {
					try {
						ObtainCarInfoResponse response = new Gson().fromJson(
								arg1, ObtainCarInfoResponse.class);
						if (dataList != null) {
							dataList = new ArrayList<DBCarListModel>();
						}
						if (response.isOK()) {
							List<CarInfoModel> list = response.getData()
									.getCarList();
							if (list != null) {
								// Walks the server list from last to first and saves each car. The
								// screen order still comes from the CarSysID query, not from the
								// server's order.
								for (int i = list.size() - 1; i >= 0; i--) {
									CarInfoModel car = list.get(i);
									DBCarListModel dbCarListModel = new DBCarListModel();
									dbCarListModel.setCarID(car.getId());// 保存车id
									dbCarListModel.setUserid(car.getUserId());
									dbCarListModel
											.setCar_number(car.getCarNo());// 车牌号码
									dbCarListModel.setEngine_number(car
											.getEngineNo()); // 发动机号
									dbCarListModel
											.setVin_number(car.getVinNo()); // 车架号
									dbCarListModel.setCartype(car.getCarType());// 车型
									dbCarListModel
											.setBreakrule_city(car.getIllegalArea());// 违章城市
									dbCarListModel
											.setInsuranceID(car.getInsurCompId());// 商业险公司ID
									dbCarListModel
											.setRegistdate(car.getRegisterDate());// 注册日期
									dbCarListModel.setBuyDate(car
											.getInsuranceDate());// 商业险公时间
									dbCarListModel.setCarSeriesId(car
											.getCarSeriesId());// 车系ID
									dbCarListModel
											.setLogo(car.getBrandLogo());// 车品牌

									dbCarListModel.setBuyDate(car
											.getInsuranceDate());// 商业险公时间

									dbCarListModel.setCertifyImgUrl(car
											.getLicenseImage()); // 行驶本照片

									dbCarListModel.setAuditFlag(car
											.getAuditFlag()); // 车辆实名认证状态

									dbCarListModel.setTotalScore(car.getFenSum());// 驾照总分数
									dbCarListModel.setTotalMoney(car
											.getMoneySum());// 驾照总金数
									dbCarListModel.setIllegalCount(car
											.getWzCount());// 违章总数
									CookieDBManager.getInstance().saveCarInfo(
											dbCarListModel);
								}
							}
							// Rereads the whole table so the list shows local rows merged with
							// what was just saved.
							String sql = "select * from  cartable  order by  CarSysID  desc";
							dataList = CookieDBManager.getInstance()
									.getCarInfo(sql, null);
							adapter.clearData();
							adapter.addAllData(dataList);
							adapter.notifyDataSetChanged();
							// After any OK response the list is shown and the empty panel hidden,
							// even when the server returned no cars.
							if (noCarLinear.getVisibility() == View.VISIBLE) {
								noCarLinear.setVisibility(View.GONE);
							}
							if (listView.getVisibility() == View.GONE) {
								listView.setVisibility(View.VISIBLE);
							}
						}
					} catch (Exception e) {
						// Any exception while parsing or saving ends in a data-error toast; rows
						// saved before it stay in the table.
						showToast(R.string.date_error);
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Throwable e, String responseString) {
				// A failure shows the network toast only when the device is offline and a response
				// string exists; any other failure is silent.
				if (!NetworkUtil.isNetworkConnected(IllegalCarListActivity.this)) {
					if (responseString != null) {
						showToast(R.string.network_error);
					}
				}
			}
		});
	}

	/**
	 * 生命周期 页面销毁
	 */
	@Override
	protected void onDestroy() {
		// Ends the same analytics page that onResume started, chosen again from key.
		if (key != null && key.equals("main")) {
			TCAgent.onPageEnd(this, "page_car_list");
		} else {
			TCAgent.onPageEnd(this, "page_cx_list");
		}
		key = "";
		// flag is static and shared by every instance, so it is cleared when this screen is
		// destroyed.
		flag = 0;
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		if (listView != null) {
			// Saves the scroll position for the next onResume, whose initDate passes it to
			// refDate.
			indexSelect = listView.getFirstVisiblePosition();
		}
		super.onPause();
	}

}
