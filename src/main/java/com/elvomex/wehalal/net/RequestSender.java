package com.elvomex.wehalal.net;

import android.content.Context;
import android.os.Handler;

import com.app.data.exchange.ExchangeConfig;
import com.app.data.exchange.ExchangeEngine;
import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.welmedor.android.ActivityBase;
import com.welmedor.android.FragmentBase;

/**
 * Sends a request through ExchangeEngine and hands request and reply to the sender's handler,
 * which passes them to its callbackByExchange.
 */
public class RequestSender {

	public static void send(ActivityBase activity, ExchangeRequest request, boolean async) {
		send(activity, activity.handler, request, async);
	}

	public static void send(FragmentBase fragment, ExchangeRequest request, boolean async) {
		send(fragment.getActivity(), fragment.handler, request, async);
	}

	/** context is the sending screen. */
	public static void send(Context context, ExchangeRequest request, boolean async) {
		send(context, ((ActivityBase) context).handler, request, async);
	}

	/**
	 * @param async true: the exchange runs on its own thread; false: on the calling one
	 */
	private static void send(final Context context, final Handler handler, final ExchangeRequest request,
			boolean async) {
		final Context appContext = context.getApplicationContext();
		Runnable exchange = new Runnable() {
			@Override
			public void run() {
				ExchangeResponse response;
				try {
					response = ExchangeEngine.executeWithContext(request, appContext, null);
				} catch (RuntimeException e) {
					response = ExchangeConfig.getExceptionInterceptor().intercept(request, e);
				}
				ExchangeConfig.getRequestCallback().onExchanged(handler, request, response);
			}
		};
		if (async) {
			new Thread(exchange).start();
		} else {
			exchange.run();
		}
	}
}
