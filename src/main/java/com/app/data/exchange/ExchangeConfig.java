package com.app.data.exchange;

/**
 * Process-wide exchange settings: the interceptor and callback that RequestSender uses, debug
 * output, and whether the network is used (offline, replies come from the cache).
 */
public class ExchangeConfig {

	private static ExchangeInterceptor exceptionInterceptor;

	private static ExchangeListener requestCallback;

	private static boolean debugMode = false;

	private static boolean online = true;

	public static void setExceptionInterceptor(ExchangeInterceptor interceptor) {
		exceptionInterceptor = interceptor;
	}

	public static ExchangeInterceptor getExceptionInterceptor() {
		return exceptionInterceptor;
	}

	public static void setRequestCallback(ExchangeListener callback) {
		requestCallback = callback;
	}

	public static ExchangeListener getRequestCallback() {
		return requestCallback;
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static void setOnline(boolean on) {
		online = on;
	}

	public static boolean isOnline() {
		return online;
	}
}
