package com.milevio.agent;

/**
 * Stand-in for the analytics SDK's update addresses: the update check of the backend stand-in on
 * this machine (or the address in system property milevio.update.url).
 */
public class UpdateUrls {

	public static String[] urls = { System.getProperty("milevio.update.url", "http://localhost:18080/wehalal/update") };
}
