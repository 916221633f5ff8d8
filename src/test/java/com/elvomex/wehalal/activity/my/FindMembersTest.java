/*
 * Exercises the member-finding screens reached from the personal centre, signed in as member
 * 10001. It covers keyword search and following from the result list, matching phone contacts to
 * members and inviting the rest by SMS, nearby members by range, and the follow and fan lists.
 * Contacts come from PhoneContacts, an in-memory SQLite provider registered under the contacts
 * authority, which contact() fills the way a contacts app would. The follows and members tables
 * are saved before each test and restored after, because following adds rows and the nearby tests
 * strip and rewrite GPS columns.
 */
package com.elvomex.wehalal.activity.my;

import static com.elvomex.wehalal.activity.my.MyMessageActivityTest.centre;
import static com.elvomex.wehalal.activity.my.MyMessageActivityTest.store;
import static com.elvomex.wehalal.activity.my.MyMessageActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.ListView;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.circle.IndividualActivity;
import com.elvomex.wehalal.activity.circle.PrivateAttentionActivity;
import com.elvomex.wehalal.activity.circle.PrivateFansActivity;
import com.elvomex.wehalal.bean.Member;
import com.welmedor.framework.vo.Row;

/** Finding members from the personal centre: by keyword, from my contacts, nearby; my follows and fans. */
@RunWith(RobolectricTestRunner.class)
public class FindMembersTest {

	private Map<String, List<Row>> saved;

	@Before
	public void keepTables() {
		saved = MyMessageActivityTest.save("follows", "members");
	}

	@After
	public void restoreTables() {
		MyMessageActivityTest.restore(saved);
	}

