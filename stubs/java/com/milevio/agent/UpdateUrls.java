package com.milevio.agent;

/**
 * Stand-in for the analytics SDK's update addresses: the update check of the backend stand-in on
 * this machine (its port from system property backend.port, as the stand-in takes it).
 */
public class UpdateUrls {

	public static String[] urls = { "http://localhost:" + Integer.getInteger("backend.port", 18080) + "/wehalal/update" };
}
