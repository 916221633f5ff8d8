package com.welmedor.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Date helpers of the framework; both formats sort as text. */
public class DateUtil {

	public static final String _DATE = "yyyy-MM-dd";

	public static final String _DATETIME = "yyyy-MM-dd HH:mm:ss";

	public static String toString(Date date, String format) {
		return date == null ? null : new SimpleDateFormat(format == null ? _DATETIME : format).format(date);
	}

	public static String getCurrentDateTime() {
		return getCurrentDateTime(_DATETIME);
	}

	public static String getCurrentDateTime(String format) {
		return toString(new Date(), format);
	}

	/** The date that text gives in format, or null when it gives none. */
	public static Date toDate(String text, String format) {
		if (text == null)
			return null;
		try {
			SimpleDateFormat f = new SimpleDateFormat(format);
			f.setLenient(false);
			return f.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/** Milliseconds from start to end. */
	public static long spend(Date end, Date start) {
		return end.getTime() - start.getTime();
	}

	public static boolean validDate(String text, String format) {
		return toDate(text, format) != null;
	}
}
