// Stand-in for the app's backend server (stubs/server): the circle services.
package backend;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.framework.vo.Row;

/**
 * The circle: post types, posts with pictures, praises, collections, comments, shares, reports
 * and follows between members. Tables: "posts" (POST_ID, MEMBER_NO, POST_TYPE_ID, TITLE, COMMENT,
 * PUBLISH_TIME, PRAISE_COUNT, COLLECT_COUNT, DISCUSS_COUNT, SHARE_COUNT, POST_PICS: pictures
 * joined with ";", each a seeded file's name or an upload's URL, POST_SOURCE), "follows"
 * (MEMBER_NO follows ATTENTION_NO), "circle_post_types" (POST_TYPE_ID, POST_TYPE_NAME, INTRO,
 * IS_ADMIN "1" = for administrators only), "circle_praises" and "circle_collects" (POST_ID,
 * MEMBER_NO, TIME), "circle_comments" (COMMENT_ID, POST_ID, MEMBER_NO, COMMENT_TXT,
 * COMMENT_TIME), "circle_shares" (POST_ID, MEMBER_NO, TIME), "circle_reports" (POST_ID,
 * MEMBER_NO, REPORT_COMMENT, TIME). A member's SATUS "10000" marks an administrator.
 */
public class CircleService {

	private static final int PAGE = 10;

	private final Store store;

	public CircleService(Store store) {
		this.store = store;
	}

	/** Post types; MEMBER_SATUS is the status of the member that MEMBER_NO names ("1" if none). */
	public void queryPostTypes(IVO in, OVO out) {
		Row member = store.find("members", "MEMBER_NO", in.getString("MEMBER_NO"));
		out.set("MEMBER_SATUS", member == null ? "1" : member.getString("SATUS", "1"));
		DataSet types = new DataSet();
		types.addAll(store.table("circle_post_types"));
		out.set("post_types", types);
	}

	/** Posts of the members that the signed-in member follows, newest first. */
	public void queryMyAttentionUserPosts(IVO in, OVO out) {
		Row me = store.member(in);
		List<Row> posts = new ArrayList<Row>();
		for (Row p : posts())
			if (follows(me.getString("MEMBER_NO"), p.getString("MEMBER_NO")))
				posts.add(p);
		out.set("posts", listed(Store.page(posts, in, PAGE)));
	}

	/** The signed-in member's own posts. */
	public void queryUserPosts(IVO in, OVO out) {
		Row me = store.member(in);
		out.set("posts", listed(Store.page(postsOf(me.getString("MEMBER_NO")), in, PAGE)));
	}

	/** Posts of one type, and how many it has. */
	public void queryPostsByPostType(IVO in, OVO out) {
		List<Row> posts = new ArrayList<Row>();
		for (Row p : posts())
			if (p.getString("POST_TYPE_ID").equals(in.getString("post_type_id")))
				posts.add(p);
		out.set("count", posts.size());
		out.set("posts", listed(Store.page(posts, in, PAGE)));
	}

	/** A member's posts (member_no: whose), for any signed-in member. */
	public void queryMyPosts(IVO in, OVO out) {
		signedIn(in);
		out.set("posts", listed(Store.page(postsOf(in.getString("member_no")), in, PAGE)));
	}

	/**
	 * A post, its pictures, whether member_no praised and collected it, and a page of its
	 * records of the module moudle names: comments (none or QZ_POST_DISCUSS), praises
	 * (QZ_POST_PRAISE) or collections (QZ_POST_COLLECT).
	 */
	public void queryPostDetailInfo(IVO in, OVO out) {
		Row post = post(in.getString("post_id"));
		Row member = member(post.getString("MEMBER_NO"));
		Row row = new Row();
		row.put("TITLE", post.getString("TITLE"));
		row.put("COMMENT", post.getString("COMMENT"));
		row.put("NICK_NAME", member.getString("NICK_NAME", ""));
		row.put("HEAD_PIC", member.getString("HEAD_PIC", ""));
		row.put("publisher", post.getString("MEMBER_NO"));
		row.put("PUBLISH_TIME", post.getString("PUBLISH_TIME"));
		row.put("PRAISE_COUNT", post.getString("PRAISE_COUNT", "0"));
		row.put("COLLECT_COUNT", post.getString("COLLECT_COUNT", "0"));
		row.put("DISCUSS_COUNT", post.getString("DISCUSS_COUNT", "0"));
		row.put("POST_SOURCE", post.getString("POST_SOURCE", "1"));
		out.set("post", row);
		String no = in.getString("member_no");
		out.set("is_praise", record("circle_praises", post, no) == null ? "0" : "1");
		out.set("is_collect", record("circle_collects", post, no) == null ? "0" : "1");
		DataSet pics = new DataSet();
		for (String url : pictures(post)) {
			Row pic = new Row();
			pic.put("POST_PIC_URL", url);
			pics.add(pic);
		}
		out.set("POST_PICS", pics);
		String module = in.getString("moudle");
		List<Row> records = new ArrayList<Row>();
		if ("QZ_POST_PRAISE".equals(module) || "QZ_POST_COLLECT".equals(module)) {
			String text = "QZ_POST_PRAISE".equals(module) ? "赞了这个帖子" : "收藏了这个帖子";
			for (Row r : store.table("QZ_POST_PRAISE".equals(module) ? "circle_praises" : "circle_collects"))
				if (r.getString("POST_ID").equals(post.getString("POST_ID")))
					records.add(discussRow(r.getString("MEMBER_NO"), text, r.getString("TIME")));
		} else {
			for (Row c : store.table("circle_comments"))
				if (c.getString("POST_ID").equals(post.getString("POST_ID")))
					records.add(discussRow(c.getString("MEMBER_NO"), c.getString("COMMENT_TXT"), c.getString("COMMENT_TIME")));
		}
		out.set("post_discusss", Store.page(records, in, PAGE));
	}

