package com.dalribex.chexian.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat starts this screen with its answer to the PayReq that DetailsOrderActivity sent. A paid
 * order is told to DetailsOrderActivity by the local broadcast its receiver waits for; any other
 * answer is shown as a toast. The screen then closes.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_wx_pay_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
			return;
		}
		// errCode 0 is paid; -1 failed and -2 cancelled leave the order unpaid.
		if (resp.errCode == 0) {
			Intent intent = new Intent();
			intent.setAction("com.legen.lebao.action.action_show_view_pay_success");
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		} else {
			showToast("支付未完成");
		}
	}
}
