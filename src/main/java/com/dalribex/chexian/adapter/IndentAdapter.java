/*
 * Renders one order row for each MyOrderData. getView reuses a ViewHolder stored in the row's tag.
 * It fills fixed labels alongside the order number, status, plate, insurer, amount and policy
 * number. The status colour resets to order_text_color and switches to insure_color only for the
 * 待付款 status.
 */
package com.dalribex.chexian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseAdapter;
import com.dalribex.chexian.http.response.MyOrderData;

import java.util.List;

/*
 * 我的订单 adapter
 */
public class IndentAdapter extends BaseAdapter<MyOrderData> {
	/**
	 * Both fields are overwritten on every getView call. They hold the most recently bound row,
	 * not state for each row.
	 */
	private List<MyOrderData> orderData;
	private MyOrderData myOrderData;

	public IndentAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// findViewById runs only when a row is first inflated. Recycled rows take the holder from
		// the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.my_order, null);
			holder = new ViewHolder();
			holder.inorder = (TextView) convertView.findViewById(R.id.inorder);
			holder.my_ounid = (TextView) convertView.findViewById(R.id.my_ounid);
			holder.pain = (TextView) convertView.findViewById(R.id.pain);
			holder.carNum = (TextView) convertView.findViewById(R.id.carNum);
			holder.myingord = (TextView) convertView.findViewById(R.id.myingord);
			holder.taken = (TextView) convertView.findViewById(R.id.taken);
			holder.mypakin = (TextView) convertView.findViewById(R.id.mypakin);
			holder.takened = (TextView) convertView.findViewById(R.id.takened);
			holder.ordering = (TextView) convertView.findViewById(R.id.ordering);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The row comes from getData().get(position), not from getItem.
		orderData = getData();
		myOrderData = orderData.get(position);
		// 订单号
		holder.inorder.setText("订单号:");
		holder.my_ounid.setText(myOrderData.getOrderNo());
		// 订单状态
		holder.pain.setTextColor(mContext.getResources().getColor(R.color.order_text_color));
		// equals is called on the status text, so each order is expected to have a non-null status
		// description.
		if (myOrderData.getOrderStatusDesc().equals("待付款")) {
			holder.pain.setTextColor(mContext.getResources().getColor(R.color.insure_color));
		} else if (myOrderData.getOrderStatusDesc().equals("已付款")) {
			holder.pain.setTextColor(mContext.getResources().getColor(R.color.order_text_color));
		}
		holder.pain.setText(myOrderData.getOrderStatusDesc());
		// 车牌号
		holder.carNum.setText("车牌号:");
		holder.myingord.setText(myOrderData.getCarNo());
		// 保险公司
		holder.taken.setText(myOrderData.getInsurCompName());
		// 金额
		if (myOrderData.getInsurTotalPrice() == null) {
			holder.mypakin.setText("¥0");
		} else {
			holder.mypakin.setText("¥" + myOrderData.getInsurTotalPrice());
		}
		// 保单号
		holder.takened.setText("保单号:");
		holder.ordering.setText(myOrderData.getInsurBizOrderNo());
		return convertView;
	}

	/**
	 * Caches the nine TextViews of one order row so that recycled rows skip the findViewById
	 * calls.
	 */
	public static class ViewHolder {

		/*
		 * 订单号
		 */
		public TextView inorder;
		/*
		 * 订单号数字
		 */
		public TextView my_ounid;
		/*
		 * 订单状态
		 */
		public TextView pain;
		/*
		 * 车牌号
		 */
		public TextView carNum;
		/*
		 * 车牌号数字
		 */
		public TextView myingord;
		/*
		 * 保险公司
		 */
		public TextView taken;
		/*
		 * 金额
		 */
		public TextView mypakin;
		/*
		 * 保单号
		 */
		public TextView takened;
		/*
		 * 保单号数字
		 */
		public TextView ordering;
	}
}
