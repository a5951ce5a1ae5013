package com.jalvivel.foundation.support.imageloader.core.decode;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Provide image decoding
 * 提供图像解码
 */
public interface ImageDecoder
{
    /**
     * Decodes image from URI into {@link Bitmap}. Image is scaled close to incoming {@linkplain ImageSize target size}
     * during decoding (depend on implementation).
     * 
     * @param imageDecodingInfo Needed data for decoding image
     * @return Decoded bitmap
     * @throws IOException
     *             if some I/O exception occurs during image reading
     */
    Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException;
}
