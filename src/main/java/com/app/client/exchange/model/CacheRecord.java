/*
 * Plain data holder: a code defaulting to -1, plus name, extra ConfigItem and hash, all starting
 * null.
 */
package com.app.client.exchange.model;

import com.app.data.exchange.ConfigItem;

public class CacheRecord {
	//代码
	public int code = -1;
	//名称
	public String name = null;
	public ConfigItem extra = null;
	public String hash = null;
}
