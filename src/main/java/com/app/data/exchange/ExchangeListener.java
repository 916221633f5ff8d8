package com.app.data.exchange;

import android.os.Handler;

/** Hands a finished exchange to the handler of the screen that sent it. */
public interface ExchangeListener {

	void onExchanged(Handler handler, ExchangeRequest request, ExchangeResponse response);
}
