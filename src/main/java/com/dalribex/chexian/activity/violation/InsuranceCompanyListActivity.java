/*
 * Shows every insurer stored in the local InsuranceCompany table, sorted by sn ascending, and
 * hands the tapped one back to the caller. The result uses code 1 and the "insurMode" extra, which
 * is what InsuranceCompanyActivity.onActivityResult reads.
 */
package com.dalribex.chexian.activity.violation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalribex.chexian.R;
import com.dalribex.chexian.adapter.InsuranceCompanyAdapter;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.response.InsurancesResponse;
import com.dalribex.chexian.utils.CookieDBManager;

import java.util.List;

public class InsuranceCompanyListActivity extends BaseActivity {

	@InjectView(R.id.nav_titil_text)
	TextView titleText;

	@InjectView(R.id.company_list)
	ListView companyList;

	@InjectView(R.id.nav_back_btn)
	ImageView backBtn;

	private InsuranceCompanyAdapter adapter = null;

	private List<InsurancesResponse> listdate = null;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_company_llist_layout;
	}

	@OnClick(R.id.nav_back_btn)
	public void toBack() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleText.setText(R.string.select_insur_comp);

		adapter = new InsuranceCompanyAdapter(InsuranceCompanyListActivity.this);

		// The selection args are null because the query has no placeholders.
		listdate = CookieDBManager.getInstance().queryInsuranInfo(
				"select * from InsuranceCompany  order by sn   asc", null);
		// Clearing first means the adapter holds only this query's rows once they are added.
		adapter.clearData();

		adapter.addAllData(listdate);
		companyList.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		companyList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				InsurancesResponse res = adapter
						.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("insurMode", res);
				// The caller checks for result code 1 and the insurer object. Leaving through
				// toBack sets no result, so the caller sees a cancel.
				setResult(1, intent);
				finish();
			}
		});

	}
}
