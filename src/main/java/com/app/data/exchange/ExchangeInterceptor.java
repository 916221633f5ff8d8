package com.app.data.exchange;

/** Turns an exception that ended an exchange into the reply that the caller receives. */
public interface ExchangeInterceptor {

	ExchangeResponse intercept(ExchangeRequest request, Throwable e);
}
