/*
 * Converts Gregorian dates written as y-M-d into Hijrah calendar text and into Date, and formats
 * the current date the same way.
 */
package com.teltetra.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.Date;

/**
 * 日期工具：公历日期都写成 "y-M-d"（如 2024-3-5，日可带前导0）。
 */
public class DateUtils {

	/**
	 * 公历 "y-M-d" 转伊斯兰历（回历），返回 "年-月-日"，各段不补0，如 "1445-9-24"。
	 */
	public static String parseISLAM_CALENDAR(String date) {
		// Needs at least three dash-separated numbers: fewer throws an index error, non-numbers
		// throw NumberFormatException, and LocalDate.of throws on an impossible day.
		String[] parts = date.split("-");
		HijrahDate hijrah = HijrahDate.from(LocalDate.of(Integer.parseInt(parts[0].trim()),
				Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim())));
		return hijrah.get(ChronoField.YEAR) + "-" + hijrah.get(ChronoField.MONTH_OF_YEAR) + "-"
				+ hijrah.get(ChronoField.DAY_OF_MONTH);
	}

	/**
	 * 解析公历 "y-M-d"，格式不对时返回null。
	 */
	public static Date parseDate(String date) {
		try {
			// M and d also accept two digits, so "05" is read as 5; the date is taken in the
			// default time zone.
			return new SimpleDateFormat("yyyy-M-d").parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 当前日期，"y-M-d"，如 "2024-3-5"。
	 */
	public static String currentDate() {
		// Formatted in the device's default time zone.
		return new SimpleDateFormat("yyyy-M-d").format(new Date());
	}
}
