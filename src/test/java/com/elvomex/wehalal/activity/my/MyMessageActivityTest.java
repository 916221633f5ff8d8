/*
 * Checks the messages screen reached from the personal centre. It covers the list of members who
 * wrote to the signed-in member, marking a conversation read, and the "@me" screens that list
 * posts others commented on, praised or collected, down to the post each row opens. Each test
 * signs in through centre and may change rows in the messages, follows, members and posts tables.
 * keepTables copies those tables before each test and restoreTables puts the copies back
 * afterwards, so edits made in place are undone too. unread, assertRow, text and color read the
 * backend and the row views for the assertions.
 */
package com.elvomex.wehalal.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.circle.CircleDetailsActivity;
import com.welmedor.framework.vo.Row;

/** My messages from the personal centre: who wrote to me, and "@me" (my posts answered). */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

	/**
	 * Row copies per table name, taken before each test.
	 */
	private Map<String, List<Row>> saved;

	@Before
	public void keepTables() {
		saved = save("messages", "follows", "members", "posts");
	}

	@After
	public void restoreTables() {
		restore(saved);
	}

	@Test
	public void listsWhoWroteToMeAndOpeningAConversationMarksItRead() {
		MyMainActivity centre = centre("13900000001", "123456", "马明");
		Screens.click(centre, R.id.menuLayout2);
		// Built through a controller rather than Screens.next, so the test can later pause and
		// resume this same instance.
		ActivityController<MyMessageActivity> c = Robolectric.buildActivity(MyMessageActivity.class,
				Screens.nextIntent(centre)).setup();
		MyMessageActivity messages = c.get();
		// Three members wrote to the signed-in member.
		Wait.until(() -> messages.contactUsers.size() == 3);
		ListView list = (ListView) messages.findViewById(R.id.reply_list);
		// the latest conversation first, with the last letter and whether one is unread
		assertRow(list, 0, "法蒂玛", "别忘了带上礼拜毯", View.VISIBLE);
		assertRow(list, 1, "清真之家小秘书", "斋月将至，祝您斋月吉庆", View.VISIBLE);
		assertRow(list, 2, "白雪", "色俩目！", View.GONE);
		// some of my posts were answered
		Wait.until(() -> messages.findViewById(R.id.list_icon).getVisibility() == View.VISIBLE);

		// Clicking the first row, the most recent conversation, opens a chat with its sender,
		// member 10002.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent chat = Screens.nextIntent(messages);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("10002", chat.getStringExtra("friend_id"));
		assertEquals("1", chat.getStringExtra("send_type"));
		// Opening a conversation marks only that sender's letters read; the letter from 13000 to
		// 13001 must stay unread.
		Wait.until(() -> unread("10002", "13001") == 0);
		assertEquals(1, unread("13000", "13001"));
		// back on the list, the conversation shows as read
		c.pause().resume();
		Wait.until(() -> messages.contactUsers.size() == 3
				&& list.getAdapter().getView(0, null, list).findViewById(R.id.zone_flag_icon).getVisibility() == View.GONE);
		assertRow(list, 1, "清真之家小秘书", "斋月将至，祝您斋月吉庆", View.VISIBLE);
	}

	@Test
	public void atMeListsMyPostsThatOthersCommentedPraisedOrCollected() {
		MyMainActivity centre = centre("13900000001", "123456", "马明");
		Screens.click(centre, R.id.menuLayout2);
		MyMessageActivity messages = (MyMessageActivity) Screens.next(centre);
		// The header opens the @me screen.
		Screens.click(messages, R.id.common_header_layout);
		MySendMeActivity atMe = (MySendMeActivity) Screens.next(messages);
		// All three icons show, because this member's posts were commented on, praised and
		// collected.
		Wait.until(() -> atMe.discussIcon.getVisibility() == View.VISIBLE && atMe.praiseIcon.getVisibility() == View.VISIBLE
				&& atMe.collectIcon.getVisibility() == View.VISIBLE);

		Screens.click(atMe, R.id.discussLayout);
		MyMessageDetailsActivity commented = (MyMessageDetailsActivity) Screens.next(atMe);
		assertEquals("myComment", commented.flag);
		Wait.until(() -> commented.posts.size() == 2);
		assertEquals("@我的评论", text(commented, R.id.activity_title_name));
		// The summary sentence is split over three views (a label, the count and a closing label),
		// joined here into one string.
		assertEquals("共有2篇被评论", text(commented, R.id.label_reply) + text(commented, R.id.reply_count)
				+ text(commented, R.id.label_msg));
		ListView list = (ListView) commented.findViewById(R.id.reply_list);
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("西宁东关清真大寺游记", text(newest, R.id.text_view_thread_name_id));
		View noodles = list.getAdapter().getView(1, null, list);
		assertEquals("牛街的清真美食", text(noodles, R.id.text_view_thread_name_id));
		// The noodles post shows a count of one, and its second picture slot is visible while the
		// third is hidden.
		assertEquals("1", text(noodles, R.id.text_view_post_comment_id));
		assertEquals(View.VISIBLE, noodles.findViewById(R.id.imageView2).getVisibility());
		assertEquals(View.GONE, noodles.findViewById(R.id.imageView3).getVisibility());

		// The view passed is the one built for position 1, matching the position and id given.
		list.performItemClick(noodles, 1, 1);
		Intent post = Screens.nextIntent(commented);
		assertEquals(CircleDetailsActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("901", post.getStringExtra("post_id"));
		assertEquals("myComments", post.getStringExtra("flag"));
		// the post just opened stays highlighted
		int orange = commented.getResources().getColor(R.color.deep_orange);
		assertEquals(orange, color(list.getAdapter().getView(1, null, list), R.id.text_view_grid_comment_id));
		assertTrue(orange != color(list.getAdapter().getView(0, null, list), R.id.text_view_grid_comment_id));

		// The same @me screen is reused to open each category in turn.
		Screens.click(atMe, R.id.praiseLayout);
		MyMessageDetailsActivity praised = (MyMessageDetailsActivity) Screens.next(atMe);
		Wait.until(() -> praised.posts.size() == 2);
		assertEquals("共有2篇被点赞", text(praised, R.id.label_reply) + text(praised, R.id.reply_count)
				+ text(praised, R.id.label_msg));

		Screens.click(atMe, R.id.collectLayout);
		MyMessageDetailsActivity collected = (MyMessageDetailsActivity) Screens.next(atMe);
		Wait.until(() -> collected.posts.size() == 1);
		assertEquals("@被收藏", text(collected, R.id.activity_title_name));
		ListView collectList = (ListView) collected.findViewById(R.id.reply_list);
		collectList.performItemClick(collectList.getAdapter().getView(0, null, collectList), 0, 0);
		// Collected posts open with the flag myCollections instead of myComments.
		post = Screens.nextIntent(collected);
		assertEquals("903", post.getStringExtra("post_id"));
		assertEquals("myCollections", post.getStringExtra("flag"));
		assertEquals(collected.getResources().getColor(R.color.grey_light),
				color(collectList.getAdapter().getView(0, null, collectList), R.id.origin_conten_view));
	}

	@Test
	public void aPraisedPostWithSevenPicturesShowsItsFirstSixInAtMyPraises() {
		// The row is edited in place. restoreTables puts back the copy taken before the test, so
		// the seven pictures do not leak into other tests.
		store().find("posts", "POST_ID", "902").put("POST_PICS",
				"p1.png;p2.png;p3.png;p4.png;p5.png;p6.png;p7.png");
		MyMainActivity centre = centre("13900000001", "123456", "马明");
		Screens.click(centre, R.id.menuLayout2);
		MyMessageActivity messages = (MyMessageActivity) Screens.next(centre);
		Screens.click(messages, R.id.common_header_layout);
		MySendMeActivity atMe = (MySendMeActivity) Screens.next(messages);
		Screens.click(atMe, R.id.praiseLayout);
		MyMessageDetailsActivity praised = (MyMessageDetailsActivity) Screens.next(atMe);
		assertEquals("myPraise", praised.flag);
		Wait.until(() -> praised.posts.size() == 2);
		ListView list = (ListView) praised.findViewById(R.id.reply_list);
		View pictures = list.getAdapter().getView(0, null, list);
		assertEquals("斋月开斋时间表", text(pictures, R.id.text_view_thread_name_id));
		// Seven picture names against six image views: each of the six must be visible.
		for (int id : new int[] { R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4,
				R.id.imageView5, R.id.imageView6 })
			assertEquals(View.VISIBLE, pictures.findViewById(id).getVisibility());
	}

	@Test
	public void nothingIsFlaggedForAMemberWhosePostsNobodyAnswered() {
		// A member whose posts nobody commented on, praised or collected.
		MyMainActivity centre = centre("13900000002", "123456", "白雪");
		Screens.click(centre, R.id.menuLayout2);
		ActivityController<MyMessageActivity> c = Robolectric.buildActivity(MyMessageActivity.class,
				Screens.nextIntent(centre)).create();
		MyMessageActivity messages = c.get();
		View icon = messages.findViewById(R.id.list_icon);
		icon.setVisibility(View.VISIBLE);
		c.start().resume();
		// the three post queries run in turn; the last one, empty too, hides the icon
		Wait.until(() -> icon.getVisibility() == View.GONE);
		ListView list = (ListView) messages.findViewById(R.id.reply_list);
		// his letter was the last one, and I have read it
		assertEquals(1, messages.contactUsers.size());
		assertRow(list, 0, "马明", "色俩目！", View.GONE);

		Screens.click(messages, R.id.common_header_layout);
		ActivityController<MySendMeActivity> s = Robolectric.buildActivity(MySendMeActivity.class,
				Screens.nextIntent(messages)).create();
		MySendMeActivity atMe = s.get();
		// The same trick as above: the icons are shown by hand before loading, so only the loading
		// can hide them.
		atMe.discussIcon.setVisibility(View.VISIBLE);
		atMe.praiseIcon.setVisibility(View.VISIBLE);
		atMe.collectIcon.setVisibility(View.VISIBLE);
		s.start().resume();
		Wait.until(() -> atMe.discussIcon.getVisibility() == View.GONE && atMe.praiseIcon.getVisibility() == View.GONE
				&& atMe.collectIcon.getVisibility() == View.GONE);
	}

	/** Signs in through the login screen and opens the personal centre, loaded. */
	static MyMainActivity centre(String mobile, String pwd, String nick) {
		// Signs in with the given mobile number and password, opens the centre directly and waits
		// for the expected nickname, so each test can choose its member.
		Screens.signIn(mobile, pwd);
		MyMainActivity centre = Screens.start(MyMainActivity.class);
		Wait.until(() -> nick.equals(text(centre, R.id.nickNameText)));
		return centre;
	}

	/** Copies of the stand-in's tables, to restore what a test changes. */
	static Map<String, List<Row>> save(String... tables) {
		// Each row is copied key by key with putAll, so later in-place edits to the live rows
		// leave these copies untouched. restore then puts back the copies, not the edited
		// originals.
		Map<String, List<Row>> copies = new HashMap<String, List<Row>>();
		for (String t : tables) {
			List<Row> rows = new ArrayList<Row>();
			for (Row r : store().table(t)) {
				Row copy = new Row();
				copy.putAll(r);
				rows.add(copy);
			}
			copies.put(t, rows);
		}
		return copies;
	}

	static void restore(Map<String, List<Row>> copies) {
		// Holds the store's lock while each table is cleared and refilled, so readers that take
		// the same lock never see a half-restored table.
		synchronized (store()) {
			for (Map.Entry<String, List<Row>> t : copies.entrySet()) {
				store().table(t.getKey()).clear();
				store().table(t.getKey()).addAll(t.getValue());
			}
		}
	}

	static backend.Store store() {
		try {
			return Backend.start().store;
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** How many letters from sender to receiver are unread in the stand-in. */
	static int unread(String sender, String receiver) {
		// Scans under the same lock as restore, so a count never mixes old and restored rows.
		int n = 0;
		synchronized (store()) {
			for (Row m : store().table("messages"))
				if (sender.equals(m.getString("SENDER")) && receiver.equals(m.getString("RECEIVER"))
						&& "0".equals(m.getString("IS_READ")))
					n++;
		}
		return n;
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static int color(View v, int id) {
		// The colour the TextView currently draws with, used to tell which row is highlighted.
		return ((TextView) v.findViewById(id)).getCurrentTextColor();
	}

	private static void assertRow(ListView list, int i, String nick, String last, int flag) {
		// Builds row i afresh and checks the sender's nickname, the last letter, and the unread
		// flag's visibility: VISIBLE when something is unread, GONE otherwise.
		View row = list.getAdapter().getView(i, null, list);
		assertEquals(nick, text(row, R.id.summary_view));
		assertEquals(last, text(row, R.id.zone_subtitle_view));
		assertEquals(flag, row.findViewById(R.id.zone_flag_icon).getVisibility());
	}
}
