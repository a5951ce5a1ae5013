package com.jalvivel.foundation.support.imageloader.core.assist;

/**
 * 图片加载失败的原因，交给 ImageLoadingListener.onLoadingFailed。
 */
public class FailReason {
}
