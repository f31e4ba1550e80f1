/*
 * Displays the details of one insurance type passed in the launching intent under "insur_detail".
 * When the extra is missing, onCreate finishes and returns before any view is touched. Otherwise
 * initViewInDate copies the name, protection, purchase case and purchase remarks into their text
 * views. The close button simply finishes the screen.
 */
package com.dalribex.chexian.activity.insurance;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.response.InsuranceTypeModel;

public class InsurDetailsActivity extends BaseActivity {
	@InjectView(R.id.insur_title_text)
	TextView insurTitle;
	@InjectView(R.id.recomm_text)
	TextView recommTextView;
	@InjectView(R.id.insur_project_text)
	TextView insurProject;
	@InjectView(R.id.buy_score_text)
	TextView buyScoreText;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_insur_details_layout;
	}

	@OnClick(R.id.btn_close)
	public void closeWind() {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceTypeModel typeModel = (InsuranceTypeModel) this.getIntent()
				.getSerializableExtra("insur_detail");
		if (typeModel == null) {
			this.finish();
			return;
		}
		initViewInDate(typeModel);
	}

	private void initViewInDate(InsuranceTypeModel typeModel) {
		// Each text is set only when non-null, so a null value leaves the layout's own text in
		// place.
		if (typeModel.getName() != null) {
			insurTitle.setText(typeModel.getName());
		}
		if (typeModel.getProtect() != null) {
			insurProject.setText(typeModel.getProtect());
		}
		if (typeModel.getBuyCas() != null) {
			recommTextView.setText(typeModel.getBuyCas());
		}
		if (typeModel.getBuyRemarks() != null) {
			buyScoreText.setText(typeModel.getBuyRemarks());
		}
	}

}
