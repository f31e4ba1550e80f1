package com.dalribex.chexian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.base.widget.AutoGridView;
import com.dalribex.chexian.base.widget.PinnedHeaderListView;
import com.dalribex.chexian.http.response.ProvinceModel;
import com.dalribex.chexian.utils.ListUtil;

import java.util.List;

/**
 * The sectioned list of ProvinceActivity, where the violation query cities are chosen, with a
 * pinned section title. Entry code -1 is the grid of the cities chosen so far
 * (Constants.bufferList), each with a delete button; code 0 is the grid of hot cities, where a tap
 * chooses the city; every other entry is a province row (its cities open in ProvinceActivity's
 * popup). Choosing follows the popup's rules: at most 5 cities, none twice; a chosen city is
 * announced with the local broadcast "com.legen.lebao.action_close_activty", on which
 * ProvinceActivity refreshes and goes on as after a choice in the popup.
 */
@SuppressLint("InflateParams")
public class CustomAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		PinnedHeaderListView.PinnedHeaderAdapter {

	private static final int TYPE_GRID = 0;
	private static final int TYPE_ROW = 1;
	private static final int MAX_CITIES = 5;

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<ProvinceModel> mData;

	public CustomAdapter(Context context, List<ProvinceModel> data) {
		mContext = context;
		mData = data;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	/**
	 * Null for a position at or past the end.
	 */
	@Override
	public Object getItem(int position) {
		return mData != null && position >= 0 && position < getCount() ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		ProvinceModel mode = (ProvinceModel) getItem(position);
		return mode != null && (mode.getCode() == -1 || mode.getCode() == 0) ? TYPE_GRID : TYPE_ROW;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProvinceModel mode = (ProvinceModel) getItem(position);
		if (getItemViewType(position) == TYPE_GRID) {
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.activity_hot_city_list_item_layout, null);
			}
			bindGrid(convertView, mode, position);
		} else {
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.activity_city_list_item_layout, null);
			}
			TextView name = (TextView) convertView.findViewById(R.id.city_name);
			TextView title = (TextView) convertView.findViewById(R.id.title);
			View titleLinear = convertView.findViewById(R.id.title_linear);
			name.setText(mode.getCityName());
			if (needTitle(position)) {
				title.setText(mode.getTitil());
				titleLinear.setVisibility(View.VISIBLE);
			} else {
				titleLinear.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * The chosen cities (code -1, with delete buttons) or the hot cities (code 0, tap to choose).
	 */
	private void bindGrid(View view, ProvinceModel mode, int position) {
		TextView title = (TextView) view.findViewById(R.id.title);
		AutoGridView grid = (AutoGridView) view.findViewById(R.id.hot_city_grid);
		final boolean chosen = mode.getCode() == -1;
		final CityGridAdapter gridAdapter = new CityGridAdapter(mContext, chosen);
		gridAdapter.addAllData(chosen ? ListUtil.iteratorMap(Constants.bufferList) : mode.getMyModel());
		grid.setAdapter(gridAdapter);
		grid.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		if (chosen) {
			grid.setOnItemClickListener(null);
		} else {
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
					chooseCity(gridAdapter.getItem(pos));
				}
			});
		}
		if (needTitle(position)) {
			title.setText(mode.getTitil());
			title.setVisibility(View.VISIBLE);
		} else {
			title.setVisibility(View.GONE);
		}
	}

	private void chooseCity(ProvinceModel city) {
		if (city == null) {
			return;
		}
		if (Constants.bufferList.size() >= MAX_CITIES) {
			Toast.makeText(mContext, R.string.add_city_tip, Toast.LENGTH_SHORT).show();
		} else if (Constants.bufferList.get(city.getCityCode()) != null) {
			Toast.makeText(mContext, R.string.add_city_exce_tip, Toast.LENGTH_SHORT).show();
		} else {
			Constants.bufferList.put(city.getCityCode(), city);
			notifyDataSetChanged();
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(
					new Intent("com.legen.lebao.action_close_activty"));
		}
	}

	private void removeCity(ProvinceModel city) {
		if (city != null) {
			Constants.bufferList.remove(city.getCityCode());
			notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * 0 for an empty list or a negative position, 2 on the last row of a section (the next title
	 * pushes the pinned one up), 1 otherwise.
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		if (getCount() == 0 || position < 0) {
			return PINNED_HEADER_GONE;
		}
		return isMove(position) ? PINNED_HEADER_PUSHED_UP : PINNED_HEADER_VISIBLE;
	}

	@Override
	public void configurePinnedHeader(View headerView, int position, int alpha) {
		ProvinceModel mode = (ProvinceModel) getItem(position);
		if (mode != null && !TextUtils.isEmpty(mode.getTitil())) {
			TextView header = (TextView) headerView.findViewById(R.id.header);
			header.setText(mode.getTitil());
		}
	}

	/**
	 * True where a section starts: position 0, or a title different from the row above.
	 */
	private boolean needTitle(int position) {
		if (position == 0) {
			return true;
		}
		ProvinceModel current = (ProvinceModel) getItem(position);
		ProvinceModel previous = (ProvinceModel) getItem(position - 1);
		if (current == null || previous == null || current.getTitil() == null || previous.getTitil() == null) {
			return false;
		}
		return !current.getTitil().equals(previous.getTitil());
	}

	/**
	 * True where the next row starts another section.
	 */
	private boolean isMove(int position) {
		ProvinceModel current = (ProvinceModel) getItem(position);
		ProvinceModel next = (ProvinceModel) getItem(position + 1);
		if (current == null || next == null || current.getTitil() == null || next.getTitil() == null) {
			return false;
		}
		return !current.getTitil().equals(next.getTitil());
	}

	/**
	 * The cells of one city grid; the chosen-cities grid shows a delete button on each cell.
	 */
	private class CityGridAdapter extends com.dalribex.chexian.base.BaseAdapter<ProvinceModel> {
		private boolean deletable;

		CityGridAdapter(Context context, boolean deletable) {
			super(context);
			this.deletable = deletable;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.activity_hot_city_item, null);
			}
			final ProvinceModel city = getItem(position);
			TextView name = (TextView) convertView.findViewById(R.id.abb_text);
			ImageView delete = (ImageView) convertView.findViewById(R.id.del_btn);
			name.setText(city.getCityName());
			if (deletable) {
				delete.setVisibility(View.VISIBLE);
				delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						removeCity(city);
					}
				});
			} else {
				delete.setVisibility(View.GONE);
				delete.setOnClickListener(null);
			}
			return convertView;
		}
	}
}
