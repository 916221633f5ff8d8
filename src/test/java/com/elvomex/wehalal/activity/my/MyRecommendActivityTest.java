/*
 * Seeds three shops recommended by member 10001 in the shared backend store, one each in states 1,
 * 0 and -1. It then opens the centre's recommendations screen and checks the title, the total, the
 * state badges and which rows lead to shop details. The approved shop is then reached a second
 * time from the recommend hub's third tab. The After hook removes every shop whose id starts with
 * "88", which is how the seeded shops are marked.
 */
package com.elvomex.wehalal.activity.my;

import static com.elvomex.wehalal.activity.my.MyMainActivityTest.assertNotStarted;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.open;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.openCentre;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.row;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.store;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.tap;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.map.MapDetailsActivity;
import com.elvomex.wehalal.activity.recommend.RecommendMainActivity;
import com.welmedor.framework.vo.Row;

/** The shops I recommended, with their state; an approved one opens its details. */
@RunWith(RobolectricTestRunner.class)
public class MyRecommendActivityTest {

	/**
	 * Runs even when the test fails, so seeded shops do not stay in the store for other test
	 * classes.
	 */
	@After
	public void removeAddedShops() {
		store().table("shops").removeIf(s -> s.getString("SHOP_ID").startsWith("88"));
	}

	@Test
	public void listsMyRecommendationsWithTheirStateAndTheTotal() {
		recommend("881", "牛街清真烤肉", "1");
		recommend("882", "白家清真馅饼", "0");
		recommend("883", "马记清真面馆", "-1");
		// Counts every shop of member 10001, seeded or already in the fixture, so the expected
		// total holds whatever the store held before.
		int total = 0;
		for (Row s : store().table("shops"))
			if ("10001".equals(s.getString("RECOMMENDER")))
				total++;
		MyRecommendActivity mine = open(openCentre(), R.id.menuLayout4, MyRecommendActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.list);
		// The list loads at most ten rows at first. With 14 recommendations, for example, it waits
		// for 10.
		int shown = Math.min(10, total);
		Wait.until(() -> list.getAdapter().getCount() == shown);
		assertEquals("我的推荐", text(mine, R.id.title));
		assertEquals("共有" + total + "篇推荐", text(mine, R.id.total_prefix) + text(mine, R.id.total) + text(mine, R.id.total_unit));
		// The newest recommendation comes first: 883 was added last and sits at row 0, while 881
		// sits at row 2. State -1 gives the not-passed badge, 0 waiting and 1 passed.
		assertEquals("马记清真面馆", text(row(list, 0), R.id.recommend_name));
		assertEquals(R.drawable.audit_nopass, state(row(list, 0)));
		assertEquals(R.drawable.audit_waiting, state(row(list, 1)));
		assertEquals(R.drawable.audit_pass, state(row(list, 2)));

		// Rows 0 and 1 are rejected and pending, and tapping them must start nothing. Only the
		// approved row opens details.
		tap(list, 0);
		tap(list, 1);
		assertNotStarted(mine);
		tap(list, 2);
		MapDetailsActivity details = (MapDetailsActivity) Screens.next(mine);
		assertEquals("881", details.getIntent().getStringExtra("flag"));
		// The phone was built by recommend: "010-6353" + '8' + "881".
		assertEquals("010-63538881", details.getIntent().getStringExtra("phone"));
		showsOnAMap(details, "餐厅");

		// the same shop from the hub's 我的推荐 tab, the newest first
		RecommendMainActivity hub = Screens.start(RecommendMainActivity.class);
		Screens.click(hub, R.id.tab3);
		ListView hubList = (ListView) hub.findViewById(R.id.shop_list);
		// Only at least three rows are required here. The tap on row 2 relies on the seeded shops
		// leading that list.
		Wait.until(() -> hubList.getAdapter().getCount() >= 3);
		tap(hubList, 2);
		MapDetailsActivity fromHub = (MapDetailsActivity) Screens.next(hub);
		assertEquals("881", fromHub.getIntent().getStringExtra("flag"));
		showsOnAMap(fromHub, "餐厅");
	}

	/** The loaded details carry the shop's type as their title, and open the shop on a map. */
	static void showsOnAMap(MapDetailsActivity details, String type) {
		// A non-empty shop name means the details have loaded before the title is read.
		Wait.until(() -> text(details, R.id.shop_name).length() > 0);
		assertEquals(type, text(details, R.id.title_text));
		Screens.click(details, R.id.address_row);
		// The map opened from the address row carries the same type as its top title.
		assertEquals(type, text(Screens.next(details), R.id.top_title_text));
	}

	private static void recommend(String id, String name, String state) {
		Row s = new Row();
		s.put("SHOP_ID", id);
		s.put("SHOP_TYPE_ID", "1");
		s.put("SHOP_NAME", name);
		s.put("SITE", "北京市西城区牛街" + id + "号");
		// For example, id "882" gives "010-63538882".
		s.put("PHONE", "010-6353" + id.charAt(0) + id);
		s.put("LADATA", "116.3705,39.8905");
		// The state goes under the key STAUS, which the list reads to pick its badge.
		s.put("STAUS", state);
		s.put("RECOMMENDER", "10001");
		store().table("shops").add(s);
	}

	private static int state(View row) {
		// Reads back the drawable resource the status background was created from, so badges
		// compare as resource ids.
		return shadowOf(row.findViewById(R.id.recommend_status).getBackground()).getCreatedFromResId();
	}
}
