package com.elvomex.wehalal.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.app.data.exchange.ExchangeListener;
import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;

/**
 * Posts request and reply under INPUT_DATA and RETURN_DATA to the sending screen's handler, on
 * its thread.
 */
public class RequestCallback implements ExchangeListener {

	@Override
	public void onExchanged(Handler handler, ExchangeRequest request, ExchangeResponse response) {
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putSerializable("INPUT_DATA", request);
		data.putSerializable("RETURN_DATA", response);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
