/*
 * Fragment counterpart of ActivityBase: its handler takes the request under INPUT_DATA and the
 * response under RETURN_DATA from each message's data bundle and hands them to callbackByExchange,
 * which is empty by default.
 */
package com.welmedor.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.app.data.exchange.ExchangeCallback;
import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;

public class FragmentBase extends Fragment implements ExchangeCallback {
	public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // msg.obj must be null or a Bundle or this cast throws ClassCastException; the values
            // below come from getData() instead.
            Bundle data = (Bundle) msg.obj;
            ExchangeRequest req = (ExchangeRequest) msg.getData().getSerializable("INPUT_DATA");
            ExchangeResponse resp = (ExchangeResponse) msg.getData().getSerializable("RETURN_DATA");
            callbackByExchange(req, resp);
        }
    };

	@Override
	public void callbackByExchange(ExchangeRequest req, ExchangeResponse resp) {
		
	}
}
