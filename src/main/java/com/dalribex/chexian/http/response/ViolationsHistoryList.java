package com.dalribex.chexian.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a car's violations: list, the total count, and lastPage when no page follows. It is
 * Serializable because ViolationsItem travels in an Intent.
 */
public class ViolationsHistoryList implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean lastPage;
	private List<ViolationsHistoryItem> list;
	private int count;

	public boolean isLastPage() {
		return lastPage;
	}

	public List<ViolationsHistoryItem> getList() {
		return list;
	}

	public int getCount() {
		return count;
	}

}
