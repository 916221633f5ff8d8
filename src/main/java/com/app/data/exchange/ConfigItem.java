package com.app.data.exchange;

/** An engine that carries out whole exchanges itself (engine_proxy mode). */
public interface ConfigItem {

	ExchangeResponse execute(ExchangeRequest request, String proxyUrl, String proxyEncoding);
}
