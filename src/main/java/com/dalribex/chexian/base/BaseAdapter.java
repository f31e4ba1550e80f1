/*
 * Keeps the items in its own list, which answers getCount, getItem and getItemId (the position
 * itself). addAllData appends to the list and clearData empties it.
 */
package com.dalribex.chexian.base;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items; subclasses give getView.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	private List<T> data = new ArrayList<T>();

	public BaseAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * A null list is ignored. Neither method calls notifyDataSetChanged, so the list is redrawn
	 * only when the caller calls it.
	 */
	public void addAllData(List<T> list) {
		if (list != null) {
			data.addAll(list);
		}
	}

	public void clearData() {
		data.clear();
	}

	/**
	 * The live list, not a copy: changes to it change what the adapter shows.
	 */
	public List<T> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
