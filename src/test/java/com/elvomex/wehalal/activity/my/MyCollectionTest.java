/*
 * Covers the collections hub in the personal centre and its four lists, signed in as member 10001
 * through MyMainActivityTest helpers. Each test first gives 10001 an exact set of collected ids
 * with mine(), then opens the hub. It checks counts, row contents, the intent each row opens and
 * deletion in select mode, and reads the store afterwards with collected(). Every change to the
 * shared store registers an undo in restore, run after the test. The list screens' static page and
 * tab fields are reset before each test so no earlier test leaves a later page or tab selected.
 */
package com.elvomex.wehalal.activity.my;

import static com.elvomex.wehalal.activity.my.MyMainActivityTest.open;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.openCentre;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.opened;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.row;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.scrollToEnd;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.store;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.tap;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.circle.CircleDetailsActivity;
import com.elvomex.wehalal.activity.map.MapDetailsActivity;
import com.elvomex.wehalal.activity.map.OpenMapActivity;
import com.elvomex.wehalal.activity.muslim.FootDetailsActivity;
import com.elvomex.wehalal.activity.muslim.NameDetailsActivity;
import com.elvomex.wehalal.activity.text.DetialedActivity;
import com.welmedor.framework.vo.Row;

/** My collections: the hub's counts and each kind's list, opening an item, deleting chosen ones. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {

	/**
	 * Undo actions for the store, run in the order they were added once the test ends.
	 */
	private final List<Runnable> restore = new ArrayList<Runnable>();

	/**
	 * The hub opened by openHub(), used by the tests to reach each list.
	 */
	private MyCollectionActivity hub;

	@Before
	public void browsing() {
		MyCollectionCircleActivity.firstPage = 1;
		MyCollectionMapActivity.currentTab = 1;
		MyCollectionMuslimActivity.currentTab = 1;
		MyCollectionTextActivity.pageNo = 1;
	}

	@After
	public void restoreTables() {
		for (Runnable r : restore)
			r.run();
	}

	@Test
	public void hubCountsEachKindAndCollectedPostsOpenAndDelete() {
		mine("shop_collects", "SHOP_ID", "3");
		mine("name_collects", "NAME_ID", "802", "801");
		mine("food_collects", "FOOD_FESTIVAL_ID", "801");
		mine("circle_collects", "POST_ID", "805", "804");
		mine("article_collects", "ARTICLE_ID", "802", "801");
		openHub();
		assertEquals("1", text(hub, R.id.shopCountText));
		// 3 counts two collected names and one food together.
		assertEquals("3", text(hub, R.id.muslimCountText));
		assertEquals("2", text(hub, R.id.postCountText));
		assertEquals("2", text(hub, R.id.articleCountText));
		// opened reports which screen clicking each layout starts.
		assertEquals(MyCollectionMapActivity.class, opened(hub, R.id.shopLayout));
		assertEquals(MyCollectionMuslimActivity.class, opened(hub, R.id.muslimLayout));
		assertEquals(MyCollectionTextActivity.class, opened(hub, R.id.articleLayout));

		Row post = store().find("posts", "POST_ID", "805");
		String collects = post.getString("COLLECT_COUNT");
		// Deleting the collection lowers the post's COLLECT_COUNT, so its old value is put back
		// after the test.
		restore.add(() -> post.put("COLLECT_COUNT", collects));
		MyCollectionCircleActivity posts = open(hub, R.id.postLayout, MyCollectionCircleActivity.class);
		ListView list = (ListView) posts.findViewById(R.id.postList);
		Wait.until(() -> list.getAdapter().getCount() == 2);
		assertEquals("2", text(posts, R.id.countText));
		// Row 0 is post 804, the id given to mine last, as the tap below confirms.
		assertEquals("西宁东关的手抓", text(row(list, 0), R.id.circle_title_view));
		assertEquals("法蒂玛", text(row(list, 0), R.id.tag_view));
		// The badge shows on post 804's row only.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.badge_view).getVisibility());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.badge_view).getVisibility());
		tap(list, 0);
		Intent details = Screens.nextIntent(posts);
		assertEquals(CircleDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("804", details.getStringExtra("post_id"));

		// rightLayout switches to select mode and reloads the list; selectLayout is then shown and
		// deletes the picked rows.
		Screens.click(posts, R.id.rightLayout);
		Wait.until(() -> list.getAdapter().getCount() == 2);
		assertEquals(View.VISIBLE, posts.findViewById(R.id.selectLayout).getVisibility());
		// In select mode a tap picks the row (here post 805) instead of opening it.
		tap(list, 1);
		Screens.click(posts, R.id.selectLayout);
		Wait.until(() -> "删除成功".equals(Screens.toast()) && list.getAdapter().getCount() == 1);
		assertEquals("西宁东关的手抓", text(row(list, 0), R.id.circle_title_view));
		assertEquals(0, collected("circle_collects", "POST_ID", "805"));
		// COLLECT_COUNT is stored as text and loses one, so "7" becomes "6".
		assertEquals(String.valueOf(Integer.parseInt(collects) - 1), post.getString("COLLECT_COUNT"));
	}

	@Test
	public void collectedPostsLeftWithBackInSelectModeOpenOnTheNextVisit() {
		mine("circle_collects", "POST_ID", "805", "804");
		openHub();
		MyCollectionCircleActivity posts = open(hub, R.id.postLayout, MyCollectionCircleActivity.class);
		ListView list = (ListView) posts.findViewById(R.id.postList);
		Wait.until(() -> list.getAdapter().getCount() == 2);
		Screens.click(posts, R.id.rightLayout);
		Wait.until(() -> list.getAdapter().getCount() == 2);
		// The screen is left by Back while rows are selectable; on the next visit a tap must open
		// a post rather than pick it.
		posts.onBackPressed();

		MyCollectionCircleActivity again = open(hub, R.id.postLayout, MyCollectionCircleActivity.class);
		ListView shown = (ListView) again.findViewById(R.id.postList);
		Wait.until(() -> shown.getAdapter().getCount() == 2);
		tap(shown, 0);
		assertEquals(CircleDetailsActivity.class.getName(), Screens.nextIntent(again).getComponent().getClassName());
	}

	@Test
	public void collectedShopsOneTabPerTypePagedOpenedAndDeleted() {
		// Thirteen shops: the tab counts show twelve of the first type and one of the second.
		mine("shop_collects", "SHOP_ID", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "14");
		openHub();
		MyCollectionMapActivity shops = open(hub, R.id.shopLayout, MyCollectionMapActivity.class);
		LinearLayout tabs = (LinearLayout) shops.findViewById(R.id.exchangeTypeContainer);
		ListView list = (ListView) shops.findViewById(R.id.mapCollectionList);
		// The first page holds 10 of the 12 shops in the first tab.
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		// There is one tab per shop type, each with its own count; the fourth has none.
		assertEquals(4, tabs.getChildCount());
		assertEquals("餐厅", text(tabs.getChildAt(0), R.id.firstTypeText));
		assertEquals("12", text(tabs.getChildAt(0), R.id.secondText));
		assertEquals("1", text(tabs.getChildAt(1), R.id.secondText));
		assertEquals("0", text(tabs.getChildAt(3), R.id.secondText));
		Row twelve = store().find("shops", "SHOP_ID", "12");
		// Row 0 is shop 12, the last id of the first type given to mine.
		assertEquals(twelve.getString("SHOP_NAME"), text(row(list, 0), R.id.shop_name_view));
		assertEquals("餐厅", text(row(list, 0), R.id.date_view));

		// the next page of the first type, on scrolling to the end
		scrollToEnd(list);
		// The last 2 shops of the first type arrive as page two.
		Wait.until(() -> list.getAdapter().getCount() == 12);

		row(list, 0).findViewById(R.id.map_icon).performClick();
		Intent map = Screens.nextIntent(shops);
		assertEquals(OpenMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("餐厅", map.getStringExtra("title"));
		// location begins with the shop's LADATA value and its name, joined by a comma.
		assertTrue(map.getStringExtra("location").startsWith(twelve.getString("LADATA") + "," + twelve.getString("SHOP_NAME")));
		tap(list, 0);
		MapDetailsActivity details = (MapDetailsActivity) Screens.next(shops);
		assertEquals("12", details.getIntent().getStringExtra("flag"));
		// Reuses MyRecommendActivityTest's check of the details screen for the type 餐厅.
		MyRecommendActivityTest.showsOnAMap(details, "餐厅");

		tabs.getChildAt(1).performClick();
		Wait.until(() -> list.getAdapter().getCount() == 1);
		assertEquals(store().find("shops", "SHOP_ID", "14").getString("SHOP_NAME"), text(row(list, 0), R.id.shop_name_view));
		// On this screen muslimTab turns on the checkboxes and mapTab deletes the checked rows.
		Screens.click(shops, R.id.muslimTab);
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.checkbox).getVisibility());
		tap(list, 0);
		Screens.click(shops, R.id.mapTab);
		Wait.until(() -> "删除成功".equals(Screens.toast()) && list.getAdapter().getCount() == 0);
		assertEquals(0, collected("shop_collects", "SHOP_ID", "14"));
		// Only shop 14 is gone; shop 12, in the other tab, stays.
		assertEquals(1, collected("shop_collects", "SHOP_ID", "12"));
	}

	@Test
	public void collectedNamesAndFoodsInTwoTabsOpenedAndDeleted() {
		mine("name_collects", "NAME_ID", "16", "3");
		mine("food_collects", "FOOD_FESTIVAL_ID", "3", "1");
		openHub();
		MyCollectionMuslimActivity muslim = open(hub, R.id.muslimLayout, MyCollectionMuslimActivity.class);
		LinearLayout tabs = (LinearLayout) muslim.findViewById(R.id.exchangeTypeContainer);
		ListView list = (ListView) muslim.findViewById(R.id.foodCollectionList);
		Wait.until(() -> list.getAdapter().getCount() == 2);
		assertEquals("取名", text(tabs.getChildAt(0), R.id.firstText));
		// Row 0 is name 3, the id given last, and its details get type_id 1; row 1 gets 0.
		assertEquals("优素福", text(row(list, 0), R.id.name_view));
		tap(list, 0);
		Intent name = Screens.nextIntent(muslim);
		assertEquals(NameDetailsActivity.class.getName(), name.getComponent().getClassName());
		assertEquals("3", name.getStringExtra("name_id"));
		assertEquals("1", name.getStringExtra("type_id"));
		tap(list, 1);
		assertEquals("0", Screens.nextIntent(muslim).getStringExtra("type_id"));

		tabs.getChildAt(1).performClick();
		// Both adapters hold two rows here, so the wait also checks that foodAdapter has replaced
		// the names adapter.
		Wait.until(() -> list.getAdapter().getCount() == 2 && list.getAdapter() == muslim.foodAdapter);
		assertEquals("明胶", text(row(list, 0), R.id.name));
		assertEquals("Gelatin", text(row(list, 0), R.id.englist_txt));
		tap(list, 0);
		Intent food = Screens.nextIntent(muslim);
		assertEquals(FootDetailsActivity.class.getName(), food.getComponent().getClassName());
		// Row 0 is food 1, again the id given last.
		assertEquals("1", food.getStringExtra("thing_id"));
		assertEquals("存疑", food.getStringExtra("type_name"));
		assertEquals("2", food.getStringExtra("flag"));
		Screens.click(muslim, R.id.muslimTab);
		// Picking row 1 (food 3) and deleting it leaves food 1 alone.
		tap(list, 1);
		Screens.click(muslim, R.id.mapTab);
		Wait.until(() -> "删除成功".equals(Screens.toast()) && list.getAdapter().getCount() == 1);
		assertEquals("明胶", text(row(list, 0), R.id.name));
		assertEquals(0, collected("food_collects", "FOOD_FESTIVAL_ID", "3"));

		tabs.getChildAt(0).performClick();
		// Back on the first tab, thingAdapter reloads both names before one is picked.
		Wait.until(() -> list.getAdapter() == muslim.thingAdapter && list.getAdapter().getCount() == 2);
		Screens.click(muslim, R.id.muslimTab);
		tap(list, 1);
		Screens.click(muslim, R.id.mapTab);
		Wait.until(() -> list.getAdapter().getCount() == 1);
		assertEquals("优素福", text(row(list, 0), R.id.name_view));
		// Deleting row 1 removed name 16 and kept name 3.
		assertEquals(0, collected("name_collects", "NAME_ID", "16"));
		assertEquals(1, collected("name_collects", "NAME_ID", "3"));
	}

	@Test
	public void collectedArticlesOpenedAndDeleted() {
		mine("article_collects", "ARTICLE_ID", "802", "801");
		openHub();
		MyCollectionTextActivity texts = open(hub, R.id.articleLayout, MyCollectionTextActivity.class);
		ListView list = (ListView) texts.findViewById(R.id.collectListView);
		Wait.until(() -> list.getAdapter().getCount() == 2);
		assertEquals("2", text(texts, R.id.countView));
		assertEquals("回历新年的习俗", text(row(list, 0), R.id.text_title_view));
		assertEquals("橄榄树编辑部", text(row(list, 0), R.id.tag_view));
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.badge_view).getVisibility());
		tap(list, 0);
		Intent article = Screens.nextIntent(texts);
		assertEquals(DetialedActivity.class.getName(), article.getComponent().getClassName());
		// Row 0 is article 801, the id given last.
		assertEquals("801", article.getStringExtra("article_id"));

		Screens.click(texts, R.id.rightLayout);
		Wait.until(() -> list.getAdapter().getCount() == 2);
		tap(list, 1);
		// This screen deletes the picked rows from cancelLayout.
		Screens.click(texts, R.id.cancelLayout);
		Wait.until(() -> "删除成功".equals(Screens.toast()) && list.getAdapter().getCount() == 1);
		// The count follows the delete: 2 becomes 1.
		assertEquals("1", text(texts, R.id.countView));
		assertEquals(0, collected("article_collects", "ARTICLE_ID", "802"));

		// deleting the last one leaves the count at 0
		Screens.click(texts, R.id.rightLayout);
		Wait.until(() -> list.getAdapter().getCount() == 1);
		tap(list, 0);
		Screens.click(texts, R.id.cancelLayout);
		// once the reload after the delete is done
		Wait.until(() -> list.getAdapter().getCount() == 0 && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("0", text(texts, R.id.countView));
		assertEquals(0, collected("article_collects", "ARTICLE_ID", "801"));
	}

	/** The collections hub, opened from the centre and loaded. */
	private void openHub() {
		// Counts load asynchronously, and a non-empty post count marks the hub as loaded.
		hub = open(openCentre(), R.id.menuLayout3, MyCollectionActivity.class);
		Wait.until(() -> text(hub, R.id.postCountText).length() > 0);
	}

	/** Leaves member 10001 just these collected ids in the table (the first collected first) until the test ends. */
	private void mine(String table, String idColumn, String... ids) {
		// The store's live list: removing and adding rows here changes what the screens read.
		List<Row> rows = store().table(table);
		// A copy taken before any change, for the undo below.
		List<Row> before = new ArrayList<Row>(rows);
		// Drops every row of member 10001 in this table; other members' rows stay.
		rows.removeIf(r -> "10001".equals(r.getString("MEMBER_NO")));
		for (String id : ids) {
			Row r = new Row();
			// Each new row holds just the id and the member number, appended in argument order.
			r.put(idColumn, id);
			r.put("MEMBER_NO", "10001");
			rows.add(r);
		}
		// The undo refills the same list object, so the store sees the original rows again, in
		// their original order.
		restore.add(() -> {
			rows.clear();
			rows.addAll(before);
		});
	}

	private static int collected(String table, String idColumn, String id) {
		// Counts 10001's rows for the id: 0 shows a delete reached the store, 1 that the row was
		// kept.
		int n = 0;
		for (Row r : store().table(table))
			if ("10001".equals(r.getString("MEMBER_NO")) && id.equals(r.getString(idColumn)))
				n++;
		return n;
	}
}
