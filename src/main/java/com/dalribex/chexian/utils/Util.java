package com.dalribex.chexian.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * Image display through Universal Image Loader: pictures from the web, from the app's drawables
 * and from local files, each with a stand-in drawable shown while loading and when the picture
 * is missing or fails (0 for none).
 */
public class Util {

	/**
	 * A picture from a web address. A null or empty address shows the stand-in.
	 */
	public static void showImagForInternet(String url, ImageView imageView, int defaultRes) {
		display(url, imageView, defaultRes);
	}

	/**
	 * One of the app's drawables.
	 */
	public static void showImag(int resId, ImageView imageView, int defaultRes) {
		display("drawable://" + resId, imageView, defaultRes);
	}

	/**
	 * A picture file on the device, by its path. The file may hold another picture than when it
	 * was shown last (FileUtil.resultPath() holds each new photo), so the cached copies go first.
	 */
	public static void showImag(String path, ImageView imageView, int defaultRes) {
		String uri = null;
		if (path != null && path.length() > 0) {
			uri = path.startsWith("file://") ? path : "file://" + path;
			MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
			DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getDiskCache());
		}
		display(uri, imageView, defaultRes);
	}

	private static void display(String uri, ImageView imageView, int defaultRes) {
		if (imageView == null) {
			return;
		}
		ImageLoader loader = ImageLoader.getInstance();
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true);
		if (defaultRes != 0) {
			builder.showImageOnLoading(defaultRes)
					.showImageForEmptyUri(defaultRes)
					.showImageOnFail(defaultRes);
		}
		loader.displayImage(uri, imageView, builder.build());
	}
}
