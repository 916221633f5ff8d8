/*
 * Tests the map screen: its type tabs, the location prompt, and one marker for each shop on the
 * loaded page. They also cover the list view and its paging, keyword search, a marker's popup, the
 * recommend link, and the click report sent when the screen is destroyed. Shops are read from the
 * list adapter, and markers from every itemized overlay on the map view, so both views of a page
 * can be compared. tap turns a geo point into view pixels by sampling the map's projection at two
 * pixel corners. openMap waits for the ten rows of the first page, which the other helpers and
 * tests rely on.
 */
package com.elvomex.wehalal.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.recommend.RecommendMainActivity;
import com.elvomex.wehalal.bean.Shop;
import com.teltetra.common.utils.WindowUtils;
import com.welmedor.framework.vo.Row;

/** The halal map from the home menu's map tile: near shops on the map and as a list, search. */
@RunWith(RobolectricTestRunner.class)
public class MapMainActivityTest {

	@Test
	public void showsTheTypesAndTheShopsNearMeOnTheMap() {
		MapMainActivity map = openMap();
		LinearLayout tabs = (LinearLayout) map.findViewById(R.id.qz_select_bar);
		assertEquals(4, tabs.getChildCount());
		assertEquals("餐厅", text(tabs.getChildAt(0), R.id.qz_select_text));
		// The first of the four type tabs is selected when the map opens.
		assertTrue(tabs.getChildAt(0).isSelected());
		assertEquals("北京市北京市西城区牛街18号", text(map, R.id.map_status_prompt_text));
		MyLocationOverlay me = null;
		for (Overlay o : map.mapView.getOverlays())
			if (o instanceof MyLocationOverlay)
				me = (MyLocationOverlay) o;
		// The location overlay is found by its type, and its position is compared within a
		// millionth of a degree.
		assertEquals(39.890680, me.getMyLocation().latitude, 1e-6);
		assertEquals(116.370330, me.getMyLocation().longitude, 1e-6);
		// 10 a page, one marker each, nearest first
		assertEquals(10, markers(map).size());
		assertEquals("伊兰清真餐厅", shop(map, 0).getShopName());
		int last = -1;
		for (int i = 0; i < 10; i++) {
			// Distances parse as whole numbers and must never decrease down the list.
			int d = Integer.parseInt(shop(map, i).getDistance());
			assertTrue(d >= last);
			last = d;
		}
		// point() truncates latitude times a million, the same scale as getLatitudeE6; for example
		// 39.9 becomes 39900000.
		assertEquals(point(shop(map, 0)), markers(map).get(0).getPoint().getLatitudeE6());

		View mosques = tabs.getChildAt(1);
		mosques.performClick();
		// A new tab reloads both the list and the markers, so the wait is on the adapter count.
		Wait.until(() -> map.shopListView.getAdapter().getCount() == 3);
		assertTrue(mosques.isSelected() && !tabs.getChildAt(0).isSelected());
		assertEquals(3, markers(map).size());
		assertEquals("牛街礼拜寺", shop(map, 0).getShopName());

		Screens.click(map, R.id.top_left_in_layout);
		Intent recommend = Screens.nextIntent(map);
		assertEquals(RecommendMainActivity.class.getName(), recommend.getComponent().getClassName());
		// top_left_in_layout opens the recommend screen with the "iwant" flag.
		assertEquals("iwant", recommend.getStringExtra("flag"));
		Screens.click(map, R.id.top_left_button);
		// top_left_button closes the map.
		assertTrue(map.isFinishing());
	}

