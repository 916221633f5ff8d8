// Stand-in for the app's backend server (stubs/server): the articles services.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.framework.vo.Row;

/**
 * Articles (橄榄树): categories, lists, search, an article with its media, comments, praise,
 * collect and share. Tables: article_types (ARTICLE_TYPE_ID, ARTICLE_TYPE_NAME); articles
 * (ARTICLE_ID, ARTICLE_TYPE_ID, ARTICLE_TITLE, ARTICLE_DIGEST, COMMENT (HTML), SMALL_LOGO,
 * FILE_PATH (a featured article's picture), PUBLISHER, PUBLISH_TIME, ARTICLE_STATE, SHARE_LINK);
 * article_media (ARTICLE_ID, QVA_NAME, QVA_TYPE "0" video / "1" audio, QVA_URL, QVA_IMG); and
 * what members do: article_comments (COMMENT_ID, ARTICLE_ID, MEMBER_NO, COMMENTOR_NAME,
 * COMMENT_TXT, COMMENT_TIME), article_praises, article_collects and article_shares (ARTICLE_ID,
 * MEMBER_NO). File columns hold names of files in stubs/server/files.
 */
public class ArticleService {

	private final Store store;

	public ArticleService(Store store) {
		this.store = store;
	}

	public void getArticleTypeList(IVO in, OVO out) {
		DataSet types = new DataSet();
		for (Row t : store.table("article_types"))
			types.add(t);
		out.set("ARTICLETYPELIST", types);
	}

	/** A category's articles, newest first, 10 a page; LOGO holds its featured article. */
	public void getArticleList(IVO in, OVO out) {
		List<Row> rows = articles(in.getString("article_type_id"), null);
		DataSet logo = new DataSet();
		for (Row a : rows)
			if (a.getString("FILE_PATH") != null && logo.isEmpty()) {
				Row r = new Row();
				r.put("FILE_PATH", Store.url(a.getString("FILE_PATH")));
				r.put("ARTICLE_ID", a.getString("ARTICLE_ID"));
				r.put("ARTICLE_TITLE", a.getString("ARTICLE_TITLE"));
				logo.add(r);
			}
		out.set("LOGO", logo);
		out.set("ARTICLELIST", listRows(Store.page(rows, in, 10)));
	}

	/** The articles whose title, digest or text holds key_word, in article_type_id if given. */
	public void SearchCulture(IVO in, OVO out) {
		List<Row> rows = articles(in.getString("article_type_id"), in.getString("key_word", ""));
		DataSet found = new DataSet();
		found.addAll(rows);
		out.set("ARTICLELIST", listRows(found));
		out.set("ARTICLELIST.SUM", String.valueOf(rows.size()));
	}

	/**
	 * The article, its counts, its media, and the praise and collect states of the member when
	 * member_no and token name a session (anyone may read).
	 */
	public void getArticleInfo(IVO in, OVO out) {
		Row a = article(in);
		String member = in.getString("member_no");
		if (member != null && !member.equals(store.sessions.get(in.getString("token"))))
			member = null;
		String id = a.getString("ARTICLE_ID");
		out.set("SHARE_LINK", a.getString("SHARE_LINK", ""));
		out.set("article_title", a.getString("ARTICLE_TITLE"));
		out.set("publisher", a.getString("PUBLISHER"));
		out.set("publish_time", a.getString("PUBLISH_TIME"));
		out.set("comment", a.getString("COMMENT"));
		out.set("praisestatus", done("article_praises", id, member) == null ? "0" : "1");
		out.set("collectstatus", done("article_collects", id, member) == null ? "0" : "1");
		out.set("click_praise_count", String.valueOf(store.count("article_praises", "ARTICLE_ID", id)));
		out.set("collect_count", String.valueOf(store.count("article_collects", "ARTICLE_ID", id)));
		out.set("DISCUSS_COUNT", String.valueOf(store.count("article_comments", "ARTICLE_ID", id)));
		DataSet media = new DataSet();
		for (Row m : store.table("article_media"))
			if (id.equals(m.getString("ARTICLE_ID"))) {
				Row r = new Row();
				r.put("QVA_NAME", m.getString("QVA_NAME"));
				r.put("QVA_TYPE", m.getString("QVA_TYPE"));
				r.put("QVA_URL", Store.url(m.getString("QVA_URL")));
				r.put("QVA_IMG", Store.url(m.getString("QVA_IMG")));
				media.add(r);
			}
		out.set("VIDEOS.SUM", String.valueOf(media.size()));
		out.set("VIDEOS", media);
	}

