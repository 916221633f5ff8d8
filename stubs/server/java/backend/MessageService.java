// Stand-in for the app's backend server (stubs/server): messages and @me.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.framework.vo.Row;

/**
 * A member's messages: the list of whom he exchanges letters with, private letters with one
 * member (paged from the newest, or newer than a time), sending a letter, system messages,
 * marking a conversation read and clearing it for himself; and "@me": his posts that others
 * commented on, praised or collected.
 * Tables (seeded from data/messages.json):
 * messages (MSG_ID, SENDER, RECEIVER, COMMENT, SEND_TIME "yyyy-MM-dd HH:mm:ss", IS_READ "0"
 * unread / "1" read, SEND_TYPE "1" private letter / "2" system message, SENDER_DEL and
 * RECEIVER_DEL "1" once that side cleared it); message_systems (SYSTEM_ID, NICK_NAME, HEAD_PIC),
 * the senders of system messages; and the circle's posts, circle_post_types, circle_comments,
 * circle_praises and circle_collects (see CircleService), whose counts are kept on the post.
 */
public class MessageService {

	private static final int PAGE = 10;

	private final Store store;

	/** The ids of the letters handed to each session (token), so that a poll hands on the rest. */
	private final Map<String, Set<String>> handed = new HashMap<String, Set<String>>();

	public MessageService(Store store) {
		this.store = store;
	}

	/**
	 * One row per member (or system) the signed-in member exchanges messages with, the latest
	 * first: his last message (LAST_MSG), IS_READ "1" while a message from him is unread, else "0"
	 * (as queryUserInfo's is_read), and SEND_TYPE.
	 */
	public void queryContactUsers(IVO in, OVO out) {
		String me = store.member(in).getString("MEMBER_NO");
		Map<String, Row> last = new LinkedHashMap<String, Row>();
		Set<String> unread = new HashSet<String>();
		for (Row m : store.table("messages")) {
			if (!shownTo(m, me))
				continue;
			String key = m.getString("SEND_TYPE") + ":" + (me.equals(m.getString("SENDER")) ? m.getString("RECEIVER") : m.getString("SENDER"));
			if (last.get(key) == null || m.getString("SEND_TIME").compareTo(last.get(key).getString("SEND_TIME")) >= 0)
				last.put(key, m);
			if (me.equals(m.getString("RECEIVER")) && "0".equals(m.getString("IS_READ")))
				unread.add(key);
		}
		List<String> keys = new ArrayList<String>(last.keySet());
		final Map<String, Row> latest = last;
		Collections.sort(keys, new Comparator<String>() {
			public int compare(String a, String b) {
				return latest.get(b).getString("SEND_TIME").compareTo(latest.get(a).getString("SEND_TIME"));
			}
		});
		DataSet users = new DataSet();
		for (String key : keys) {
			Row m = last.get(key);
			String type = m.getString("SEND_TYPE");
			String other = key.substring(key.indexOf(':') + 1);
			Row who = "1".equals(type) ? store.find("members", "MEMBER_NO", other) : store.find("message_systems", "SYSTEM_ID", other);
			Row r = new Row();
			r.put("MEMBER_NO", other);
			r.put("NICK_NAME", who == null ? "" : who.getString("NICK_NAME", ""));
			r.put("HEAD_PIC", who == null ? "" : who.getString("HEAD_PIC", ""));
			r.put("LAST_MSG", m.getString("COMMENT"));
			r.put("IS_READ", unread.contains(key) ? "1" : "0");
			r.put("SEND_TYPE", type);
			users.add(r);
		}
		out.set("contact_users", users);
	}

	/** Marks the messages of send_type from sender to the signed-in member read; result "1". */
	public void setMsgAlreadyRead(IVO in, OVO out) {
		String me = store.member(in).getString("MEMBER_NO");
		for (Row m : store.table("messages"))
			if (me.equals(m.getString("RECEIVER")) && in.getString("sender", "").equals(m.getString("SENDER"))
					&& in.getString("send_type", "").equals(m.getString("SEND_TYPE")))
				m.put("IS_READ", "1");
		out.set("result", "1");
	}

	/**
	 * The current_page'th 10 private letters between the signed-in member and friend_id, the
	 * newest first (PRIVATE_LETTERS), and PRIVATE_LETTERS.SUM, the number of letters on the page
	 * (the app stops paging below 10).
	 */
	public void queryUserPrivateLetters(IVO in, OVO out) {
		String me = store.member(in).getString("MEMBER_NO");
		List<Row> letters = letters(me, in.getString("friend_id", ""));
		Collections.reverse(letters);
		DataSet page = new DataSet();
		for (Object m : Store.page(letters, in, PAGE))
			page.add(letterRow((Row) m, in));
		out.set("PRIVATE_LETTERS", page);
		out.set("PRIVATE_LETTERS.SUM", page.size());
	}

