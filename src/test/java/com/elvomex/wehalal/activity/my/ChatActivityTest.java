/*
 * Drives ChatActivity under Robolectric against the in-memory store. Each test signs in as member
 * 13001 through the personal centre, opens a conversation from my messages, and builds the chat
 * screen from the intent that click records. The first test takes a private conversation through
 * paging, sending, polling, clearing and marking read. The second checks that a system
 * conversation has no input bar. The messages table is saved before each test and put back after
 * it, because sending, the injected letter and clearing all change it.
 */
package com.elvomex.wehalal.activity.my;

import static com.elvomex.wehalal.activity.my.MyMessageActivityTest.centre;
import static com.elvomex.wehalal.activity.my.MyMessageActivityTest.store;
import static com.elvomex.wehalal.activity.my.MyMessageActivityTest.text;
import static com.elvomex.wehalal.activity.my.MyMessageActivityTest.unread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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
import android.widget.AbsListView;
import android.widget.ListView;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.bean.ChatMessage;
import com.welmedor.framework.vo.Row;

/** A conversation opened from my messages: private letters with a member, or system messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	/**
	 * Copies of the saved tables, keyed by table name, handed back to restore after each test.
	 */
	private Map<String, List<Row>> saved;

	@Before
	public void keepTables() {
		saved = MyMessageActivityTest.save("messages");
	}

	@After
	public void restoreTables() {
		MyMessageActivityTest.restore(saved);
	}

	@Test
	public void lettersPageFromTheNewestSendPollAndClear() {
		// Row 0 of my messages is the private conversation with member 10002, as the sender and
		// receiver checks further down show.
		ActivityController<ChatActivity> c = openConversation(0);
		ChatActivity chat = c.get();
		assertEquals(View.VISIBLE, chat.findViewById(R.id.bottomBar).getVisibility());
		// Loading runs asynchronously, so the test polls until the first page of 10 letters has
		// arrived.
		Wait.until(() -> chat.messages.size() == 10);
		ListView list = (ListView) chat.findViewById(R.id.messageList);
		// the newest at the bottom, from him
		View last = list.getAdapter().getView(9, null, list);
		// The top container is the layout used for the other member's letters, with the text on
		// the left; the bottom container checked further down marks my own letters, on the right.
		assertEquals(View.VISIBLE, last.findViewById(R.id.top_container_id).getVisibility());
		assertEquals("别忘了带上礼拜毯", text(last, R.id.left_chat_detail_id));
		// messages runs oldest first, so index 0 is the oldest letter of the newest page and index
		// 9 is shown last.
		assertEquals("好的，几点？", comment(chat, 0));

		// older letters when the list comes to rest at its top, until there are no more
		scrollToTop(list);
		// Firing the idle scroll state at the top loads the older page: 10 plus 3 gives 13.
		Wait.until(() -> chat.messages.size() == 13);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, first.findViewById(R.id.bottom_container_id).getVisibility());
		assertEquals("你好，法蒂玛姐妹", text(first, R.id.right_chat_detail_id));

		Screens.type(chat, R.id.inputEdit, "好的，周五见");
		Screens.click(chat, R.id.sendButton);
		Wait.until(() -> chat.messages.size() == 14);
		assertEquals("好的，周五见", comment(chat, 13));
		assertEquals("", text(chat, R.id.inputEdit));
		// unread takes sender then receiver: the letter just sent is still unread on 10002's side.
		assertEquals(1, unread("13001", "10002"));

		// he writes again within the same second: the screen asks every 10 s
		letter("10002", "13001", "我已经出发了", ((ChatMessage) chat.messages.get(13)).getSendTime());
		// The injected letter carries the newest letter's own send time, so this passes only if
		// the poll does not skip letters that share that time.
		Wait.until(() -> chat.messages.size() == 15);
		assertEquals("我已经出发了", comment(chat, 14));

		Screens.click(chat, R.id.rightLayout);
		Wait.until(() -> chat.messages.isEmpty());
		// cleared for me, not for him
		int letters = 0;
		synchronized (store()) {
			// Locked on the same store object that letter() locks while adding rows. SEND_TYPE 1
			// marks letters, and the pattern accepts the pair written either way, 13001 then 10002
			// or 10002 then 13001.
			for (Row m : store().table("messages"))
				if ("1".equals(m.getString("SEND_TYPE")) && (m.getString("SENDER") + m.getString("RECEIVER")).matches("1300110002|1000213001")) {
					boolean mine = "13001".equals(m.getString("SENDER"));
					assertEquals("1", m.getString(mine ? "SENDER_DEL" : "RECEIVER_DEL"));
					assertNull(m.getString(mine ? "RECEIVER_DEL" : "SENDER_DEL"));
					letters++;
				}
		}
		// 15 is every letter shown before clearing (13 loaded, 1 sent, 1 injected), so the clear
		// reached each of them in the store.
		assertEquals(15, letters);

		// the letters are read once the screen closes
		assertEquals(1, unread("10002", "13001"));
		// Wait.until gives the read marking time to finish after destroy returns.
		c.pause().stop().destroy();
		Wait.until(() -> unread("10002", "13001") == 0);
	}

	@Test
	public void systemMessagesAreReadOnly() {
		ActivityController<ChatActivity> c = openConversation(1);
		ChatActivity chat = c.get();
		assertEquals("13000", chat.getIntent().getStringExtra("friend_id"));
		// The system conversation from 13000 hides the bottom bar, so nothing can be typed or
		// sent.
		assertEquals(View.GONE, chat.findViewById(R.id.bottomBar).getVisibility());
		Wait.until(() -> chat.messages.size() == 2);
		assertEquals("欢迎加入清真之家！", comment(chat, 0));
		assertEquals("斋月将至，祝您斋月吉庆", comment(chat, 1));
		ListView list = (ListView) chat.findViewById(R.id.messageList);
		// System messages are drawn as incoming letters, in the top container.
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.top_container_id).getVisibility());
		c.pause().stop().destroy();
		Wait.until(() -> unread("13000", "13001") == 0);
	}

	/** Signs in as 13001 and opens the conversation at row i of my messages. */
	private static ActivityController<ChatActivity> openConversation(int i) {
		// Member 13001 signs in and the centre opens on his account.
		MyMainActivity centre = centre("13900000001", "123456", "马明");
		Screens.click(centre, R.id.menuLayout2);
		MyMessageActivity messages = (MyMessageActivity) Screens.next(centre);
		// Three conversations must be listed before a row index is meaningful.
		Wait.until(() -> messages.contactUsers.size() == 3);
		ListView list = (ListView) messages.findViewById(R.id.reply_list);
		// The row view is built fresh from the adapter; position and id are both i.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		// Under Robolectric the item click only records the intent, so the chat screen is built
		// from it here, and setup() takes it through create, start and resume.
		return Robolectric.buildActivity(ChatActivity.class, Screens.nextIntent(messages)).setup();
	}

	private static String comment(ChatActivity chat, int i) {
		return ((ChatMessage) chat.messages.get(i)).getComment();
	}

	/**
	 * Adds a letter row straight into the store, bypassing the screen, so only the screen's poll
	 * can bring it onto the list.
	 */
	private static void letter(String sender, String receiver, String comment, String time) {
		Row m = new Row();
		// The id is "9" followed by up to five digits of nanoTime: 123456789 % 100000 = 56789
		// gives "956789".
		m.put("MSG_ID", "9" + System.nanoTime() % 100000);
		m.put("SENDER", sender);
		m.put("RECEIVER", receiver);
		m.put("COMMENT", comment);
		m.put("SEND_TIME", time);
		// IS_READ 0 leaves the letter unread until the conversation is closed.
		m.put("IS_READ", "0");
		m.put("SEND_TYPE", "1");
		synchronized (store()) {
			store().table("messages").add(m);
		}
	}

	/**
	 * setSelection only takes effect on a layout pass, so the main looper is idled first. The
	 * scroll listener is then called by hand with SCROLL_STATE_IDLE, since no real scroll happens,
	 * and the screen loads older letters when the list rests at its top.
	 */
	private static void scrollToTop(ListView list) {
		list.setSelection(0);
		shadowOf(list.getContext().getMainLooper()).idle();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
