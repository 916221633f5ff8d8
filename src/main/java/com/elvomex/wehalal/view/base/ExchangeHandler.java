/*
 * Handler that unpacks a request and a response from a message's data bundle and passes them to
 * ExchangeService.callbackByExchange, on the looper thread this handler was bound to when it was
 * created.
 */
package com.elvomex.wehalal.view.base;

import android.os.Handler;
import android.os.Message;

import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;

// 从消息中取出请求和返回数据，交给服务回调
class ExchangeHandler extends Handler {
	final ExchangeService exchangeService;

	ExchangeHandler(ExchangeService exchangeService) {
		this.exchangeService = exchangeService;
	}

	@Override
	public void handleMessage(Message msg) {
		// Senders must store the objects under the keys INPUT_DATA and RETURN_DATA. A missing key
		// yields null, which is passed on unchanged.
		ExchangeRequest request = (ExchangeRequest) msg.getData()
				.getSerializable("INPUT_DATA");
		ExchangeResponse response = (ExchangeResponse) msg.getData()
				.getSerializable("RETURN_DATA");
		exchangeService.callbackByExchange(request, response);
	}
}
