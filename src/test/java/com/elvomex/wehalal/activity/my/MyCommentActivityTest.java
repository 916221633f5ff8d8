/*
 * Seeds member 10001's comments on shops, posts and articles into the backend tables, opens the
 * comments screen from the personal centre, and checks each tab's rows, its paging and the screen
 * each row opens. The list helpers come from MyMainActivityTest. mine swaps the member's rows in
 * one table and queues an undo in restore. restoreTables runs those undos after the test, so the
 * seeded rows never outlive it.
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

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.circle.CircleDetailsActivity;
import com.elvomex.wehalal.activity.map.MapDetailsActivity;
import com.elvomex.wehalal.activity.text.DetialedActivity;
import com.welmedor.framework.vo.Row;

/** My comments on shops, posts and articles, in three tabs, paged, each opening what it is on. */
@RunWith(RobolectricTestRunner.class)
public class MyCommentActivityTest {

	/**
	 * Undo actions queued by mine, one per table touched, run in the order they were added.
	 */
	private final List<Runnable> restore = new ArrayList<Runnable>();

	@After
	public void restoreTables() {
		for (Runnable r : restore)
			r.run();
	}

	@Test
	public void listsMyCommentsByKindPageByPage() {
		List<Row> onShops = new ArrayList<Row>();
		// Twelve shop comments, so a first page of ten leaves two for the scroll. Even i go to
		// shop 5 and odd i to shop 14, and the minute equals i, so the newest comment is i = 12,
		// on shop 5.
		for (int i = 1; i <= 12; i++)
			onShops.add(comment("SHOP_ID", i % 2 == 0 ? "5" : "14", "第" + i + "条店铺评论", String.format("2025-01-01 10:%02d", i)));
		mine("shop_comments", onShops);
		List<Row> onPosts = new ArrayList<Row>();
		onPosts.add(comment("POST_ID", "805", "收藏了，照着做。", "2025-05-19 09:05"));
		// Three post comments are seeded but the tab expects two rows. The comment on post 999 is
		// not listed, and the newest one, on 804, comes first.
		onPosts.add(comment("POST_ID", "999", "已删除的帖子", "2025-05-20 09:05"));
		onPosts.add(comment("POST_ID", "804", "下次去西宁一定尝尝。", "2025-05-21 09:05"));
		mine("circle_comments", onPosts);
		List<Row> onArticles = new ArrayList<Row>();
		onArticles.add(comment("ARTICLE_ID", "801", "长知识了。", "2013-11-06 09:00"));
		mine("article_comments", onArticles);

		MyCommentActivity comments = open(openCentre(), R.id.menuLayout1, MyCommentActivity.class);
		LinearLayout tabs = (LinearLayout) comments.findViewById(R.id.tabContainer);
		ListView list = (ListView) comments.findViewById(R.id.commentListView);
		// Ten rows is a full first page out of the twelve shop comments.
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		assertEquals("清真地图", text(tabs.getChildAt(0), R.id.categoryText));
		assertEquals("第12条店铺评论", text(row(list, 0), R.id.subtitle_view));
		// The expected title is read from the shops table rather than written out, so it follows
		// whatever name that row holds.
		String shop5 = store().find("shops", "SHOP_ID", "5").getString("SHOP_NAME");
		assertEquals(shop5, text(row(list, 0), R.id.title_view));
		assertEquals("2025-01-01 10:12", text(row(list, 0), R.id.footer_view));
		scrollToEnd(list);
		// Scrolling to the end asks for the next page, which holds the remaining two comments.
		Wait.until(() -> list.getAdapter().getCount() == 12);
		// Row 0 is still comment 12, so the shop screen must open for shop 5, with its id under
		// flag and its name under title_name.
		tap(list, 0);
		Intent shop = Screens.nextIntent(comments);
		assertEquals(MapDetailsActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("5", shop.getStringExtra("flag"));
		assertEquals(shop5, shop.getStringExtra("title_name"));

		// Switching tab replaces the content of the same ListView, so the row count drops to the
		// two post comments.
		tabs.getChildAt(1).performClick();
		Wait.until(() -> list.getAdapter().getCount() == 2);
		assertEquals("西宁东关的手抓", text(row(list, 0), R.id.title_view));
		assertEquals("下次去西宁一定尝尝。", text(row(list, 0), R.id.subtitle_view));
		tap(list, 0);
		Intent post = Screens.nextIntent(comments);
		assertEquals(CircleDetailsActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("804", post.getStringExtra("post_id"));
		assertEquals("myComments", post.getStringExtra("flag"));

		tabs.getChildAt(2).performClick();
		Wait.until(() -> list.getAdapter().getCount() == 1);
		assertEquals("回历新年的习俗", text(row(list, 0), R.id.title_view));
		tap(list, 0);
		Intent article = Screens.nextIntent(comments);
		assertEquals(DetialedActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("801", article.getStringExtra("article_id"));
	}

	/**
	 * Builds one comment row for the given table's id column, always by member 10001. The id is
	 * "9" followed by the target id and the time's digits, with every non-digit stripped, so the
	 * rows built here get distinct ids within each table.
	 */
	private static Row comment(String idColumn, String id, String text, String time) {
		Row c = new Row();
		c.put("COMMENT_ID", "9" + id + time.replaceAll("\\D", ""));
		c.put(idColumn, id);
		c.put("MEMBER_NO", "10001");
		c.put("COMMENT_TXT", text);
		c.put("COMMENT_TIME", time);
		return c;
	}

	/** Leaves member 10001 just these comments in the table until the test ends. */
	private void mine(String table, List<Row> comments) {
		// Edits the list that store().table returns in place. before is a new list holding the
		// same row objects, so the undo puts back the original rows and not copies of them.
		List<Row> rows = store().table(table);
		List<Row> before = new ArrayList<Row>(rows);
		// Any comments the member already had are dropped, so the counts the test waits for come
		// only from the rows given.
		rows.removeIf(r -> "10001".equals(r.getString("MEMBER_NO")));
		rows.addAll(comments);
		// The undo clears and refills the same list object, so anything else holding that list
		// sees the original rows again.
		restore.add(() -> {
			rows.clear();
			rows.addAll(before);
		});
	}
}
