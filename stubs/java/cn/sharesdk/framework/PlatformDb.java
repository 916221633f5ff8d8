package cn.sharesdk.framework;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * Stand-in for ShareSDK's per-platform account store. The account of each platform comes from
 * the stand-in's settings file (system property "sharesdk.settings", default
 * stubs/sharesdk.properties; keys NAME.userId, NAME.userName, NAME.gender), re-read on each call.
 */
public class PlatformDb {

	private final String platformName;

	PlatformDb(String platformName) {
		this.platformName = platformName;
	}

	static Properties loadSettings() throws IOException {
		Properties settings = new Properties();
		Reader reader = new InputStreamReader(new FileInputStream(
				System.getProperty("sharesdk.settings", "stubs/sharesdk.properties")), "UTF-8");
		try {
			settings.load(reader);
		} finally {
			reader.close();
		}
		return settings;
	}

	private String get(String key) {
		try {
			return loadSettings().getProperty(platformName + "." + key);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getUserId() {
		return get("userId");
	}

	public String getUserName() {
		return get("userName");
	}

	public String getUserGender() {
		return get("gender");
	}
}
