package com.jalvivel.foundation.support.imageloader.core.display;

import android.graphics.Bitmap;

import com.jalvivel.foundation.support.imageloader.core.assist.LoadedFrom;
import com.jalvivel.foundation.support.imageloader.core.imageaware.ImageAware;

/**
 * Can display bitmap in {@link ImageAware}. Implementations can apply some animation effects for displaying or other
 * changes in {@link ImageAware}.
 * 它可以在{@link ImageAware}中显示位图。实现可以为显示应用一些动画效果，
 * 或在{@link ImageAware}中进行其他更改。
 */
public interface BitmapDisplayer {
	/**
	 * Displays bitmap in {@link ImageAware}.
	 * 在{@link ImageAware}中显示位图
	 * 
	 * @param bitmap
	 *            {@linkplain Bitmap Bitmap} to display image Bitmap to display
	 * @param imageAware
	 *            {@linkplain ImageAware Image aware view} which should display
	 *            image ImageAware holder for image
	 * @param loadedFrom
	 *            {@linkplain LoadedFrom Load source} of bitmap
	 */
	void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom);
}
