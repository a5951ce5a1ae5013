package com.jalvivel.foundation.support.imageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.jalvivel.foundation.support.imageloader.core.assist.FailReason;

/**
 * Listener for image loading process.
 */
public interface ImageLoadingListener
{

    /** Is called when image loading task was started */
    void onLoadingStarted(String imageUri, View view);

    /** Is called when an error was occurred during image loading */
    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    /** Is called when image is loaded successfully (and displayed in View if one was specified) */
    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    /**
     * Is called when an image loading task was cancelled.
     */
    void onLoadingCancelled(String imageUri, View view);
}