	/**
	 * The private letters between the signed-in member and friend_id sent after time, or in its
	 * second and not yet handed to this session, oldest first.
	 */
	public void queryUserPrivateLettersByTime(IVO in, OVO out) {
		String me = store.member(in).getString("MEMBER_NO");
		String time = in.getString("time", "");
		DataSet newer = new DataSet();
		for (Row m : letters(me, in.getString("friend_id", "")))
			if (m.getString("SEND_TIME").compareTo(time) > 0 || m.getString("SEND_TIME").equals(time)
					&& !handed(in).contains(m.getString("MSG_ID")))
				newer.add(letterRow(m, in));
		out.set("PRIVATE_LETTERS", newer);
	}

	/**
	 * The current_page'th 10 messages of the system system_id to the signed-in member, the newest
	 * first (MSGS, PUBLISHER the system's id), and MSGS.SUM, the number on the page.
	 */
	public void queryUserSystemMsg(IVO in, OVO out) {
		String me = store.member(in).getString("MEMBER_NO");
		String system = in.getString("system_id", "");
		Row sender = store.find("message_systems", "SYSTEM_ID", system);
		List<Row> msgs = new ArrayList<Row>();
		for (Row m : store.table("messages"))
			if (!"1".equals(m.getString("SEND_TYPE")) && system.equals(m.getString("SENDER")) && shownTo(m, me))
				msgs.add(m);
		Collections.sort(msgs, new Comparator<Row>() {
			public int compare(Row a, Row b) {
				return b.getString("SEND_TIME").compareTo(a.getString("SEND_TIME"));
			}
		});
		DataSet page = new DataSet();
		for (Object o : Store.page(msgs, in, PAGE)) {
			Row m = (Row) o;
			Row r = new Row();
			r.put("COMMENT", m.getString("COMMENT"));
			r.put("HEAD_PIC", sender == null ? "" : sender.getString("HEAD_PIC", ""));
			r.put("RECEIVER", m.getString("RECEIVER"));
			r.put("SEND_TIME", m.getString("SEND_TIME"));
			r.put("PUBLISHER", system);
			page.add(r);
		}
		out.set("MSGS", page);
		out.set("MSGS.SUM", page.size());
	}

