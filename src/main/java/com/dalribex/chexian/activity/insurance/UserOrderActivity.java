/*
 * Lists the logged-in user's orders page by page in a pull-to-refresh list and opens a
 * status-specific screen when an order is tapped. initRefresh rewrites one shared
 * ObtainOrderRequest for every load, and pageIndex tracks the last page asked for: refresh and
 * onResume reset it to 1, and load-more increments it. Page 1 replaces the adapter's data while
 * later pages append. A failed later page rolls pageIndex back.
 */
package com.dalribex.chexian.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.adapter.UserOrderAdapter;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.base.widget.DetailPullRefreshListView;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.ObtainOrderRequest;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.http.response.UserOrderItem;
import com.dalribex.chexian.http.response.UserOrderListModel;
import com.dalribex.chexian.http.response.UserOrderResponse;
import com.dalribex.chexian.utils.DateUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class UserOrderActivity extends BaseActivity implements
		DetailPullRefreshListView.PullRefreshListener {

	private UserInfoINLogin userInfo;
	private UserOrderAdapter orderAdatper;
	private ObtainOrderRequest model;
	/**
	 * This is the 1-based page number of the most recent load. It starts at 1 and changes only in
	 * onResume, onRefresh, onLoadMore and the failure rollback.
	 */
	private int pageIndex;

	@InjectView(R.id.order_list)
	DetailPullRefreshListView orderListView;

	public UserOrderActivity() {
		super();
		userInfo = Constants.getUserInfo();
		model = new ObtainOrderRequest();
		pageIndex = 1;
	}

	@Override
	public int getContentViewResId() {
		return R.layout.activity_order_layout;
	}
	@Override
	protected void onResume() {
		super.onResume();		
		if(orderListView!=null){
			pageIndex = 1;
			initRefresh(pageIndex);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNavigationBar(R.string.user_order_text);
		orderListView.setPullRefreshListener(this);
		// Without a user there is no id for the request, so the screen closes before the adapter
		// is created or any load starts.
		if (userInfo == null) {
			showToast(R.string.unknown_exception);
			finish();
			return;
		}
		
		orderAdatper = new UserOrderAdapter(this);
		orderListView.setAdapter(orderAdatper);
		orderListView.setCanRefresh(true);
		orderListView.setCanLoadMore(false);
		
		showLoadingView(R.string.loading_text);
		initRefresh(pageIndex);
		itemOnclick();
	}

	/**
	 * Rewrites the single shared request each time. The response handler keeps the page number
	 * that was current when its request was sent.
	 */
	private void initRefresh(int page) {

		model.setUserId(userInfo.getId());
		model.setOrderId(0);
		model.setPageNo(page);
		ObtainOrderFromUserId(model);
	}

	private void itemOnclick() {
		//获取订单状态的item
		orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 列表带有头部，位置减一
				UserOrderItem item = orderAdatper.getItem(position-1);
				if(item!=null){
					Intent intent = new Intent();
					// 根据订单状态跳转到对应页面
					switch(item.getOrderStatus()){
					// Statuses 1, 7 and 9 open DetailsOrderActivity. A status outside every listed
					// case, such as 5, leaves the tap without effect.
					case 1:
					case 9:	
					case 7:
						intent.putExtra("order_item", item);
						intent.setClass(UserOrderActivity.this,  DetailsOrderActivity.class);
						startActivity(intent);
						break;
					case 2:
					case 3:
					case 4: // 完成详情
						intent.putExtra("order_item", item);
						intent.setClass(UserOrderActivity.this, CompleteDetailOrderActivity.class);
						startActivity(intent);
						break;
					
					case 6:
					case 8:
						intent.setClass(UserOrderActivity.this, ExamineActivity.class);
						intent.putExtra("code", "ok");
						intent.putExtra("order_item", item);
						startActivity(intent);
						break;
					}
				}
			}
		});
	}

	
	private void  ObtainOrderFromUserId(final ObtainOrderRequest model){
		final int requestPage = model.getPageNo();
		
		APIClient.getOrderPageFromUser(model, new AsyncHttpResponseHandler(){

			@Override
			protected void onPreExecute() {
			}

			@Override
			public void onFinish() {
				// onFinish runs after success and after failure, so the loading view and the
				// list's refresh and load-more indicators are reset either way. The refresh label
				// gets its time text from DateUtils.
				hideLoadingView();
				if(orderListView!=null){
					orderListView.onLoadMoreComplete();
					orderListView.onRefreshComplete(DateUtils
							.getFomatDated());
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// This rolls back only a failed later page that is still the current one. If
				// loading page 3 fails while pageIndex is 3, pageIndex becomes 2, so the next
				// load-more asks for 3 again. If a refresh has meanwhile reset pageIndex to 1,
				// nothing changes.
				if(requestPage>1 && pageIndex==requestPage){
					pageIndex = requestPage-1;
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					UserOrderResponse response = new Gson().fromJson(content,
							UserOrderResponse.class);
					if(response.isOK()){		
						UserOrderListModel orderMode = response.getData();
						// The server's last-page flag decides whether the list offers load-more
						// after this page.
						if(orderMode.isIslastpage()){
							orderListView.setCanLoadMore(false);
						}else{
							orderListView.setCanLoadMore(true);
						}
						if(requestPage==1){   // 第一页时先清空旧数据
							orderAdatper.clearData();
						}
						if(orderMode.getOrderList().size()>0){
							orderAdatper.addAllData(orderMode.getOrderList());
							orderAdatper.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
				}
			}
			
		});
	}
	@Override
	public void onRefresh() {
		pageIndex=1;
		initRefresh(pageIndex);
	}

	@Override
	public void onLoadMore() {
		// pageIndex is incremented before the request is sent, and onFailure undoes this if that
		// page fails.
		pageIndex++;
		initRefresh(pageIndex);
	}

}
