package com.elvomex.wehalal.net;

import android.util.Log;

import com.app.data.exchange.ExchangeInterceptor;
import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.welmedor.utility.NetUtil;

/**
 * An exchange that ended in an exception (no reply to read, no cached reply offline) reaches the
 * screen as a failed connection, the code that every callback tests for.
 */
public class ExceptionInterceptor implements ExchangeInterceptor {

	@Override
	public ExchangeResponse intercept(ExchangeRequest request, Throwable e) {
		Log.e("RequestSender", request.sService, e);
		ExchangeResponse response = new ExchangeResponse();
		response.iCode = NetUtil.CONNECT_FAILED;
		response.sMsg = "网络连接异常";
		response.sExp = String.valueOf(e);
		return response;
	}
}
