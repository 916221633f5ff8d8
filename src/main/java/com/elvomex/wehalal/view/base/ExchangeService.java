/*
 * Service that exposes a public message handler whose messages are routed back into
 * callbackByExchange. Clients cannot bind to it, since onBind returns null.
 */
package com.elvomex.wehalal.view.base;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.app.data.exchange.ExchangeCallback;
import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;

public class ExchangeService extends Service implements ExchangeCallback {
	/**
	 * Created together with the service instance, so it is tied to the looper of the thread that
	 * instantiates the service. It is public so that senders can post to it.
	 */
	public Handler messageHandler = new ExchangeHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void callbackByExchange(ExchangeRequest request,
			ExchangeResponse response) {
	}
}
