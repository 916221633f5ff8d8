// Stand-in for the app's backend server (stubs/server): zakat prices, Muslim names and food ingredients.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.framework.vo.Row;

/**
 * The Muslim tools' names, halal food ingredients and metal prices: gold and silver prices per
 * gram, name and ingredient searches and details, praising, collecting and sharing them.
 * Tables (seeded from data/names_foods.json):
 * metal_prices (CODE e.g. "Au99.99", PRICE in yuan per gram);
 * names (NAME_ID, CHINSES_NAME, ENGLISH_NAME, SPELL_NAME_JANE, INITIALS, INTRO, NAME_TYPE_ID "1"
 * boy, "2" girl, NAME_TYPE_NAME);
 * foods (FOOD_FESTIVAL_ID, FOOD_FESTIVAL_NAME, ENGLISH_NAME, FOOD_FESTIVAL_INITIAL, INTRO,
 * HALAL_FOOD_TYPE_ID, FOOD_FESTIVAL_BJDX, TYPE_NAME "清真", "非清真", "不一定" or "存疑");
 * name_praises and name_collects (NAME_ID, MEMBER_NO, and COLLECT_TIME); food_praises and
 * food_collects (FOOD_FESTIVAL_ID, MEMBER_NO, and COLLECT_TIME); muslim_shares (SHARE_ID,
 * MEMBER_NO, SHARE_TIME). Praise and collect counts are counted from their tables.
 */
public class MuslimToolsService {

	private static final int PAGE = 10;

	private final Store store;

	public MuslimToolsService(Store store) {
		this.store = store;
	}

	/** The prices per gram of the metals that interAuPrice and interAgPrice name. */
	public void getInterAuAndAgPrice(IVO in, OVO out) {
		out.set("INTERAUPRICE", price(in.getString("interAuPrice")));
		out.set("INTERAGPRICE", price(in.getString("interAgPrice")));
	}

	/**
	 * The names of name_type_id (all for "0" or none) whose Chinese, English or short spelled
	 * name holds key_word; the current_page'th 10 of them as NameList.
	 */
	public void searchNameList(IVO in, OVO out) {
		String type = in.getString("name_type_id", "0");
		String key = in.getString("key_word", "").trim().toLowerCase();
		List<Row> found = new ArrayList<Row>();
		for (Row n : store.table("names")) {
			if (!"0".equals(type) && !type.equals(n.getString("NAME_TYPE_ID")))
				continue;
			if (key.length() > 0 && !n.getString("CHINSES_NAME", "").contains(key)
					&& !n.getString("ENGLISH_NAME", "").toLowerCase().contains(key)
					&& !n.getString("SPELL_NAME_JANE", "").toLowerCase().contains(key))
				continue;
			Row r = new Row();
			for (String column : new String[] { "NAME_ID", "CHINSES_NAME", "ENGLISH_NAME", "SPELL_NAME_JANE",
					"INITIALS", "INTRO", "NAME_TYPE_ID", "NAME_TYPE_NAME" })
				r.put(column, n.getString(column, ""));
			r.put("CLICK_PRAISE_COUNT", store.count("name_praises", "NAME_ID", n.getString("NAME_ID")));
			r.put("COLLECT_COUNT", store.count("name_collects", "NAME_ID", n.getString("NAME_ID")));
			found.add(r);
		}
		out.set("NameList", Store.page(found, in, PAGE));
	}

	/** One name, its counts, and praiseStatus / collectStatus ("1" or "0") of the signed-in member. */
	public void getNameInfo(IVO in, OVO out) {
		Row n = name(in);
		String id = n.getString("NAME_ID");
		out.set("CHINSES_NAME", n.getString("CHINSES_NAME"));
		out.set("ENGLISH_NAME", n.getString("ENGLISH_NAME"));
		out.set("INTRO", n.getString("INTRO", ""));
		out.set("CLICK_PRAISE_COUNT", String.valueOf(store.count("name_praises", "NAME_ID", id)));
		out.set("COLLECT_COUNT", String.valueOf(store.count("name_collects", "NAME_ID", id)));
		String me = signedIn(in);
		out.set("praiseStatus", me != null && find("name_praises", "NAME_ID", id, me) != null ? "1" : "0");
		out.set("collectStatus", me != null && find("name_collects", "NAME_ID", id, me) != null ? "1" : "0");
	}

	/** Praises the name for the signed-in member, or takes his praise back; result "1". */
	public void PraiseName(IVO in, OVO out) {
		toggle("name_praises", "NAME_ID", name(in).getString("NAME_ID"), in);
		out.set("result", "1");
	}

	/** Collects the name for the signed-in member, or drops it from his collection; result "1". */
	public void CollectName(IVO in, OVO out) {
		Row added = toggle("name_collects", "NAME_ID", name(in).getString("NAME_ID"), in);
		if (added != null)
			added.put("COLLECT_TIME", now());
		out.set("result", "1");
	}

