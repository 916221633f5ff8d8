/*
 * Null-tolerant string helpers: a blank test and number conversions that fall back to 0.
 */
package com.teltetra.common.utils;

public class StringUtil {

	/**
	 * null、空串或只有空白时为 true。
	 */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 字符串转 double；空串或不是数字时为 0。
	 */
	public static double stringToDouble(String str) {
		if (isNull(str)) {
			return 0;
		}
		try {
			return Double.parseDouble(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 字符串转 int；带小数的取整数部分（"1.5" 为 1），空串或不是数字时为 0。
	 */
	public static int stringToInt(String str) {
		// The cast truncates toward zero, so "-1.5" gives -1; values outside the int range clamp
		// to the int bounds.
		return (int) stringToDouble(str);
	}
}
