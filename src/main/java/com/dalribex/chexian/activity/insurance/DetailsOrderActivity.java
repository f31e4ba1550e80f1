/*
 * Shows an insurance order's details and starts its WeChat payment. onCreate reads the order
 * passed as "order_item" and fetches the current order from the server. initViewFromOrder then
 * fills the views, stores the order, and runs a countdown over the remaining pay time that
 * disables the pay button when it ends. Three rows open editing screens with the stored order, and
 * a return with UPDATE_MODEL_RESULT_CODE fetches the order again. Paying checks the names, gets
 * prepay data, sends a WeChat PayReq and registers a local receiver that opens PayCompleteActivity
 * on success. onDestroy unregisters that receiver and cancels the countdown.
 */
package com.dalribex.chexian.activity.insurance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.AppPayRequest;
import com.dalribex.chexian.http.request.ObtainOrderRequest;
import com.dalribex.chexian.http.response.PayModelResponse;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.http.response.UserOrderItem;
import com.dalribex.chexian.http.response.UserOrderResponse;
import com.dalribex.chexian.http.response.WXPayResponse;
import com.dalribex.chexian.utils.DateUtils;
import com.dalribex.chexian.utils.DoubleUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

/**
 * 下单后获取的订单对象，根据此对象获取数据填写信息，此类为订单详情和支付页面
 */
