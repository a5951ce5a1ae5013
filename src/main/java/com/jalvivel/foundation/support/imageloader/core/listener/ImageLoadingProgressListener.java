package com.jalvivel.foundation.support.imageloader.core.listener;

import android.view.View;

/**
 * Listener for image loading progress.
 */
public interface ImageLoadingProgressListener
{
    /**
     * current is the progress so far out of total for the image at imageUri.
     */
    void onProgressUpdate(String imageUri, View view, int current, int total);
}
