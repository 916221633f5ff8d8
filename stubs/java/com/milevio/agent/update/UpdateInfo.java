package com.milevio.agent.update;

import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK's update answer, read from the server's reply: update "Yes" or
 * "No", the version offered, its log and the address of its file.
 */
public class UpdateInfo {

	public boolean hasUpdate;

	/** 0 when a newer version is offered, 1 when not. */
	public int status;

	/** The offered version's log. */
	public String detail;

	/** The whole reply. */
	public JSONObject result;

	public UpdateInfo(JSONObject reply) {
		hasUpdate = "Yes".equalsIgnoreCase(reply.optString("update"));
		status = hasUpdate ? 0 : 1;
		detail = reply.optString("update_log", null);
		result = reply;
	}
}