	@Test
	public void searchAMemberFollowHimAndOpenHisPage() {
		MyMainActivity centre = centre("13800000001", "123456", "阿卜杜拉");
		Screens.click(centre, R.id.menuLayout6);
		AddAttentionActivity add = (AddAttentionActivity) Screens.next(centre);
		// Submitting with an empty box must toast and start nothing.
		Screens.click(add, R.id.muslim_common_submit);
		assertEquals("搜索条件不能为空", Screens.toast());
		assertNull(shadowOf(add).getNextStartedActivity());
		Screens.type(add, R.id.muslim_common_addattention_input, "马");
		Screens.click(add, R.id.muslim_common_submit);
		SearchResultActivity result = (SearchResultActivity) Screens.next(add);
		ListView list = (ListView) result.findViewById(R.id.search_result_list);
		// The result list loads asynchronously; two members match the keyword.
		Wait.until(() -> list.getAdapter().getCount() == 2);
		assertEquals("共有2条搜索结果", text(result, R.id.result_count_text));
		View ma = list.getAdapter().getView(0, null, list);
		assertEquals("马明", text(ma, R.id.nameView));
		assertEquals("28", text(ma, R.id.age));
		// The icon's resource shows the follow state: R.drawable.beiguanzhu before following,
		// R.drawable.guanzhu after.
		assertEquals(R.drawable.beiguanzhu, background(ma.findViewById(R.id.gender_icon_view)));

		ma.findViewById(R.id.gender_icon_view).performClick();
		// The click updates the member in the adapter asynchronously, so the test waits for
		// getAttention() to become "1".
		Wait.until(() -> "1".equals(((Member) list.getAdapter().getItem(0)).getAttention()));
		// A freshly built row is checked, since ma was drawn before the change.
		assertEquals(R.drawable.guanzhu, background(list.getAdapter().getView(0, null, list).findViewById(R.id.gender_icon_view)));
		// The store must now hold a row in which 10001 follows 13001.
		assertTrue(follows("10001", "13001"));

		// The row's container opens the member's page with his number in other_member_no.
		ma.findViewById(R.id.container).performClick();
		Intent page = Screens.nextIntent(result);
		assertEquals(IndividualActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("13001", page.getStringExtra("other_member_no"));

		// I find myself, but cannot follow myself
		Screens.type(add, R.id.muslim_common_addattention_input, "阿卜");
		// The add screen is still open under the results, so a second search starts from it.
		Screens.click(add, R.id.muslim_common_submit);
		SearchResultActivity me = (SearchResultActivity) Screens.next(add);
		ListView mine = (ListView) me.findViewById(R.id.search_result_list);
		Wait.until(() -> mine.getAdapter().getCount() == 1);
		mine.getAdapter().getView(0, null, mine).findViewById(R.id.gender_icon_view).performClick();
		// Following oneself is refused with a toast and writes no follows row.
		assertEquals("用户不能对自己进行关注", Screens.toast());
		assertTrue(!follows("10001", "10001"));
	}

	@Test
	public void friendsFromMyPhoneContacts() {
		// Registers the in-memory provider under the contacts authority, so the screen's contacts
		// queries land in its database.
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		ContentResolver phone = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver();
		contact(phone, "法蒂玛", "138 0000 0002");
		contact(phone, "马明", "139 0000 0001");
		contact(phone, "张伟", "137 1234 5678");
		contact(phone, "马丽", "136 5555 6666");
		// A contact without a number gets only a name row.
		contact(phone, "王芳", null);
		MyMainActivity centre = centre("13800000001", "123456", "阿卜杜拉");
		Screens.click(centre, R.id.menuLayout5);
		SearchMailActivity mail = (SearchMailActivity) Screens.next(centre);
		// Two numbers belong to members and fill searchListView, and two more fill the recommend
		// list; with five contacts added, the one without a number is in neither.
		Wait.until(() -> mail.searchListView.getAdapter() != null && mail.contacts.size() == 2);
		assertEquals(2, mail.recommendListView.getAdapter().getCount());
		assertEquals(2, mail.recommendList.size());
		View ma = row(mail.searchListView, "马明");
		assertEquals(R.drawable.beiguanzhu, background(ma.findViewById(R.id.gender_icon_view)));
		// Contacts who are not members are offered for invitation.
		assertTrue(row(mail.recommendListView, "张伟") != null && row(mail.recommendListView, "马丽") != null);

		ma.findViewById(R.id.gender_icon_view).performClick();
		// The list is rebuilt after following, so the row is looked up again each time the
		// condition is checked.
		Wait.until(() -> mail.contacts.size() == 2 && row(mail.searchListView, "马明") != null
				&& background(row(mail.searchListView, "马明").findViewById(R.id.gender_icon_view)) == R.drawable.guanzhu);
		assertTrue(follows("10001", "13001"));

		Screens.click(mail, R.id.search_btn);
		assertEquals("请输入搜索关键字!", Screens.toast());
		Screens.type(mail, R.id.search_edittx, "马");
		Screens.click(mail, R.id.search_btn);
		// The keyword narrows both lists at once, to one member and one contact to invite.
		assertEquals(1, mail.searchListView.getAdapter().getCount());
		assertEquals(1, mail.recommendListView.getAdapter().getCount());
		View li = mail.recommendListView.getAdapter().getView(0, null, mail.recommendListView);
		assertEquals("马丽", text(li, R.id.nameView));

		// Inviting opens an SMS to the contact's number with its spaces dropped ("136 5555 6666"
		// becomes 13655556666) and a body that names my nickname.
		li.findViewById(R.id.InviateImage).performClick();
		Intent sms = shadowOf(mail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13655556666", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").startsWith("我在使用清真之家，昵称是阿卜杜拉，"));
	}

