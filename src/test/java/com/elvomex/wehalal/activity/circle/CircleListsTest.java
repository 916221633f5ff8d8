/*
 * Robolectric tests that sign a member in, open the circle's main screen and check its single post
 * list as the tabs switch it between followed members' posts, post types and the member's own
 * posts. Loading finishes after the calls that start it, so each test waits with Wait.until on the
 * activity's fields (posts, postTypes, page, noMoreData) before asserting. HairPostsTest and
 * IndividualTest reuse openCircle, startCircle, rowTitle, tab and scrollToEnd, so a change to any
 * of these helpers changes those tests too. Expected titles and counts are the ones the backend
 * serves.
 */
package com.elvomex.wehalal.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;

/** The circle's lists: posts of the members I follow, post types with their posts, my posts. */
@RunWith(RobolectricTestRunner.class)
public class CircleListsTest {

	/** Signs in and opens the circle as the home menu's circle tile does. */
	static CircleMainActivity openCircle() {
		Screens.signIn();
		return startCircle();
	}

	/**
	 * Starts the screen without signing in, so the caller picks the account; emptyListsSaySo signs
	 * in with another member before calling it.
	 */
	static CircleMainActivity startCircle() {
		CircleMainActivity main = Screens.start(CircleMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CircleMainActivity.class));
		return main;
	}

	/** The title shown in the list's row at position. */
	static String rowTitle(ListView list, int position) {
		// A null convertView makes the adapter inflate a new row, so the title can be read without
		// the list ever being laid out.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.title)).getText().toString();
	}

	/** Scrolls the list to its last row and lets it come to rest, as a user's fling ends. */
	static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		// Measuring and laying out at a fixed 480x800 makes the list work out which rows are
		// visible after the selection jump. Only then is the idle scroll state sent to the
		// listener the list holds, which is the call that ends a fling.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void followedMembersPostsArePagedByTen() {
		final CircleMainActivity main = openCircle();
		Wait.until(() -> main.posts.size() > 0);
		ListView list = (ListView) main.findViewById(R.id.post_list);
		// Ten rows right after the first load shows the page size.
		assertEquals(10, list.getCount());
		assertEquals("兰州牛肉面哪家强", rowTitle(list, 0));
		scrollToEnd(list);
		// Row 12 exists only once a second page has been appended after the first ten rather than
		// replacing them, so its title proves the paging.
		Wait.until(() -> main.posts.size() > 10);
		assertTrue(list.getCount() > 10);
		assertEquals("开斋节快乐", rowTitle(list, 12));
	}

	/** Taps the circle screen's tab (0 关注, 1 圈子, 2 我的). */
	static void tab(CircleMainActivity main, int index) {
		((ViewGroup) main.findViewById(R.id.tab_container)).getChildAt(index).performClick();
	}

	@Test
	public void aPostTypeOpensItsPostsWithTheirCount() {
		final CircleMainActivity main = openCircle();
		Wait.until(() -> main.posts.size() > 0);
		// Tab 1 reuses the same post_list for post types, so the rows read below are type rows.
		tab(main, 1);
		Wait.until(() -> main.postTypes.size() > 0);
		ListView list = (ListView) main.findViewById(R.id.post_list);
		assertEquals(5, list.getCount());
		assertEquals("旅行见闻", rowTitle(list, 2));
		// Position and id are both 2, the row whose title was just checked; Screens.next returns
		// the screen that main started.
		list.performItemClick(null, 2, 2);
		final CirclePostsActivity posts = (CirclePostsActivity) Screens.next(main);
		Wait.until(() -> posts.posts.size() > 0);
		assertEquals("旅行见闻", ((TextView) posts.findViewById(R.id.table_title)).getText().toString());
		// With a count of 4, rows 0 and 3 are the first and the fourth post of the type.
		assertEquals("4", ((TextView) posts.findViewById(R.id.posts_count)).getText().toString());
		ListView postList = (ListView) posts.findViewById(R.id.post_list);
		assertEquals("银川清真寺参观记", rowTitle(postList, 0));
		assertEquals("临夏的花儿会", rowTitle(postList, 3));
	}

	@Test
	public void myTabShowsMyPosts() {
		final CircleMainActivity main = openCircle();
		Wait.until(() -> main.posts.size() > 0);
		tab(main, 2);
		// posts is already non-empty from the first tab, so the wait also needs page to read 2
		// before the list is read.
		Wait.until(() -> main.posts.size() > 0 && main.page == 2);
		ListView list = (ListView) main.findViewById(R.id.post_list);
		String titles = "";
		for (int i = 0; i < list.getCount(); i++)
			titles += rowTitle(list, i) + ";";
		// The two titles are checked as an adjacent pair, so their order matters; the whole joined
		// string is the failure message.
		assertTrue(titles, titles.contains("自己做的馓子;哪里能买到清真月饼;"));
		assertEquals(View.GONE, main.findViewById(R.id.circle_empty).getVisibility());
	}

	/** A member who follows nobody and has posted nothing sees what to do, once per list. */
	@Test
	public void emptyListsSaySo() {
		Screens.signIn("13800000007", "123456");
		final CircleMainActivity main = startCircle();
		final TextView empty = (TextView) main.findViewById(R.id.circle_empty);
		// The wait is on page because posts stays empty for this account and could not signal that
		// loading has finished.
		Wait.until(() -> main.page == 2);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("您没有关注任何人，或您关注的好友暂时没有新的动态！", empty.getText().toString());
		tab(main, 2);
		Wait.until(() -> main.page == 2);
		// The same circle_empty view is reused, and its text changes with the tab.
		assertEquals("您暂时没有发布任何帖子，赶快去发帖吧！", empty.getText().toString());
		ListView list = (ListView) main.findViewById(R.id.post_list);
		assertEquals(View.GONE, list.getVisibility());
		// noMoreData is set, so later scrolls of the empty list have no page left to fetch.
		assertTrue(main.noMoreData);
	}
}
