/*
 * Robolectric tests cover the food tab of MuslimMainActivity, which shows FoodSearchFragment, and
 * the FootDetailsActivity it opens. openFoods reaches the tools through ZakatTest.openZakat,
 * switches to the food tab and waits until the fragment's foodList holds its first ten entries.
 * Every test starts from that state. One test pages to the end, then filters by keyword and clears
 * the filter. Another signs in, then praises, collects, uncollects and shares one ingredient, and
 * feeds the details screen's result back so the list row updates. A third checks that a guest is
 * sent to sign in. Row, background, share and cleanup helpers are reused from NameSearchTest and
 * ZakatTest.
 */
package com.elvomex.wehalal.activity.muslim;

import static com.elvomex.wehalal.activity.muslim.NameSearchTest.background;
import static com.elvomex.wehalal.activity.muslim.NameSearchTest.forget;
import static com.elvomex.wehalal.activity.muslim.NameSearchTest.row;
import static com.elvomex.wehalal.activity.muslim.NameSearchTest.scrollToEnd;
import static com.elvomex.wehalal.activity.muslim.NameSearchTest.shared;
import static com.elvomex.wehalal.activity.muslim.ZakatTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.LoginActivity;

/** The halal food tab of the Muslim tools: ingredients by keyword and an ingredient's details. */
@RunWith(RobolectricTestRunner.class)
public class FoodSearchTest {

	/** The Muslim tools on the food tab, its first page loaded. */
	static MuslimMainActivity openFoods() {
		MuslimMainActivity tools = ZakatTest.openZakat().get();
		Screens.click(tools, R.id.tab_food);
		FoodSearchFragment foods = foods(tools);
		// The wait reads the fragment's foodList field rather than the ListView, so it ends once
		// the data is loaded even if no row has been drawn yet.
		Wait.until(() -> foods.foodList.size() == 10);
		return tools;
	}

	static FoodSearchFragment foods(MuslimMainActivity tools) {
		// The fragment is looked up by the tag "食典", the same title string the tab shell uses for
		// this tab.
		return (FoodSearchFragment) tools.getSupportFragmentManager().findFragmentByTag("食典");
	}

	static String text(Activity activity, int id) {
		// This delegates to ZakatTest.text so the tests here can call text unqualified, alongside
		// the statically imported helpers.
		return ZakatTest.text(activity, id);
	}

