/*
 * Base activity whose handler unpacks a request and a response from each message's data bundle and
 * passes them to callbackByExchange, which subclasses override; the default ignores them.
 */
package com.welmedor.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.app.data.exchange.ExchangeCallback;
import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;

public class ActivityBase extends Activity implements ExchangeCallback {
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			// A key missing from the bundle gives null, which is passed on to the callback
			// unchanged.
			ExchangeRequest req = (ExchangeRequest) msg.getData().getSerializable("INPUT_DATA");
			ExchangeResponse resp = (ExchangeResponse) msg.getData().getSerializable("RETURN_DATA");
			callbackByExchange(req, resp);
		}
	};
	
	@Override
	public void callbackByExchange(ExchangeRequest req, ExchangeResponse resp) {
		
	}

}
