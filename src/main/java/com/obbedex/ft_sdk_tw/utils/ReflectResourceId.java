package com.obbedex.ft_sdk_tw.utils;

import com.garlatra.ycsdk.util.YCUtil;

/**
 * 按名称查找资源ID，与 YCUtil.ReflectUtil 相同。
 */
public class ReflectResourceId extends YCUtil.ReflectUtil {
}
