/*
 * Shows the insurance types offered for the company request passed in the "insurCompany" extra,
 * lets the user change each item's value, then submits the order. onCreate loads the types from
 * the server into baoInsuranceRelationList, and the adapter displays the same entries. Local
 * broadcasts from the list rows carry a position and a model. They either update the list directly
 * or open a selector dialog, whose choice comes back through onSaveSelectedDate. The fields
 * intExtra, mode, state and values hold the last broadcast's data until that callback runs. On
 * confirm, the list is flattened into one string and the order is either submitted or sent on to
 * BoundUserPhoneActivity.
 */
package com.dalribex.chexian.activity.insurance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.adapter.ChooseInsurAdapter;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.base.widget.DetailPullRefreshListView;
import com.dalribex.chexian.base.widget.SelectorDialogBuilder;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.SubmitInsurReuquest;
import com.dalribex.chexian.http.response.InsurCompanyOfTypeResponse;
import com.dalribex.chexian.http.response.InsuranceRelationModel;
import com.dalribex.chexian.http.response.InsuranceTypeModel;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.http.response.UserOrderResponse;
import com.dalribex.chexian.utils.NetworkUtil;
import com.dalribex.chexian.utils.StringUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 车险选择界面
 * 
 * @ClassName: ChooseInsurActivity
 */
