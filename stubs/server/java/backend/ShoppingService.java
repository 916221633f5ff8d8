// Stand-in for the app's backend server (stubs/server): the shopping services.
package backend;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.framework.vo.Row;

/**
 * Shopping (淘清真): product types, products, product search, product pages, and the records of
 * product clicks and of the time spent on the shopping page. Tables: "shopping_types"
 * (PRODUCT_TYPE_ID, PRODUCT_TYPE_NAME, PARENT_ID "0" for a big type, FILE_PATH, and for a small
 * type its shop's LOGO and LINK), "shopping_products" (PRODUCT_ID, PRODUCT_TYPE_ID, PRODUCT_NAME,
 * PRODUCT_INTRO, PRODUCT_PRICE, FILE_PATH, LINK_ADDRESS), "shopping_clicks" and "page_stops".
 * FILE_PATH and LOGO hold names of stored files; LINK_ADDRESS and LINK hold paths under the
 * stand-in (product/ID is the product's page); the replies give them as URLs.
 */
public class ShoppingService {

	private static final int PAGE_SIZE = 9;

	private final Store store;

	public ShoppingService(Store store) {
		this.store = store;
	}

	/** The big product types. */
	public void getBigTypePurchase(IVO in, OVO out) {
		DataSet types = new DataSet();
		for (Row t : store.table("shopping_types"))
			if ("0".equals(t.getString("PARENT_ID")))
				types.add(type(t));
		out.set("BIGTYPEPURCHASELIST", types);
	}

	/** The small types under the big type product_type_id. */
	public void getSmallTypePurchase(IVO in, OVO out) {
		String parent = in.getString("product_type_id");
		DataSet types = new DataSet();
		for (Row t : store.table("shopping_types"))
			if (parent != null && parent.equals(t.getString("PARENT_ID")))
				types.add(type(t));
		out.set("SMALLTYPEPURCHASELIST", types);
	}

	/** A page of the small type's products, with the logo and link of the type's shop. */
	public void getSmallProduct(IVO in, OVO out) {
		String typeId = in.getString("product_type_id");
		Row type = store.find("shopping_types", "PRODUCT_TYPE_ID", typeId);
		if (type == null)
			throw new Refusal("没有该商品种类");
		List<Row> rows = new ArrayList<Row>();
		for (Row p : store.table("shopping_products"))
			if (typeId.equals(p.getString("PRODUCT_TYPE_ID")))
				rows.add(product(p));
		out.set("LOGO", file(type.getString("LOGO")));
		out.set("LINK", link(type.getString("LINK")));
		out.set("SMALLPRODUCTLIST", Store.page(rows, in, PAGE_SIZE));
	}

	/**
	 * A page of the products whose name holds key_word, of the type product_type_id or of its
	 * small types (all products when no type is given).
	 */
	public void searchSmallProduct(IVO in, OVO out) {
		String typeId = in.getString("product_type_id");
		String keyWord = in.getString("key_word", "").trim();
		List<Row> rows = new ArrayList<Row>();
		for (Row p : store.table("shopping_products")) {
			Row type = store.find("shopping_types", "PRODUCT_TYPE_ID", p.getString("PRODUCT_TYPE_ID"));
			boolean inType = typeId == null || typeId.length() == 0 || typeId.equals(p.getString("PRODUCT_TYPE_ID"))
					|| (type != null && typeId.equals(type.getString("PARENT_ID")));
			if (inType && p.getString("PRODUCT_NAME", "").contains(keyWord))
				rows.add(product(p));
		}
		out.set("SMALLPRODUCTLIST", Store.page(rows, in, PAGE_SIZE));
	}

	/** Records a tap on a product, by the member or by a visitor (no member_no). */
	public void recordUserProductClick(IVO in, OVO out) {
		if (store.find("shopping_products", "PRODUCT_ID", in.getString("product_id")) == null)
			throw new Refusal("该商品不存在");
		Row click = new Row();
		click.put("PRODUCT_ID", in.getString("product_id"));
		click.put("MEMBER_NO", member(in));
		click.put("CLICK_TIME", System.currentTimeMillis());
		store.table("shopping_clicks").add(click);
	}


	/** GET /wehalal/product/ID: the product's page, from its row. */
	public static void page(Store store, HttpExchange ex) throws IOException {
		String id = ex.getRequestURI().getPath().substring("/wehalal/product/".length());
		Row p;
		synchronized (store) {
			p = store.find("shopping_products", "PRODUCT_ID", id);
		}
		if (p == null) {
			Backend.send(ex, 404, "text/html; charset=utf-8", "<html><body>该商品不存在</body></html>".getBytes("UTF-8"));
			return;
		}
		String html = "<html><head><meta charset=\"utf-8\"><title>" + text(p.getString("PRODUCT_NAME")) + "</title></head><body>"
				+ "<img src=\"" + file(p.getString("FILE_PATH")) + "\" width=\"200\" height=\"200\">"
				+ "<h1>" + text(p.getString("PRODUCT_NAME")) + "</h1>"
				+ "<p>￥" + text(p.getString("PRODUCT_PRICE")) + "</p>"
				+ "<p>" + text(p.getString("PRODUCT_INTRO")) + "</p></body></html>";
		Backend.send(ex, 200, "text/html; charset=utf-8", html.getBytes("UTF-8"));
	}

	/** The member_no of a signed-in request, else "" (a visitor). */
	private String member(IVO in) {
		String no = in.getString("member_no");
		return no != null && no.equals(store.sessions.get(in.getString("token"))) ? no : "";
	}

	private static Row type(Row t) {
		Row r = new Row();
		r.put("PRODUCT_TYPE_ID", t.getString("PRODUCT_TYPE_ID"));
		r.put("PRODUCT_TYPE_NAME", t.getString("PRODUCT_TYPE_NAME"));
		r.put("FILE_PATH", file(t.getString("FILE_PATH")));
		return r;
	}

	private static Row product(Row p) {
		Row r = new Row();
		for (String c : new String[] { "PRODUCT_ID", "PRODUCT_TYPE_ID", "PRODUCT_NAME", "PRODUCT_INTRO", "PRODUCT_PRICE" })
			r.put(c, p.getString(c));
		r.put("FILE_PATH", file(p.getString("FILE_PATH")));
		r.put("LINK_ADDRESS", link(p.getString("LINK_ADDRESS")));
		return r;
	}

	/** The URL of a stored file, "" for none. */
	private static String file(String name) {
		return name == null || name.length() == 0 ? "" : Store.url(name);
	}

	/** The URL of a path under the stand-in, "" for none. */
	private static String link(String path) {
		return path == null || path.length() == 0 ? "" : Backend.BASE + "/" + path;
	}

	private static String text(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
