package com.welmedor.utility;

/** Global settings: the system's base path (system.path). */
public class GlobalUtil {

	public static String _WEB_PATH = "";
}
