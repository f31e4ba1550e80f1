/*
 * Fills each row of the vehicle list from a DBCarListModel and wires the row's clickable areas to
 * other screens. getView reuses a row's ViewHelper through the view tag. It then sets the logo,
 * plate and the three violation totals. It picks the auth button's label and background from
 * auditFlag. It also looks up the insurance company in the local database by InsuranceID to show
 * the company name and the days left on the policy. The click handlers start activities and pass
 * the row's item as an extra. The auth button first checks connectivity with isNetworkAvailable
 * and then the login state.
 */
package com.dalribex.chexian.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.login.LoginNewActivity;
import com.dalribex.chexian.activity.login.UploadActivity;
import com.dalribex.chexian.activity.violation.AddCarInfoActivity;
import com.dalribex.chexian.activity.violation.IllegalCarInfoActivity;
import com.dalribex.chexian.activity.violation.IllegalCarListActivity;
import com.dalribex.chexian.activity.violation.InsuranceCompanyActivity;
import com.dalribex.chexian.activity.violation.ViolationsInquiryActivity;
import com.dalribex.chexian.base.BaseAdapter;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.response.InsurancesResponse;
import com.dalribex.chexian.utils.CookieDBManager;
import com.dalribex.chexian.utils.DateUtils;
import com.dalribex.chexian.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/*
 * 违章的汽车列表
 */
@SuppressLint("InflateParams")
public class IllegalCarListAdapter extends BaseAdapter<DBCarListModel> {

	/**
	 * The same Context given to the base class. The auth click casts it to Activity when the user
	 * is not logged in, so it must be an Activity there.
	 */
	Context context;// 上下文
	/**
	 * Created on the first offline tap of any row and then reused, so repeated taps replace the
	 * text of one toast.
	 */
	private Toast mToast;

