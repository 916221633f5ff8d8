/*
 * Console logging: plain text or "[INFO] " lines go to standard output, and "[ERROR] " lines go to
 * standard error.
 */
package com.welmedor.utility;

/** The framework's console log. */
public class LogUtil {

	public static void println(Object o) {
		System.out.println(o);
	}

	public static void info(String s) {
		System.out.println("[INFO] " + s);
	}

	public static void error(String s) {
		System.err.println("[ERROR] " + s);
	}
}
