// Stand-in for the app's backend server (stubs/server): the halal map services.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.framework.vo.Row;

/**
 * The halal map: shop types, shops near a point, a shop's details with its pictures and
 * comments, praising, collecting, commenting on and sharing a shop, and the map page's reports.
 * Tables (seeded from data/map.json):
 * shop_types (SHOP_TYPE_ID, TYPE_NAME, SHOP_TYPE_PIC_URL);
 * shops (SHOP_ID, SHOP_TYPE_ID, SHOP_NAME, SITE, PHONE, INTRO, SHOPPIC, LADATA "lng,lat" in
 * degrees, STAUS "1" approved, "0" pending, "-1" refused; MEMBER_NO of who recommended it);
 * shop_pics (SHOP_ID, SHOP_PIC_URL); shop_comments (COMMENT_ID, SHOP_ID, MEMBER_NO, COMMENT_TXT,
 * COMMENT_TIME); shop_praises and shop_collects (SHOP_ID, MEMBER_NO, and COLLECT_TIME);
 * shop_shares (SHOP_ID, MEMBER_NO, SHARE_TIME); page_stops (MEMBER_NO, OPERATIONAL_MODULE,
 * CLICK_COUNT, STANDING_TIME, STOP_TIME). Pictures are stored as a served file's name or a URL.
 * Counts of praises, collections and comments are counted from their tables.
 */
public class MapService {

	private static final int PAGE = 10;

	private final Store store;

	public MapService(Store store) {
		this.store = store;
	}

	/**
	 * All shop types, in the order of the table; with COLLECT_COUNT, how many shops of the type the
	 * member collected, when member_no and token name a session.
	 */
	public void queryShopType(IVO in, OVO out) {
		DataSet types = new DataSet();
		String me = in.getString("member_no");
		boolean signedIn = me != null && me.equals(store.sessions.get(in.getString("token")));
		for (Row t : store.table("shop_types")) {
			Row r = new Row();
			r.put("SHOP_TYPE_ID", t.getString("SHOP_TYPE_ID"));
			r.put("TYPE_NAME", t.getString("TYPE_NAME"));
			r.put("SHOP_TYPE_PIC_URL", pic(t.getString("SHOP_TYPE_PIC_URL")));
			if (signedIn)
				r.put("COLLECT_COUNT", collected(t.getString("SHOP_TYPE_ID"), me));
			types.add(r);
		}
		out.set("shop_types", types);
	}

	/**
	 * The approved shops of shop_type_id (all types when absent) whose name or address holds
	 * key_word, nearest first with DISTANCE in whole metres when longitude and latitude are
	 * given, else in the table's order; the current_page'th 10 of them.
	 */
	public void queryShop(IVO in, OVO out) {
		String type = in.getString("shop_type_id");
		String key = in.getString("key_word", "").trim();
		List<Row> found = new ArrayList<Row>();
		for (Row s : store.table("shops")) {
			if (!"1".equals(s.getString("STAUS")) || (type != null && !type.equals(s.getString("SHOP_TYPE_ID"))))
				continue;
			if (key.length() > 0 && !s.getString("SHOP_NAME", "").contains(key) && !s.getString("SITE", "").contains(key))
				continue;
			Row r = shopRow(s);
			if (in.getString("longitude") != null && in.getString("latitude") != null && s.getString("LADATA") != null) {
				String[] at = s.getString("LADATA").split(",");
				r.put("DISTANCE", Math.round(distance(Double.parseDouble(in.getString("latitude")),
						Double.parseDouble(in.getString("longitude")), Double.parseDouble(at[1]), Double.parseDouble(at[0]))));
			}
			found.add(r);
		}
		if (in.getString("longitude") != null && in.getString("latitude") != null)
			Collections.sort(found, new Comparator<Row>() {
				public int compare(Row a, Row b) {
					return Long.compare(Long.parseLong(a.getString("DISTANCE", "0")), Long.parseLong(b.getString("DISTANCE", "0")));
				}
			});
		out.set("shops", Store.page(found, in, PAGE));
	}

	/**
	 * One shop (ROW SHOP), its pictures (SHOP_PICS), the current_page'th 10 of its comments,
	 * newest first (COMMENTS), and is_praise / is_collect ("1" or "0") for the signed-in member
	 * (both "0" when none is signed in).
	 */
	public void queryShopDetail(IVO in, OVO out) {
		Row s = shop(in);
		String id = s.getString("SHOP_ID");
		Row shop = shopRow(s);
		shop.put("INTRO", s.getString("INTRO", ""));
		out.set("SHOP", shop);
		DataSet pics = new DataSet();
		for (Row p : store.table("shop_pics"))
			if (id.equals(p.getString("SHOP_ID"))) {
				Row r = new Row();
				r.put("SHOP_PIC_URL", pic(p.getString("SHOP_PIC_URL")));
				pics.add(r);
			}
		out.set("SHOP_PICS", pics);
		List<Row> comments = new ArrayList<Row>();
		for (Row c : store.table("shop_comments"))
			if (id.equals(c.getString("SHOP_ID"))) {
				Row member = store.find("members", "MEMBER_NO", c.getString("MEMBER_NO"));
				Row r = new Row();
				r.put("MEMBER_NO", c.getString("MEMBER_NO"));
				r.put("NICK_NAME", member == null ? "" : member.getString("NICK_NAME", ""));
				r.put("HEAD_PIC", member == null ? "" : member.getString("HEAD_PIC", ""));
				r.put("COMMENT_TXT", c.getString("COMMENT_TXT"));
				r.put("COMMENT_TIME", c.getString("COMMENT_TIME"));
				comments.add(0, r);
			}
		out.set("COMMENTS", Store.page(comments, in, PAGE));
		String me = in.getString("member_no");
		boolean signedIn = me != null && me.equals(store.sessions.get(in.getString("token")));
		out.set("is_praise", signedIn && find("shop_praises", id, me) != null ? "1" : "0");
		out.set("is_collect", signedIn && find("shop_collects", id, me) != null ? "1" : "0");
	}