	public IllegalCarListAdapter(Context context) {
		super(context);
		this.context = context;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHelper viewHelper = null;

		// A new row is inflated and bound only once. Recycled rows reuse the ViewHelper stored in
		// their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_illagel_item_layout, null);

			viewHelper = new ViewHelper(convertView);
			convertView.setTag(viewHelper);
		} else {
			viewHelper = (ViewHelper) convertView.getTag();
		}
		// Final so that the click listeners created below can capture this row's item.
		final DBCarListModel item = getItem(position);
		// 有车系时显示车标，否则显示添加车辆的图片
		if (item.getCarSeriesId() != null) {
			// The logo address is the fixed host prefix joined to getLogo(). Rows without a car
			// series show the add-car drawable instead.
			ImageLoader.getInstance().displayImage(
					"http://api.vendor.example/" + item.getLogo(),
					viewHelper.carLogo);
		} else {
			Util.showImag(R.drawable.add_car, viewHelper.carLogo,
					R.drawable.add_car);
		}
		if (item.getCar_number() != null
				&& !"".equals(item.getCar_number())) {
			viewHelper.carNo.setText(item.getCar_number());
		}
		// 未处理的 罚单 数量
		if (item.getIllegalCount() != null
				&& !"".equals(item.getIllegalCount())) {
			// A null or empty count falls through to "0". The same rule applies to the points and
			// money fields below, so none of the three totals is left blank.
			viewHelper.untreatedText.setText(item.getIllegalCount());
		} else {
			viewHelper.untreatedText.setText("0");
		}
		// 已扣的分
		if (item.getTotalScore() != null
				&& !"".equals(item.getTotalScore())) {
			viewHelper.buckleText.setText(item.getTotalScore());
		} else {
			viewHelper.buckleText.setText("0");
		}
		// 罚款金额
		if (item.getTotalMoney() != null
				&& !"".equals(item.getTotalMoney())) {
			viewHelper.yuanText.setText(item.getTotalMoney());
		} else {
			viewHelper.yuanText.setText("0");
		}
		// 添加车辆或跟新车辆信息
		viewHelper.carInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// The static flag is read when the click happens, not when the row is bound. A
				// value of 1 opens AddCarInfoActivity; any other value opens
				// IllegalCarInfoActivity.
				if(IllegalCarListActivity.flag == 1){
					intent.setClass(mContext, AddCarInfoActivity.class);
					
				}else{
					intent.setClass(mContext,
							IllegalCarInfoActivity.class);
				}
				// The item is read again by position at click time and passed under "illega_car".
				intent.putExtra("illega_car", getItem(position));
				mContext.startActivity(intent);
			}
		});
		// 认证状态显示的文字和颜色
		int title = 0;
		int btnback = 0;
		// auditFlag values 0 to 3 each select a label and a background. Any other value leaves
		// both ids at 0.
		if (item.getAuditFlag() == 0) {
			title = R.string.not_auth_text;
			btnback = R.drawable.auth_not_button_bg;
		} else if (item.getAuditFlag() == 1) {
			btnback = R.drawable.auth_ing_button_bg;
			title = R.string.auth_ing;
		} else if (item.getAuditFlag() == 2) {
			btnback = R.drawable.auth_succ_button_bg;
			title = R.string.authed;
		} else if (item.getAuditFlag() == 3) {
			btnback = R.drawable.auth_fied_button_bg;
			title = R.string.auth_feid;
		}
		viewHelper.authBtn.setText(title);
		viewHelper.authBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("recomment", item);
				// An offline tap only shows a toast. Online and not logged in opens
				// LoginNewActivity with the slide-up animation. Logged in opens UploadActivity.
				// Both intents carry the item under "recomment".
				boolean networkAvailable = isNetworkAvailable();
				if (!networkAvailable) {
					if (mToast == null) {
						mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
					}
					mToast.setText("无法连接网络，请检查网络后重试");
					mToast.show();
				} else {
					if (!Constants.hashLogin()) {
						intent.setClass(context, LoginNewActivity.class);
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(
								R.anim.activity_up_in, R.anim.activity_up_out);
					} else {
						intent.setClass(context, UploadActivity.class);
						context.startActivity(intent);
					}
				}
			}
		});
		viewHelper.authBtn.setBackgroundResource(btnback);

		// 设置保险信息 和过期时间
		if (item.getInsuranceID() == 0 && item.getBuyDate() == null) {
			viewHelper.expireTip.setTextColor(mContext.getResources().getColor(
					R.color.insure_color));
			viewHelper.expireTip.setText(R.string.not_insur_info);
			viewHelper.insurInfo.setText(R.string.insur_info);
		} else {
			// The id is bound as a string parameter. Only the first matching company's name is
			// shown.
			List<InsurancesResponse> listD = CookieDBManager.getInstance()
					.queryInsuranInfo(
							"select * from  InsuranceCompany  where InsuranceID =?",
							new String[] { item.getInsuranceID() + "" });
			if (listD != null && listD.size() > 0) {
				viewHelper.insurInfo.setText(listD.get(0).getName());// 您的车在该买险公司投过保

				// 有保险的计算过期时间
				int day = DateUtils.getDateDifference(item.getBuyDate());
				if (day == -1 || day == 0) {// 已过期
					viewHelper.expireTip.setTextColor(mContext.getResources()
							.getColor(R.color.red));
					viewHelper.expireTip.setText(R.string.please_renew);
				} else {// 未过期
					// A recycled row may still carry the red or insure_color text, so the layout's
					// original colour is restored here.
					viewHelper.expireTip.setTextColor(viewHelper.expireTipColor);
					viewHelper.expireTip.setText(day + "天后过期");
				}
			} else {
				// An InsuranceID with no matching company row gets the same display as an
				// uninsured car.
				viewHelper.expireTip.setTextColor(mContext.getResources()
						.getColor(R.color.insure_color));
				viewHelper.insurInfo.setText(R.string.insur_info);
				viewHelper.expireTip.setText(R.string.not_insur_info);
			}
		}
		// 保险线 点击
		viewHelper.insur_linear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mContext,
						InsuranceCompanyActivity.class);
				intent.putExtra("car_info", getItem(position));
				mContext.startActivity(intent);

			}
		});
		// 违章线 点击
		viewHelper.illegaLine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A car with no violation city gets only a toast. Otherwise the inquiry screen
				// opens with the item under "car_info".
				if (item.getBreakrule_city() == null) {
					Toast.makeText(mContext, "请设置违章查询城市",
							Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent();
					intent.setClass(mContext,
							ViolationsInquiryActivity.class);
					intent.setFlags(1);
					intent.putExtra("car_info", getItem(position));
					mContext.startActivity(intent);
				}

			}
		});

		return convertView;
	}

	/**
	 * 检测网络是否可用
	 * 
	 * @return
	 */
	public boolean isNetworkAvailable() {
		// Returns true as soon as any network entry is CONNECTED. A missing ConnectivityManager,
		// or a null or empty info array, leaves the result false.
		boolean isConnected = false;
		// 用于侦测手机网络状态的变量,判断是否开启移动网络和WiFi
		ConnectivityManager cm = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (null != cm) {
			NetworkInfo netWorkinfo[] = cm.getAllNetworkInfo();
			if (null != netWorkinfo && netWorkinfo.length > 0) {
				// cm.getAllNetworkInfo():得到所有的网络连接信息(移动和WiFi均包括)
				for (int i = 0; i < netWorkinfo.length; i++) {
					// 判断网络状态是否可用
					if (netWorkinfo[i].getState() == NetworkInfo.State.CONNECTED) {
						isConnected = true;
						break;
					}
				}
			}
		}
		return isConnected;
	}

	/**
	 * Holds the widgets of one row and is kept as that row's view tag.
	 */
	class ViewHelper {
		@InjectView(R.id.insur_info_text)
		TextView insurInfo;

		@InjectView(R.id.auth_btn)
		Button authBtn;

		@InjectView(R.id.insur_linear)
		LinearLayout insur_linear;

		@InjectView(R.id.untreated_text)
		TextView untreatedText;

		@InjectView(R.id.illega_line)
		LinearLayout illegaLine;

		@InjectView(R.id.car_info)
		LinearLayout carInfo;

		@InjectView(R.id.car_logo)
		ImageView carLogo;

		@InjectView(R.id.car_hmb)
		TextView carNo;

		@InjectView(R.id.yuan_text)
		TextView yuanText;

		@InjectView(R.id.buckle_text)
		TextView buckleText;

		@InjectView(R.id.expire_tip)
		TextView expireTip;

		ColorStateList expireTipColor;

		public ViewHelper(View view) {
			ButterKnife.inject(this, view);
			expireTipColor = expireTip.getTextColors();
		}

	}
}
