/*
 * Turns text into bytes and hands them to decodeDecryptor. setKey ignores its key, and
 * decodeDecryptor ignores its input, logs at error level (so even with debug off) and returns an
 * empty string.
 */
package com.garlatra.ycsdk.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.NoSuchPaddingException;

/**
 * 打包工具加密的 "params" 文件的读取入口。本工程不附带解密器：
 * decodeDecryptor 只记录这一点并返回 ""，YCSDKParams 因此使用默认值。
 */
public class YCSDKDESUtil {

    private static final String TAG = YCSDKDESUtil.class.getSimpleName();

    /** 打包时写入的密钥不随本工程提供 */
    public static final String DES_KEY = "";

    public void setKey(String key) throws InvalidKeyException, InvalidKeySpecException, IOException {
    }

    public byte[] setContext(String content) throws IOException {
        // A null content gives an empty array instead of throwing; other text is encoded as UTF-8.
        return content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8);
    }

    public String decodeDecryptor(byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException {
        YCLog.e(TAG, "YC_no params decoder ships with this build, the SDK params keep their defaults");
        return "";
    }
}