	/** Praises the post, or takes the praise back; result "1" when done. */
	public void praisePost(IVO in, OVO out) {
		toggle("circle_praises", "PRAISE_COUNT", in);
		out.set("result", "1");
	}

	/** Collects the post, or takes it out of the collection; result "1" when done. */
	public void collectPost(IVO in, OVO out) {
		toggle("circle_collects", "COLLECT_COUNT", in);
		out.set("result", "1");
	}

	public void discussPost(IVO in, OVO out) {
		Row me = store.member(in);
		Row post = post(in.getString("post_id"));
		String text = in.getString("comment");
		if (text == null || text.trim().length() == 0)
			throw new Refusal("评论内容不能为空");
		Row c = new Row();
		c.put("COMMENT_ID", store.nextId("circle_comments", "COMMENT_ID"));
		c.put("POST_ID", post.getString("POST_ID"));
		c.put("MEMBER_NO", me.getString("MEMBER_NO"));
		c.put("COMMENT_TXT", text);
		c.put("COMMENT_TIME", now());
		store.table("circle_comments").add(c);
		add(post, "DISCUSS_COUNT", 1);
		out.set("comment_id", c.getString("COMMENT_ID"));
	}

	public void sharePost(IVO in, OVO out) {
		Row me = store.member(in);
		Row post = post(in.getString("post_id"));
		Row s = new Row();
		s.put("POST_ID", post.getString("POST_ID"));
		s.put("MEMBER_NO", me.getString("MEMBER_NO"));
		s.put("TIME", now());
		store.table("circle_shares").add(s);
		add(post, "SHARE_COUNT", 1);
		out.set("result", "1");
	}

	/** Stores each row of the DataSet reports (report_comment) as a report of the post. */
	public void reportPost(IVO in, OVO out) {
		Row me = store.member(in);
		Row post = post(in.getString("post_id"));
		DataSet reports = in.getDataSet("reports");
		if (reports == null || reports.isEmpty())
			throw new Refusal("请至少选择一种举报方式");
		for (Object o : reports) {
			Row r = new Row();
			r.put("POST_ID", post.getString("POST_ID"));
			r.put("MEMBER_NO", me.getString("MEMBER_NO"));
			r.put("REPORT_COMMENT", ((Row) o).getString("report_comment"));
			r.put("TIME", now());
			store.table("circle_reports").add(r);
		}
		out.set("result", "1");
	}

	/** A new post (theme: title, comment: text) of a type the member may use; answers post_id. */
	public void publishPost(IVO in, OVO out) {
		Row me = store.member(in);
		String title = in.getString("theme");
		if (title == null || title.trim().length() == 0)
			throw new Refusal("帖子标题不能为空");
		if (title.length() > 15)
			throw new Refusal("标题内容请在15字以内");
		if (in.getString("comment") == null || in.getString("comment").trim().length() == 0)
			throw new Refusal("帖子内容不能为空");
		Row type = store.find("circle_post_types", "POST_TYPE_ID", in.getString("post_type_id"));
		if (type == null)
			throw new Refusal("请选择分类");
		if ("1".equals(type.getString("IS_ADMIN")) && !"10000".equals(me.getString("SATUS")))
			throw new Refusal("该分类只有管理员才能发帖");
		Row post = new Row();
		post.put("POST_ID", store.nextId("posts", "POST_ID"));
		post.put("MEMBER_NO", me.getString("MEMBER_NO"));
		post.put("POST_TYPE_ID", type.getString("POST_TYPE_ID"));
		post.put("TITLE", title);
		post.put("COMMENT", in.getString("comment"));
		post.put("PUBLISH_TIME", now());
		post.put("PRAISE_COUNT", "0");
		post.put("COLLECT_COUNT", "0");
		post.put("DISCUSS_COUNT", "0");
		post.put("SHARE_COUNT", "0");
		post.put("POST_PICS", "");
		post.put("POST_SOURCE", "1");
		store.table("posts").add(post);
		out.set("post_id", post.getString("POST_ID"));
	}

