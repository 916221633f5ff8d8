/*
 * Rounds doubles to two decimals, returning either text or a number.
 */
package com.teltetra.common.utils;

import java.math.BigDecimal;

public class MathUtils {

	/**
	 * 四舍五入保留2位小数，返回如 "750.00" 的字符串。
	 */
	public static String reserved2Decimals(double value) {
		// valueOf works from the double's shortest decimal text, so 2.675 rounds up to 2.68.
		return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * 四舍五入保留2位小数，返回数值。
	 */
	public static double reserved2Decimals1(double value) {
		// Scaling happens in binary: 2.675 * 100 is just under 267.5, so the result is 2.67.
		return Math.round(value * 100) / 100.0;
	}
}