	/**
	 * Sends comment from sender (the member that token signed in) to receiver as an unread
	 * private letter; answers the stored letter (COMMENT, SENDER, RECEIVER, SEND_TIME,
	 * SENDER_HEAD_PIC).
	 */
	public void sendPrivateLetter(IVO in, OVO out) {
		String sender = in.getString("sender");
		if (sender == null || !sender.equals(store.sessions.get(in.getString("token"))))
			throw new Refusal("请先登录");
		Row receiver = store.find("members", "MEMBER_NO", in.getString("receiver"));
		if (receiver == null)
			throw new Refusal("该用户不存在");
		Row m = new Row();
		m.put("MSG_ID", store.nextId("messages", "MSG_ID"));
		m.put("SENDER", sender);
		m.put("RECEIVER", receiver.getString("MEMBER_NO"));
		m.put("COMMENT", in.getString("comment", ""));
		m.put("SEND_TIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		m.put("IS_READ", "0");
		m.put("SEND_TYPE", "1");
		store.table("messages").add(m);
		handed(in).add(m.getString("MSG_ID"));
		out.set("COMMENT", m.getString("COMMENT"));
		out.set("SENDER", sender);
		out.set("RECEIVER", m.getString("RECEIVER"));
		out.set("SEND_TIME", m.getString("SEND_TIME"));
		out.set("SENDER_HEAD_PIC", store.find("members", "MEMBER_NO", sender).getString("HEAD_PIC", ""));
	}

	/**
	 * Clears the conversation with sender (send_type "1": the letters both ways; else the system
	 * messages from sender) for the signed-in member only; result "1".
	 */
	public void clearMsg(IVO in, OVO out) {
		String me = store.member(in).getString("MEMBER_NO");
		String other = in.getString("sender", "");
		String type = in.getString("send_type", "");
		for (Row m : store.table("messages")) {
			if (!type.equals(m.getString("SEND_TYPE")))
				continue;
			if (me.equals(m.getString("RECEIVER")) && other.equals(m.getString("SENDER")))
				m.put("RECEIVER_DEL", "1");
			else if (me.equals(m.getString("SENDER")) && other.equals(m.getString("RECEIVER")))
				m.put("SENDER_DEL", "1");
		}
		out.set("result", "1");
	}

	/** The signed-in member's posts that others commented on (posts), and their number (count). */
	public void queryUserDiscussPosts(IVO in, OVO out) {
		myPostsIn("circle_comments", in, out);
	}

	/** The signed-in member's posts that others praised (posts), and their number (count). */
	public void queryUserPraisePosts(IVO in, OVO out) {
		myPostsIn("circle_praises", in, out);
	}

	/** The signed-in member's posts that others collected (posts), and their number (count). */
	public void queryCollectUserPosts(IVO in, OVO out) {
		myPostsIn("circle_collects", in, out);
	}

	/** The signed-in member's posts that another member has a row for in table, newest first. */
	private void myPostsIn(String table, IVO in, OVO out) {
		String me = store.member(in).getString("MEMBER_NO");
		List<Row> found = new ArrayList<Row>();
		for (Row p : store.table("posts")) {
			if (!me.equals(p.getString("MEMBER_NO")))
				continue;
			boolean byOthers = false;
			for (Row r : store.table(table))
				byOthers |= p.getString("POST_ID").equals(r.getString("POST_ID")) && !me.equals(r.getString("MEMBER_NO"));
			if (byOthers)
				found.add(postRow(p));
		}
		Collections.sort(found, new Comparator<Row>() {
			public int compare(Row a, Row b) {
				return b.getString("PUBLISH_TIME", "").compareTo(a.getString("PUBLISH_TIME", ""));
			}
		});
		DataSet posts = new DataSet();
		posts.addAll(found);
		out.set("posts", posts);
		out.set("count", posts.size());
	}

	private Row postRow(Row p) {
		String id = p.getString("POST_ID");
		Row r = new Row();
		r.put("POST_ID", id);
		r.put("MEMBER_NO", p.getString("MEMBER_NO"));
		r.put("TITLE", p.getString("TITLE", ""));
		r.put("COMMENT", p.getString("COMMENT", ""));
		Row type = store.find("circle_post_types", "POST_TYPE_ID", p.getString("POST_TYPE_ID"));
		r.put("POST_TYPE_NAME", type == null ? "" : type.getString("POST_TYPE_NAME"));
		r.put("PUBLISH_TIME", p.getString("PUBLISH_TIME", ""));
		r.put("DISCUSS_COUNT", p.getString("DISCUSS_COUNT", "0"));
		r.put("PRAISE_COUNT", p.getString("PRAISE_COUNT", "0"));
		r.put("COLLECT_COUNT", p.getString("COLLECT_COUNT", "0"));
		StringBuilder pics = new StringBuilder();
		for (String pic : p.getString("POST_PICS", "").split(";"))
			if (pic.length() > 0)
				pics.append(pics.length() == 0 ? "" : ";").append(pic(pic));
		r.put("POST_PICS", pics.toString());
		return r;
	}

	/** The private letters between me and friend that me has not cleared, oldest first. */
	private List<Row> letters(String me, String friend) {
		List<Row> letters = new ArrayList<Row>();
		for (Row m : store.table("messages"))
			if ("1".equals(m.getString("SEND_TYPE")) && shownTo(m, me)
					&& (friend.equals(m.getString("SENDER")) || friend.equals(m.getString("RECEIVER"))))
				letters.add(m);
		Collections.sort(letters, new Comparator<Row>() {
			public int compare(Row a, Row b) {
				return a.getString("SEND_TIME").compareTo(b.getString("SEND_TIME"));
			}
		});
		return letters;
	}

	/** The letters handed to the request's session. */
	private Set<String> handed(IVO in) {
		synchronized (handed) {
			Set<String> ids = handed.get(in.getString("token", ""));
			if (ids == null)
				handed.put(in.getString("token", ""), ids = Collections.synchronizedSet(new HashSet<String>()));
			return ids;
		}
	}

	/** The letter's row for the app, noted as handed to the request's session. */
	private Row letterRow(Row m, IVO in) {
		handed(in).add(m.getString("MSG_ID"));
		Row sender = store.find("members", "MEMBER_NO", m.getString("SENDER"));
		Row r = new Row();
		r.put("COMMENT", m.getString("COMMENT"));
		r.put("HEAD_PIC", sender == null ? "" : sender.getString("HEAD_PIC", ""));
		r.put("SENDER", m.getString("SENDER"));
		r.put("RECEIVER", m.getString("RECEIVER"));
		r.put("SEND_TIME", m.getString("SEND_TIME"));
		return r;
	}

	/** Whether the message is between me and another and me has not cleared it. */
	private static boolean shownTo(Row m, String me) {
		return me.equals(m.getString("SENDER")) && !"1".equals(m.getString("SENDER_DEL"))
				|| me.equals(m.getString("RECEIVER")) && !"1".equals(m.getString("RECEIVER_DEL"));
	}

	private static String pic(String value) {
		if (value == null || value.length() == 0 || value.startsWith("http"))
			return value == null ? "" : value;
		return Store.url(value);
	}
}
