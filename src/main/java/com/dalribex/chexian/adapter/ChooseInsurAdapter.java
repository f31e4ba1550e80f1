/*
 * List adapter for choosing insurance coverage items, where each row's insurance item value sets
 * its state: "0" means not bought, "1" means bought, and any other value is read as an amount.
 * Clicks change no data here. Instead they send synchronous local broadcasts carrying the item,
 * position, update mode and new value for a receiver to apply. Before a toggle, a row whose type
 * names a needed item id is checked against the current data, so a dependent coverage changes only
 * when its prerequisite row is not "0".
 */
package com.dalribex.chexian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.insurance.InsurDetailsActivity;
import com.dalribex.chexian.base.BaseAdapter;
import com.dalribex.chexian.http.response.InsuranceRelationModel;

import java.util.List;

@SuppressLint("InflateParams")
public class ChooseInsurAdapter extends BaseAdapter<InsuranceRelationModel> {
	// 1表示更新整个列表 2:表示更新子条目
	public static final int UPDATE_ALL = 1;
	public static final int UPDATE_ITEM = 2;
	/**
	 * These string values are compared with each item's insurance item value; any other value is
	 * treated as an amount.
	 */
	public static final String CHECK_VALUE_TRUE = "1";
	public static final String CHECK_VALUE_FALSE = "0";
	/**
	 * Holds the most recently bound row's holder and is reassigned on each getView call; the click
	 * listeners capture item and position, not this field.
	 */
	private ViewHelper viewHelper;

