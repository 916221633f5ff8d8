package com.mob.tools.utils;

import java.util.HashMap;

import org.json.JSONObject;

/** Stand-in for MobTools' JsonHelper: writes a map as JSON text. */
public class JsonHelper {

	public String toJson(HashMap map) {
		return new JSONObject(map).toString();
	}
}
