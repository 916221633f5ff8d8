// Stand-in for the app's backend server (stubs/server): the personal centre services.
package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.framework.vo.Row;

/**
 * The personal centre: a member edits his profile, password and head picture; lists and removes
 * what he collected (posts, shops, names, foods, articles) with their counts; lists his comments,
 * his posts (and deletes one) and the shops he recommended. It reads the tables of the other
 * parts: members; posts (POST_ID, MEMBER_NO, POST_TYPE_ID, TITLE, COMMENT, PUBLISH_TIME,
 * PRAISE_COUNT, COLLECT_COUNT, DISCUSS_COUNT, POST_PICS ";"-joined), circle_post_types,
 * circle_collects, circle_praises and circle_comments (the circle); shops (RECOMMENDER: the member
 * who recommended it, STAUS), shop_types, shop_collects, shop_praises and shop_comments (the map);
 * articles (ARTICLE_ID, ARTICLE_TYPE_ID, ARTICLE_TITLE, ARTICLE_DIGEST, SMALL_LOGO, PUBLISHER,
 * PUBLISH_TIME), article_types, article_collects, article_praises and article_comments; names
 * (NAME_ID, CHINSES_NAME, ENGLISH_NAME, NAME_TYPE_NAME, SPELL_NAME_JANE, INITIALS, INTRO) with
 * name_collects and name_praises (NAME_ID, MEMBER_NO); foods (FOOD_FESTIVAL_ID,
 * FOOD_FESTIVAL_NAME, ENGLISH_NAME, FOOD_FESTIVAL_INITIAL, FOOD_FESTIVAL_BJDX, INTRO, TYPE_NAME
 * 清真/非清真/不一定/存疑) with food_collects and food_praises (FOOD_FESTIVAL_ID, MEMBER_NO).
 * A member's collections and comments are listed newest first (the last added first).
 */
public class MyService {

	private static final int PAGE = 10;

	/** The members columns that editUserInfo changes, by request name. */
	private static final String[][] PROFILE = { { "nick_name", "NICK_NAME" }, { "email", "EMAIL" },
			{ "mobile", "MOBILE" }, { "sex", "SEX" }, { "age", "AGE" }, { "city", "CITY" } };

	/** deleteUserCollect's action_module: the collection table and its id column. */
	private static final String[][] COLLECTIONS = { { "QZ_POST_COLLECT", "circle_collects", "POST_ID" },
			{ "QZ_SHOP_COLLECT", "shop_collects", "SHOP_ID" }, { "QZ_NAME_COLLECT", "name_collects", "NAME_ID" },
			{ "QZ_HALAL_FOOD_FESTIVAL_COLLECT", "food_collects", "FOOD_FESTIVAL_ID" },
			{ "QZ_ARTICLE_COLLECT", "article_collects", "ARTICLE_ID" } };

	private final Store store;

	public MyService(Store store) {
		this.store = store;
	}

	/** Changes the profile fields the request holds (one at a time in the app); result "1". */
	public void editUserInfo(IVO in, OVO out) {
		Row me = store.member(in);
		boolean edited = false;
		for (String[] field : PROFILE) {
			String value = in.getString(field[0], true);
			if (value == null)
				continue;
			if (field[1].equals("MOBILE")) {
				Row other = store.find("members", "MOBILE", value);
				if (other != null && other != me)
					throw new Refusal("该手机号已被注册");
			}
			me.put(field[1], value);
			edited = true;
		}
		if (!edited)
			throw new Refusal("没有要修改的资料");
		out.set("result", "1");
	}

	/** Changes the password: old_pwd must be the member's, new_pwd equal re_pwd; result "1". */
	public void editUserPwd(IVO in, OVO out) {
		Row me = store.member(in);
		String pwd = me.getString("PWD");
		if (pwd == null || pwd.length() == 0)
			throw new Refusal("第三方登录不能修改密码");
		if (!pwd.equals(in.getString("old_pwd")))
			throw new Refusal("原密码错误");
		String newPwd = in.getString("new_pwd", "");
		if (newPwd.length() < 6 || newPwd.length() > 16)
			throw new Refusal("新密码长度应为6-16位");
		if (!newPwd.equals(in.getString("re_pwd")))
			throw new Refusal("密码两次输入不一致");
		me.put("PWD", newPwd);
		out.set("result", "1");
	}