	public ChooseInsurAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.activity_choose_insur_item_layout, null);
			viewHelper = new ViewHelper(convertView);
			convertView.setTag(viewHelper);
		} else {
			viewHelper = (ViewHelper) convertView.getTag();
		}
		final InsuranceRelationModel item = getItem(position);
		viewHelper.insurClassText.setText(item.getBaoInsuranceType().getName());
		viewHelper.insurClassText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, InsurDetailsActivity.class);
				intent.putExtra("insur_detail", item.getBaoInsuranceType());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				mContext.startActivity(intent);
			}
		});

		// Each branch below sets the state text's click listener again, because a recycled row
		// would otherwise keep the previous item's listener and captured position.
		if (item.getInsuranceItemValue().equals(CHECK_VALUE_FALSE)) {
			// 未购
			setDrawableLeftForText(viewHelper.insurStateText,
					R.drawable.insur_nomal_btn);
			viewHelper.insurStateText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 功能主键判断：
					if (item.getBaoInsuranceType().getNeedItemid() != 0) {
						// 该数据不是0表示有功能主键，则需要判断是否勾选了该功能项
						if (IsCheckNeedItemId(item.getBaoInsuranceType()
								.getNeedItemid())) {
							// 发送消息更换状态和功能项
							sendMessage(item, position, UPDATE_ITEM,
									CHECK_VALUE_TRUE,
									"com.legen.lebao.action.action_update_view_for_insur");
						} else {
							// 提示需要勾选某些项
							Toast.makeText(mContext,
									item.getBaoInsuranceType().getNeedItemRemarks(), Toast.LENGTH_LONG)
									.show();
						}
					} else {
						// 没有功能项
						// 发送消息更换状态和功能项
						sendMessage(item, position, UPDATE_ITEM,
								CHECK_VALUE_TRUE,
								"com.legen.lebao.action.action_update_view_for_insur");
					}
				}
			});
		} else {
			// 已购
			setDrawableLeftForText(viewHelper.insurStateText,
					R.drawable.insur_selector_btn);
			// In the bought state, clearing sends UPDATE_ALL with "0". When isupdate is not "0",
			// the item needs a nonzero need id whose row is already selected; otherwise the need
			// remarks appear as a toast.
			if (item.getInsuranceItemValue().equals(CHECK_VALUE_TRUE)) {
				viewHelper.insurStateText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// isupdate为0时无需判断功能项
						if (item.getIsupdate().equals("0")) {
							// 发送消息更换状态和功能项
							sendMessage(item, position, UPDATE_ALL,
									CHECK_VALUE_FALSE,
									"com.legen.lebao.action.action_update_view_for_insur");
						} else {
							// 功能主键
							if (item.getBaoInsuranceType().getNeedItemid() != 0) {
								// 该数据不是0表示有功能主键，则需要判断是否勾选了该功能项
								if (IsCheckNeedItemId(item
										.getBaoInsuranceType().getNeedItemid())) {
									// 发送消息更换状态和功能项
									sendMessage(item, position, UPDATE_ALL,
											CHECK_VALUE_FALSE,
											"com.legen.lebao.action.action_update_view_for_insur");
								} else {
									// 提示需要勾选某些项
									Toast.makeText(mContext,
											item.getBaoInsuranceType().getNeedItemRemarks(), Toast.LENGTH_LONG)
											.show();
								}
							} else {
								// 提示需要勾选某些项
								Toast.makeText(mContext,
										item.getBaoInsuranceType().getNeedItemRemarks(), Toast.LENGTH_LONG).show();
							}
						}
					}
				});
			} else {
				// 用数值来判断钱数
				String values = item.getInsuranceItemValue();
				String textString = "";
				// Amounts longer than four chars drop the last four and get a W suffix, so "50000"
				// becomes "5W", while "5000" is shown as it is. This replaces the label set just
				// above by setDrawableLeftForText.
				if (values.length() > 4) {
					textString = values.substring(0, values.length() - 4) + "W";
					viewHelper.insurStateText.setText(textString);
				} else {
					viewHelper.insurStateText.setText(values);
				}
				// Amount rows send state 0 with the type's item list as the value, on the dialog
				// action instead of the update action.
				viewHelper.insurStateText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 提示弹框选择金额（发送消息给主界面来控制）
						sendMessage(item, position, 0, item
								.getBaoInsuranceType().getItemList(),
								"com.legen.lebao.action.action_show_dialog_for_insur");
					}
				});
			}
		}

		// A null item list falls through to the else branch and keeps the image visible; only the
		// exact string "0" hides it.
		if (item.getBaoInsuranceType().getItemList() != null
				&& item.getBaoInsuranceType().getItemList().equals("0")) {
			// 为0表示没有保额选择
			viewHelper.insurStateImage.setVisibility(View.GONE);
		} else {
			viewHelper.insurStateImage.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * 判断是否勾选了某些功能项或者选择了什么保额
	 */
	private boolean IsCheckNeedItemId(int needId) {
		// Finds the first row whose insurance type id equals needId and returns true if that row's
		// value is anything other than "0". A missing row, or needId 0, gives false. For example,
		// needId 7 with a row of id 7 valued "1" returns true.
		boolean isCheck = false;

		if (needId != 0) {
			List<InsuranceRelationModel> data = getData();
			for (int i = 0; i < data.size(); i++) {
				InsuranceRelationModel isMode = data.get(i);
				if (isMode.getBaoInsuranceType().getId() == needId) {
					// 比较主键值
					if (!isMode.getInsuranceItemValue().equals(CHECK_VALUE_FALSE)) {
						isCheck = true;
					}
					// The loop stops at the first matching id, so later rows with the same id are
					// ignored.
					break;
				}
			}
		}
		return isCheck;
	}

	/**
	 * 发送更新view消息
	 */
	private void sendMessage(InsuranceRelationModel itemUpdate, int postion,
			int state, String value, String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra("update_obj", itemUpdate);
		intent.putExtra("state", state);
		intent.putExtra("values", value);
		intent.putExtra("position", postion);
		// sendBroadcastSync dispatches to local receivers before it returns, so the receiver's
		// update runs inside this click handler.
		LocalBroadcastManager.getInstance(mContext).sendBroadcastSync(intent);
	}

	/**
	 * 设置图片
	 */
	private void setDrawableLeftForText(TextView textView, int imageId) {
		Resources res = mContext.getResources();
		Drawable img_off = res.getDrawable(imageId);
		// Bounds must be set here because setCompoundDrawables, unlike the WithIntrinsicBounds
		// variant, draws using the drawable's existing bounds.
		img_off.setBounds(0, 0, img_off.getMinimumWidth(),
				img_off.getMinimumHeight());
		textView.setCompoundDrawables(img_off, null, null, null);;
		// The label follows the drawable: insur_nomal_btn gets the not-insured string, and any
		// other id gets the insured string.
		if (imageId == R.drawable.insur_nomal_btn) {
			// 未买
			textView.setText(R.string.not_insur_text);
		} else {
			textView.setText(R.string.insur_text);
		}
	}

	class ViewHelper {
		@InjectView(R.id.insur_state_image)
		ImageView insurStateImage;
		@InjectView(R.id.insur_state_text)
		TextView insurStateText;
		@InjectView(R.id.insur_class_text)
		TextView insurClassText;

		public ViewHelper(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