	@Test
	public void membersNearMyStoredPositionWithinTheChosenRange() {
		// 马明 signs in before his phone has a fix: his stored position stays
		MuslimHomeApplication.preferences.edit().putString("gps", "").commit();
		Screens.signIn("13900000001", "123456");
		MyMainActivity centre = centre("13800000001", "123456", "阿卜杜拉");
		// members that other tests signed in at the located place are nearby too: only the seeded positions count here
		for (Row m : store().table("members"))
			if (!m.getString("MEMBER_NO").matches("1300[1-5]"))
				m.remove("GPS");
		// the position the welcome screen stored (lng,lat)
		MuslimHomeApplication.preferences.edit().putString("gps", "116.370330,39.890680").commit();
		Screens.click(centre, R.id.menuLayout7);
		NearbyUserActivity nearby = (NearbyUserActivity) Screens.next(centre);
		ListView list = (ListView) nearby.findViewById(R.id.userListView);
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// The default range is 5 km and holds a single member.
		assertEquals("5km", text(nearby, R.id.addressText));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("马明", text(row, R.id.text_view_nickname_id));
		assertEquals("北京", text(row, R.id.text_view_member_content_id));

		// Range item 3 is shown as 50km and finds three members, item 4 adds a fourth, and item 0
		// brings it back to one.
		assertEquals("马明 白雪 马哈迈", range(nearby, list, 3, 3));
		assertEquals("50km", text(nearby, R.id.addressText));
		assertEquals("马明 白雪 马哈迈 海燕", range(nearby, list, 4, 4));
		assertEquals("马明", range(nearby, list, 0, 1));
		// After the searches, member 10001's row holds the position from preferences.
		assertEquals("116.370330,39.890680", store().find("members", "MEMBER_NO", "10001").getString("GPS"));

		list.performItemClick(row, 0, 0);
		Intent page = Screens.nextIntent(nearby);
		assertEquals(IndividualActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("13001", page.getStringExtra("other_member_no"));
		// Pages opened from nearby carry the flag NeighbourUser.
		assertEquals("NeighbourUser", page.getStringExtra("flag"));
	}

	@Test
	public void withoutAnyPositionNearbyRefusesAndClosesItsLoadingDialog() {
		// Neither preferences nor member 10001's row hold a position, so the search has nothing to
		// measure from.
		MuslimHomeApplication.preferences.edit().putString("gps", "").commit();
		MyMainActivity centre = centre("13800000001", "123456", "阿卜杜拉");
		store().find("members", "MEMBER_NO", "10001").remove("GPS");
		Screens.click(centre, R.id.menuLayout7);
		Screens.next(centre);
		Wait.until(() -> "无法获取您的位置，请先定位".equals(Screens.toast()));
		// The loading dialog shown for the search must be dismissed after the refusal.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void myFollowsAndMyFansOpenFromTheCentre() {
		MyMainActivity centre = centre("13800000001", "123456", "阿卜杜拉");
		Screens.click(centre, R.id.friendsLayout);
		Intent follows = Screens.nextIntent(centre);
		assertEquals(PrivateAttentionActivity.class.getName(), follows.getComponent().getClassName());
		assertEquals("myAttention", follows.getStringExtra("flag"));
		Screens.click(centre, R.id.messagesLayout);
		Intent fans = Screens.nextIntent(centre);
		assertEquals(PrivateFansActivity.class.getName(), fans.getComponent().getClassName());
		assertEquals("myFans", fans.getStringExtra("flag"));
	}

	/** Picks item i of the range popup; the nick names listed once n members are shown. */
	private static String range(NearbyUserActivity nearby, ListView list, int i, int n) {
		// Opens the popup, picks row i and waits for n rows. The names are joined with single
		// spaces, so two members give "A B".
		Screens.click(nearby, R.id.rangeLayout);
		assertTrue(nearby.rangeAdapter.isShowing());
		ListView items = (ListView) nearby.rangeAdapter.getContentView().findViewById(R.id.popup_list_lv);
		items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
		assertTrue(!nearby.rangeAdapter.isShowing());
		// neighbours must also be non-empty, so the names are read only after the new load has
		// filled it.
		Wait.until(() -> list.getAdapter().getCount() == n && !nearby.neighbours.isEmpty());
		StringBuilder names = new StringBuilder();
		for (Member m : nearby.neighbours)
			names.append(names.length() == 0 ? "" : " ").append(m.getNickName());
		return names.toString();
	}

	private static boolean follows(String member, String other) {
		// Scans under the store lock for a row with both numbers and returns true on the first
		// match.
		synchronized (store()) {
			for (Row f : store().table("follows"))
				if (member.equals(f.getString("MEMBER_NO")) && other.equals(f.getString("ATTENTION_NO")))
					return true;
		}
		return false;
	}

	private static int background(View v) {
		// Robolectric's shadow reports the resource the drawable was created from, which makes it
		// comparable with R.drawable ids.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** The row of the list whose name is name, or null. */
	private static View row(ListView list, String name) {
		// Builds each row afresh and returns the first whose nameView text equals name.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (name.equals(text(row, R.id.nameView)))
				return row;
		}
		return null;
	}

	/** Adds a contact as a phone's contacts app does: a raw contact with a name and a number. */
	private static void contact(ContentResolver phone, String name, String number) {
		ContentValues raw = new ContentValues();
		raw.putNull(RawContacts.ACCOUNT_TYPE);
		raw.putNull(RawContacts.ACCOUNT_NAME);
		// The new raw contact's id is read from the end of the returned URI and links the data
		// rows below to it.
		long id = ContentUris.parseId(phone.insert(RawContacts.CONTENT_URI, raw));
		ContentValues n = new ContentValues();
		n.put(Data.RAW_CONTACT_ID, id);
		n.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		n.put(StructuredName.DISPLAY_NAME, name);
		phone.insert(Data.CONTENT_URI, n);
		// A phone row, typed as mobile, is added only for a non-null number.
		if (number != null) {
			ContentValues p = new ContentValues();
			p.put(Data.RAW_CONTACT_ID, id);
			p.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
			p.put(Phone.NUMBER, number);
			p.put(Phone.TYPE, Phone.TYPE_MOBILE);
			phone.insert(Data.CONTENT_URI, p);
		}
	}

	/**
	 * The phone's contacts provider, as far as the screen reads it: raw contacts and their data
	 * rows, seen as contacts (one per raw contact) and phone numbers.
	 */
	public static class PhoneContacts extends ContentProvider {

		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// create(null) opens a fresh in-memory database for each provider instance.
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT, account_name TEXT)");
			// data1 and data2 are the generic columns that StructuredName.DISPLAY_NAME,
			// Phone.NUMBER and Phone.TYPE resolve to, so the contract's constants work against
			// these tables.
			db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT)");
			// One contact per raw contact, sharing its id: display_name comes from its name row,
			// and has_phone_number is 1 or 0 depending on whether a phone row exists.
			db.execSQL("CREATE VIEW contacts AS SELECT r._id AS _id, (SELECT data1 FROM data d WHERE d.raw_contact_id = r._id AND d.mimetype = '"
					+ StructuredName.CONTENT_ITEM_TYPE + "') AS display_name, EXISTS (SELECT 1 FROM data d WHERE d.raw_contact_id = r._id AND d.mimetype = '"
					+ Phone.CONTENT_ITEM_TYPE + "') AS has_phone_number FROM raw_contacts r");
			// Phone rows, with raw_contact_id exposed as contact_id so they match the ids of the
			// contacts view.
			db.execSQL("CREATE VIEW phones AS SELECT _id, raw_contact_id AS contact_id, data1, data2 FROM data WHERE mimetype = '"
					+ Phone.CONTENT_ITEM_TYPE + "'");
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The first path segment picks the table (raw_contacts for RawContacts.CONTENT_URI,
			// data for Data.CONTENT_URI), and the new row id is appended to the URI.
			String table = uri.getPathSegments().get(0);
			return ContentUris.withAppendedId(uri, db.insert(table, null, values));
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Phone.CONTENT_URI is data/phones, whose first segment would name the raw data table,
			// so it is mapped to the phones view; other URIs, such as the contacts one, use their
			// first segment.
			String view = uri.equals(Phone.CONTENT_URI) ? "phones" : uri.getPathSegments().get(0);
			return db.query(view, projection, selection, args, null, null, sortOrder);
		}

		@Override
		public String getType(Uri uri) {
			// Only insert and query are backed by the database; these report no type and no
			// changed rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
