/*
 * Shows a map screen for choosing an address, built on the Baidu map and location libraries.
 * onCreate sets up the shared map manager, the map view, a location client that requests a fix
 * every 5000 ms, a location overlay and a search object. Separate listener and handler objects
 * each receive this activity and work through its package-visible fields, such as latitude,
 * longitude, geoPoint, search and the overlay. onResume and onPause switch the compass and the map
 * view on and off, and onPause also flags the poll thread to stop. onDestroy stops the location
 * client and destroys the map.
 */
package com.elvomex.wehalal.activity.recommend;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.welmedor.android.ActivityBase;
import com.elvomex.wehalal.MapGeneralListener;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;

public class ChooseAddressActivity extends ActivityBase {

	NoTapLocationOverlay overlay = null;
	BMapManager mapManager = null;
	MapController mapController;
	MapView mapView;
	EditText addressInput;
	private LocationClient locationClient;
	private LinearLayout backLayout, okLayout;
	LocationData locationData = null;
	/**
	 * These listeners are created by field initializers before onCreate runs, so they hold this
	 * activity before any view exists.
	 */
	public ChooseLocationListener locationListener = new ChooseLocationListener(this);
	double latitude, longitude;
	MKSearch search;
	private LocationPollThread locateThread;
	boolean cancelled = false,
					 enabled = true;
	private MuslimHomeApplication app;
	private View.OnClickListener clickListener = new ChooseAddressClickListener(this);
	GeoPoint geoPoint;
	Handler handler = new ReverseGeocodeHandler(this);
	private MKMapViewListener mapViewListener = new MapViewListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		app = (MuslimHomeApplication) getApplication();
		// The map manager lives on the application and is created and initialized only once, and
		// it must exist before regMapViewListener and search.init use it below.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplicationContext());
			app.mapManager.init(new MapGeneralListener());
		}
		setContentView(R.layout.ui_choose_address_dialog);
		addressInput = (EditText) findViewById(R.id.address);
		okLayout = (LinearLayout) findViewById(R.id.ok);
		mapView = (MapView) findViewById(R.id.baidu_location_apiv2);
		backLayout = (LinearLayout) findViewById(R.id.text_back_layout);
		okLayout.setOnClickListener(clickListener);
		backLayout.setOnClickListener(clickListener);
		mapController = mapView.getController();
		mapController.enableClick(true);
		mapController.setZoom(14);
		mapView.setBuiltInZoomControls(false);

		mapView.regMapViewListener(app.mapManager, mapViewListener);

		locationClient = new LocationClient(getApplicationContext());
		locationData = new LocationData();
		search = new MKSearch();
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// The fix is requested with address information and in bd09ll coordinates, with a scan
		// span of 5000 ms between requests.
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		// The options are set before start so the first request already uses them.
		locationClient.start();

		overlay = new NoTapLocationOverlay(this, mapView);

		overlay.setMarker(null);
		// The overlay draws from this locationData instance, so it is the object to update for the
		// overlay to show a new position.
		overlay.setData(locationData);
		mapView.getOverlays().add(overlay);
		overlay.enableCompass();

		mapView.refresh();

		search.init(app.mapManager, new SearchResultListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// overlay is created in onCreate, which always runs before onResume, so it is never null
		// here.
		overlay.getMyLocation();
		overlay.enableCompass();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		overlay.disableCompass();
		mapView.onPause();
		// The poll thread is only flagged on pause, and onResume does not restart it.
		stopLocateThread();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// locationClient is checked for null, and mapView is set to null after destroy so it is
		// not used again.
		if (locationClient != null)
			locationClient.stop();
		mapView.destroy();
		mapView = null;
	}

	// Stops any running poll thread before starting a fresh one.
	final void startLocateThread() {
		// The old thread is only flagged, not joined or interrupted, before the new one is created
		// and started.
		if (locateThread != null)
			locateThread.stopped = true;
		locateThread = new LocationPollThread(this);
		locateThread.start();
	}

	private void stopLocateThread() {
		// Does nothing when no thread has been started.
		if (locateThread != null) locateThread.stopped = true;
	}
}
