/*
 * Hands the bitmap straight to the target's setBackgroudDrawable call, with no animation or other
 * change, and ignores the load source.
 */
package com.jalvivel.foundation.support.imageloader.core.display;

import android.graphics.Bitmap;

import com.jalvivel.foundation.support.imageloader.core.assist.LoadedFrom;
import com.jalvivel.foundation.support.imageloader.core.imageaware.ImageAware;

/**
 * 简单的图片显示
 */
public final class SimpleBitmapDisplayer implements BitmapDisplayer {

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
	    imageAware.setBackgroudDrawable(bitmap);
	}

}
