package com.jalvivel.foundation.support.imageloader.core.process;

import android.graphics.Bitmap;

/**
 * Provide image processing between images caching (on disk) and displaying.
 * 在图像缓存(磁盘)和显示之间提供图像处理
 */
public interface BitmapProcessor
{
    /**
     * Image processing method
     * 处理图像方法
     */
    Bitmap process(Bitmap bitmap);
}
