package com.welmedor.utility;

/**
 * Stands where the framework reads its protected settings (licence file names, database
 * accounts). It decodes nothing: the text is returned as it is stored.
 */
public class SecurityUtil {

	public static String getPassword(String text, int mode) {
		return text;
	}
}