	/** The article's comments, newest first, 10 a page. */
	public void getUserComment(IVO in, OVO out) {
		String id = article(in).getString("ARTICLE_ID");
		List<Row> rows = new ArrayList<Row>();
		for (Row c : store.table("article_comments"))
			if (id.equals(c.getString("ARTICLE_ID")))
				rows.add(0, c);
		DataSet list = new DataSet();
		for (Object o : Store.page(rows, in, 10)) {
			Row c = (Row) o;
			Row m = store.find("members", "MEMBER_NO", c.getString("MEMBER_NO"));
			Row r = new Row();
			r.put("comment_txt", c.getString("COMMENT_TXT"));
			r.put("comment_time", c.getString("COMMENT_TIME"));
			r.put("head_pic", m == null ? "" : m.getString("HEAD_PIC", ""));
			r.put("member_name", c.getString("COMMENTOR_NAME", m == null ? "" : m.getString("NICK_NAME", "")));
			r.put("commentor_no", c.getString("MEMBER_NO"));
			list.add(r);
		}
		out.set("COMMENTLIST", list);
	}

	/** Stores the member's comment on the article and answers its comment_id. */
	public void ReviewArticle(IVO in, OVO out) {
		Row member = store.member(in);
		String id = article(in).getString("ARTICLE_ID");
		Row c = new Row();
		c.put("COMMENT_ID", store.nextId("article_comments", "COMMENT_ID"));
		c.put("ARTICLE_ID", id);
		c.put("MEMBER_NO", member.getString("MEMBER_NO"));
		c.put("COMMENTOR_NAME", in.getString("commentor_name", member.getString("NICK_NAME", "")));
		c.put("COMMENT_TXT", in.getString("comment_txt"));
		c.put("COMMENT_TIME", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		store.table("article_comments").add(c);
		out.set("comment_id", c.getString("COMMENT_ID"));
	}

	/** Praises the article for the member, or takes a praise back; result "1". */
	public void PraiseCulture(IVO in, OVO out) {
		toggle("article_praises", in, out);
	}

	/** Collects the article for the member, or drops it from the collection; result "1". */
	public void CollectCulture(IVO in, OVO out) {
		toggle("article_collects", in, out);
	}

	/** Records that the member shared the article. */
	public void articleShare(IVO in, OVO out) {
		Row s = new Row();
		s.put("ARTICLE_ID", article(in).getString("ARTICLE_ID"));
		s.put("MEMBER_NO", store.member(in).getString("MEMBER_NO"));
		store.table("article_shares").add(s);
		out.set("result", "1");
	}

	private void toggle(String table, IVO in, OVO out) {
		String member = store.member(in).getString("MEMBER_NO");
		String id = article(in).getString("ARTICLE_ID");
		Row done = done(table, id, member);
		if (done != null) {
			store.table(table).remove(done);
		} else {
			done = new Row();
			done.put("ARTICLE_ID", id);
			done.put("MEMBER_NO", member);
			store.table(table).add(done);
		}
		out.set("result", "1");
	}

	private Row done(String table, String articleId, String member) {
		for (Row r : store.table(table))
			if (articleId.equals(r.getString("ARTICLE_ID")) && r.getString("MEMBER_NO").equals(member))
				return r;
		return null;
	}

	private Row article(IVO in) {
		Row a = store.find("articles", "ARTICLE_ID", in.getString("article_id"));
		if (a == null)
			throw new Refusal("文章不存在");
		return a;
	}

	/** The articles of the type (all when null) holding the key word (all when null), newest first. */
	private List<Row> articles(String typeId, String keyWord) {
		List<Row> rows = new ArrayList<Row>();
		for (Row a : store.table("articles"))
			if ((typeId == null || typeId.equals(a.getString("ARTICLE_TYPE_ID")))
					&& (keyWord == null || (a.getString("ARTICLE_TITLE", "") + a.getString("ARTICLE_DIGEST", "")
							+ a.getString("COMMENT", "")).contains(keyWord)))
				rows.add(a);
		Collections.sort(rows, (x, y) -> y.getString("PUBLISH_TIME", "").compareTo(x.getString("PUBLISH_TIME", "")));
		return rows;
	}

	/** The list columns of the articles, with their counts and whether they have a video. */
	private DataSet listRows(DataSet articles) {
		DataSet list = new DataSet();
		for (Object o : articles) {
			Row a = (Row) o;
			String id = a.getString("ARTICLE_ID");
			Row r = new Row();
			for (String c : new String[] { "ARTICLE_ID", "ARTICLE_TITLE", "ARTICLE_DIGEST", "ARTICLE_STATE",
					"COMMENT", "PUBLISHER", "PUBLISH_TIME" })
				r.put(c, a.getString(c, ""));
			r.put("SMALL_LOGO", a.getString("SMALL_LOGO") == null ? "" : Store.url(a.getString("SMALL_LOGO")));
			r.put("IS_HAVE_VIDEO", "0");
			for (Row m : store.table("article_media"))
				if (id.equals(m.getString("ARTICLE_ID")) && "0".equals(m.getString("QVA_TYPE")))
					r.put("IS_HAVE_VIDEO", "1");
			r.put("CLICK_PRAISE_COUNT", String.valueOf(store.count("article_praises", "ARTICLE_ID", id)));
			r.put("COLLECT_COUNT", String.valueOf(store.count("article_collects", "ARTICLE_ID", id)));
			r.put("DISCUSS_COUNT", String.valueOf(store.count("article_comments", "ARTICLE_ID", id)));
			list.add(r);
		}
		return list;
	}
}
