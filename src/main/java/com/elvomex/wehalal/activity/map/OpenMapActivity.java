/*
 * Shows a single shop on a map, built from two intent extras. "location" carries comma-separated
 * coordinates and shop details, and "title" is both the screen title and the key for the marker
 * icon. onCreate creates the shared BMapManager when absent, parses the location, centres the map
 * at zoom 14 and calls initOverlay. initOverlay adds one marker at the same point and prepares the
 * popup views and the PopupOverlay. The lifecycle and state callbacks forward to the MapView.
 */
package com.elvomex.wehalal.activity.map;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MapGeneralListener;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;

import java.util.ArrayList;

public class OpenMapActivity extends BaseActivity {
	private MuslimHomeApplication app;
	private LinearLayout backLayout;
	private BackClickListener backClickListener = new BackClickListener(this);
	private MapView mapView = null;
	private MapController mapController = null;
	private MarkerOverlay2 shopOverlay = null;
	PopupOverlay popupOverlay = null;
	private ArrayList overlayItems = null;
	Button popupButton = null;
	BMapManager mapManager = null;
	ImageView popupImage = null;
	TextView popupNameView = null;
	TextView popupAddressView = null;
	TextView popupPhoneView = null;
	double longitude;
	double latitude;
	private TextView titleView = null;
	private String locationString;
	View popupContainer;
	private View popupContentView;
	String shopName;
	String shopAddress;
	String shopPhone;
	String shopPicUrl;
	private String shopTitle;
	OverlayItem shopItem;

	Handler eventHandler = new PopupUpdateHandler(this);
	Handler retryHandler = new MapDataHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		app = (MuslimHomeApplication) getApplication();
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplicationContext());
			app.mapManager.init(new MapGeneralListener());
		}
		setContentView(R.layout.activity_product_map);
		backLayout = (LinearLayout) findViewById(R.id.top_left_in_layout);
		mapView = (MapView) findViewById(R.id.activity_display_map);
		titleView = (TextView) findViewById(R.id.top_title_text);
		// The controller enables clicks and a fixed zoom before the point is known; the centre is
		// set once parsing is done.
		mapController = mapView.getController();
		mapController.enableClick(true);
		mapController.setZoom(14.0F);
		mapView.setBuiltInZoomControls(false);
		locationString = getIntent().getStringExtra("location");
		shopTitle = getIntent().getStringExtra("title");
		titleView.setText(shopTitle);
		// Six fields include a picture URL, five omit it. Any other count, including an address
		// containing a comma, leaves both coordinates at 0 and the details null. Example:
		// "lng,lat,name,address,phone".
		String[] locationParts = locationString.split(",");
		if (locationParts.length == 6) {
			longitude = Double.parseDouble(locationParts[0]);
			latitude = Double.parseDouble(locationParts[1]);
			shopName = locationParts[2];
			shopAddress = locationParts[3];
			shopPhone = locationParts[4];
			shopPicUrl = locationParts[5];
		} else if (locationParts.length == 5) {
			longitude = Double.parseDouble(locationParts[0]);
			latitude = Double.parseDouble(locationParts[1]);
			shopName = locationParts[2];
			shopAddress = locationParts[3];
			shopPhone = locationParts[4];
		}
		// The first argument comes from locationParts[1] and the second from locationParts[0], both
		// in microdegrees.
		GeoPoint geoPoint = new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6));
		// The map is centred first, then initOverlay places the marker at the same point.
		mapController.setCenter(geoPoint);
		initOverlay();
		backLayout.setOnClickListener(backClickListener);
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		if (mapManager != null) {
			mapManager.start();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed before super.onDestroy. Only the activity's mapManager field
		// is destroyed, when set, and app.mapManager stays on the application.
		mapView.destroy();
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		if (mapManager != null) {
			mapManager.stop();
		}
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The MapView's own state is saved and restored together with the activity's.
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * The overlay's default icon is the mosque marker. The item gets its own icon only when
	 * shopTitle equals one of the four type names; any other title gives it none of its own.
	 */
	public void initOverlay() {
		shopOverlay = new MarkerOverlay2(this,
				getResources().getDrawable(R.drawable.mark_mosque_icon), mapView);
		// Same point as the map centre, latitude first in microdegrees: a latitude of 39.908
		// becomes 39908000.
		GeoPoint geoPoint = new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6));
		OverlayItem overlayItem = new OverlayItem(geoPoint, "覆盖物1", "");
		if (shopTitle.equals("餐厅")) {
			overlayItem.setMarker(getResources().getDrawable(
					R.drawable.small_restaurant_icon));
		} else if (shopTitle.equals("兰州拉面")) {
			overlayItem.setMarker(getResources().getDrawable(
					R.drawable.mark_lzlm_icon));
		} else if (shopTitle.equals("店铺")) {
			overlayItem.setMarker(getResources().getDrawable(
					R.drawable.mark_mrcs_icon));
		} else if(shopTitle.equals("清真寺")){
			overlayItem.setMarker(getResources().getDrawable(
					R.drawable.mark_mosque_icon));
		}
		shopOverlay.addItem(overlayItem);
		overlayItems = new ArrayList();
		overlayItems.addAll(shopOverlay.getAllItem());
		mapView.getOverlays().add(shopOverlay);
		mapView.refresh();
		popupContentView = getLayoutInflater().inflate(
				R.layout.layout_shop_marker_popview, null);
		popupContainer = popupContentView
				.findViewById(R.id.popuview_containter);
		popupImage = (ImageView) popupContentView.findViewById(R.id.shop_icon);
		popupNameView = (TextView) popupContentView
				.findViewById(R.id.shop_name);
		popupAddressView = (TextView) popupContentView
				.findViewById(R.id.shop_address);
		// The phone number goes into the view that the shared popup layout names shop_distance.
		popupPhoneView = (TextView) popupContentView
				.findViewById(R.id.shop_distance);
		// The popup button is created in code, and only its background is set here.
		popupButton = new Button(this);
		popupButton.setBackgroundResource(R.drawable.popup_background);
		MapPopupClickListener popupListener = new MapPopupClickListener(this);
		popupOverlay = new PopupOverlay(mapView, popupListener);
	}
}