	/**
	 * POST /wehalal/uploadUserHeadPic (multipart: user_id and the picture): stores the picture as
	 * the member's HEAD_PIC; answers "1", or "-1" for an unknown member or no picture.
	 */
	void uploadUserHeadPic(HttpExchange ex) throws IOException {
		Multipart form = new Multipart(ex);
		String reply = "-1";
		synchronized (store) {
			Row member = store.find("members", "MEMBER_NO", form.fields.get("user_id"));
			if (member != null && !form.files.isEmpty()) {
				member.put("HEAD_PIC", store.save(".jpg", form.files.get(0)));
				reply = "1";
			}
		}
		Backend.send(ex, 200, "text/plain; charset=utf-8", reply.getBytes("UTF-8"));
	}

	/** How many shops, names and foods, posts and articles the member collected. */
	public void queryUserCollectCount(IVO in, OVO out) {
		String no = store.member(in).getString("MEMBER_NO");
		out.set("shop_collect_count", store.count("shop_collects", "MEMBER_NO", no));
		out.set("muslim_collect_count", store.count("name_collects", "MEMBER_NO", no)
				+ store.count("food_collects", "MEMBER_NO", no));
		out.set("post_collect_count", store.count("circle_collects", "MEMBER_NO", no));
		out.set("article_collect_count", store.count("article_collects", "MEMBER_NO", no));
	}

	/** The posts the member collected (posts) and how many (count). */
	public void queryUserCollectPosts(IVO in, OVO out) {
		DataSet posts = new DataSet();
		for (Row c : collected("circle_collects", in)) {
			Row p = store.find("posts", "POST_ID", c.getString("POST_ID"));
			if (p != null)
				posts.add(post(p));
		}
		out.set("count", posts.size());
		out.set("posts", posts);
	}

	/** The current_page'th 10 of the shops of shop_type_id (all when absent) the member collected. */
	public void queryUserCollectShop(IVO in, OVO out) {
		String type = in.getString("shop_type_id");
		List<Row> shops = new ArrayList<Row>();
		for (Row c : collected("shop_collects", in)) {
			Row s = store.find("shops", "SHOP_ID", c.getString("SHOP_ID"));
			if (s != null && (type == null || type.equals(s.getString("SHOP_TYPE_ID"))))
				shops.add(shop(s));
		}
		out.set("shops", Store.page(shops, in, PAGE));
	}

	/** The names (type 1) or foods (type 2) the member collected, as "things". */
	public void queryUserCollectMuslim(IVO in, OVO out) {
		String type = in.getString("type");
		if (!"1".equals(type) && !"2".equals(type))
			throw new Refusal("收藏类型错误");
		boolean names = "1".equals(type);
		String table = names ? "names" : "foods";
		String id = names ? "NAME_ID" : "FOOD_FESTIVAL_ID";
		DataSet things = new DataSet();
		for (Row c : collected(names ? "name_collects" : "food_collects", in)) {
			Row t = store.find(table, id, c.getString(id));
			if (t == null)
				continue;
			Row r = new Row();
			r.put("THING_ID", t.getString(id));
			r.put("ENGLISH_NAME", t.getString("ENGLISH_NAME", ""));
			r.put("INTRO", t.getString("INTRO", ""));
			r.put("COLLECT_COUNT", store.count(names ? "name_collects" : "food_collects", id, t.getString(id)));
			r.put("CLICK_PRAISE_COUNT", store.count(names ? "name_praises" : "food_praises", id, t.getString(id)));
			if (names) {
				r.put("CHINSES_NAME", t.getString("CHINSES_NAME"));
				r.put("TYPE_NAME", t.getString("NAME_TYPE_NAME", ""));
				r.put("SPELL_NAME_JANE", t.getString("SPELL_NAME_JANE", ""));
				r.put("INITIALS", t.getString("INITIALS", ""));
			} else {
				r.put("CHINSES_NAME", t.getString("FOOD_FESTIVAL_NAME"));
				r.put("FOOD_FESTIVAL_ID", t.getString(id));
				r.put("TYPE_NAME", t.getString("TYPE_NAME", ""));
				r.put("FOOD_FESTIVAL_INITIAL", t.getString("FOOD_FESTIVAL_INITIAL", ""));
				r.put("FOOD_FESTIVAL_BJDX", t.getString("FOOD_FESTIVAL_BJDX", ""));
			}
			things.add(r);
		}
		out.set("things", things);
	}

