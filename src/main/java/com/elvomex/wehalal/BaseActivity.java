/*
 * Base class for the app's activities. Each onCreate first runs the superclass setup, then passes
 * a new ExceptionInterceptor and RequestCallback to the static ExchangeConfig setters and switches
 * debug mode off; BaseFragment repeats the same calls. When getSdkVersion reports a level below
 * 11, it registers a FinishReceiver so that an "activity_finish" broadcast closes the activity,
 * and onDestroy unregisters it. Resume and pause are forwarded to AnalyticsAgent. Each exchange
 * response is logged as JSON after the superclass has handled it.
 */
package com.elvomex.wehalal;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.milevio.agent.AnalyticsAgent;
import com.app.data.exchange.ExchangeConfig;
import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.welmedor.android.ActivityBase;
import com.elvomex.wehalal.net.ExceptionInterceptor;
import com.elvomex.wehalal.net.RequestCallback;

public class BaseActivity extends ActivityBase
{	
	/**
	 * Stays null unless onCreate registered a receiver, so onDestroy uses null to tell whether
	 * there is anything to unregister.
	 */
	private FinishReceiver finishReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs on every activity creation, so each new screen sets fresh instances again rather
		// than relying on an earlier screen's setup.
		ExchangeConfig.setExceptionInterceptor(new ExceptionInterceptor());
		ExchangeConfig.setRequestCallback(new RequestCallback());
		ExchangeConfig.setDebugMode(false);
		// below API 11 activities are closed through the "activity_finish" broadcast
		if (getSdkVersion()<11) {
			finishReceiver = new FinishReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("activity_finish");
			registerReceiver(finishReceiver, filter);
		}
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		AnalyticsAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPause(this);
	}
	
	/**
	 * Parses the string field Build.VERSION.SDK, for example "8" gives 8 and "19" gives 19. If the
	 * text is not a number, it logs the error and returns 0.
	 */
	public int getSdkVersion() {  
        int sdkVersion = 0;  
        try {  
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);  
        } catch (NumberFormatException e) {  
            Log.e("TAG", e.toString());  
        }  
        return sdkVersion;  
    } 
	
	@Override
	protected void onDestroy() {
		// Android throws IllegalArgumentException when unregistering a receiver that was never
		// registered, so this check must stay aligned with the registration condition in onCreate.
		if (finishReceiver!=null) {
			unregisterReceiver(finishReceiver);
		}
		super.onDestroy();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	@Override
	public void callbackByExchange(ExchangeRequest request,ExchangeResponse result)
	{
		super.callbackByExchange(request,result);
		// Reads result.oForm without a null check, so a response without a form throws here, after
		// the superclass callback has already run.
		Log.e("接口返回:", result.oForm.toJson());
	}
}
