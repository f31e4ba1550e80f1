package com.dalribex.chexian.activity.login;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers for the pictures the user uploads.
 */
public class ImageTools {

	/**
	 * A copy of the bitmap scaled to width x height (filtered).
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale((float) width / w, (float) height / h);
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
	}
}
