/*
 * Starts CitySelectActivity and checks its city list: 308 cities ordered by the first letter of
 * their pinyin, with a letter header at the start of a group. It also checks the jump made from
 * the letter bar, filtering from the search box by characters or by initial, and the empty-search
 * toast. Finally, the located city is returned as the result and saved as the application's
 * current city.
 */
package com.elvomex.wehalal.activity.my;

import static com.elvomex.wehalal.activity.my.MyMainActivityTest.row;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;

/** Choosing a city: the list by pinyin initial, the letter bar, the search box and locating. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectActivityTest {

	@Test
	public void listsCitiesByInitialJumpsByLetterFiltersAndLocates() {
		CitySelectActivity city = Screens.start(CitySelectActivity.class);
		ListView list = city.cityListView;
		assertEquals(308, list.getAdapter().getCount());
		// Initials must never decrease from one row to the next.
		for (int i = 1; i < list.getAdapter().getCount(); i++)
			assertTrue(initial(list, i - 1) <= initial(list, i));
		assertEquals('a', initial(list, 0));
		assertEquals("a", text(row(list, 0), R.id.title_view));
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.title_view).getVisibility());
		assertEquals("北京", item(list, firstWith(list, 'b')).cityName);

		// touching B on the letter bar brings the first city under b to the top
		touch(city.letterList, 1);
		// Measure and layout are run by hand so the selection made by the touch is applied before
		// the first visible position is read.
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		assertEquals(firstWith(list, 'b'), list.getFirstVisiblePosition());

		Screens.type(city, R.id.et_search_condition, "兰");
		// Characters match anywhere in the name, so both cities containing the character come
		// back, in list order.
		assertEquals(java.util.Arrays.asList("兰州", "乌兰察布"), names(list));
		// A Latin letter filters by pinyin initial instead.
		Screens.type(city, R.id.et_search_condition, "x");
		assertTrue(list.getAdapter().getCount() > 5);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			assertEquals('x', initial(list, i));
		assertTrue(names(list).contains("西宁"));
		Screens.type(city, R.id.et_search_condition, "");
		assertEquals(308, list.getAdapter().getCount());
		Screens.click(city, R.id.bt_search);
		// With the box empty, the search button refuses with a toast.
		assertEquals("搜索条件不能为空", Screens.toast());

		// the location stand-in's fix names the city, which Back already returns
		Wait.until(() -> text(city, R.id.tv_current_city).equals("北京市"));
		// Result code 3 and the city are set as soon as the location arrives, before any tap.
		assertEquals(3, shadowOf(city).getResultCode());
		assertEquals("北京市", shadowOf(city).getResultIntent().getStringExtra("city"));
		// Tapping the current city finishes the screen and stores the city as the application's
		// current one.
		Screens.click(city, R.id.tv_current_city);
		assertTrue(city.isFinishing());
		assertEquals("北京市", shadowOf(city).getResultIntent().getStringExtra("city"));
		assertEquals("北京市", MuslimHomeApplication.getCurrentCity());
	}

	private static CityInfo item(ListView list, int i) {
		return (CityInfo) list.getAdapter().getItem(i);
	}

	private static char initial(ListView list, int i) {
		// The assertions compare against lowercase letters, so pinyin is held in lowercase.
		return item(list, i).pinyin.charAt(0);
	}

	/**
	 * Index of the first city with the given initial; fails the test with that letter when there
	 * is none.
	 */
	private static int firstWith(ListView list, char initial) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (initial(list, i) == initial)
				return i;
		throw new AssertionError(initial);
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(item(list, i).cityName);
		return names;
	}

	/** A finger put down on the letter bar at the letter of the index (0 is A). */
	private static void touch(View bar, int letter) {
		// The bar is treated as 26 equal slots and the finger goes to the middle of one: index 1
		// on a 520-pixel bar gives 520 × 1.5 / 26 = 30.
		float y = bar.getHeight() * (letter + 0.5f) / 26;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
		// Idling the main looper runs the work the touch posted before the list is checked.
		shadowOf(bar.getContext().getMainLooper()).idle();
	}
}
