/*
 * Drives the naming tab of the Muslim tools through Robolectric against the `Backend` store: it
 * lists names page by page, filters them by kind and keyword, and opens a name's details to
 * praise, collect and share it. `openNames` reuses `ZakatTest.openZakat` to reach the tools shell,
 * then switches tabs and waits for the first page of ten names. The helpers read rendered rows,
 * fire the list's idle-scroll callback and look into or clean the store's tables. Each one that
 * touches `backend.store` holds its monitor. The member test deletes its own praise, collect and
 * share rows afterwards, because the guest tests expect the store's original counts.
 */
package com.elvomex.wehalal.activity.muslim;

import static com.elvomex.wehalal.activity.muslim.ZakatTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Iterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.Backend;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.LoginActivity;
import com.elvomex.wehalal.bean.Comment2;
import com.welmedor.framework.vo.Row;

/** The naming tab of the Muslim tools: Muslim names by kind and keyword, a name's details. */
@RunWith(RobolectricTestRunner.class)
public class NameSearchTest {

	/** The Muslim tools on the naming tab, its first page loaded. */
	static MuslimMainActivity openNames() {
		// Goes through the zakat tab first because that is the path by which `openZakat` reaches
		// the shell; the wait for ten items holds until the first page has arrived.
		MuslimMainActivity tools = ZakatTest.openZakat().get();
		Screens.click(tools, R.id.tab_naming);
		NameSearchFragment names = names(tools);
		Wait.until(() -> names.nameItems.size() == 10);
		return tools;
	}

	/**
	 * Looks the fragment up by the tag it was added under, so it returns null until the naming tab
	 * has been shown.
	 */
	static NameSearchFragment names(MuslimMainActivity tools) {
		return (NameSearchFragment) tools.getSupportFragmentManager().findFragmentByTag("取名");
	}

	/** What the list's row shows: its name, English name, praises and collections. */
	static String row(Activity activity, int listId, int position) {
		// `getView` with a null convert view builds a fresh row from the adapter, so any position
		// can be read, even one scrolled off screen.
		ListView list = (ListView) activity.findViewById(listId);
		View row = list.getAdapter().getView(position, null, list);
		return text(row, R.id.text_view_item_date_id) + " " + text(row, R.id.text_view_item_content_id) + " "
				+ text(row, R.id.text_view_like_id) + " " + text(row, R.id.text_view_favorite_count_id);
	}