	@Test
	public void ingredientsPageByPageAndByKeyword() {
		MuslimMainActivity tools = openFoods();
		FoodSearchFragment foods = foods(tools);
		// Each row reads as the Chinese name, the English name, the praise count and the collect
		// count, separated by spaces.
		assertEquals("明胶 Gelatin 赞(0) 收藏(1)", row(tools, R.id.result_list, 0));
		ListView list = (ListView) tools.findViewById(R.id.result_list);
		// Row 2 is built through the adapter with a null convertView, so its level icon can be
		// inspected without scrolling.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals(R.drawable.record_chaodi, background(row.findViewById(R.id.record_icon_transaction_level_id)));
		scrollToEnd(tools, R.id.result_list);
		// Scrolling to the end loads another page: the 10 first-page entries plus 3 more give 13,
		// after which endReached must be set.
		Wait.until(() -> foods.foodList.size() == 13);
		assertTrue(foods.endReached);

		// The keyword is typed with surrounding spaces and is still expected to produce the four
		// entries containing 胶.
		Screens.type(tools, R.id.search_edit, " 胶 ");
		Wait.until(() -> foods.foodList.size() == 4);
		assertEquals("卡拉胶 Carrageenan 赞(1) 收藏(0)", row(tools, R.id.result_list, 1));
		Screens.type(tools, R.id.search_edit, "xyz");
		// A keyword with no match makes the empty-result text visible, and that text states a
		// count of 0.
		Wait.until(() -> tools.findViewById(R.id.result_empty_tv).getVisibility() == View.VISIBLE);
		assertEquals("共有0条搜索结果!", text(tools, R.id.result_empty_tv));
		Screens.click(tools, R.id.delete_search_keyword);
		// Clearing the keyword brings back the unfiltered first page of 10 and makes the list
		// visible again.
		Wait.until(() -> foods.foodList.size() == 10);
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	@Test
	public void aMemberPraisesCollectsAndSharesAnIngredientAndTheListFollows() {
		// Signing in comes before openFoods, so the details screen opens with a member set.
		Screens.signIn();
		MuslimMainActivity tools = openFoods();
		// The finally block removes member 10001's praise, collect and share records, so a rerun
		// starts from the same counts as this one.
		try {
			((ListView) tools.findViewById(R.id.result_list)).performItemClick(null, 2, 2);
			// The launch intent is kept, so the details activity can be started from it and its
			// result can later be returned against the same intent.
			Intent open = Screens.nextIntent(tools);
			FootDetailsActivity details = Screens.start(FootDetailsActivity.class, open);
			Wait.until(() -> text(details, R.id.name_label).equals("卡拉胶"));
			assertEquals("Carrageenan", text(details, R.id.english_name_label));
			assertTrue(text(details, R.id.intro_text).contains("红藻"));
			assertEquals(R.drawable.halal_tag_3, background(details.findViewById(R.id.halal_tag)));
			// Praise starts at 1 and becomes 2 after one tap. Collect goes from 0 to 1 and then
			// back to 0, so each layout toggles its own state.
			assertEquals("点赞(1)", text(details, R.id.praise_label));
			assertEquals(R.drawable.praise_normal, background(details.findViewById(R.id.praise_button)));

			Screens.click(details, R.id.praise_layout);
			Wait.until(() -> text(details, R.id.praise_label).equals("点赞(2)"));
			assertEquals(R.drawable.praise_selected, background(details.findViewById(R.id.praise_button)));
			Screens.click(details, R.id.collect_layout);
			Wait.until(() -> text(details, R.id.collect_label).equals("收藏(1)"));
			assertEquals(R.drawable.collect_selected, background(details.findViewById(R.id.collect_button)));
			Screens.click(details, R.id.collect_layout);
			Wait.until(() -> text(details, R.id.collect_label).equals("收藏(0)"));
			assertEquals(R.drawable.collect_normal, background(details.findViewById(R.id.collect_button)));

			Screens.click(details, R.id.share_layout);
			assertTrue(details.menuDialog.isShowing());
			details.menuDialog.getContentView().findViewById(R.id.menu_messages).performClick();
			// The wait needs both the success toast and a share record for "3" by member "10001"
			// before it passes.
			Wait.until(() -> "分享成功！".equals(Screens.toast()) && shared("3", "10001"));

			Screens.click(details, R.id.back_layout);
			assertTrue(details.isFinishing());
			// Robolectric does not deliver activity results by itself, so the details screen's
			// result code and intent are handed to the tools. The row then shows praise 2 and
			// collect 0.
			shadowOf(tools).receiveResult(open, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
			assertEquals("卡拉胶 Carrageenan 赞(2) 收藏(0)", row(tools, R.id.result_list, 2));

			// The tip layout opens FootExplainActivity, whose text includes the explanation for
			// the doubtful level.
			Screens.click(tools, R.id.tip_layout);
			Activity explain = Screens.next(tools);
			assertTrue(explain instanceof FootExplainActivity);
			assertTrue(textOf(explain.getWindow().getDecorView()).contains("存疑：来源难以确认"));
			Screens.click(explain, R.id.back_layout);
			assertTrue(explain.isFinishing());
		} finally {
			forget("10001", "food_praises", "food_collects", "muslim_shares");
		}
	}

	@Test
	public void guestsAreSentToSignIn() {
		// Clearing both the member number and the token makes the details screen treat the user as
		// a guest.
		MuslimHomeApplication.setMemberNo(null);
		MuslimHomeApplication.setToken(null);
		MuslimMainActivity tools = openFoods();
		((ListView) tools.findViewById(R.id.result_list)).performItemClick(null, 1, 1);
		FootDetailsActivity details = (FootDetailsActivity) Screens.next(tools);
		Wait.until(() -> text(details, R.id.name_label).equals("猪油"));
		assertEquals(R.drawable.halal_tag_4, background(details.findViewById(R.id.halal_tag)));
		// Each of the three actions must show the sign-in toast and start LoginActivity instead of
		// acting.
		for (int action : new int[] { R.id.praise_layout, R.id.collect_layout, R.id.share_layout }) {
			Screens.click(details, action);
			assertEquals("请先登录!", Screens.toast());
			assertEquals(LoginActivity.class.getName(), Screens.nextIntent(details).getComponent().getClassName());
		}
		// The guest's praise tap leaves the count at 0.
		assertEquals("点赞(0)", text(details, R.id.praise_label));
	}
}
