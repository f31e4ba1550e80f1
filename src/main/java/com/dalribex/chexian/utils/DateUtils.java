package com.dalribex.chexian.utils;

import com.dalribex.chexian.http.response.LimtRule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates as the app shows and compares them. Dates are "yyyy-MM-dd" text in local time; day counts
 * are whole calendar days.
 */
public class DateUtils {

	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
	private static final String DATE_PATTERN = "yyyy-MM-dd";
	private static final String[] WEEK_CHINA = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
	/**
	 * What the limit rules answer when no plate is restricted.
	 */
	private static final String NO_LIMIT = "不限行";

	/**
	 * Days from today to the date: 0 for today, 1 for tomorrow, negative for a past date. A date
	 * that cannot be read counts as past (-1).
	 */
	public static long getTwoDay2(String date) {
		Calendar day = parse(date);
		if (day == null) {
			return -1;
		}
		return daysBetween(today(), day);
	}

	/**
	 * A remaining time as hours:minutes:seconds, e.g. 3725000 ms gives "01:02:05". Hours go past
	 * 24 rather than turning into days; a negative time gives "00:00:00".
	 */
	public static String dateDiff(long millis) {
		long seconds = Math.max(0, millis / 1000);
		long hours = seconds / 3600;
		long minutes = seconds % 3600 / 60;
		return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds % 60);
	}

	/**
	 * The current time as shown under a list's "last updated", e.g. "2016-03-08 14:05".
	 */
	public static String getFomatDated() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
	}

	/**
	 * Days left on the one-year insurance bought on buyDate: the policy ends one year after that
	 * date. 0 on its last day, -1 once it has ended or when the date is missing or cannot be read.
	 */
	public static int getDateDifference(String buyDate) {
		Calendar end = parse(buyDate);
		if (end == null) {
			return -1;
		}
		end.add(Calendar.YEAR, 1);
		long days = daysBetween(today(), end);
		return days < 0 ? -1 : (int) days;
	}

	/**
	 * num dates from today on, today first, as "yyyy-MM-dd".
	 */
	public static List<String> limitRuleDate(int num) {
		return limitRuleDate2(num, 0);
	}

	/**
	 * num dates starting day days after today (day 1 starts tomorrow), as "yyyy-MM-dd".
	 */
	public static List<String> limitRuleDate2(int num, int day) {
		List<String> dates = new ArrayList<String>();
		Calendar calendar = today();
		calendar.add(Calendar.DAY_OF_MONTH, day);
		SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.US);
		for (int i = 0; i < num; i++) {
			dates.add(format.format(calendar.getTime()));
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		return dates;
	}

	/**
	 * The weekday of a date in Chinese, "星期一" to "星期日"; "" when the date cannot be read.
	 */
	public static String getWeekStrChina(String date) {
		Calendar calendar = parse(date);
		if (calendar == null) {
			return "";
		}
		return WEEK_CHINA[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * True when the date is one of the legal holidays (dates as in the rule's comma list; blanks
	 * around them and missing leading zeros are allowed).
	 */
	public static boolean isLegalholiday(String[] holidays, String date) {
		Calendar day = parse(date);
		if (holidays == null || day == null) {
			return false;
		}
		for (String holiday : holidays) {
			Calendar h = parse(holiday);
			if (h != null && daysBetween(h, day) == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The restricted plate end digits of a weekday rule for the given weekday (as getWeekStrChina
	 * gives it): the rule's Monday to Friday entry, e.g. "1,6". Saturday, Sunday, an unknown
	 * weekday or an empty entry give noLimitText.
	 */
	public static String limitRuleMothed(String week, LimtRule rule, String noLimitText) {
		if (rule == null || week == null) {
			return noLimitText;
		}
		String digits = null;
		if (week.equals(WEEK_CHINA[1])) {
			digits = rule.getMonday();
		} else if (week.equals(WEEK_CHINA[2])) {
			digits = rule.getTuesday();
		} else if (week.equals(WEEK_CHINA[3])) {
			digits = rule.getThirday();
		} else if (week.equals(WEEK_CHINA[4])) {
			digits = rule.getThursday();
		} else if (week.equals(WEEK_CHINA[5])) {
			digits = rule.getFriday();
		}
		if (digits == null || digits.trim().length() == 0 || digits.trim().equals("false")) {
			return noLimitText;
		}
		return digits.trim();
	}

	/**
	 * Which plates an odd/even rule restricts on the date. Odd-numbered plates drive on odd days
	 * and even-numbered ones on even days, so an odd day restricts even plates ("双号") and an even
	 * day odd plates ("单号"). With isSingle (the rule's odd entry is "false": odd plates are never
	 * restricted) only odd days are restricted, and even days give "不限行". A date that cannot be
	 * read gives "不限行".
	 */
	public static String isEvenOROdd(String date, boolean isSingle) {
		Calendar calendar = parse(date);
		if (calendar == null) {
			return NO_LIMIT;
		}
		boolean oddDay = calendar.get(Calendar.DAY_OF_MONTH) % 2 == 1;
		if (oddDay) {
			return "双号";
		}
		return isSingle ? NO_LIMIT : "单号";
	}

	/**
	 * Midnight at the start of today.
	 */
	private static Calendar today() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	/**
	 * Midnight of a "yyyy-MM-dd" date (a time after it is ignored); null when it cannot be read.
	 */
	private static Calendar parse(String date) {
		if (date == null || date.trim().length() == 0) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.US);
		format.setLenient(false);
		try {
			Date parsed = format.parse(date.trim());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(parsed);
			return calendar;
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Whole days from one midnight to another; rounding absorbs daylight-saving hours.
	 */
	private static long daysBetween(Calendar from, Calendar to) {
		return Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (double) DAY_MILLIS);
	}
}
