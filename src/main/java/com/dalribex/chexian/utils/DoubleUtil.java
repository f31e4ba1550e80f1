package com.dalribex.chexian.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Money amounts for display.
 */
public class DoubleUtil {

	/**
	 * Two decimals, rounded half up, without grouping: 1234.5 gives "1234.50", 0 gives "0.00".
	 */
	public static String strTOformat(double value) {
		DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
		return format.format(new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP));
	}
}
