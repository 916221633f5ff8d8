/*
 * Base class for the app's fragments, mirroring BaseActivity's ExchangeConfig setup. It reports
 * page start and end to AnalyticsAgent under one fixed name along with the host activity's resume
 * and pause. It also holds one ResultCallback that other code sets and reads.
 */
package com.elvomex.wehalal;

import android.os.Bundle;

import com.milevio.agent.AnalyticsAgent;
import com.app.data.exchange.ExchangeConfig;
import com.welmedor.android.FragmentBase;
import com.elvomex.wehalal.net.RequestCallback;

public class BaseFragment extends FragmentBase{
	/**
	 * Private and final, so every subclass reports under the same page name "BaseFragment".
	 */
	private final String tag="BaseFragment";
    /**
     * Null until setCallback is called; getCallback returns it unchanged.
     */
    private ResultCallback callback;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExchangeConfig.setExceptionInterceptor(new com.elvomex.wehalal.net.ExceptionInterceptor());
		ExchangeConfig.setRequestCallback(new RequestCallback());
		ExchangeConfig.setDebugMode(false);
	}
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart(tag);
		AnalyticsAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(tag);
		AnalyticsAgent.onPause(getActivity());
	}
	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}
	public ResultCallback getCallback() {
		return callback;
	}

}