public class DetailsOrderActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.insur_car_num_text)
    TextView insurCarNum;
    @InjectView(R.id.view_policy_relative)
    RelativeLayout viewPolicyRelative;
    @InjectView(R.id.money_text)
    TextView moneyText;
    @InjectView(R.id.once_pay_btn)
    Button oncePayBtn;
    @InjectView(R.id.coupon_text)
    TextView couponseText;
    @InjectView(R.id.insur_prorect_name)
    TextView insurProrectName;
    @InjectView(R.id.effective_time)
    TextView effTime;
    @InjectView(R.id.couponse_relative)
    RelativeLayout couponseRelative;
    @InjectView(R.id.address_text)
    TextView addressText;
    @InjectView(R.id.insur_company_text)
    TextView insurCompany;

    @InjectView(R.id.insur_pro_relative)
    RelativeLayout insurProRelative;
    @InjectView(R.id.bao_money_text)
    TextView baoMoneyText;
    @InjectView(R.id.address_name_text)
    TextView addressName;
    @InjectView(R.id.address_relative)
    RelativeLayout addressRelative;
    @InjectView(R.id.address_phone_text)
    TextView addressPhone;
    @InjectView(R.id.wx_pay_check)
    CheckBox wxPayCheck;


    /**
     * Set from the intent result or from each server refresh. The row clicks and the pay button
     * read it.
     */
    private UserOrderItem orderItem;
    /**
     * Read once when the activity is built. If it is null, onCreate finishes the screen, so later
     * code that calls userInfo.getId() can rely on it.
     */
    private UserInfoINLogin userInfo = Constants.getUserInfo();
    /**
     * Stays null until the first pay response arrives. Both reigthBrocast and onDestroy use that
     * null to tell whether the receiver is registered.
     */
    private ShowBrocastRecvice revcvice = null;
    /**
     * A single request object is reused for every fetch. Its user and order ids are overwritten
     * before each call.
     */
    private ObtainOrderRequest model = new ObtainOrderRequest();
    /**
     * Used as the request code when child screens are started. onActivityResult only checks the
     * result code, so a child must return 5 for the order to be refreshed.
     */
    public static final int UPDATE_MODEL_RESULT_CODE = 5;

    public UserOrderItem getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(UserOrderItem orderItem) {
        this.orderItem = orderItem;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_details_order_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNavigationBar(R.string.order_detalis_text);
        TCAgent.onPageStart(this, "page_buy_pay");
        initViewOnclick();
        // The pay button starts disabled. It is enabled only once a fetched order reports
        // remaining pay time above zero.
        oncePayBtn.setBackgroundResource(R.drawable.ver_code_btn_click_bg);
        oncePayBtn.setEnabled(false);
        UserOrderItem item = (UserOrderItem) getIntent().getSerializableExtra("order_item");
        System.out.println(String.valueOf(item));
        // Both the passed order and the logged-in user are needed, because their ids make up the
        // fetch request. Without either, the screen shows a toast and closes.
        if (item != null && userInfo != null) {
            msgApi.registerApp("YOUR_WX_APP_ID");
            model.setUserId(userInfo.getId());
            model.setOrderId(item.getId());
            getOrderDetailInfo(model);
        } else {
            showToast(R.string.date_error);
            finish();
        }

    }

    private void initViewOnclick() {
        viewPolicyRelative.setOnClickListener(this);
        addressRelative.setOnClickListener(this);
        insurProRelative.setOnClickListener(this);
        oncePayBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // One intent is built for any click. Only the three row cases fill it and start an
        // activity with it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.view_policy_relative:
                intent.putExtra("order_item", getOrderItem());
                intent.setClass(this, CompleteDetailOrderActivity.class);
                startActivityForResult(intent, UPDATE_MODEL_RESULT_CODE);
                break;
            case R.id.insur_pro_relative:
                intent.putExtra("order_item", getOrderItem());
                intent.setClass(this, InsuredInfoActivity.class);
                startActivityForResult(intent, UPDATE_MODEL_RESULT_CODE);
                break;
            case R.id.address_relative:
                intent.putExtra("order_item", getOrderItem());
                intent.setClass(this, DeliveryAddressActivity.class);
                startActivityForResult(intent, UPDATE_MODEL_RESULT_CODE);
                break;
            case R.id.once_pay_btn:
                submitRequest();
                break;

        }
    }

    /**
     * user click pay
     */
    private void submitRequest() {
        // Only a null check is made on each field, so an empty insured name or recipient name
        // still passes.
        UserOrderItem or = getOrderItem();
        if (or == null) {
            showToast(R.string.date_error);
            return;
        }
        if (or.getInsurName() == null) {
            showToast(R.string.insur_user_info_text);
            return;
        }
        if (or.getRecipientName() == null) {
            showToast(R.string.recipient_user_info_text);
            return;
        }
        AppPayRequest request = new AppPayRequest();
        // Appending an empty string turns the order id into the text form that the pay request
        // takes.
        request.setOrderId(or.getId() + "");
        request.setType("1");
        payMethod(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // complete details activity
        if (resultCode == UPDATE_MODEL_RESULT_CODE && data != null) {
            UserOrderItem orderItemModel = (UserOrderItem) data.getSerializableExtra("order_item");
            model.setUserId(userInfo.getId());
            model.setOrderId(orderItemModel.getId());
            // The returned order is stored right away so that clicks made during the refresh use
            // it. A successful fetch then replaces it with the server copy.
            setOrderItem(orderItemModel);
            getOrderDetailInfo(model);
        }
    }

    /**
     * The loading view is shown before the request and hidden in onFinish, whether the request
     * succeeds or fails.
     */
    private void getOrderDetailInfo(ObtainOrderRequest model) {
        APIClient.getOrderPageFromUser(model, new AsyncHttpResponseHandler() {
            @Override
            protected void onPreExecute() {
                showLoadingView(R.string.loading_text);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                showToast(R.string.net_error_text);
            }

            @Override
            public void onFinish() {
                hideLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Bad JSON or a null data object ends in the catch block, which shows the
                // data-error toast.
                try {
                    UserOrderResponse response = new Gson().fromJson(content, UserOrderResponse.class);
                    UserOrderItem order = response.getData().getOrder();
                    // The views are filled only when the response is OK and includes an order. An
                    // OK response without an order closes the screen, and any other response
                    // changes nothing.
                    if (response.isOK()) {
                        if (order != null) {
                            initViewFromOrder(order);
                        } else {
                            onActivityFinish();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showToast(R.string.date_error);
                }

            }
        });
    }

    private void initViewFromOrder(UserOrderItem item) {
        insurCarNum.setText(item.getCarNo());
        insurCompany.setText(item.getInsurCompName());
        baoMoneyText.setText(DoubleUtil.strTOformat(Double.valueOf(item.getInsurTotalPrice())));
        insurProrectName.setText(item.getInsurName() == null ? "" : item.getInsurName());
        addressName.setText(item.getRecipientName() == null ? "" : item.getRecipientName());
        addressPhone.setText(item.getRecipientMobileNo() == null ? "" : item.getRecipientMobileNo());
        // When the region is null, the address text keeps whatever it showed before. Otherwise
        // spaces are stripped from the region before the full address is added, so "A B C"
        // followed by "Road 1" shows as "ABCRoad 1".
        if (item.getStateCityTown() != null) {
            String city = item.getStateCityTown().replaceAll(" ", "");
            addressText.setText(city + item.getFullAddress());
        }

        couponseText.setText(item.getDiscountAmount() == null ? "" : item.getDiscountAmount());
        moneyText.setText(DoubleUtil.strTOformat(item.getPayPrice()));
        // The timer from the previous fetch is cancelled first. Otherwise a refresh would leave
        // two timers writing to effTime.
        if (countdown != null) {
            countdown.cancel();
        }
        if(item.getRemainPayTime() > 0) {
            // The remaining time is given in seconds and scaled to milliseconds. For example, 900
            // becomes 900000 ms, with a tick about every second until onFinish.
            countdown = new Countdown(item.getRemainPayTime() * 1000, 1000);
            countdown.start();
            oncePayBtn.setEnabled(true);
            oncePayBtn.setBackgroundResource(R.drawable.button_lin_bg);
        }else {
            invalid();
        }
        if (item.getDiscountAmount() != null) {
            couponseRelative.setVisibility(View.GONE);
            couponseText.setText(item.getDiscountAmount());
        } else {
            couponseRelative.setVisibility(View.GONE);
        }
        // A zero pay price also disables payment, even when pay time remains.
        if (item.getPayPrice() == 0 || item.getPayPrice() == 0) {
            invalid();
        }
        // The order is stored last, so getOrderItem returns the order that was just shown.
        setOrderItem(item);
    }

    private void onActivityFinish() {
        finish();
    }

    /**
     * Created when the activity is constructed. registerApp is called on it in onCreate and again
     * before each pay request.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    /**
     * payMethod has no onFinish override, so each failure and success branch hides the loading
     * view itself.
     */
    private void payMethod(AppPayRequest request) {
        APIClient.appPayMethod(request, new AsyncHttpResponseHandler() {
            @Override
            protected void onPreExecute() {
                showLoadingView("正在跳转支付...");
            }

            @Override
            public void onFailure(Throwable error) {
                hideLoadingView();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                hideLoadingView();
                showToast(R.string.net_error_text);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                hideLoadingView();
                try {
                    PayModelResponse response = new Gson().fromJson(content, PayModelResponse.class);
                    WXPayResponse res = response.getData().getPayInfo();
                    PayReq request = new PayReq();
                    request.appId = res.getAppid();
                    request.partnerId = res.getPartnerid();
                    request.prepayId = res.getPrepayid();
                    // WeChat app payment expects this fixed package value. The other PayReq fields
                    // are copied from the server's pay info.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = res.getNoncestr();
                    request.timeStamp = res.getTimestamp();
                    request.sign = res.getSign();
                    msgApi.registerApp("YOUR_WX_APP_ID");
                    // sendReq only hands the request to WeChat, and the payment result arrives
                    // later as a local broadcast. This is why the receiver is registered after the
                    // request is sent.
                    msgApi.sendReq(request);
                    reigthBrocast();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showToast(R.string.date_error);
                }
            }
        });
    }

    /**
     * Replaced on each refresh that finds pay time left. onDestroy cancels it so ticks stop
     * touching the views.
     */
    private Countdown countdown = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(this, "page_buy_pay");
        // The receiver exists only after a pay response has arrived, so this check skips
        // unregistering a receiver that was never registered.
        if (revcvice != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(revcvice);
        }
        if (countdown != null) {
            countdown.cancel();
        }
    }

    class ShowBrocastRecvice extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the pay-success action that reigthBrocast registers.
            if (intent.getAction().equals("com.legen.lebao.action.action_show_view_pay_success")) {
                // The received broadcast intent is reused. It gains the current order, is
                // redirected to PayCompleteActivity, and keeps any extras the broadcast carried.
                intent.putExtra("order_item", getOrderItem());
                intent.setClass(DetailsOrderActivity.this, PayCompleteActivity.class);
                startActivity(intent);
                onactivityFinish();
            }
        }
    }

    /**
     * Registers the receiver for the pay success broadcast, once: a retried payment keeps it.
     */
    private void reigthBrocast() {
        if (revcvice != null) {
            return;
        }
        IntentFilter intent = new IntentFilter();
        revcvice = new ShowBrocastRecvice();
        intent.addAction("com.legen.lebao.action.action_show_view_pay_success");
        // Registered through LocalBroadcastManager, so only broadcasts sent the same way inside
        // this app reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(revcvice, intent);
    }


    class Countdown extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public Countdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Guards against the field having been cleared, which the injector's reset does,
            // before the timer ends.
            if (effTime != null) {
                invalid();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (effTime != null) {
                // Shows the remaining milliseconds as text formatted by DateUtils.dateDiff.
                effTime.setText(DateUtils.dateDiff(millisUntilFinished));
            }
        }
    }

    private void onactivityFinish() {
        finish();
    }

    /**
     * Shared end state for an expired timer, no pay time left, or a zero pay price. It shows the
     * expiry message and puts the pay button back to its disabled look and state.
     */
    private void invalid() {
        effTime.setText("支付时间已经失效!");
        oncePayBtn.setBackgroundResource(R.drawable.ver_code_btn_click_bg);
        oncePayBtn.setEnabled(false);
    }
}
