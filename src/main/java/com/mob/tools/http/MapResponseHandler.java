/*
 * Fills a caller-supplied map with the HTTP status under "status" and the body under "resp". For
 * 200 or 201 the body text is stored as read in UTF-8. For any other code, such as 404, resp holds
 * a JSON string of a map whose error is the body text and whose status is 404.
 */
package com.mob.tools.http;

import com.mob.tools.utils.JsonHelper;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

/**MapResponseHandler</p>
 * 自动向HashMap中写入状态码和返回值，这两个字段分别使用关键字"status"和"resp"
 */
class MapResponseHandler implements ResponseHandler{
	final HttpClient client;
	final HashMap result;
	
	MapResponseHandler(HttpClient client, HashMap result) {
		this.client = client;
		this.result = result;
	}
	@Override
	public void handleResponse(HttpResponse resp) throws IOException {
		int code = resp.getStatusLine().getStatusCode();
		result.put("status", code);
		
		if(code == HttpStatus.SC_OK || code == HttpStatus.SC_CREATED){
			result.put("resp", EntityUtils.toString(resp.getEntity(), "utf-8"));
		} else {
			String respStr = EntityUtils.toString(resp.getEntity(), "utf-8");
			HashMap<String, Object> errorMap = new HashMap<String, Object>();
			errorMap.put("error", respStr);
			errorMap.put("status", code);
			result.put("resp", new JsonHelper().toJson(errorMap));
		}
	}
}
