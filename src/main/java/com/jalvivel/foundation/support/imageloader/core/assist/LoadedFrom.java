package com.jalvivel.foundation.support.imageloader.core.assist;

/**
 * 图片的来源，交给 BitmapDisplayer.display。
 */
public enum LoadedFrom {
}