	/**
	 * Throws `ClassCastException` if the id names a view that is not a `TextView`, and
	 * `NullPointerException` if no such view exists under the parent.
	 */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return ZakatTest.text(activity, id);
	}

	/** The list comes to rest on its last row. */
	static void scrollToEnd(Activity activity, int listId) {
		// Jumps to the last row; on an empty list this asks for position -1.
		ListView list = (ListView) activity.findViewById(listId);
		list.setSelection(list.getCount() - 1);
		// Runs pending main-thread work so the selection is laid out before the scroll callback
		// sees it.
		ShadowLooper.idleMainLooper();
		// Robolectric does not scroll by itself, so the listener the fragment registered is called
		// directly with `SCROLL_STATE_IDLE`, as when a real fling ends; in the first test this is
		// what brings the list from 10 to 19 items.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Whether the stand-in stored member's share of the name or ingredient. */
	static boolean shared(String id, String memberNo) {
		// `Backend.start()` is wrapped by `backend()`, so the same store the app talks to is
		// searched here.
		Backend backend = backend();
		// The store's monitor is held while iterating, so other code that also locks the store
		// cannot change the table mid-scan.
		synchronized (backend.store) {
			for (Row r : backend.store.table("muslim_shares"))
				if (id.equals(r.getString("SHARE_ID")) && memberNo.equals(r.getString("MEMBER_NO")))
					return true;
		}
		return false;
	}

	/** Takes the member's rows out of the stand-in's tables again. */
	static void forget(String memberNo, String... tables) {
		// Rows match on `MEMBER_NO` only, so every row of that member in each named table goes,
		// not just the ones one test added.
		Backend backend = backend();
		synchronized (backend.store) {
			// `Iterator.remove` is used because removing through the list while a for-each loop
			// walks it would throw `ConcurrentModificationException`.
			for (String table : tables)
				for (Iterator<Row> i = backend.store.table(table).iterator(); i.hasNext();)
					if (memberNo.equals(i.next().getString("MEMBER_NO")))
						i.remove();
		}
	}

	/**
	 * Turns the checked `IOException` of `Backend.start()` into an `AssertionError`, so callers
	 * such as the lambda in a `Wait.until` need not declare it.
	 */
	static Backend backend() {
		try {
			return Backend.start();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Robolectric's drawable shadow records the resource id a drawable was inflated from, which
	 * lets a test compare a view's background with an `R.drawable` id.
	 */
	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * Runs as a guest, so the counts shown are the store's own; the 19 names arrive as a page of
	 * 10 and a page of 9, and after that `noMorePages` is set.
	 */
	@Test
	public void namesOfAllOrOneKindPageByPageAndByKeyword() {
		// The token is left as it is here; only the member number is cleared.
		MuslimHomeApplication.setMemberNo(null);
		MuslimMainActivity tools = openNames();
		NameSearchFragment names = names(tools);
		assertEquals("穆罕默德 Muhammad 赞(1) 收藏(0)", row(tools, R.id.name_list, 0));
		// The scroll fires the paging listener, and the wait covers the second page's load.
		scrollToEnd(tools, R.id.name_list);
		Wait.until(() -> names.nameItems.size() == 19);
		assertEquals("萨拉 Sarah 赞(0) 收藏(0)", row(tools, R.id.name_list, 18));
		assertTrue(names.noMorePages);

		// Choosing the second kind reloads from the start, replacing the 19 items with that kind's
		// 7.
		Screens.click(tools, R.id.name_type2);
		Wait.until(() -> names.nameItems.size() == 7);
		assertTrue(((RadioButton) tools.findViewById(R.id.name_type2_radio)).isChecked());
		assertEquals("法蒂玛 Fatima 赞(1) 收藏(1)", row(tools, R.id.name_list, 0));
		// A keyword search stays within the chosen kind: "fa" leaves one of the 7.
		Screens.type(tools, R.id.name_search_edit, "fa");
		Wait.until(() -> names.nameItems.size() == 1);
		assertEquals("法蒂玛", ((Comment2) names.nameItems.get(0)).getChineseName());

		// a keyword of the other kind finds nothing
		Screens.type(tools, R.id.name_search_edit, "穆");
		// When nothing matches, the list is hidden and the empty view shows a count of 0.
		Wait.until(() -> tools.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
		assertEquals("共有0条搜索结果!", text(tools, R.id.empty));
		assertEquals(View.GONE, tools.findViewById(R.id.name_list).getVisibility());

		// Going back to the first kind empties the search box and reloads the first page of 10.
		Screens.click(tools, R.id.name_type1);
		Wait.until(() -> names.nameItems.size() == 10);
		assertEquals("", text(tools, R.id.name_search_edit));
		Screens.type(tools, R.id.name_search_edit, "穆");
		Wait.until(() -> names.nameItems.size() == 2);
		// Pressing the search button with the same keyword must give the same 2 results as typing
		// it did.
		Screens.click(tools, R.id.name_search_btn);
		Wait.until(() -> names.nameItems.size() == 2);
		assertEquals("穆萨 Musa 赞(0) 收藏(0)", row(tools, R.id.name_list, 1));
	}

	@Test
	public void aMemberPraisesCollectsAndSharesANameAndTheListFollows() {
		// Signs in as the member whose number, 10001, is used below in `shared` and `forget`.
		Screens.signIn();
		MuslimMainActivity tools = openNames();
		try {
			((ListView) tools.findViewById(R.id.name_list)).performItemClick(null, 0, 0);
			// Captures the intent the list fired, so the details screen can be started with it and
			// reopened with it later.
			Intent open = Screens.nextIntent(tools);
			NameDetailsActivity details = Screens.start(NameDetailsActivity.class, open);
			// The details arrive asynchronously, so the test waits for the Chinese name before
			// reading the other fields.
			Wait.until(() -> text(details, R.id.name_details_chinese_name).equals("穆罕默德"));
			assertEquals("Muhammad", text(details, R.id.name_details_english_name));
			assertTrue(text(details, R.id.name_details_introduction).contains("受赞美"));
			assertEquals(R.drawable.background_name_type_1, background(details.findViewById(R.id.name_details_top_layout)));
			assertEquals("点赞(1)", text(details, R.id.name_details_praise));
			assertEquals(R.drawable.name_details_bottom_praise_background_off,
					background(details.findViewById(R.id.name_details_praise_button)));

			// A praise adds one to the stored count (1 to 2) and switches the button to its "on"
			// background.
			Screens.click(details, R.id.name_details_praise_layout);
			Wait.until(() -> text(details, R.id.name_details_praise).equals("点赞(2)"));
			assertEquals(R.drawable.name_details_bottom_praise_background_on,
					background(details.findViewById(R.id.name_details_praise_button)));
			Screens.click(details, R.id.name_details_collect_layout);
			Wait.until(() -> text(details, R.id.name_details_collect).equals("收藏(1)"));
			assertEquals(R.drawable.name_details_bottom_collect_background_on,
					background(details.findViewById(R.id.name_details_collect_button)));

			// The share button only opens a menu dialog; the share is recorded when an entry in it
			// is clicked.
			Screens.click(details, R.id.name_details_share_layout);
			assertTrue(details.menuDialog.isShowing());
			details.menuDialog.getContentView().findViewById(R.id.menu_friends).performClick();
			// Waits for both the toast and a `muslim_shares` row for name 1 and member 10001.
			Wait.until(() -> "分享成功！".equals(Screens.toast()) && shared("1", "10001"));

			Screens.click(details, R.id.left_button_layout);
			assertTrue(details.isFinishing());
			// Robolectric does not deliver `onActivityResult` by itself, so the details' result is
			// handed to the tools shell by hand; the row then shows 赞(2) 收藏(1).
			shadowOf(tools).receiveResult(open, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
			assertEquals("穆罕默德 Muhammad 赞(2) 收藏(1)", row(tools, R.id.name_list, 0));

			// the details read the member's praise back when opened again
			NameDetailsActivity again = Screens.start(NameDetailsActivity.class, open);
			// A fresh details screen for the same intent must show the member's earlier praise as
			// on.
			Wait.until(() -> text(again, R.id.name_details_praise).equals("点赞(2)"));
			assertEquals(R.drawable.name_details_bottom_praise_background_on,
					background(again.findViewById(R.id.name_details_praise_button)));

			// The explanation screen is opened from the tools shell, not from the details.
			Screens.click(tools, R.id.explain_layout);
			Activity explain = Screens.next(tools);
			assertTrue(explain instanceof NameExplainActivity);
			assertTrue(textOf(explain.getWindow().getDecorView()).contains("男孩、女孩名字"));
			Screens.click(explain, R.id.left_button_layout);
			assertTrue(explain.isFinishing());
		} finally {
			// Removes member 10001's rows, so the first test's 赞(1) 收藏(0) for the first name still
			// holds in later runs.
			forget("10001", "name_praises", "name_collects", "muslim_shares");
		}
	}

	/**
	 * With both member number and token cleared, each of praise, collect and share must show a
	 * toast and start `LoginActivity`, not act.
	 */
	@Test
	public void guestsAreSentToSignInAndSeeNoOnesPraise() {
		MuslimHomeApplication.setMemberNo(null);
		MuslimHomeApplication.setToken(null);
		MuslimMainActivity tools = openNames();
		// The second kind is chosen so its first name (Fatima) and its type-2 background are
		// checked.
		Screens.click(tools, R.id.name_type2);
		Wait.until(() -> names(tools).nameItems.size() == 7);
		((ListView) tools.findViewById(R.id.name_list)).performItemClick(null, 0, 0);
		// `Screens.next` starts the activity from the fired intent, and the cast requires it to be
		// the details screen.
		NameDetailsActivity details = (NameDetailsActivity) Screens.next(tools);
		Wait.until(() -> text(details, R.id.name_details_chinese_name).equals("法蒂玛"));
		assertEquals(R.drawable.background_name_type_2, background(details.findViewById(R.id.name_details_top_layout)));
		assertEquals("点赞(1)", text(details, R.id.name_details_praise));
		assertEquals(R.drawable.name_details_bottom_collect_background_off,
				background(details.findViewById(R.id.name_details_collect_button)));
		// Each action is checked in turn, so each one must fire its own login intent.
		for (int action : new int[] { R.id.name_details_praise_layout, R.id.name_details_collect_layout,
				R.id.name_details_share_layout }) {
			Screens.click(details, action);
			assertEquals("请先登录!", Screens.toast());
			assertEquals(LoginActivity.class.getName(), Screens.nextIntent(details).getComponent().getClassName());
		}
		// The praise count is still 1, so none of the refused clicks reached the store.
		assertEquals("点赞(1)", text(details, R.id.name_details_praise));
	}
}