	/**
	 * POST /postPicUpload: the signed-in member's pictures (multipart: member_no, token,
	 * post_id, and the files) added to his post; answers "1", or "-1" when refused.
	 */
	void postPicUpload(HttpExchange ex) throws IOException {
		Multipart form = new Multipart(ex);
		String reply;
		synchronized (store) {
			Row post = store.find("posts", "POST_ID", form.fields.get("post_id"));
			String no = form.fields.get("member_no");
			if (post == null || no == null || !no.equals(store.sessions.get(form.fields.get("token")))
					|| !no.equals(post.getString("MEMBER_NO"))) {
				reply = "-1";
			} else {
				List<String> pics = new ArrayList<String>();
				for (String p : post.getString("POST_PICS", "").split(";"))
					if (p.length() > 0)
						pics.add(p);
				for (byte[] file : form.files)
					pics.add(store.save(".jpg", file));
				post.put("POST_PICS", String.join(";", pics));
				reply = "1";
			}
		}
		Backend.send(ex, 200, "text/plain; charset=utf-8", reply.getBytes("UTF-8"));
	}

	/**
	 * Follows other_member_no, or stops following him; result "1": now followed, "2": no longer
	 * followed.
	 */
	public void attentionUser(IVO in, OVO out) {
		Row me = store.member(in);
		Row other = member(in.getString("other_member_no"));
		String no = me.getString("MEMBER_NO");
		String otherNo = other.getString("MEMBER_NO");
		if (no.equals(otherNo))
			throw new Refusal("用户不能对自己进行此操作");
		List<Row> follows = store.table("follows");
		for (Row f : follows) {
			if (no.equals(f.getString("MEMBER_NO")) && otherNo.equals(f.getString("ATTENTION_NO"))) {
				follows.remove(f);
				out.set("result", "2");
				return;
			}
		}
		Row f = new Row();
		f.put("MEMBER_NO", no);
		f.put("ATTENTION_NO", otherNo);
		f.put("TIME", now());
		follows.add(f);
		out.set("result", "1");
	}

	/** The members the signed-in member follows. */
	public void queryUserFriends(IVO in, OVO out) {
		Row me = store.member(in);
		out.set("friends", people(followed(me.getString("MEMBER_NO")), in, me.getString("MEMBER_NO")));
	}

	/** The signed-in member's fans; IS_FRIEND "1" for those he follows back. */
	public void queryUserFans(IVO in, OVO out) {
		Row me = store.member(in);
		out.set("friends", people(fans(me.getString("MEMBER_NO")), in, me.getString("MEMBER_NO")));
	}

	/** The members other_member_no follows; is_friend "1" for those the signed-in one follows. */
	public void queryOtherUserFriends(IVO in, OVO out) {
		Row me = store.member(in);
		out.set("friends", people(followed(member(in.getString("other_member_no")).getString("MEMBER_NO")), in,
				me.getString("MEMBER_NO")));
	}

	/** The fans of other_member_no; is_friend "1" for those the signed-in one follows. */
	public void queryOtherUserFans(IVO in, OVO out) {
		Row me = store.member(in);
		out.set("friends", people(fans(member(in.getString("other_member_no")).getString("MEMBER_NO")), in,
				me.getString("MEMBER_NO")));
	}

	/** Whether member no follows member other. */
	boolean follows(String no, String other) {
		for (Row f : store.table("follows"))
			if (no.equals(f.getString("MEMBER_NO")) && other.equals(f.getString("ATTENTION_NO")))
				return true;
		return false;
	}

	private List<String> followed(String no) {
		List<String> nos = new ArrayList<String>();
		for (Row f : store.table("follows"))
			if (no.equals(f.getString("MEMBER_NO")))
				nos.add(f.getString("ATTENTION_NO"));
		return nos;
	}

	private List<String> fans(String no) {
		List<String> nos = new ArrayList<String>();
		for (Row f : store.table("follows"))
			if (no.equals(f.getString("ATTENTION_NO")))
				nos.add(f.getString("MEMBER_NO"));
		return nos;
	}

