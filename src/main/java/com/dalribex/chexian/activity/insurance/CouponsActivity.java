/*
 * Screen that lists the coupons for an order, lets the user pick one, activates new coupons by
 * code and returns the pick to the caller. onCreate reads the order and any earlier pick from the
 * intent, builds one CouponListRequest and fetches the list. Each response passes through the
 * two-argument validDate, which re-marks the earlier pick, and then the one-argument validDate,
 * which fills the bottom bar and the group counts, before the adapter is refilled. Tapping an
 * available row moves the "1" isBest mark to it. Confirm returns the marked row with result code
 * 8.
 */
package com.dalribex.chexian.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.adapter.CouponseAdapter;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.base.widget.CouponseConfirmDialog;
import com.dalribex.chexian.base.widget.DetailPullRefreshListView;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.CouponListRequest;
import com.dalribex.chexian.http.response.CouponListModel;
import com.dalribex.chexian.http.response.LowestPriceResponse;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.http.response.UserOrderItem;
import com.dalribex.chexian.utils.DoubleUtil;
import com.dalribex.chexian.utils.NetworkUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

public class CouponsActivity extends BaseActivity implements
		View.OnClickListener,
		CouponseConfirmDialog.ClickListenerInterface {
	@InjectView(R.id.nav_back_btn)
	ImageView backView;
	@InjectView(R.id.nav_titil_text)
	TextView titilView;
	@InjectView(R.id.coupons_list)
	DetailPullRefreshListView couponseListView;
	@InjectView(R.id.insure_add)
	TextView addBtn;
	@InjectView(R.id.coup_info)
	TextView coupInfo;
	@InjectView(R.id.no_data_lin)
	LinearLayout noDataLin;
	@InjectView(R.id.confirm)
	Button confirmBtn;
	@InjectView(R.id.buttom_re)
	RelativeLayout buttomRela;
	@InjectView(R.id.nonekew)
	LinearLayout notNetWork;
	/**
	 * 优惠券列表请求
	 */
	private CouponListRequest request = null;

	/**
	 * 登录
	 */
	private UserInfoINLogin userInfo = null;

	/**
	 * 适配器
	 */
	private CouponseAdapter adapter = null;

	/**
	 * 激活码输入框
	 */

	private CouponseConfirmDialog dialog = null;
	/**
	 * submitItem is the coupon last shown in the bottom bar. coupItem is the pick passed in under
	 * "coup_Item" and is used only for the first fetch.
	 */
	private CouponListModel submitItem,coupItem;

	public CouponListModel getSubmitItem() {
		return submitItem;
	}

	public void setSubmitItem(CouponListModel submitItem) {
		this.submitItem = submitItem;
	}

	@Override
	public int getContentViewResId() {
		return R.layout.activity_coupon_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = new CouponseConfirmDialog(this,getResources().getString(R.string.coup_title), getResources().getString(R.string.cancel), getResources().getString(R.string.confirm));
		dialog.setClicklistener(this);
		UserOrderItem item = (UserOrderItem) getIntent().getSerializableExtra("order_item");
		coupItem = (CouponListModel) getIntent().getSerializableExtra("coup_Item");
		adapter = new CouponseAdapter(this);
		userInfo = Constants.getUserInfo();

		// Without an order item or a logged-in user the screen closes at once. In that case no
		// listeners are attached and request stays null.
		if (item != null && userInfo != null) {

			initViewOnclick();
			request = new CouponListRequest();
			request.setOrderId(item.getId() + "");
			request.setUserId(userInfo.getId());
			findCouponListByUserId(request,coupItem);
		} else {
			showToast(R.string.date_error);
			finish();
		}

	}

	/**
	 * 设置监听器点击事件
	 */
	private void initViewOnclick() {
		titilView.setText(R.string.my_coupon);
		addBtn.setText(R.string.add_text);
		addBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		backView.setOnClickListener(this);
		// Paging and pull refresh are turned off, so the list changes only when a fetch or an
		// activation refills the adapter.
		couponseListView.setCanLoadMore(false);
		couponseListView.setCanRefresh(false);
		couponseListView.setAdapter(adapter);
		couponseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is one ahead of the adapter index, so tapping position 3
				// reads adapter item 2.
				CouponListModel item = adapter.getItem(position-1);
				if(item.getAvailable()==1){
						// Clears every mark first, so afterwards at most one row carries "1" and
						// getCoupItem finds exactly that row.
						for (int i = 0; i < adapter.getCount(); i++) {
							adapter.getItem(i).setIsBest(null);
						}
						adapter.getData().remove(position-1);
						item.setIsBest("1");
						adapter.getData().add(position-1,item);
						adapter.notifyDataSetChanged();
						adapter.setPosition(position-1);
						// The price is parsed with Double.valueOf, so getCouponPrice must return a
						// numeric string.
						coupInfo.setText("可抵扣 "+ DoubleUtil.strTOformat(Double.valueOf(item.getCouponPrice())) + " 元");
						setSubmitItem(item);
						buttomRela.setVisibility(View.VISIBLE);
				}else{
					showToast("不符合的优惠");
				}
			}
		});
	}

	/**
	 * Returns the first row whose isBest equals "1". It returns null when the adapter is empty or
	 * no row is marked, and confirm then sends null back.
	 */
	private CouponListModel getCoupItem(){
		 if( adapter==null || adapter.getData().size() == 0)
		 return null;
		 List<CouponListModel> list = adapter.getData();
		 for (int i = 0; i < list.size(); i++) {
			 CouponListModel couponListModel = list.get(i);
			 if(couponListModel.getIsBest()!=null&&couponListModel.getIsBest().equals("1"))
			 		return couponListModel;
		 }
		 return null;
	}
	/**
	 * The loading view is shown before the request and hidden in onFinish, on both success and
	 * failure.
	 */
	private void findCouponListByUserId(CouponListRequest request,final CouponListModel coupItems) {
		APIClient.findCouponListByUserId(request,
				new AsyncHttpResponseHandler() {
					@Override
					protected void onPreExecute() {
						showLoadingView();
					}

					@Override
					public void onFinish() {
						hideLoadingView();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							// Skips all view updates once the activity is finishing.
							if (!isFinishing()) {
								LowestPriceResponse response = new Gson()
										.fromJson(content,
												LowestPriceResponse.class);
								// A response that is not OK leaves the screen as it was.
								if (response.isOK()) {
									List<CouponListModel> couponList = response
											.getData().getCouponList();
									if (couponList.size() > 0) {
										adapter.clearData();
										// Order matters here: the inner call must first restore
										// the "1" mark, so that the outer call can find it and
										// fill coupInfo and submitItem.
										adapter.addAllData(validDate(validDate(couponList,coupItems)));
										adapter.setState();
										adapter.notifyDataSetChanged();
										couponseListView
												.setVisibility(View.VISIBLE);
										noDataLin.setVisibility(View.GONE);
										
									} else {
										// An empty list hides both the list and the bottom bar and
										// shows the no-data layout.
										couponseListView.setVisibility(View.GONE);
										buttomRela.setVisibility(View.GONE);
										noDataLin.setVisibility(View.VISIBLE);
									}
								}
							}
						} catch (Exception e) {
							showToast(R.string.date_error);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						// The no-network layout appears only when the device is offline and a
						// response body still came back. Every other failure only shows a toast.
						if (!NetworkUtil.isNetworkConnected(CouponsActivity.this)){
							if(content != null){
								couponseListView.setVisibility(View.GONE);
								buttomRela.setVisibility(View.GONE);
								noDataLin.setVisibility(View.GONE);
								notNetWork.setVisibility(View.VISIBLE);
							}else{
								showToast(R.string.network_error);
							}
						}else{
							showToast(R.string.network_error);
						}
					}
				});
	}
     /*
      * 标记之前已选中的券
      */
	 private List<CouponListModel> validDate(List<CouponListModel> couponList,CouponListModel coupItems){
		 // Runs only when the earlier pick has a couponUserId. It then clears each row's mark and
		 // sets "1" on rows whose couponUserId equals it. Otherwise the list is returned
		 // unchanged. Removing and re-adding at the same index keeps the list's size and order.
		 if(couponList != null&& coupItems != null && coupItems.getCouponUserId() != null){
			 for (int i = 0; i < couponList.size(); i++) {
				 CouponListModel couponListModel = couponList.get(i);
				 couponListModel.setIsBest(null);
				 if (coupItems.getCouponUserId() != null && couponListModel.getCouponUserId() != null && couponListModel.getCouponUserId().equals(coupItems.getCouponUserId())){
					 couponListModel.setIsBest("1");
				 }
				 couponList.remove(i);
				 couponList.add(i,couponListModel);
			 }
		 }
		 return couponList;
	 }

	/**
	 * Hides the bottom bar first and shows it again only if some row is marked. In that case
	 * submitItem is the last marked row. It also counts the groups: with 5 rows whose available
	 * flags are 1,1,0,0,0, row 0 gets coupCount 2, and row 2 gets show true and coupCount 3.
	 */
	private List<CouponListModel> validDate(List<CouponListModel> couponList) {
		buttomRela.setVisibility(View.GONE);
		if(couponList == null || couponList.size()== 0){
			return couponList;
		}
		int coupId = 0,coupCount = 0;
		boolean isFirst = false;
		for (int i = 0; i < couponList.size(); i++) {
			 coupCount++;
			 CouponListModel couponListModel = couponList.get(i);
			 if(couponListModel.getIsBest()!=null&&couponListModel.getIsBest().equals("1")){
				 coupInfo.setText("可抵用 "+ DoubleUtil.strTOformat(Double.valueOf(couponListModel.getCouponPrice())) + " 元");
				 buttomRela.setVisibility(View.VISIBLE);
			     setSubmitItem(couponListModel);
			 }
			 // At the first unavailable row found after index 0, the rows counted so far go to row
			 // 0 and counting restarts at 1 for the unavailable group.
			 if(couponListModel.getAvailable()==0&&!isFirst){
				 if(i!=0){
					 CouponListModel coupon =  couponList.get(0);
					 coupon.setCoupCount(coupCount-1);
					 couponList.remove(0);
					 couponList.add(0,coupon);
					 coupCount = 1;
				 }
				 coupId = i;
				 isFirst =  true;
				 couponListModel.setShow(isFirst);
				  couponList.remove(i);
				  couponList.add(i,couponListModel); 
			 }
			 // On the last row, the running count is stored on row coupId. That row is the first
			 // unavailable one, or row 0 when every row is available, which gives row 0 the full
			 // size.
			 if(i==couponList.size()-1){
				 CouponListModel changModel = couponList.get(coupId);
				 changModel.setCoupCount(coupCount);
				 couponList.remove(coupId);
				 couponList.add(coupId,changModel);
			 }
		} 
		 return couponList;
	 }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.insure_add:
			if (dialog != null) {
				dialog.show();
			}
			break;
		case R.id.nav_back_btn:
			finish();
			break;
		case R.id.confirm:
			Intent intent = new Intent();
			intent.putExtra("couponse", getCoupItem());
			// The caller reads the "couponse" extra under result code 8. The extra may be null
			// when no row is marked.
			setResult(8, intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void doConfirm(String inputContent) {
		// Empty input keeps the dialog open and only shows a toast.
		if (inputContent == null || inputContent.length() == 0) {
			showToast(R.string.input_code_error);
		} else {
			// addBtn gets its listener only in the branch that built request, so request is set by
			// the time the dialog can confirm.
			request.setCode(inputContent);
			dialog.dismiss();
			ActivateCouponseCode(request);
		}
	}

	@Override
	public void doCancel() {
		// Clears the typed code so that reopening the dialog starts empty.
		dialog.clearEditText();
		dialog.dismiss();
	}

	/**
	 * Sends the code and branches on the response's info value. Value 1 shows a success toast,
	 * closes the dialog and refills the list. Values -2, 2, 3 and 4 each show their own toast and
	 * reopen the dialog. Any other value does nothing.
	 */
	private void ActivateCouponseCode(CouponListRequest request) {
		APIClient.getCouponListAndActivate(request,
				new AsyncHttpResponseHandler() {
					@Override
					protected void onPreExecute() {
						showLoadingView(R.string.loading_text);
					}

					@Override
					public void onFinish() {
						hideLoadingView();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							if (!isFinishing()) {
								LowestPriceResponse response = new Gson()
										.fromJson(content,
												LowestPriceResponse.class);
								switch (response.getData().getInfo()) {
								case 1:
									showToast("激活成功");
									dialog.clearEditText();
									dialog.dismiss();
									// The list is refilled only when info is 1 and the response is
									// also OK.
									if (response.isOK()) {

										List<CouponListModel> couponList = response
												.getData().getCouponList();
										if (couponList.size() > 0) {
											adapter.clearData();
											// Re-marks using submitItem, the current pick, rather
											// than the coupon passed in, so the user's choice
											// survives the refill.
											adapter.addAllData(validDate(validDate(couponList,getSubmitItem())));
											adapter.setState();
											adapter.notifyDataSetChanged();
											couponseListView
													.setVisibility(View.VISIBLE);
											noDataLin.setVisibility(View.GONE);
										} else {

											couponseListView
													.setVisibility(View.GONE);
											buttomRela
													.setVisibility(View.GONE);
											noDataLin
													.setVisibility(View.VISIBLE);
										}

									}
									break;
								case -2:
									showToast("激活码已被使用");
									dialog.show();
									break;

								case 2:
									showToast("激活码错误");
									dialog.show();
									break;
								case 3:
									showToast("激活码已过期");
									dialog.show();
									break;
								case 4:
									showToast("激活码不存在");
									dialog.show();
									break;

								}

							}
						} catch (Exception e) {
							// Any failure while parsing or reading the response, including a null
							// data object, ends here as a data-error toast.
							showToast(R.string.date_error);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						// Unlike the list fetch, a failed activation never shows the no-network
						// layout, only a toast.
						showToast(R.string.net_error_text);
					}
				});
	}
}
