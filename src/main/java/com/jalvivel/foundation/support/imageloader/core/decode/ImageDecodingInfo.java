package com.jalvivel.foundation.support.imageloader.core.decode;

/**
 * 解码一张图片所需的信息，交给 ImageDecoder.decode。
 */
public class ImageDecodingInfo {
}
