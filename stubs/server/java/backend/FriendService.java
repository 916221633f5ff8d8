// Stand-in for the app's backend server (stubs/server): finding members.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.framework.vo.Row;

/**
 * Finding members: by a keyword, by the phone numbers of the phone's contacts, near one's
 * position; and following a member or no longer following him. Tables: members (GPS "lng,lat"
 * in degrees, the member's last known position) and follows (MEMBER_NO follows ATTENTION_NO).
 * Member rows answer MEMBER_NAME (the nick name), SEX, AGE, ADDRESS (the city), HEAD_PIC,
 * MEMBER_NO, and ATT "1" when the signed-in member follows him, else "0".
 */
public class FriendService {

	private static final int PAGE = 10;

	private final Store store;

	public FriendService(Store store) {
		this.store = store;
	}

	/** The current_page'th 10 members whose nick name or phone number holds search_word (ContactUser). */
	public void searchAccount(IVO in, OVO out) {
		String me = store.member(in).getString("MEMBER_NO");
		String word = in.getString("search_word", "").trim();
		List<Row> found = new ArrayList<Row>();
		for (Row m : store.table("members"))
			if (word.length() > 0 && (m.getString("NICK_NAME", "").contains(word) || m.getString("MOBILE", "").contains(word)))
				found.add(memberRow(m, me));
		out.set("ContactUser", Store.page(found, in, PAGE));
	}

	/**
	 * The members whose phone number is one of the MOBILE rows of PhoneDataSet (ContactUser), in
	 * the order sent, each with MOBILE as sent.
	 */
	public void comparContacts(IVO in, OVO out) {
		String me = store.member(in).getString("MEMBER_NO");
		DataSet found = new DataSet();
		DataSet phones = in.getDataSet("PhoneDataSet");
		for (int i = 0; phones != null && i < phones.size(); i++) {
			String mobile = ((Row) phones.get(i)).getString("MOBILE", "");
			Row m = mobile.length() == 0 ? null : store.find("members", "MOBILE", mobile);
			if (m != null) {
				Row r = memberRow(m, me);
				r.put("MOBILE", mobile);
				found.add(r);
			}
		}
		out.set("ContactUser", found);
	}

	/**
	 * The other members whose last known position lies within range metres of GPS ("lng,lat";
	 * when empty, the signed-in member's stored position), nearest first with DISTANCE in
	 * metres (NeighbourUser). A GPS sent is stored as the member's position.
	 */
	public void getNeighbourUser(IVO in, OVO out) {
		Row me = store.member(in);
		String gps = in.getString("GPS", "");
		if (gps.length() > 0)
			me.put("GPS", gps);
		double[] at = position(me);
		if (at == null)
			throw new Refusal("无法获取您的位置，请先定位");
		double range = Double.parseDouble(in.getString("range", "5000"));
		List<Row> near = new ArrayList<Row>();
		for (Row m : store.table("members")) {
			double[] there = position(m);
			if (m == me || there == null)
				continue;
			long d = Math.round(MapService.distance(at[1], at[0], there[1], there[0]));
			if (d <= range) {
				Row r = memberRow(m, me.getString("MEMBER_NO"));
				r.put("DISTANCE", d);
				near.add(r);
			}
		}
		Collections.sort(near, new Comparator<Row>() {
			public int compare(Row a, Row b) {
				return Long.compare(Long.parseLong(a.getString("DISTANCE")), Long.parseLong(b.getString("DISTANCE")));
			}
		});
		DataSet users = new DataSet();
		users.addAll(near);
		out.set("NeighbourUser", users);
	}

	private Row memberRow(Row m, String me) {
		Row r = new Row();
		r.put("MEMBER_NO", m.getString("MEMBER_NO"));
		r.put("MEMBER_NAME", m.getString("NICK_NAME", ""));
		r.put("SEX", m.getString("SEX", ""));
		r.put("AGE", m.getString("AGE", ""));
		r.put("ADDRESS", m.getString("CITY", ""));
		r.put("HEAD_PIC", m.getString("HEAD_PIC", ""));
		r.put("ATT", follow(me, m.getString("MEMBER_NO")) == null ? "0" : "1");
		return r;
	}

	private Row follow(String me, String other) {
		for (Row f : store.table("follows"))
			if (me.equals(f.getString("MEMBER_NO")) && other.equals(f.getString("ATTENTION_NO")))
				return f;
		return null;
	}

	/** The member's position {lng, lat}, or null when he has none. */
	private static double[] position(Row m) {
		String gps = m.getString("GPS", "");
		if (gps.indexOf(',') < 0)
			return null;
		String[] p = gps.split(",");
		return new double[] { Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()) };
	}
}
