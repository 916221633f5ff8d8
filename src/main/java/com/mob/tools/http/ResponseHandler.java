/*
 * Callback that consumes a raw HTTP response and may throw IOException while reading it.
 */
package com.mob.tools.http;

import java.io.IOException;

import org.apache.http.HttpResponse;

/**ResponseHandler</p>
 * 处理HttpResponse的回调接口
 */
public interface ResponseHandler {
	public void handleResponse(HttpResponse resp) throws IOException;
}
