/*
 * Seeds posts for member 10001, opens the my-posts screen from the personal centre, and checks
 * ordering, paging by ten, opening a post and deleting one. It also checks that paging still works
 * after a deletion. Every added post has an id starting with "90", which removeAddedPosts uses to
 * remove them after each test.
 */
package com.elvomex.wehalal.activity.my;

import static com.elvomex.wehalal.activity.my.MyMainActivityTest.open;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.openCentre;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.row;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.scrollToEnd;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.store;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.tap;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.ListView;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.circle.CircleDetailsActivity;
import com.welmedor.framework.vo.Row;

/** My posts, newest first and paged, opening one and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsActivityTest {

	@After
	public void removeAddedPosts() {
		store().table("posts").removeIf(p -> p.getString("POST_ID").startsWith("90"));
	}

	@Test
	public void listsMyPostsPageByPageOpensAndDeletesOne() {
		// Nine posts with increasing minutes, so 909 is the newest and the only one with a
		// picture. The test relies on their publish times sorting ahead of the member's other
		// posts.
		for (int i = 1; i <= 9; i++) {
			Row p = new Row();
			p.put("POST_ID", "90" + i);
			p.put("MEMBER_NO", "10001");
			p.put("POST_TYPE_ID", "800");
			p.put("TITLE", "第" + i + "篇");
			p.put("COMMENT", "内容" + i);
			p.put("PUBLISH_TIME", "2099-01-01 10:0" + i);
			p.put("POST_PICS", i == 9 ? "album_restaurant.png" : "");
			store().table("posts").add(p);
		}
		// Counted after seeding, so it includes the member's earlier posts too.
		int total = store().count("posts", "MEMBER_NO", "10001");
		MyPostsActivity posts = open(openCentre(), R.id.articlesLayout, MyPostsActivity.class);
		ListView list = (ListView) posts.findViewById(R.id.list);
		Wait.until(() -> list.getAdapter().getCount() == 10);
		assertEquals(String.valueOf(total), text(posts, R.id.total));
		assertEquals("第9篇", text(row(list, 0), R.id.text_view_thread_name_id));
		assertEquals("内容9", text(row(list, 0), R.id.text_view_post_body_id));
		scrollToEnd(list);
		// The second page brings the list up to twenty, or to every post if there are fewer.
		Wait.until(() -> list.getAdapter().getCount() == Math.min(20, total));

		tap(list, 0);
		Intent details = Screens.nextIntent(posts);
		assertEquals(CircleDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("909", details.getStringExtra("post_id"));
		// Posts opened from this list carry the flag "cricle".
		assertEquals("cricle", details.getStringExtra("flag"));

		// Row 1 is post 908; clicking its more control deletes it, from the list and from the
		// table.
		row(list, 1).findViewById(R.id.text_view_more_text_id).performClick();
		Wait.until(() -> list.getAdapter().getCount() == Math.min(20, total) - 1);
		assertNull(store().find("posts", "POST_ID", "908"));
		// Rows after the deleted one move up, so row 1 is now post 907.
		assertEquals("第9篇", text(row(list, 0), R.id.text_view_thread_name_id));
		assertEquals("第7篇", text(row(list, 1), R.id.text_view_thread_name_id));
	}

	@Test
	public void laterPagesStillLoadAfterAPostIsDeleted() {
		// Thirty posts, ids 9010 to 9039 with minutes 10 to 39, enough for several pages.
		for (int i = 10; i < 40; i++) {
			Row p = new Row();
			p.put("POST_ID", "90" + i);
			p.put("MEMBER_NO", "10001");
			p.put("POST_TYPE_ID", "800");
			p.put("TITLE", "第" + i + "篇");
			p.put("COMMENT", "内容" + i);
			p.put("PUBLISH_TIME", "2099-01-01 10:" + i);
			p.put("POST_PICS", "");
			store().table("posts").add(p);
		}
		MyPostsActivity posts = open(openCentre(), R.id.articlesLayout, MyPostsActivity.class);
		ListView list = (ListView) posts.findViewById(R.id.list);
		Wait.until(() -> list.getAdapter().getCount() == 10);
		scrollToEnd(list);
		Wait.until(() -> list.getAdapter().getCount() == 20);
		row(list, 1).findViewById(R.id.text_view_more_text_id).performClick();
		// The deletion takes the two loaded pages from 20 rows down to 19.
		Wait.until(() -> list.getAdapter().getCount() == 19);
		scrollToEnd(list);
		// The next page still adds a full ten rows, from 19 to 29, after the deletion.
		Wait.until(() -> list.getAdapter().getCount() == 29);
		// more than 30 posts are left, so a fourth page follows
		scrollToEnd(list);
		Wait.until(() -> list.getAdapter().getCount() > 29);
	}
}
