package com.app.data.exchange;

/** Receives the reply to an exchange request. */
public interface ExchangeCallback {

	void callbackByExchange(ExchangeRequest request, ExchangeResponse response);
}
