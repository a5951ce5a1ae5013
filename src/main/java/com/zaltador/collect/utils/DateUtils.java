/*
 * Formats today's date in the device's default time zone as eight digits, such as "20240131".
 */
package com.zaltador.collect.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 当天日期 yyyyMMdd，与 xlog 文件名中的日期相同，例如 "20240131"
     */
    public static String getCurrentYearAndMonthAndDay() {
        // Locale.US keeps the digits ASCII on any device locale, and a new formatter per call
        // means no formatter is shared between threads.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
