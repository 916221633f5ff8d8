package com.welmedor.utility;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/** String helpers of the framework. */
public class StringUtil {

	/**
	 * Splits s at every occurrence of the literal delimiter; empty pieces are kept.
	 */
	public static String[] toArray(String s, String delim) {
		ArrayList<String> parts = new ArrayList<String>();
		int from = 0;
		int at;
		while ((at = s.indexOf(delim, from)) != -1) {
			parts.add(s.substring(from, at));
			from = at + delim.length();
		}
		parts.add(s.substring(from));
		return parts.toArray(new String[0]);
	}

	/** Replaces every occurrence of the literal from with to. */
	public static String replace(String s, String from, String to) {
		return s == null ? null : s.replace(from, to);
	}

	/**
	 * Re-reads text that was decoded as ISO-8859-1 as GBK; with trim the result is trimmed.
	 */
	public static String isoToGBK(String s, boolean trim) {
		if (s == null)
			return null;
		try {
			String r = new String(s.getBytes("ISO-8859-1"), "GBK");
			return trim ? r.trim() : r;
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/** Puts args[i] in place of each {i} of fmt. */
	public static String getFormatString(String fmt, String[] args) {
		for (int i = 0; i < args.length; i++)
			if (args[i] != null)
				fmt = fmt.replace("{" + i + "}", args[i]);
		return fmt;
	}
}
