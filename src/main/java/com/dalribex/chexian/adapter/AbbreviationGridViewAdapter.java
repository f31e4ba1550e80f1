/*
 * Grid adapter that shows each String item in one TextView per cell, reusing cell views through a
 * holder kept in each view's tag.
 */
package com.dalribex.chexian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseAdapter;

@SuppressLint("InflateParams")
public class AbbreviationGridViewAdapter extends BaseAdapter<String> {
	public AbbreviationGridViewAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHelper viewHelper;
		// A new cell gets a holder bound once through ButterKnife and stored in its tag. A
		// recycled cell reuses the holder from its tag, so that tag must always hold a ViewHelper.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_abbreviation_item,
					null);
			viewHelper = new ViewHelper(convertView);
			convertView.setTag(viewHelper);
		}
		else{
			viewHelper = (ViewHelper) convertView.getTag();
		}
		String text = getItem(position);
		viewHelper.abbText.setText(text);
		// The text view's tag carries the position as a string, so position 3 becomes "3" and can
		// be read back from the view alone.
		viewHelper.abbText.setTag(position+"");
		return convertView;
	}

	class ViewHelper {
		@InjectView(R.id.abb_text)
		TextView abbText;

		public ViewHelper(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
