/*
 * Turns reply text into raw HashMap and ArrayList values holding Strings, so callers cast what
 * they read. On a JSONException each method prints the stack trace and returns what it built so
 * far, never null.
 */
package com.elvomex.wehalal.data.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON解析:上传结果与城市列表
 */
public class CityJsonParser {

	/**
	 * 把一个平的JSON对象解析成HashMap,值都取字符串,例如上传头像的返回
	 * {"relust":"1","imgUrl":"..."}
	 */
	public static HashMap parseMap(String json) {
		HashMap map = new HashMap();
		try {
			JSONObject object = new JSONObject(json);
			Iterator keys = object.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				map.put(key, object.getString(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 解析城市列表{"oResultContent":{"Rows":[{"AreaId":1,"AreaName":"北京"},...]}},
	 * 每个城市一个HashMap:"city"为城市名,"areaId"为城市编号(字符串)
	 */
	public static ArrayList parseCities(String json) {
		ArrayList cities = new ArrayList();
		try {
			JSONArray rows = new JSONObject(json).getJSONObject("oResultContent").getJSONArray("Rows");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				HashMap city = new HashMap();
				city.put("city", row.getString("AreaName"));
				// If a row lacks AreaName or AreaId, getString throws before add, so that row is
				// dropped along with every later one: three rows with the second broken give one
				// city.
				city.put("areaId", row.getString("AreaId"));
				cities.add(city);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cities;
	}
}
