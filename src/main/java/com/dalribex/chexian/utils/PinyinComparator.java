package com.dalribex.chexian.utils;

import com.dalribex.chexian.http.request.DBCarTypeListModel;

import java.util.Comparator;

/**
 * Orders car brands by their group letter (GroupFlag, the brand's pinyin initial): an entry
 * without a letter (the "hot" entry) comes first, then A to Z, then "#" and other non-letters.
 * Brands with the same letter keep their order, since Collections.sort is stable.
 */
public class PinyinComparator implements Comparator<DBCarTypeListModel> {

	@Override
	public int compare(DBCarTypeListModel o1, DBCarTypeListModel o2) {
		int r1 = rank(o1);
		int r2 = rank(o2);
		if (r1 != r2) {
			return r1 < r2 ? -1 : 1;
		}
		if (r1 == 1) {
			return letter(o1).compareTo(letter(o2));
		}
		return 0;
	}

	/**
	 * 0 for no letter, 1 for a letter A-Z, 2 for anything else.
	 */
	private int rank(DBCarTypeListModel model) {
		String letter = letter(model);
		if (letter.length() == 0) {
			return 0;
		}
		char c = letter.charAt(0);
		return c >= 'A' && c <= 'Z' ? 1 : 2;
	}

	private String letter(DBCarTypeListModel model) {
		String flag = model == null ? null : model.getGroupFlag();
		return flag == null ? "" : flag.trim().toUpperCase();
	}
}
