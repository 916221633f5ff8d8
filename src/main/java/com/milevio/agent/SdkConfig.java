/*
 * Holds SDK-wide settings in static fields shared across the whole process, and caches device
 * identifiers lazily. getDeviceId and getMacAddress ask gc once and reuse the stored result on
 * later calls. getSdkVersion picks its string from versionFlag, and getLocation hands back
 * locationArray.
 */
package com.milevio.agent;

import a.a.gc;

import android.content.Context;

/** 客户端SDK配置类。 */
public class SdkConfig {
    /** SDK版本标识。为1时版本号带".0"后缀。 */
    public static int versionFlag = 0;

    /** 用户数据上报模式。 */
    public static int reportMode;

    /** 设备唯一ID。 */
    private static String cachedDeviceId = null;

    /** 设备的Mac地址。 */
    private static String cachedMacAddress = null;

    /** 应用程序标识。 */
    public static String appKey = null;

    /** 分发渠道名称。 */
    public static String channel = null;

    /** 推送设备ID。 */
    public static String deviceToken = "";
    
	/**
	 * Starts as an empty string, not null.
	 */
	public static String userToken = "";

    /** 是否开启调试日志。 */
    public static boolean debugMode = false;

    /** 当前经纬度位置信息。 */
    private static double[] locationArray = null;

    /** 是否发送用户使用数据。 */
    public static boolean sendEnabled = true;

    /** 是否发送错误数据。 */
    public static boolean errorEnabled = true;

    /** 是否开启页面时长统计。 */
    public static boolean pageEnabled = true;

    /** 是否检查更新。 */
    public static boolean updateEnabled = true;

    /** 采用普通统计的session过期时间。 */
    public static long sessionTimeoutMillis = 30 * 1000l;

    /** 获取设备在本应用内的唯一ID。 */
    public static String getDeviceId(Context context) {
        // Only a null cache triggers a lookup, so if gc.j returns null, the next call asks again.
        if (cachedDeviceId == null) {
            cachedDeviceId = gc.j(context);
        }
        return cachedDeviceId;
    }

    /** 获取设备的Mac地址。 */
    public static String getMacAddress(Context context) {
        if (cachedMacAddress == null) {
            cachedMacAddress = gc.n(context);
        }
        return cachedMacAddress;
    }

    /** 获取当前SDK版本。 */
    public static String getSdkVersion() {
        // Only versionFlag 1 gives the four-part string; 0 or any other value gives the three-part
        // one.
        if (versionFlag == 1) {
            return "5.4.2.0";
        } else {
            return "5.4.2";
        }
    }

    /** 获取当前位置信息。 */
    public static double[] getLocation() {
        // Returns the stored array reference itself, not a copy, so a caller's writes change the
        // shared value.
        return locationArray;
    }
}
