/*
 * Shortens a full timestamp for display by dropping the year and the seconds.
 */
package com.elvomex.wehalal.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 时间显示格式化
 */
public class TimeFormatter {

	/**
	 * 把"yyyy-MM-dd HH:mm:ss"的时间转成"MM-dd HH:mm"显示;格式不符时原样返回
	 */
	public static String format(String time) {
		try {
			// parse needs only a leading match, so any text after the seconds is ignored; a null
			// argument throws.
			return new SimpleDateFormat("MM-dd HH:mm").format(
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
		} catch (ParseException e) {
			return time;
		}
	}
}