	/** Praises the shop for the signed-in member, or takes his praise back; result "1". */
	public void praiseShop(IVO in, OVO out) {
		toggle("shop_praises", in);
		out.set("result", "1");
	}

	/** Collects the shop for the signed-in member, or drops it from his collection; result "1". */
	public void collectShop(IVO in, OVO out) {
		Row added = toggle("shop_collects", in);
		if (added != null)
			added.put("COLLECT_TIME", now());
		out.set("result", "1");
	}

	/** Records that the signed-in member shared the shop; result "1". */
	public void shareShop(IVO in, OVO out) {
		Row me = store.member(in);
		Row share = new Row();
		share.put("SHOP_ID", shop(in).getString("SHOP_ID"));
		share.put("MEMBER_NO", me.getString("MEMBER_NO"));
		share.put("SHARE_TIME", now());
		store.table("shop_shares").add(share);
		out.set("result", "1");
	}

	/** Stores the signed-in member's comment on the shop and answers its comment_id. */
	public void discussShop(IVO in, OVO out) {
		Row me = store.member(in);
		Row s = shop(in);
		String text = in.getString("comment", "").trim();
		if (text.length() == 0)
			throw new Refusal("评论内容不能为空");
		Row c = new Row();
		c.put("COMMENT_ID", store.nextId("shop_comments", "COMMENT_ID"));
		c.put("SHOP_ID", s.getString("SHOP_ID"));
		c.put("MEMBER_NO", me.getString("MEMBER_NO"));
		c.put("COMMENT_TXT", text);
		c.put("COMMENT_TIME", now());
		store.table("shop_comments").add(c);
		out.set("comment_id", c.getString("COMMENT_ID"));
	}


	/** How many shops of the type the member collected. */
	private int collected(String typeId, String memberNo) {
		int n = 0;
		for (Row c : store.table("shop_collects")) {
			Row s = store.find("shops", "SHOP_ID", c.getString("SHOP_ID"));
			if (memberNo.equals(c.getString("MEMBER_NO")) && s != null && typeId.equals(s.getString("SHOP_TYPE_ID")))
				n++;
		}
		return n;
	}

	/** The shop that shop_id names, else a refusal. */
	private Row shop(IVO in) {
		Row s = store.find("shops", "SHOP_ID", in.getString("shop_id"));
		if (s == null)
			throw new Refusal("该店铺不存在");
		return s;
	}

	/** The member's row for the shop in the table, or null. */
	private Row find(String table, String shopId, String memberNo) {
		for (Row r : store.table(table))
			if (shopId.equals(r.getString("SHOP_ID")) && memberNo.equals(r.getString("MEMBER_NO")))
				return r;
		return null;
	}

	/** Adds the signed-in member's row for the shop, or removes it; the added row, else null. */
	private Row toggle(String table, IVO in) {
		String me = store.member(in).getString("MEMBER_NO");
		String id = shop(in).getString("SHOP_ID");
		Row had = find(table, id, me);
		if (had != null) {
			store.table(table).remove(had);
			return null;
		}
		Row r = new Row();
		r.put("SHOP_ID", id);
		r.put("MEMBER_NO", me);
		store.table(table).add(r);
		return r;
	}

	/** The shop as the lists read it, with its counts. */
	private Row shopRow(Row s) {
		String id = s.getString("SHOP_ID");
		Row r = new Row();
		r.put("SHOP_ID", id);
		r.put("SHOP_NAME", s.getString("SHOP_NAME"));
		r.put("SITE", s.getString("SITE", ""));
		r.put("PHONE", s.getString("PHONE", ""));
		r.put("SHOPPIC", pic(s.getString("SHOPPIC")));
		r.put("LADATA", s.getString("LADATA", ""));
		r.put("PRAISE_COUNT", store.count("shop_praises", "SHOP_ID", id));
		r.put("COLLECT_COUNT", store.count("shop_collects", "SHOP_ID", id));
		r.put("DISCUSS_COUNT", store.count("shop_comments", "SHOP_ID", id));
		return r;
	}

	/** A stored picture's URL: a served file's name becomes its URL. */
	private static String pic(String value) {
		if (value == null || value.length() == 0 || value.startsWith("http"))
			return value == null ? "" : value;
		return Store.url(value);
	}

	/** Great-circle distance in metres (haversine, the Earth's mean radius). */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371008.8 * Math.asin(Math.sqrt(a));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
