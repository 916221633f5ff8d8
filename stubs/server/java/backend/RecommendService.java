// Stand-in for the app's backend server (stubs/server): shop recommendations.
package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.framework.vo.Row;

/**
 * Shop types and members' shop recommendations. Types are the "shop_types" table (SHOP_TYPE_ID,
 * TYPE_NAME, SHOP_TYPE_PIC_URL); a recommended shop is a row of "shops" (SHOP_ID, SHOP_NAME,
 * PHONE, SITE, LADATA "lng,lat", INTRO, SHOP_TYPE_ID, SHOPPIC, the counts) with STAUS "0"
 * (pending; "1" approved, "-1" rejected) and RECOMMENDER (the member's number); its answers are
 * "shop_questions" (SHOP_ID, QUESTION, ANSWER) and its photos "shop_pics" (SHOP_ID, SHOP_PIC_URL).
 */
public class RecommendService {

	private final Store store;

	public RecommendService(Store store) {
		this.store = store;
	}

	/** Stores the member's recommendation as a pending shop with its answers; answers its SHOP_ID. */
	public void recommendShop(IVO in, OVO out) {
		Row member = store.member(in);
		if (isEmpty(in.getString("shop_name")) || isEmpty(in.getString("phone")) || isEmpty(in.getString("site")))
			throw new Refusal("店铺名称、电话和地址不能为空");
		if (store.find("shop_types", "SHOP_TYPE_ID", in.getString("shop_type_id")) == null)
			throw new Refusal("店铺类型不存在");
		Row shop = new Row();
		shop.put("SHOP_ID", store.nextId("shops", "SHOP_ID"));
		shop.put("SHOP_TYPE_ID", in.getString("shop_type_id"));
		shop.put("SHOP_NAME", in.getString("shop_name"));
		shop.put("PHONE", in.getString("phone"));
		shop.put("SITE", in.getString("site"));
		shop.put("LADATA", in.getString("ladata"));
		shop.put("INTRO", in.getString("intro", ""));
		shop.put("SHOPPIC", "");
		shop.put("PRAISE_COUNT", "0");
		shop.put("DISCUSS_COUNT", "0");
		shop.put("COLLECT_COUNT", "0");
		shop.put("STAUS", "0");
		shop.put("RECOMMENDER", member.getString("MEMBER_NO"));
		store.table("shops").add(shop);
		DataSet questions = in.getDataSet("questions");
		if (questions != null) {
			for (Object o : questions) {
				Row q = (Row) o;
				if (q.getString("QUESTION") == null)
					continue;
				Row answer = new Row();
				answer.put("SHOP_ID", shop.getString("SHOP_ID"));
				answer.put("QUESTION", q.getString("QUESTION"));
				answer.put("ANSWER", q.getString("ANSWER"));
				store.table("shop_questions").add(answer);
			}
		}
		out.set("SHOP_ID", shop.getString("SHOP_ID"));
	}

	/**
	 * The member's recommended shops of one type (of every type without shop_type_id), newest
	 * first, 10 a page, each with its STAUS and its type's TYPE_NAME; SHOPS.SUM is how many there
	 * are in all.
	 */
	public void queryMyRecommendShop(IVO in, OVO out) {
		String no = store.member(in).getString("MEMBER_NO");
		String type = in.getString("shop_type_id");
		List<Row> mine = new ArrayList<Row>();
		for (Row shop : store.table("shops"))
			if (no.equals(shop.getString("RECOMMENDER")) && (type == null || type.equals(shop.getString("SHOP_TYPE_ID")))) {
				Row r = new Row();
				r.putAll(shop);
				Row shopType = store.find("shop_types", "SHOP_TYPE_ID", shop.getString("SHOP_TYPE_ID"));
				r.put("TYPE_NAME", shopType == null ? "" : shopType.getString("TYPE_NAME"));
				mine.add(0, r);
			}
		out.set("shops", Store.page(mine, in, 10));
		out.set("SHOPS.SUM", mine.size());
	}

	/**
	 * POST /wehalal/shopPicUpload (multipart: member_no, token, shop_id and the photos): stores the
	 * photos of the member's own recommended shop, the first also as its SHOPPIC; answers "1", or
	 * "-1" when the member is not signed in or the shop is not his.
	 */
	void shopPicUpload(HttpExchange ex) throws IOException {
		Multipart upload = new Multipart(ex);
		String reply = "1";
		synchronized (store) {
			String no = upload.fields.get("member_no");
			Row shop = store.find("shops", "SHOP_ID", upload.fields.get("shop_id"));
			if (no == null || !no.equals(store.sessions.get(upload.fields.get("token"))) || shop == null
					|| !no.equals(shop.getString("RECOMMENDER")) || upload.files.isEmpty()) {
				reply = "-1";
			} else {
				for (byte[] photo : upload.files) {
					Row pic = new Row();
					pic.put("SHOP_ID", shop.getString("SHOP_ID"));
					pic.put("SHOP_PIC_URL", store.save(".jpg", photo));
					store.table("shop_pics").add(pic);
					if (isEmpty(shop.getString("SHOPPIC")))
						shop.put("SHOPPIC", pic.getString("SHOP_PIC_URL"));
				}
			}
		}
		Backend.send(ex, 200, "text/plain; charset=utf-8", reply.getBytes("UTF-8"));
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
