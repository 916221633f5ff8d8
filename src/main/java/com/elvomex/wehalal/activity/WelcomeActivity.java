/*
 * Starts the app. It creates the map manager once per application, configures request handling in
 * ExchangeConfig, and clears the stored province. It then starts location updates, which
 * WelcomeLocationListener writes into this class's static fields and into preferences. Finally it
 * starts SplashThread, which leaves this screen after two seconds. exitRequested is the state that
 * SplashThread reads back.
 */
package com.elvomex.wehalal.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import com.app.data.exchange.ExchangeConfig;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MapGeneralListener;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.net.ExceptionInterceptor;
import com.elvomex.wehalal.net.RequestCallback;

public class WelcomeActivity extends BaseActivity
{
  /**
   * Static, so they outlive this activity; they hold "" and 0.0 until WelcomeLocationListener
   * stores a fix.
   */
  public static String currentCity = "";
  public static GeoPoint currentGeoPoint;
  public static double currentLatitude = 0.0D;
  public static double currentLongitude = 0.0D;
  private MuslimHomeApplication application;
  LocationClient locationClient;
  LocationData locationData = null;
  public WelcomeLocationListener locationListener = new WelcomeLocationListener(this);
  private MKSearch searchEngine;
  boolean exitRequested = false;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.application = (MuslimHomeApplication) getApplication();
    // The manager lives on the application object, so a later launch reuses it and does not
    // initialize it again.
    if (this.application.mapManager == null)
    {
      this.application.mapManager = new BMapManager(getApplicationContext());
      this.application.mapManager.init(new MapGeneralListener());
    }
    setContentView(R.layout.welcome_layout);
    ExchangeConfig.setExceptionInterceptor(new ExceptionInterceptor());
    ExchangeConfig.setRequestCallback(new RequestCallback());
    ExchangeConfig.setDebugMode(false);
    SharedPreferences.Editor preferences = getSharedPreferences("Database", MODE_PRIVATE).edit();
    // The stored province stays empty until this run's first fix rewrites it.
    preferences.putString("province", "");
    preferences.commit();
    this.locationClient = new LocationClient(getApplicationContext());
    this.locationData = new LocationData();
    this.searchEngine = new MKSearch();
    this.locationClient.registerLocationListener(this.locationListener);
    LocationClientOption option = new LocationClientOption();
    option.setOpenGps(true);
    option.setAddrType("all");
    option.setCoorType("bd09ll");
    // GPS on, full address, bd09ll coordinates, and a fix every 3000 ms until the listener stops
    // the client.
    option.setScanSpan(3000);
    this.locationClient.setLocOption(option);
    this.locationClient.start();
    new SplashThread(this).start();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
	  if ((keyCode == KeyEvent.KEYCODE_BACK)
			  && (event.getRepeatCount() == 0)) {
		  // The flag is set before finish so that SplashThread does not launch the next screen.
		  // Every key, back included, returns false.
		  exitRequested = true;
		  finish();
	  }
	return false;
  }
}
