/*
 * Tests the circle's post details screen: opening a post from the circle list, paging comments by
 * scrolling, and the picture viewer. It also covers praise, collect and comment, how their counts
 * flow back to the list, a reload opened from the praises notice, sharing and reporting. The
 * static helpers copy backend tables under the store's lock and count a member's rows for a post.
 * That lets the tests check what the screen wrote, not only what it shows. The ids counted are one
 * above the list position tapped, e.g. position 2 is post "3".
 */
package com.elvomex.wehalal.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.ImageActivity;
import com.elvomex.wehalal.photoview.HackyViewPager;
import com.teltetra.view.base.ScrollViewLazy;
import com.welmedor.framework.vo.Row;

/** Reading a post, and praising, collecting, commenting on, sharing and reporting it. */
@RunWith(RobolectricTestRunner.class)
public class CircleDetailsTest {

	/** Opens the post at the position of the circle's first list, as a tap on its row does. */
	static CircleDetailsActivity openPost(CircleMainActivity main, int position) {
		ListView list = (ListView) main.findViewById(R.id.post_list);
		// A null view is passed; the id is the position itself.
		list.performItemClick(null, position, position);
		final CircleDetailsActivity details = (CircleDetailsActivity) Screens.next(main);
		// pageIndex above 1 is taken as the sign that the post and its first comment page have
		// been loaded.
		Wait.until(() -> details.pageIndex > 1);
		return details;
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Scrolls the screen's scroll view to its end, as a user does. */
	static void scrollToBottom(ScrollViewLazy scroll) {
		// Measuring and laying out gives the scroll view a 480x600 viewport. Without it, the
		// child's measured height would be zero and the scroll could not reach the end that
		// triggers the next page.
		scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		scroll.layout(0, 0, 480, 600);
		scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
	}

	/** A copy of the stand-in's table. */
	static List<Row> table(String name) {
		try {
			Store store = Backend.start().store;
			synchronized (store) {
				// Copies under the lock so callers iterate a snapshot while the backend may go on
				// changing the table.
				return new ArrayList<Row>(store.table(name));
			}
		} catch (java.io.IOException e) {
			// Rethrown unchecked so callers, including Wait lambdas, need not declare IOException.
			throw new AssertionError(e);
		}
	}

	/** How many rows of the stand-in's table the member has for the post. */
	static int rows(String table, String postId, String memberNo) {
		// Counts rows matching both POST_ID and MEMBER_NO. For example, 0 in circle_praises means
		// the member has not praised the post.
		int n = 0;
		for (Row r : table(table))
			if (postId.equals(r.getString("POST_ID")) && memberNo.equals(r.getString("MEMBER_NO")))
				n++;
		return n;
	}

	@Test
	public void aPostShowsItsTextPicturesAndCommentsByPage() {
		final CircleMainActivity main = CircleListsTest.openCircle();
		Wait.until(() -> main.posts.size() > 0);
		final CircleDetailsActivity details = openPost(main, 0);
		assertEquals("兰州牛肉面哪家强", text(details, R.id.title_txt));
		assertEquals("周末去了几家老字号，汤清肉烂，面也筋道，推荐给大家。", text(details, R.id.post_content_txt));
		assertEquals("法蒂玛", text(details, R.id.comment_nick_name));
		assertEquals("评论(12)", text(details, R.id.comments_count));
		final ViewGroup comments = (ViewGroup) details.findViewById(R.id.comment_container);
		// The first page shows 10 of the 12 comments; scrolling to the bottom below loads the
		// remaining 2.
		assertEquals(10, comments.getChildCount());
		ViewGroup pics = (ViewGroup) details.findViewById(R.id.comment_pic_container);
		// One picture row, with the third view shown and the fourth hidden, matches the three
		// pictures passed to the viewer.
		assertEquals(1, pics.getChildCount());
		assertEquals(View.VISIBLE, pics.findViewById(R.id.pic_view3).getVisibility());
		assertEquals(View.GONE, pics.findViewById(R.id.pic_view4).getVisibility());

		scrollToBottom((ScrollViewLazy) details.findViewById(R.id.comment_scrollview));
		Wait.until(() -> comments.getChildCount() == 12);
		assertEquals("支持楼主！", ((TextView) comments.getChildAt(11).findViewById(R.id.comment_content)).getText().toString());
		assertEquals(1, pics.getChildCount());

		// The second picture view opens the viewer at zero-based position 1 with all three
		// pictures.
		pics.findViewById(R.id.pic_view2).performClick();
		Intent viewer = Screens.nextIntent(details);
		assertEquals(ImageActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getIntExtra("position", -1));
		assertEquals(3, viewer.getStringArrayExtra("data").length);
		ImageActivity image = Screens.start(ImageActivity.class, viewer);
		HackyViewPager pager = (HackyViewPager) image.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void praiseCollectAndCommentChangeThePostAndTheList() {
		final CircleMainActivity main = CircleListsTest.openCircle();
		Wait.until(() -> main.posts.size() > 0);
		final CircleDetailsActivity details = openPost(main, 2);
		assertEquals("银川清真寺参观记", text(details, R.id.title_txt));
		int praises = Integer.parseInt(details.praiseCount);
		int collects = Integer.parseInt(details.collectCount);
		int discuss = Integer.parseInt(details.discussCount);
		// Praise toggles, so whether the member has already praised decides the expected count,
		// icon and row count. For example, with 5 praises and no row, the count becomes 6 and one
		// row is added.
		boolean praised = rows("circle_praises", "3", "10001") > 0;

		Screens.click(details, R.id.praise_layout);
		// Waits until the shown count differs from the starting value, meaning the reply has been
		// applied.
		Wait.until(() -> details.praiseCount != null && !details.praiseCount.equals(String.valueOf(praises)));
		assertEquals(praised ? praises - 1 : praises + 1, Integer.parseInt(details.praiseCount));
		assertEquals("赞(" + details.praiseCount + ")", text(details, R.id.praise_count));
		assertEquals(praised ? R.drawable.praise_icon : R.drawable.red_praise,
				shadowOf(details.findViewById(R.id.praise_icon).getBackground()).getCreatedFromResId());
		assertEquals(praised ? 0 : 1, rows("circle_praises", "3", "10001"));

		Screens.click(details, R.id.collect_layout);
		Wait.until(() -> !details.collectCount.equals(String.valueOf(collects)));
		assertEquals("收藏(" + details.collectCount + ")", text(details, R.id.collect_count));

		Screens.click(details, R.id.comment_layout);
		// The comment screen's intent carries a comment extra naming the details screen. It is
		// started directly from that intent.
		Intent commentIntent = Screens.nextIntent(details);
		assertEquals("circleDetails", commentIntent.getStringExtra("comment"));
		final CommentActivity comment = Screens.start(CommentActivity.class, commentIntent);
		Screens.click(comment, R.id.edit_layout);
		// An empty comment is refused with a toast before anything is sent.
		assertEquals("评论内容不能为空", Screens.toast());
		Screens.type(comment, R.id.comment_input, "寺里的彩绘很漂亮");
		Screens.click(comment, R.id.edit_layout);
		Wait.until(() -> comment.isFinishing());
		assertEquals("评论成功", Screens.toast());
		// The comment screen's result code is handed back as its result would be, which makes
		// details reload with one more comment, shown last.
		shadowOf(details).receiveResult(commentIntent, shadowOf(comment).getResultCode(), null);
		Wait.until(() -> details.discussCount.equals(String.valueOf(discuss + 1)));
		ViewGroup comments = (ViewGroup) details.findViewById(R.id.comment_container);
		assertEquals("寺里的彩绘很漂亮", ((TextView) comments.getChildAt(comments.getChildCount() - 1)
				.findViewById(R.id.comment_content)).getText().toString());

		// Back gives the list the post's new counts.
		details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back leaves a result holding the new counts. Handing it to the list screen updates row
		// 2, whose subtitle shows the praise count and whose detail shows the comment count.
		shadowOf(main).receiveResult(new Intent(main, CircleDetailsActivity.class), shadowOf(details).getResultCode(),
				shadowOf(details).getResultIntent());
		ListView list = (ListView) main.findViewById(R.id.post_list);
		View row = list.getAdapter().getView(2, null, list);
		assertEquals(details.praiseCount, ((TextView) row.findViewById(R.id.user_subtitle)).getText().toString());
		assertEquals(String.valueOf(discuss + 1), ((TextView) row.findViewById(R.id.detail)).getText().toString());
	}

	@Test
	public void aPraiseActsOnThePostOnScreenAfterAnotherWasOpened() {
		final CircleMainActivity main = CircleListsTest.openCircle();
		Wait.until(() -> main.posts.size() > 0);
		CircleDetailsActivity first = openPost(main, 2);
		// Opening a second details screen must not change the post the first one acts on; a praise
		// on the first still changes the rows for post "3".
		openPost(main, 0);
		int praised = rows("circle_praises", "3", "10001");
		Screens.click(first, R.id.praise_layout);
		Wait.until(() -> rows("circle_praises", "3", "10001") != praised);
	}

	/** Opened from "@me praises" the list shows who praised; a reload after a praise keeps it so. */
	@Test
	public void aReloadKeepsTheListsModule() {
		Screens.signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailsActivity.class);
		intent.putExtra("post_id", "3");
		intent.putExtra("flag", "myPraises");
		final CircleDetailsActivity details = Screens.start(CircleDetailsActivity.class, intent);
		Wait.until(() -> details.pageIndex > 1);
		final int before = details.comments.size();
		Screens.click(details, R.id.praise_layout);
		// A reload after the praise changes the comment list. Every row must still show the praise
		// line, because the screen was opened with the myPraises flag.
		Wait.until(() -> details.pageIndex > 1 && details.comments.size() != before);
		ViewGroup list = (ViewGroup) details.findViewById(R.id.comment_container);
		for (int i = 0; i < list.getChildCount(); i++)
			assertEquals("赞了这个帖子", ((TextView) list.getChildAt(i).findViewById(R.id.comment_content)).getText().toString());
	}

	@Test
	public void shareRecordsTheShare() {
		final CircleMainActivity main = CircleListsTest.openCircle();
		Wait.until(() -> main.posts.size() > 0);
		CircleDetailsActivity details = openPost(main, 3);
		// The favourites entry of the share popup records one share row, closes the popup and
		// shows a toast.
		final int shares = rows("circle_shares", "4", "10001");
		Screens.click(details, R.id.share_layout);
		assertTrue(details.sharePopup.isShowing());
		details.sharePopup.getContentView().findViewById(R.id.menu_favourites).performClick();
		Wait.until(() -> rows("circle_shares", "4", "10001") == shares + 1);
		assertFalse(details.sharePopup.isShowing());
		assertEquals("分享成功！", Screens.toast());
	}

	@Test
	public void aReportNeedsAReasonAndIsStored() {
		final CircleMainActivity main = CircleListsTest.openCircle();
		Wait.until(() -> main.posts.size() > 0);
		CircleDetailsActivity details = openPost(main, 4);
		Screens.click(details, R.id.more_layout);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Submitting with no box ticked is refused with a toast, and the dialog stays open.
		dialog.findViewById(R.id.submit_report_btn).performClick();
		assertEquals("请至少选择一种举报方式", Screens.toast());
		((CheckBox) dialog.findViewById(R.id.report_reactionary_cb)).setChecked(true);
		((CheckBox) dialog.findViewById(R.id.report_other_cb)).setChecked(true);
		((TextView) dialog.findViewById(R.id.report_reason_edit)).setText("标题党");
		dialog.findViewById(R.id.submit_report_btn).performClick();
		assertEquals("举报成功", Screens.toast());
		assertFalse(dialog.isShowing());
		Wait.until(() -> rows("circle_reports", "5", "10001") > 0);
		String reason = null;
		// REPORT_COMMENT joins the ticked reactionary box's label and the typed reason with a
		// comma; the other box adds no label of its own. If several rows match, the last one is
		// kept.
		for (Row r : table("circle_reports"))
			if ("5".equals(r.getString("POST_ID")))
				reason = r.getString("REPORT_COMMENT");
		assertEquals("发表反动言论,标题党", reason);
	}
}
