package com.app.data.exchange;

import com.welmedor.framework.vo.OVO;

/** Builds request texts and reads reply texts for the remote mode. */
public interface RemoteParser {

	String buildRequest(ExchangeRequest request, String encoding);

	OVO parseResponse(String response);
}
