package com.dalribex.chexian.utils;

import com.dalribex.chexian.http.response.ProvinceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collection helpers.
 */
public class ListUtil {

	/**
	 * The map's values as a new list, in the map's iteration order. A null map gives an empty
	 * list, never null.
	 */
	public static List<ProvinceModel> iteratorMap(Map<String, ProvinceModel> map) {
		List<ProvinceModel> list = new ArrayList<ProvinceModel>();
		if (map != null) {
			for (Map.Entry<String, ProvinceModel> entry : map.entrySet()) {
				list.add(entry.getValue());
			}
		}
		return list;
	}
}
