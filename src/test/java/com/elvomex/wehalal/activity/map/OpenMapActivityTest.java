/*
 * Two Robolectric tests check that OpenMapActivity shows exactly one marker for one shop. The
 * first reaches it from the details screen's address row. The second reaches it from a button in a
 * map-list row. Both collect the MapView's itemized-overlay items through theOnlyMarker, which
 * fails unless exactly one item exists. The first test also taps that marker and waits for the
 * popup views to fill, because their text appears only after the tap is handled.
 */
package com.elvomex.wehalal.activity.map;

import static com.elvomex.wehalal.activity.map.MapMainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.ListView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayItem;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;

/** One shop on a map, from its details and from the map list's row. */
@RunWith(RobolectricTestRunner.class)
public class OpenMapActivityTest {

	@Test
	public void theDetailsShowTheShopOnAMapWithItsPopup() {
		MapDetailsActivity details = MapDetailsActivityTest.openDetails(0);
		Screens.click(details, R.id.address_row);
		// Screens.next returns the activity that the details screen started, and the cast fails if
		// the address row opened any other class.
		OpenMapActivity one = (OpenMapActivity) Screens.next(details);
		assertEquals("餐厅", text(one, R.id.top_title_text));
		MapView mapView = (MapView) one.findViewById(R.id.activity_display_map);
		OverlayItem marker = theOnlyMarker(mapView);
		// Coordinates are in microdegrees (E6), so 39891758 means 39.891758°.
		assertEquals(39891758, marker.getPoint().getLatitudeE6());
		assertEquals(116371032, marker.getPoint().getLongitudeE6());

		MapMainActivityTest.tap(mapView, marker.getPoint(), 0);
		// The popup text is not set at tap time, so the test polls until the name view is
		// non-empty before comparing both views.
		Wait.until(() -> one.popupNameView.getText().length() > 0);
		assertEquals("伊兰清真餐厅", one.popupNameView.getText().toString());
		assertEquals("北京市西城区牛街5号", one.popupPhoneView.getText().toString());
	}

	@Test
	public void aListRowShowsItsShopOnAMap() {
		MapMainActivity map = MapMainActivityTest.openMap();
		// The shadow LocationManager reports GPS as enabled before the list tab is opened, so the
		// map screen sees an active provider.
		shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Screens.click(map, R.id.map_tab_text);
		ListView list = map.shopListView;
		// getView with a null convertView builds row 1 fresh, so the click runs the listener the
		// adapter binds for that position without the ListView laying out any rows.
		list.getAdapter().getView(1, null, list).findViewById(R.id.nearby_between_button).performClick();
		// The intent is captured rather than followed, so its "title" extra can be checked before
		// the activity is started from it.
		Intent intent = Screens.nextIntent(map);
		assertEquals("餐厅", intent.getStringExtra("title"));
		OpenMapActivity one = Screens.start(OpenMapActivity.class, intent);
		assertEquals("餐厅", text(one, R.id.top_title_text));
		OverlayItem marker = theOnlyMarker((MapView) one.findViewById(R.id.activity_display_map));
		assertEquals(39889333, marker.getPoint().getLatitudeE6());
		assertEquals(116372437, marker.getPoint().getLongitudeE6());
	}

	/**
	 * Items from every ItemizedOverlay are pooled, and other overlay types are skipped. The
	 * single-item assertion therefore also fails when two overlays hold one item each.
	 */
	private static OverlayItem theOnlyMarker(MapView mapView) {
		List<OverlayItem> items = new ArrayList<OverlayItem>();
		for (Overlay o : mapView.getOverlays())
			if (o instanceof ItemizedOverlay)
				items.addAll(((ItemizedOverlay) o).getAllItem());
		assertEquals(1, items.size());
		return items.get(0);
	}
}
