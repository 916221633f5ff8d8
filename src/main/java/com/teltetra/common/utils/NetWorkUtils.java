/*
 * Answers connectivity questions through the system ConnectivityManager: whether any network is
 * connected, what kind the active one is, and whether mobile or WiFi is connected. Each call
 * queries the service again; nothing is cached between calls.
 */
package com.teltetra.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具。getConnectedType 的取值是本库自己的：1 移动网络，3 WiFi，-1 无网络或其他类型。
 */
public class NetWorkUtils {

	private static final int TYPE_NONE = -1;
	private static final int TYPE_MOBILE = 1;
	private static final int TYPE_WIFI = 3;

	/**
	 * 当前是否有已连接的网络。
	 */
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = getManager(context).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 当前连接的类型：1 移动网络，3 WiFi，其他为 -1。
	 */
	public static int getConnectedType(Context context) {
		NetworkInfo info = getManager(context).getActiveNetworkInfo();
		// Having no active network and having one that is not yet connected both count as none.
		if (info == null || !info.isConnected()) {
			return TYPE_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			return TYPE_MOBILE;
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return TYPE_WIFI;
		}
		// Any other active type, such as Ethernet, also maps to -1.
		return TYPE_NONE;
	}

	/**
	 * 移动网络是否已连接。
	 */
	public static boolean isMobileConnected(Context context) {
		// Looks up the mobile network by type whether or not it is the active one.
		NetworkInfo info = getManager(context).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return info != null && info.isConnected();
	}

	/**
	 * WiFi 是否已连接。
	 */
	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = getManager(context).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	private static ConnectivityManager getManager(Context context) {
		// These queries need the network state permission.
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
