/*
 * Holds a List of MainPageItemModel under promotion, which is null until set and returned as
 * stored.
 */
package com.dalribex.chexian.http.response;

import java.util.List;

public class ScrollItemResponse {
	
	private List<MainPageItemModel> promotion;

	public List<MainPageItemModel> getPromotion() {
		return promotion;
	}

	public void setPromotion(List<MainPageItemModel> promotion) {
		this.promotion = promotion;
	}

	

}
