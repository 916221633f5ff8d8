package com.app.client.exchange.model;

/** The exchange modes, as ExchangeEngine switches on them. */
public class ProxyType {

	public static final int REMOTE_JSON = 1;

	public static final int REMOTE_XML = 2;

	public static final int REMOTE = 3;

	public static final int LOCAL = 4;

	public static final int CUSTOM = 10;
}