	/** A page of the members, as the fans and follows lists show them, seen by member viewer. */
	private DataSet people(List<String> nos, IVO in, String viewer) {
		List<Row> rows = new ArrayList<Row>();
		for (String no : nos) {
			Row m = member(no);
			Row r = new Row();
			r.put("MEMBER_NO", no);
			r.put("NICK_NAME", m.getString("NICK_NAME", ""));
			r.put("HEAD_PIC", m.getString("HEAD_PIC", ""));
			r.put("SEX", m.getString("SEX", ""));
			r.put("AGE", m.getString("AGE", ""));
			r.put("CITY", m.getString("CITY", ""));
			r.put("SATUS", m.getString("SATUS", "1"));
			r.put("IS_FRIEND", follows(viewer, no) ? "1" : "0");
			rows.add(r);
		}
		return Store.page(rows, in, PAGE);
	}

	/** Checks that the token names a session (the request's member_no may be another member). */
	private void signedIn(IVO in) {
		if (store.sessions.get(in.getString("token")) == null)
			throw new Refusal("请先登录");
	}

	private Row member(String no) {
		Row m = store.find("members", "MEMBER_NO", no);
		if (m == null)
			throw new Refusal("该用户不存在");
		return m;
	}

	private Row post(String id) {
		Row p = store.find("posts", "POST_ID", id);
		if (p == null)
			throw new Refusal("该帖子不存在");
		return p;
	}

	/** All posts, newest first. */
	private List<Row> posts() {
		List<Row> posts = new ArrayList<Row>(store.table("posts"));
		Collections.sort(posts, new Comparator<Row>() {
			@Override
			public int compare(Row a, Row b) {
				int c = b.getString("PUBLISH_TIME", "").compareTo(a.getString("PUBLISH_TIME", ""));
				return c != 0 ? c : Long.compare(Long.parseLong(b.getString("POST_ID")), Long.parseLong(a.getString("POST_ID")));
			}
		});
		return posts;
	}

	private List<Row> postsOf(String no) {
		List<Row> posts = new ArrayList<Row>();
		for (Row p : posts())
			if (p.getString("MEMBER_NO").equals(no))
				posts.add(p);
		return posts;
	}

	/** The posts as the lists show them: with author, type name and pictures. */
	private DataSet listed(DataSet posts) {
		DataSet rows = new DataSet();
		for (Object o : posts) {
			Row p = (Row) o;
			Row member = member(p.getString("MEMBER_NO"));
			Row type = store.find("circle_post_types", "POST_TYPE_ID", p.getString("POST_TYPE_ID"));
			List<String> pics = pictures(p);
			Row r = new Row();
			for (String c : new String[] { "POST_ID", "MEMBER_NO", "TITLE", "COMMENT", "PUBLISH_TIME" })
				r.put(c, p.getString(c));
			for (String c : new String[] { "PRAISE_COUNT", "COLLECT_COUNT", "DISCUSS_COUNT" })
				r.put(c, p.getString(c, "0"));
			r.put("NICK_NAME", member.getString("NICK_NAME", ""));
			r.put("HEAD_PIC", member.getString("HEAD_PIC", ""));
			r.put("POST_TYPE_NAME", type == null ? "" : type.getString("POST_TYPE_NAME"));
			r.put("IS_HAVE_PIC", pics.isEmpty() ? "0" : "1");
			r.put("POST_PICS", String.join(";", pics));
			rows.add(r);
		}
		return rows;
	}

	/** The post's picture URLs. */
	private List<String> pictures(Row post) {
		List<String> urls = new ArrayList<String>();
		for (String p : post.getString("POST_PICS", "").split(";"))
			if (p.length() > 0)
				urls.add(p.startsWith("http") ? p : Store.url(p));
		return urls;
	}

	private Row discussRow(String no, String text, String time) {
		Row m = member(no);
		Row r = new Row();
		r.put("MEMBER_NO", no);
		r.put("head_pic", m.getString("HEAD_PIC", ""));
		r.put("NICK_NAME", m.getString("NICK_NAME", ""));
		r.put("COMMENT_TXT", text);
		r.put("COMMENT_TIME", time);
		return r;
	}

	/** The member's row of the table for the post, or null. */
	private Row record(String table, Row post, String no) {
		for (Row r : store.table(table))
			if (r.getString("POST_ID").equals(post.getString("POST_ID")) && r.getString("MEMBER_NO").equals(no))
				return r;
		return null;
	}

	/** Adds the signed-in member's row to the table for the post, or takes it away. */
	private void toggle(String table, String countColumn, IVO in) {
		Row me = store.member(in);
		Row post = post(in.getString("post_id"));
		Row r = record(table, post, me.getString("MEMBER_NO"));
		if (r != null) {
			store.table(table).remove(r);
			add(post, countColumn, -1);
		} else {
			r = new Row();
			r.put("POST_ID", post.getString("POST_ID"));
			r.put("MEMBER_NO", me.getString("MEMBER_NO"));
			r.put("TIME", now());
			store.table(table).add(r);
			add(post, countColumn, 1);
		}
	}

	private static void add(Row post, String column, int n) {
		post.put(column, String.valueOf(Integer.parseInt(post.getString(column, "0")) + n));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
