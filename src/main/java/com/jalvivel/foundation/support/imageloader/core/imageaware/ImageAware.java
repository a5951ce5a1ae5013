/*
 * Its single method receives a decoded Bitmap to set as the target's background.
 */
package com.jalvivel.foundation.support.imageloader.core.imageaware;

import android.graphics.Bitmap;

/**
 * 显示图片的目标。
 */
public interface ImageAware {

    void setBackgroudDrawable(Bitmap bitmap);
}