public class ChooseInsurActivity extends BaseActivity implements
		SelectorDialogBuilder.OnSaveListener {

	public static final int RESULT_CODE = 1;

	@InjectView(R.id.insur_class_listview)
	DetailPullRefreshListView insurListView;

	@InjectView(R.id.insur_tip_text)
	TextView insurTipText;

	@OnClick(R.id.confirm_btn)
	public void confirmBtn() {
		// 请求为空时提示错误，否则提交订单或跳转到绑定手机号界面
		if (request == null) {
			showToast(R.string.date_error);
		} else {
			// The types string is rebuilt from the current list on each confirm, so values edited
			// through the dialogs are included. An empty or missing list gives null.
			String insurSate = getInsurState();
			request.setInsurTypesList(insurSate);
			request.setChannelId(0);

			// Submits directly only when the request has a user id, user info is loaded and that
			// user has a mobile number. Every other case opens BoundUserPhoneActivity with
			// request code 1.
			if (StringUtil.hasText(request.getUserId())
					&& userInfo != null
					&& StringUtil.hasText(userInfo.getMoblie())) {
				saveOrUpdateOrder(request);
			} else {
				// The userId extra is null when no user info has been loaded.
				Intent bundIntent = new Intent();
				bundIntent.putExtra("userId",
						userInfo == null ? null : userInfo.getId());
				bundIntent.setClass(this, BoundUserPhoneActivity.class);
				bundIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivityForResult(bundIntent, 1);
			}
		}
	}

	private ChooseInsurAdapter adapter;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_choose_insur_layout;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// userInfo is re-read on every resume, so the request's user id follows any change made
		// while this activity was in the background.
		userInfo = Constants.getUserInfo();
		if (request != null && userInfo != null) {
			request.setUserId(userInfo.getId());
		}
	}

	/**
	 * Server-supplied type/value relations. The adapter shows these entries, and updateListMode
	 * replaces them by position.
	 */
	private List<InsuranceRelationModel> baoInsuranceRelationList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Page tracking starts here and is ended by onPageEnd in onDestroy.
		TCAgent.onPageStart(this, "page_buy_xzlist");
		
		initNavigationBar(R.string.insur_type_select_text);

		// Without this extra the activity closes before the adapter, the list load or the receiver
		// are set up.
		request = (SubmitInsurReuquest) this.getIntent().getSerializableExtra(
				"insurCompany");
		if (request == null) {
			finish();
			return;
		}
		if (userInfo != null) {
			request.setUserId(userInfo.getId());
		}
		adapter = new ChooseInsurAdapter(this);
		insurListView.setAdapter(adapter);

		// The types are loaded once, here; onResume does not reload them.
		findInsurModelByCompanyId(request);

		// The receiver is registered only after the adapter exists, so an incoming broadcast can
		// update the list.
		initReceive();

	}

	private ReceiveListtenner listenner = null;

	/**
	 * The receiver is registered with LocalBroadcastManager, so it gets only broadcasts sent
	 * through that manager inside this app.
	 */
	private void initReceive() {
		listenner = new ReceiveListtenner();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.legen.lebao.action.action_update_view_for_insur");
		filter.addAction("com.legen.lebao.action.action_show_dialog_for_insur");
		LocalBroadcastManager.getInstance(this)
				.registerReceiver(listenner, filter);
	}

	/**
	 * Joins the entries as comma-separated id:name:value items, with every W in a value replaced
	 * by 0000. For example, type 3 named X with value 5W and type 4 named Y with value 0 give
	 * "3:X:50000,4:Y:0".
	 */
	private String getInsurState() {
		if (baoInsuranceRelationList == null
				|| baoInsuranceRelationList.size() == 0) {
			return null;
		}

		StringBuilder sb = new StringBuilder();
		InsuranceRelationModel baoInsuranceRelation = null;
		InsuranceTypeModel type = null;
		for (int i = 0; i < baoInsuranceRelationList.size(); i++) {
			baoInsuranceRelation = baoInsuranceRelationList.get(i);
			type = baoInsuranceRelation.getBaoInsuranceType();

			int id = type.getId();
			String full_name = type.getName();
			String value = baoInsuranceRelation.getInsuranceItemValue().replace("W", "0000");

			sb.append(id + ":" + full_name + ":" + value);
			// The comma goes only between items, so there is no trailing separator.
			if (i != baoInsuranceRelationList.size() - 1) {
				sb.append(",");
			}
		}

		return sb.toString();
	}

	/**
	 * Request read from the intent. onResume and confirmBtn change it in place, and it is sent as
	 * it stands to both API calls.
	 */
	private SubmitInsurReuquest request;

	// 根据公司ID 获取险种信息
	@SuppressWarnings("deprecation")
	private void findInsurModelByCompanyId(SubmitInsurReuquest request) {
		// The loading view appears before the call and is hidden in onFinish, whether success or
		// failure ran.
		APIClient.findInsurModelByCompanyId(request,
				new AsyncHttpResponseHandler() {

					@Override
					protected void onPreExecute() {
						ChooseInsurActivity.this
								.showLoadingView(R.string.loading_text);
					}

					@Override
					public void onFinish() {
						ChooseInsurActivity.this.hideLoadingView();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Parse errors show a toast. A non-OK reply leaves the current list in
						// place.
						try {
							InsurCompanyOfTypeResponse response = new Gson()
									.fromJson(content,
											InsurCompanyOfTypeResponse.class);

							if (response.isOK()) {
								if (ChooseInsurActivity.this.baoInsuranceRelationList != null) {
									ChooseInsurActivity.this.baoInsuranceRelationList
											.clear();
								}
								insurTipText.setText(response.getData()
										.getInsurListTitle());
								// The field now refers to the server's new list, so later edits
								// and getInsurState work on it.
								baoInsuranceRelationList = response.getData()
										.getInsuranceCase()
										.getBaoInsuranceRelationList();
								adapter.addAllData(baoInsuranceRelationList);
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							showToast(R.string.date_error);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						showToast(R.string.network_error);
					}

				});
	}

	private void saveOrUpdateOrder(SubmitInsurReuquest request) {

		APIClient.saveOrUpdateOrder(request, new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
				hideLoadingView();
			}

			@Override
			protected void onPreExecute() {
				showLoadingView(R.string.loading_text);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				System.out.println(content);
				try {
					UserOrderResponse response = new Gson().fromJson(content,
							UserOrderResponse.class);
					// Opens ExamineActivity with the order, then sends both close actions and
					// finishes. A non-OK reply does nothing visible; a parse error shows a toast.
					if (response.isOK()) {
						Intent intent = new Intent();
						intent.setClass(ChooseInsurActivity.this,
								ExamineActivity.class);
						intent.putExtra("code", "ok");
						intent.putExtra("order_item", response.getData()
								.getOrder());
						startActivity(intent);
						onFinishActivity();
					}
				} catch (Exception e) {
					showToast(R.string.date_error);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// The network toast appears only when the device is offline and a reply body is
				// present; every other failure is silent.
				if ((!NetworkUtil.isNetworkConnected(ChooseInsurActivity.this))
						&& (content != null)) {
					showToast(R.string.network_error);
				}
			}

		});

	}

	// 更新数据源
	private void updateListMode(int upPosition, InsuranceRelationModel relaMode, int flag,
			String values) {
		// upPosition must be a valid index. When flag is 1, the value is first copied into the
		// dependent entries of the old entry at that position. That entry is then replaced by
		// relaMode carrying the value. For example, flag 1 with value 0 at position 2 first sets 0
		// on every entry whose needItemid equals position 2's type id.
		InsuranceRelationModel insuR = baoInsuranceRelationList.get(upPosition);
		if (flag == 1) {
			update(insuR, values);
		}
		relaMode.setInsuranceItemValue(values);
		baoInsuranceRelationList.remove(upPosition);
		baoInsuranceRelationList.add(upPosition, relaMode);
		// The adapter is cleared before refilling so that it does not hold each entry twice.
		adapter.clearData();
		adapter.addAllData(baoInsuranceRelationList);
		adapter.notifyDataSetChanged();
		
	}

	/**
	 * Sets values on each entry whose needItemid equals this entry's type id, then recurses into
	 * that entry. A chain where B needs A and C needs B therefore gives both B and C the value.
	 */
	private void update(InsuranceRelationModel relation, String values) {

		for (int i = 0; i < baoInsuranceRelationList.size(); i++) {
			InsuranceRelationModel insuran = baoInsuranceRelationList.get(i);

			if (relation.getBaoInsuranceType().getId() == insuran
					.getBaoInsuranceType().getNeedItemid()) {
				insuran.setInsuranceItemValue(values);
				update(insuran, values);
			}
		}

	}

	private void onFinishActivity() {
		Intent intent = new Intent();
		intent.setAction("com.legen.lebao.action.action_close_insur_list_activity");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		Intent it = new Intent();
		it.setAction("com.legen.lebao.action.action_close_certif_activity");
		LocalBroadcastManager.getInstance(this).sendBroadcast(it);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TCAgent.onPageEnd(this, "page_buy_xzlist");
		// listenner is null when onCreate returned early because the request extra was missing.
		if (listenner != null) {
			LocalBroadcastManager.getInstance(this)
					.unregisterReceiver(listenner);
		}
	}

	/**
	 * state, intExtra and values are copied from the last broadcast: the flag later passed to
	 * updateListMode, the row position (-1 when absent), and the value string.
	 */
	private int state;

	private int intExtra;

	private String values;

	/**
	 * For the update action, a type whose item list string is longer than one character opens the
	 * selector built from that list. Otherwise the broadcast's value is applied directly, but only
	 * when the position, model, list and value are all present. The show-dialog action builds the
	 * selector from the broadcast's values string instead.
	 */
	class ReceiveListtenner extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (null == intent) {
				return;
			}

			if (intent.getAction().equals(
					"com.legen.lebao.action.action_update_view_for_insur")) {

				// -1 marks a missing position; it is checked before updateListMode is called.
				intExtra = intent.getIntExtra("position", -1);
				mode = (InsuranceRelationModel) intent
						.getSerializableExtra("update_obj");
				state = intent.getIntExtra("state", 0);
				values = intent.getStringExtra("values");

				if (mode.getBaoInsuranceType().getItemList().length() > 1) {
					showDialogForInsurInfo(
							spitl(mode.getBaoInsuranceType().getItemList()),
							mode.getInsuranceItemValue());
				} else {
					if (intExtra != -1 && mode != null
							&& baoInsuranceRelationList != null
							&& values != null) {
						updateListMode(intExtra, mode, state, values);

					}
				}
			}

			if (intent.getAction().equals(
					"com.legen.lebao.action.action_show_dialog_for_insur")) {
				intExtra = intent.getIntExtra("position", -1);
				mode = (InsuranceRelationModel) intent
						.getSerializableExtra("update_obj");
				state = intent.getIntExtra("state", 0);
				values = intent.getStringExtra("values");
				showDialogForInsurInfo(spitl(values),
						mode.getInsuranceItemValue());

			}

		}
	}

	/**
	 * buidler is kept in a field so that onSaveSelectedDate can dismiss the dialog it shows.
	 */
	private SelectorDialogBuilder buidler = null;
	private InsuranceRelationModel mode;

	private void showDialogForInsurInfo(String[] dialogData, String showValus) {
		// A null array, which spitl returns for a null string, shows nothing. An exception while
		// building the dialog is printed, and no dialog is shown.
		if (dialogData != null) {
			try {
				buidler = SelectorDialogBuilder.getInstance_2(this);
				buidler.setDialogDate(dialogData);
				buidler.initDialog();
				buidler.setOnSaveListener(this);
				buidler.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private UserInfoINLogin userInfo = null;

	/**
	 * 数据分离，并且添加固定格式
	 */
	private String[] spitl(String values) {

		// Builds the dialog labels: a fixed 不投保 entry first, then one entry per comma-separated
		// value. A value longer than four characters loses its last four characters and gets a W.
		// For example, "50000,100000" gives 不投保, 5W and 10W. Prefixes of one to three characters
		// are padded to the same width, and "5000" stays 5000 plus padding.
		if (values == null) {
			return null;
		}
		String[] data = values.split(",");
		String[] dialogData = new String[data.length + 1];
		dialogData[0] = "不投保" + "        ";
		for (int i = 1; i < data.length + 1; i++) {
			String ss = data[i - 1];
			int length = ss.length();
			if (length > 4) {
				// 去掉右边四位的零，以W表示万
				String substring = ss.substring(0, length - 4);
				if (substring.length() == 1) {
					dialogData[i] = substring + "W" + "        " + "   ";
				} else if (substring.length() == 2) {
					dialogData[i] = substring + "W" + "        " + "  ";
				} else if (substring.length() == 3) {
					dialogData[i] = substring + "W" + "        " + " ";
				}

			} else {
				dialogData[i] = data[i - 1] + "        " + " ";
			}
		}
		return dialogData;
	}

	@Override
	public void onSaveSelectedDate(String data) {
		// Labels are trimmed to remove spitl's padding. Choosing 不投保 stores 0 with flag 1, so
		// dependent entries also become 0. Any other choice stores the label, such as 10W, with
		// the broadcast's flag, and getInsurState later turns it into 100000.
		if (data.trim().equals("不投保")) {
			updateListMode(intExtra, mode, 1, "0");
		} else {
			updateListMode(intExtra, mode, state, data.trim());
		}

		buidler.dismiss();
	}

}
