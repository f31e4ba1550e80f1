package com.dalribex.chexian.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the letters typed into a field in upper case (plate, frame and engine numbers). Only the
 * display changes; the field's text keeps what was typed.
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {

	private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
	private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	@Override
	protected char[] getOriginal() {
		return LOWER;
	}

	@Override
	protected char[] getReplacement() {
		return UPPER;
	}
}
