/*
 * The settings screen shows the installed version name and offers two rows: help opens
 * HelpActivity, and the version row asks the server whether a newer build exists. A yes answer
 * opens a confirm dialog, and confirming starts a download task for the product URL stored when
 * the dialog was built. Page start and end are reported to TCAgent from onCreate and onDestroy.
 */
package com.dalribex.chexian.activity.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.violation.HelpActivity;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.base.widget.UpdateConfirmDialog;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.ResponseUtil;
import com.dalribex.chexian.http.request.VserionUpdateRequest;
import com.dalribex.chexian.http.response.APKModelResponse;
import com.dalribex.chexian.http.response.ApkProduct;
import com.dalribex.chexian.utils.InstallAppTask;
import com.dalribex.chexian.utils.NetworkUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tendcloud.tenddata.TCAgent;

public class SettingActivity extends BaseActivity implements View.OnClickListener, UpdateConfirmDialog.ClickListenerInterface {

	@InjectView(R.id.nav_titil_text)
	TextView titilText;
	@InjectView(R.id.version_text)
	TextView version;
	@InjectView(R.id.version_relat)
	RelativeLayout versionRelat;
	@InjectView(R.id.use_help)
	RelativeLayout useHelp;

	/**
	 * The request object is static, so every instance shares it and each getCode call overwrites
	 * its fields.
	 */
	private static VserionUpdateRequest request = new VserionUpdateRequest();
	private UpdateConfirmDialog dialog;
	/**
	 * Set by show and read by doConfirm, so a confirm can only follow a successful update check.
	 */
	private ApkProduct apk = null;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_setting_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TCAgent.onPageStart(this, "page_lb_set");
		
		titilText.setText(R.string.setting_text);

		// 获取当前版本的版本号
		PackageManager ma = getPackageManager();
		PackageInfo info;
		try {
			info = ma.getPackageInfo(getPackageName(), 0);
			// The version name is appended to the text already in the view, e.g. "Version " plus
			// "2.1" gives "Version 2.1".
			version.setText(version.getText() + info.versionName);
		} catch (Exception e) {
			// If the package lookup fails, the label keeps only its text from the layout.
			e.printStackTrace();
		}

		initView();

	}

	@OnClick(R.id.nav_back_btn)
	public void toBack() {
		finish();
	}

	private void initView() {
		useHelp.setOnClickListener(this);
		useHelp.setOnTouchListener(touch);

		versionRelat.setOnClickListener(this);
		versionRelat.setOnTouchListener(touch);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.use_help:
			intent = new Intent();
			intent.putExtra("for", "setting");
			intent.setClass(this, HelpActivity.class);
			startActivity(intent);

			break;

		case R.id.version_relat:
			getCode(this);

			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		TCAgent.onPageEnd(this, "page_lb_set");
		super.onDestroy();
	}

	public void getCode(final Context context) {

		try {
			PackageManager ma = context.getPackageManager();
			PackageInfo info = ma.getPackageInfo(context.getPackageName(), 0);
			// The numeric versionCode is sent as a string, e.g. 15 becomes "15".
			request.setProdVersion(info.versionCode + "");
			request.setProdCode(getString(R.string.code_text));

			APIClient.getVseionCode(request, new AsyncHttpResponseHandler() {
				@Override
				protected void onPreExecute() {
					// The loading view covers the whole request and is hidden in onFinish.
					showLoadingView(R.string.loading_text);
				}

				@Override
				public void onFinish() {
					hideLoadingView();
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						// Any exception from checking or parsing the response shows the data-error
						// toast.
						ResponseUtil.checkResponse(content);
						APKModelResponse apk = (new Gson()).fromJson(content, APKModelResponse.class);

						if (apk.isOK()) {
							// 如果isNew＝0 表示要升级
							int version = apk.getData().getIsnew();
							// isnew 0 means a newer build exists; any other value reports that
							// this version is the newest.
							if (version == 0) {
								show(apk, context);
							} else {
								showToast(R.string.is_bast_new_vserion);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						showToast(R.string.date_error);
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					// A failure shows a toast only when the device is offline and content is
					// non-null; other failures are silent.
					if (!NetworkUtil.isNetworkConnected(SettingActivity.this) && content != null) {
						showToast(R.string.network_error);
					}
				}
			});

		} catch (Exception e) {}
	}

	private void show(APKModelResponse apk, Context context) {
		// The product is kept in the field so doConfirm can read its download URL after the dialog
		// closes.
		this.apk = apk.getData().getProduct();

		dialog = new UpdateConfirmDialog(this, getResources().getString(R.string.Found_a_new_version), getResources().getString(R.string.next_update), getResources().getString(
				R.string.imm_updates), apk.getData().getProductVersion().getUpdateContent());
		dialog.setClicklistener(this);
		dialog.show();
	}

	@Override
	public void doConfirm() {
		dialog.dismiss();
		// The dialog is dismissed before the download task starts, and the task gets the URL
		// stored by show.
		new InstallAppTask(this, "正在下载...", apk.getProdUrl()).execute();
	}

	@Override
	public void doCancel() {
		dialog.dismiss();

	}
}