	/** The articles the member collected (articles) and how many (count). */
	public void queryUserCollectArticle(IVO in, OVO out) {
		DataSet articles = new DataSet();
		for (Row c : collected("article_collects", in)) {
			Row a = store.find("articles", "ARTICLE_ID", c.getString("ARTICLE_ID"));
			if (a == null)
				continue;
			String id = a.getString("ARTICLE_ID");
			Row r = new Row();
			r.put("ARTICLE_ID", id);
			r.put("TITLE", a.getString("ARTICLE_TITLE"));
			r.put("COMMENT", a.getString("ARTICLE_DIGEST", ""));
			r.put("NICK_NAME", a.getString("PUBLISHER", ""));
			r.put("PUBLISH_TIME", a.getString("PUBLISH_TIME", ""));
			r.put("SMALL_LOGO", pic(a.getString("SMALL_LOGO")));
			r.put("IS_HAVE_PIC", a.getString("SMALL_LOGO", "").length() == 0 ? "0" : "1");
			r.put("COLLECT_COUNT", store.count("article_collects", "ARTICLE_ID", id));
			r.put("PRAISE_COUNT", store.count("article_praises", "ARTICLE_ID", id));
			r.put("DISCUSS_COUNT", store.count("article_comments", "ARTICLE_ID", id));
			articles.add(r);
		}
		out.set("count", articles.size());
		out.set("articles", articles);
	}

	/**
	 * Takes the ids of module_ids ("a,b,c") out of the member's collection that action_module
	 * names; result: how many were taken out.
	 */
	public void deleteUserCollect(IVO in, OVO out) {
		String no = store.member(in).getString("MEMBER_NO");
		String[] kind = null;
		for (String[] k : COLLECTIONS)
			if (k[0].equals(in.getString("action_module")))
				kind = k;
		if (kind == null)
			throw new Refusal("收藏类型错误");
		List<String> ids = new ArrayList<String>();
		for (String id : in.getString("module_ids", "").split(","))
			ids.add(id.trim());
		int removed = 0;
		for (Row c : new ArrayList<Row>(store.table(kind[1]))) {
			if (no.equals(c.getString("MEMBER_NO")) && ids.contains(c.getString(kind[2]))) {
				store.table(kind[1]).remove(c);
				removed++;
				Row post = kind[1].equals("circle_collects") ? store.find("posts", "POST_ID", c.getString("POST_ID")) : null;
				if (post != null)
					post.put("COLLECT_COUNT", Math.max(0, Integer.parseInt(post.getString("COLLECT_COUNT", "0")) - 1));
			}
		}
		out.set("result", removed);
	}

	/**
	 * The current_page'th 10 of the member's comments, newest first: on shops (type 1), posts (2)
	 * or articles (3), each with what was commented (THING_ID, TITLE, TYPE_NAME).
	 */
	public void queryUserDiscusss(IVO in, OVO out) {
		String no = store.member(in).getString("MEMBER_NO");
		String type = in.getString("type");
		String[] from = "1".equals(type) ? new String[] { "shop_comments", "SHOP_ID" }
				: "2".equals(type) ? new String[] { "circle_comments", "POST_ID" }
						: "3".equals(type) ? new String[] { "article_comments", "ARTICLE_ID" } : null;
		if (from == null)
			throw new Refusal("评论类型错误");
		List<Row> mine = new ArrayList<Row>();
		for (Row c : store.table(from[0]))
			if (no.equals(c.getString("MEMBER_NO")))
				mine.add(0, c);
		Collections.sort(mine, new Comparator<Row>() {
			public int compare(Row a, Row b) {
				return b.getString("COMMENT_TIME", "").compareTo(a.getString("COMMENT_TIME", ""));
			}
		});
		List<Row> rows = new ArrayList<Row>();
		for (Row c : mine) {
			String id = c.getString(from[1]);
			Row r = new Row();
			r.put("THING_ID", id);
			r.put("COMMENT_TXT", c.getString("COMMENT_TXT"));
			r.put("COMMENT_TIME", c.getString("COMMENT_TIME"));
			if ("1".equals(type)) {
				Row s = store.find("shops", "SHOP_ID", id);
				if (s == null)
					continue;
				r.put("TITLE", s.getString("SHOP_NAME"));
				r.put("TYPE_NAME", name("shop_types", "SHOP_TYPE_ID", s.getString("SHOP_TYPE_ID"), "TYPE_NAME"));
			} else if ("2".equals(type)) {
				Row p = store.find("posts", "POST_ID", id);
				if (p == null)
					continue;
				r.put("TITLE", p.getString("TITLE"));
				r.put("TYPE_NAME", name("circle_post_types", "POST_TYPE_ID", p.getString("POST_TYPE_ID"), "POST_TYPE_NAME"));
			} else {
				Row a = store.find("articles", "ARTICLE_ID", id);
				if (a == null)
					continue;
				r.put("TITLE", a.getString("ARTICLE_TITLE"));
				r.put("TYPE_NAME", name("article_types", "ARTICLE_TYPE_ID", a.getString("ARTICLE_TYPE_ID"), "ARTICLE_TYPE_NAME"));
			}
			rows.add(r);
		}
		out.set("discusss", Store.page(rows, in, PAGE));
	}