	@Test
	public void theListShowsTheSameShopsPagesOnAndOpensTheDetails() {
		MapMainActivity map = openMap();
		// map_tab_text switches to the list and hides the map view.
		Screens.click(map, R.id.map_tab_text);
		assertEquals(View.VISIBLE, map.shopListView.getVisibility());
		assertEquals(View.GONE, map.mapView.getVisibility());
		ListView list = map.shopListView;
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("伊兰清真餐厅", text(row, R.id.nearby_title));
		assertEquals("北京市西城区牛街5号", text(row, R.id.nearby_address));
		// Near distances show as two or three digits with "M", and the tenth row's as a decimal
		// with two places and "KM".
		assertTrue(text(row, R.id.nearby_distance).matches("\\d{2,3}M"));
		assertTrue(text(list.getAdapter().getView(9, null, list), R.id.nearby_distance).matches("\\d\\.\\d\\dKM"));
		assertTrue(text(row, R.id.likeCount).matches("赞\\(\\d+\\)"));

		// The first scroll to the end adds three shops for 13 in all; a second scroll adds none,
		// so the list has no more pages.
		scrollToEnd(list);
		Wait.until(() -> list.getAdapter().getCount() == 13);
		scrollToEnd(list);
		assertEquals(13, list.getAdapter().getCount());

		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Intent details = Screens.nextIntent(map);
		assertEquals(MapDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The details intent carries the shop's id as "flag", its phone and its type's name.
		assertEquals("3", details.getStringExtra("flag"));
		assertEquals("010-63531003", details.getStringExtra("phone"));
		assertEquals("餐厅", details.getStringExtra("title_name"));
	}

	@Test
	public void searchKeepsTheKeywordForTheNextPages() {
		MapMainActivity map = openMap();
		Screens.click(map, R.id.map_tab_text);
		// Even padded with spaces, the keyword finds shops whose site contains it.
		Screens.type(map, R.id.qz_keyword_text, " 牛街 ");
		Screens.click(map, R.id.main_title_layout);
		Wait.until(() -> map.shopListView.getAdapter().getCount() == 10 && shop(map, 0).getSite().contains("牛街"));
		// The next page also holds only matching shops, so the keyword is kept for paging.
		scrollToEnd(map.shopListView);
		Wait.until(() -> map.shopListView.getAdapter().getCount() == 11);
		for (int i = 0; i < 11; i++)
			assertTrue(shop(map, i).getSite().contains("牛街"));

		Screens.type(map, R.id.qz_keyword_text, "火锅城");
		Screens.click(map, R.id.main_title_layout);
		// A search with no match shows a toast and also empties the list of the earlier results.
		Wait.until(() -> "没有与关键字匹配的结果！".equals(Screens.toast()));
		assertEquals(0, map.shopListView.getAdapter().getCount());
	}

	@Test
	public void aMarkerShowsItsShopInAPopupThatOpensTheDetails() {
		MapMainActivity map = openMap();
		OverlayItem marker = markers(map).get(1);
		// A tap on the marker's own point opens its popup.
		tap(map.mapView, marker.getPoint(), 0);
		Wait.until(() -> map.locationReady);
		assertEquals("新月清真饭庄", map.popupNameView.getText().toString());
		assertEquals("010-63531002", map.popupAddressView.getText().toString());
		assertEquals("北京市西城区牛街12号", map.popupDistanceView.getText().toString());
		// the shop's picture, fetched from the stand-in
		assertTrue(map.popupImage.getDrawable() instanceof BitmapDrawable);

		// This tap is raised by half the popup's height plus 45 dp, so it lands on the popup above
		// the marker and opens shop "2".
		tap(map.mapView, marker.getPoint(), map.popupContainer.getHeight() / 2 + WindowUtils.dip2px(map, 45));
		Intent details = Screens.nextIntent(map);
		assertEquals(MapDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("2", details.getStringExtra("flag"));
		assertEquals("餐厅", details.getStringExtra("title_name"));
	}

	@Test
	public void closingTheMapReportsItsClicks() throws Exception {
		Backend backend = Backend.start();
		// A controller rather than Screens.start lets the test run pause, stop and destroy itself.
		ActivityController<MapMainActivity> controller = Robolectric.buildActivity(MapMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MapMainActivity.class)).setup();
		MapMainActivity map = controller.get();
		Wait.until(() -> map.shopListView.getAdapter().getCount() == 10);
		// Earlier reports may exist, so the test counts them first and looks only at the one added
		// after them.
		int before = reports(backend).size();
		map.shopListView.performItemClick(null, 0, 0);
		map.shopListView.performItemClick(null, 1, 1);
		controller.pause().stop().destroy();
		Wait.until(() -> reports(backend).size() == before + 1);
		Row report = reports(backend).get(before);
		// Two item clicks before the screen is destroyed give a stored CLICK_COUNT of 2.
		assertEquals("2", report.getString("CLICK_COUNT"));
	}

	private static List<Row> reports(Backend backend) {
		List<Row> found = new ArrayList<Row>();
		synchronized (backend.store) {
			// Only rows whose OPERATIONAL_MODULE is the map's count, read under the store's lock.
			for (Row r : backend.store.table("page_stops"))
				if ("QZ_MAP_MODULE".equals(r.getString("OPERATIONAL_MODULE")))
					found.add(r);
		}
		return found;
	}

	/** The map as the home menu's map tile opens it, with the first page of shops loaded. */
	static MapMainActivity openMap() {
		MapMainActivity map = Screens.start(MapMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MapMainActivity.class));
		Wait.until(() -> map.shopListView.getAdapter().getCount() == 10);
		return map;
	}

	static Shop shop(MapMainActivity map, int i) {
		return (Shop) map.shopListView.getAdapter().getItem(i);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The markers the map shows. */
	static List<OverlayItem> markers(MapMainActivity map) {
		List<OverlayItem> items = new ArrayList<OverlayItem>();
		// Markers are the items of every ItemizedOverlay on the map; other overlays add nothing.
		for (Overlay o : map.mapView.getOverlays())
			if (o instanceof ItemizedOverlay)
				items.addAll(((ItemizedOverlay) o).getAllItem());
		return items;
	}

	private static int point(Shop shop) {
		return (int) (Double.parseDouble(shop.getLatitude()) * 1e6);
	}

	/** Lets the list come to rest with its last row in view, as a user's scroll does. */
	static void scrollToEnd(ListView list) {
		list.setSelection(list.getAdapter().getCount() - 1);
		// Idling the main looper for 100 ms lets the work posted by setSelection run. The list is
		// then laid out again at its own current size, which is unlike CircleListsTest, where a
		// fixed size is used.
		shadowOf(list.getContext().getMainLooper()).idleFor(Duration.ofMillis(100));
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** A finger's tap on the map view, raised pixels above the point. */
	static void tap(MapView mapView, GeoPoint p, int raised) {
		// Two projected corners, (0,0) and (1000,1000), give a linear map from coordinates to
		// pixels.
		GeoPoint a = mapView.getProjection().fromPixels(0, 0);
		GeoPoint b = mapView.getProjection().fromPixels(1000, 1000);
		// For example, a point halfway between the two corners' longitudes gets x = 500. The same
		// holds for y even though latitude falls going down, since both differences then have the
		// same sign.
		float x = (float) (p.getLongitudeE6() - a.getLongitudeE6()) * 1000 / (b.getLongitudeE6() - a.getLongitudeE6());
		float y = (float) (p.getLatitudeE6() - a.getLatitudeE6()) * 1000 / (b.getLatitudeE6() - a.getLatitudeE6()) - raised;
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same spot, 50 ms apart, make a tap; idling the looper runs what
		// the tap posted.
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(mapView.getContext().getMainLooper()).idle();
	}
}