	/**
	 * The ingredients whose Chinese or English name or initial holds key_word; the
	 * current_page'th 10 of them as INGREDIENTLIST.
	 */
	public void searchIngredientList(IVO in, OVO out) {
		String key = in.getString("key_word", "").trim().toLowerCase();
		List<Row> found = new ArrayList<Row>();
		for (Row f : store.table("foods")) {
			if (key.length() > 0 && !f.getString("FOOD_FESTIVAL_NAME", "").contains(key)
					&& !f.getString("ENGLISH_NAME", "").toLowerCase().contains(key)
					&& !f.getString("FOOD_FESTIVAL_INITIAL", "").toLowerCase().equals(key))
				continue;
			Row r = new Row();
			for (String column : new String[] { "FOOD_FESTIVAL_ID", "FOOD_FESTIVAL_NAME", "ENGLISH_NAME",
					"FOOD_FESTIVAL_INITIAL", "INTRO", "FOOD_FESTIVAL_BJDX", "HALAL_FOOD_TYPE_ID" })
				r.put(column, f.getString(column, ""));
			r.put("CLICK_PRAISE_COUNT", store.count("food_praises", "FOOD_FESTIVAL_ID", f.getString("FOOD_FESTIVAL_ID")));
			r.put("COLLECT_COUNT", store.count("food_collects", "FOOD_FESTIVAL_ID", f.getString("FOOD_FESTIVAL_ID")));
			found.add(r);
		}
		out.set("INGREDIENTLIST", Store.page(found, in, PAGE));
	}

	/** One ingredient, its counts, its type_name and the signed-in member's praiseStatus / collectStatus. */
	public void getIngredientInfo(IVO in, OVO out) {
		Row f = food(in);
		String id = f.getString("FOOD_FESTIVAL_ID");
		out.set("food_festival_name", f.getString("FOOD_FESTIVAL_NAME"));
		out.set("english_name", f.getString("ENGLISH_NAME"));
		out.set("intro", f.getString("INTRO", ""));
		out.set("type_name", f.getString("TYPE_NAME"));
		out.set("click_praise_count", String.valueOf(store.count("food_praises", "FOOD_FESTIVAL_ID", id)));
		out.set("collect_count", String.valueOf(store.count("food_collects", "FOOD_FESTIVAL_ID", id)));
		String me = signedIn(in);
		out.set("praiseStatus", me != null && find("food_praises", "FOOD_FESTIVAL_ID", id, me) != null ? "1" : "0");
		out.set("collectStatus", me != null && find("food_collects", "FOOD_FESTIVAL_ID", id, me) != null ? "1" : "0");
	}

	/** Praises the ingredient for the signed-in member, or takes his praise back; result "1". */
	public void PraiseFood(IVO in, OVO out) {
		toggle("food_praises", "FOOD_FESTIVAL_ID", food(in).getString("FOOD_FESTIVAL_ID"), in);
		out.set("result", "1");
	}

	/** Collects the ingredient for the signed-in member, or drops it from his collection; result "1". */
	public void CollectFood(IVO in, OVO out) {
		Row added = toggle("food_collects", "FOOD_FESTIVAL_ID", food(in).getString("FOOD_FESTIVAL_ID"), in);
		if (added != null)
			added.put("COLLECT_TIME", now());
		out.set("result", "1");
	}

	/** Records that the signed-in member shared the name or ingredient share_id; result "1". */
	public void muslimShare(IVO in, OVO out) {
		Row me = store.member(in);
		Row share = new Row();
		share.put("SHARE_ID", in.getString("share_id"));
		share.put("MEMBER_NO", me.getString("MEMBER_NO"));
		share.put("SHARE_TIME", now());
		store.table("muslim_shares").add(share);
		out.set("result", "1");
	}

	private String price(String code) {
		Row p = store.find("metal_prices", "CODE", code);
		if (p == null)
			throw new Refusal("暂无" + code + "的价格");
		return p.getString("PRICE");
	}

	/** The name that name_id names, else a refusal. */
	private Row name(IVO in) {
		Row n = store.find("names", "NAME_ID", in.getString("name_id"));
		if (n == null)
			throw new Refusal("该名字不存在");
		return n;
	}

	/** The ingredient that food_festival_id names, else a refusal. */
	private Row food(IVO in) {
		Row f = store.find("foods", "FOOD_FESTIVAL_ID", in.getString("food_festival_id"));
		if (f == null)
			throw new Refusal("该成分不存在");
		return f;
	}

	/** The member number of the request's session, or null when it names none. */
	private String signedIn(IVO in) {
		String me = in.getString("member_no");
		return me != null && me.equals(store.sessions.get(in.getString("token"))) ? me : null;
	}

	/** The member's row for the thing in the table, or null. */
	private Row find(String table, String idColumn, String id, String memberNo) {
		for (Row r : store.table(table))
			if (id.equals(r.getString(idColumn)) && memberNo.equals(r.getString("MEMBER_NO")))
				return r;
		return null;
	}

	/** Adds the signed-in member's row for the thing, or removes it; the added row, else null. */
	private Row toggle(String table, String idColumn, String id, IVO in) {
		String me = store.member(in).getString("MEMBER_NO");
		Row had = find(table, idColumn, id, me);
		if (had != null) {
			store.table(table).remove(had);
			return null;
		}
		Row r = new Row();
		r.put(idColumn, id);
		r.put("MEMBER_NO", me);
		store.table(table).add(r);
		return r;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