	/** Deletes the signed-in member's own post (post_id, token) with its collections, praises, comments. */
	public void deletePostById(IVO in, OVO out) {
		String no = store.sessions.get(in.getString("token"));
		if (no == null)
			throw new Refusal("请先登录");
		Row post = store.find("posts", "POST_ID", in.getString("post_id"));
		if (post == null)
			throw new Refusal("该帖子不存在");
		if (!no.equals(post.getString("MEMBER_NO")))
			throw new Refusal("只能删除自己的帖子");
		store.table("posts").remove(post);
		for (String table : new String[] { "circle_collects", "circle_praises", "circle_comments" })
			for (Row r : new ArrayList<Row>(store.table(table)))
				if (post.getString("POST_ID").equals(r.getString("POST_ID")))
					store.table(table).remove(r);
		out.set("result", "1");
	}


	/** The member's rows of a collection table, the last added first. */
	private List<Row> collected(String table, IVO in) {
		String no = store.member(in).getString("MEMBER_NO");
		List<Row> rows = new ArrayList<Row>();
		for (Row r : store.table(table))
			if (no.equals(r.getString("MEMBER_NO")))
				rows.add(0, r);
		return rows;
	}

	/** A post as the lists read it: with its author, type name and pictures. */
	private Row post(Row p) {
		Row author = store.find("members", "MEMBER_NO", p.getString("MEMBER_NO"));
		List<String> pics = new ArrayList<String>();
		for (String name : p.getString("POST_PICS", "").split(";"))
			if (name.length() > 0)
				pics.add(pic(name));
		Row r = new Row();
		for (String c : new String[] { "POST_ID", "MEMBER_NO", "TITLE", "COMMENT", "PUBLISH_TIME" })
			r.put(c, p.getString(c, ""));
		for (String c : new String[] { "PRAISE_COUNT", "COLLECT_COUNT", "DISCUSS_COUNT" })
			r.put(c, p.getString(c, "0"));
		r.put("NICK_NAME", author == null ? "" : author.getString("NICK_NAME", ""));
		r.put("HEAD_PIC", author == null ? "" : author.getString("HEAD_PIC", ""));
		r.put("POST_TYPE_NAME", name("circle_post_types", "POST_TYPE_ID", p.getString("POST_TYPE_ID"), "POST_TYPE_NAME"));
		r.put("IS_HAVE_PIC", pics.isEmpty() ? "0" : "1");
		r.put("POST_PICS", String.join(";", pics));
		return r;
	}

	/** A shop as the lists read it, with its type name and counts. */
	private Row shop(Row s) {
		String id = s.getString("SHOP_ID");
		Row r = new Row();
		r.put("SHOP_ID", id);
		r.put("SHOP_NAME", s.getString("SHOP_NAME"));
		r.put("SITE", s.getString("SITE", ""));
		r.put("PHONE", s.getString("PHONE", ""));
		r.put("SHOPPIC", pic(s.getString("SHOPPIC")));
		r.put("LADATA", s.getString("LADATA", ""));
		r.put("TYPE_NAME", name("shop_types", "SHOP_TYPE_ID", s.getString("SHOP_TYPE_ID"), "TYPE_NAME"));
		r.put("PRAISE_COUNT", store.count("shop_praises", "SHOP_ID", id));
		r.put("COLLECT_COUNT", store.count("shop_collects", "SHOP_ID", id));
		r.put("DISCUSS_COUNT", store.count("shop_comments", "SHOP_ID", id));
		return r;
	}

	/** The name column of the table's row whose id column holds id, or "". */
	private String name(String table, String idColumn, String id, String nameColumn) {
		Row r = store.find(table, idColumn, id);
		return r == null ? "" : r.getString(nameColumn, "");
	}

	/** A stored picture's URL: a served file's name becomes its URL. */
	private static String pic(String value) {
		if (value == null || value.length() == 0 || value.startsWith("http"))
			return value == null ? "" : value;
		return Store.url(value);
	}
}
