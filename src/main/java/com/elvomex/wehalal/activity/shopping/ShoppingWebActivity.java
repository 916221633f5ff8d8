/*
 * Shows the page passed as the "path" extra in a WebView with JavaScript, zoom and a wide viewport
 * enabled. onCreate binds the views, applies the settings and installs ShoppingWebChromeClient and
 * ShoppingWebViewClient before loading the URL, so both clients see the first load. Back presses
 * walk the WebView history before closing the screen. The lifecycle methods pause, resume and
 * destroy the WebView along with the activity.
 */
package com.elvomex.wehalal.activity.shopping;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.welmedor.android.ActivityBase;
import com.elvomex.wehalal.R;

public class ShoppingWebActivity extends ActivityBase{

	private LinearLayout titleBar;
	private WebView webView;

	ProgressBar progressBar;

	/**
	 * The containers and customView are package-private, so classes in this package, such as the
	 * chrome client built with this activity, can reach them.
	 */
	FrameLayout videoContainer;
	FrameLayout webContainer;
	View customView =null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_web);
		titleBar=(LinearLayout) findViewById(R.id.titlebar_back);
		progressBar=(ProgressBar) findViewById(R.id.pb_product_web);
		String filePath=getIntent().getStringExtra("path");
		initViews();
		initWebSettings();

		// hardware acceleration
		if (ShoppingWebActivity.getSdkVersion() >= 14) {
			getWindow().setFlags(0x1000000, 0x1000000);
		}

		// With no extra, nothing is loaded and the page stays blank.
		if(filePath != null) {
			webView.loadUrl(filePath);
		}

		titleBar.setOnClickListener(new WebClickListener(this));


	}

	private void initViews() {
		videoContainer = (FrameLayout)findViewById(R.id.video);
		webContainer = (FrameLayout)findViewById(R.id.webContainer);
		webView = (WebView)findViewById(R.id.web);
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private void initWebSettings() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAllowFileAccess(true);
		// Files may be opened, but on API 16 and up, pages loaded from file URLs may not read
		// other files or other origins. These setters do not exist below API 16, hence the check.
		if (Build.VERSION.SDK_INT >= 16) {
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setUseWideViewPort(true);
		// The scale is a percentage, so 25 starts the page zoomed out to a quarter, together with
		// overview mode and the wide viewport.
		webView.setInitialScale(25);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webView.setWebChromeClient(new ShoppingWebChromeClient(this));
		webView.setWebViewClient(new ShoppingWebViewClient(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with history navigates back and consumes the key. Back without history calls finish
		// and still passes the key on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public static int getSdkVersion() {
		int version = 0;
		try {
			// Build.VERSION.SDK holds the version as a string; a parse failure leaves version at
			// 0.
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	protected void onDestroy() {
		// The WebView is hidden and destroyed before super.onDestroy runs.
		if(webView != null) {
			webView.setVisibility(View.GONE);
			webView.destroy();
		}
		super.onDestroy();
	}

}
