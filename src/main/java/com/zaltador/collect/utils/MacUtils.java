/*
 * Builds a colon-separated lowercase hex MAC string from the device's network interfaces and
 * prefers wlan0 over the others.
 */
package com.zaltador.collect.utils;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 读取设备的 MAC 地址(优先 wlan0)
 */
public class MacUtils {

    /**
     * 返回 "aa:bb:cc:dd:ee:ff" 形式的地址；没有可读的网卡地址时返回 ""。
     */
    public static String getMac() {
        String result = "";
        try {
            // Each interface with an address overwrites result, so without wlan0 the last such
            // interface in enumeration order is returned.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = ni.getHardwareAddress();
                if (address == null || address.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : address) {
                    if (sb.length() > 0) sb.append(':');
                    // "%02x" treats a negative byte as unsigned: (byte) -1 gives "ff", and 10
                    // gives "0a".
                    sb.append(String.format("%02x", b));
                }
                result = sb.toString();
                if ("wlan0".equals(ni.getName())) {
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure ends the scan; whatever address was built before it, or "", is returned.
            e.printStackTrace();
        }
        return result;
    }
}
