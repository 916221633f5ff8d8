/*
 * Drives the recommend hub against the in-process Backend. It covers tab switching and the sign-in
 * gate, the five-page guide, and the type list with its profile-complete prompt. It also covers
 * the recommend form with its checks, address and photos, address choosing, the six-photo limit,
 * and the member's recommendations with type tabs and paging. Each test starts signed out with
 * profileComplete false. Rows a test puts into shops, shop_questions or shop_pics are listed in
 * added and removed afterwards. A type is found by its position in shop_types, which is also its
 * list row and tab index.
 */
package com.elvomex.wehalal.activity.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.Backend;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.LoginActivity;
import com.elvomex.wehalal.activity.MainActivity;
import com.elvomex.wehalal.activity.map.MapDetailsActivity;
import com.elvomex.wehalal.activity.my.MyPepopleCenterUpdateActivity;
import com.elvomex.wehalal.bean.Shop;
import com.welmedor.framework.vo.Row;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

	/**
	 * Rows this test put into the store. Each is removed from all three tables, and removeAll
	 * skips tables that do not hold it.
	 */
	private final List<Row> added = new ArrayList<Row>();

	@Before
	public void signedOut() {
		// A null member number and token mean signed out. The third tab and type taps then hit the
		// login gate unless the test signs in.
		MuslimHomeApplication.setMemberNo(null);
		MuslimHomeApplication.setToken(null);
		LoginActivity.profileComplete = false;
	}

	@After
	public void removeAddedRows() throws Exception {
		for (String table : new String[] { "shops", "shop_questions", "shop_pics" })
			Backend.start().store.table(table).removeAll(added);
	}

	/** The hub, as the home menu's recommend tile opens it. */
	private static RecommendMainActivity hub() {
		MainActivity main = Screens.start(MainActivity.class);
		Screens.click(main, R.id.menu_button6);
		return (RecommendMainActivity) Screens.next(main);
	}

	private static Fragment shown(RecommendMainActivity hub) {
		// The hub swaps its tab fragments into realtabcontent; this returns the one showing.
		return hub.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
	}

	/** The position of the type in the stand-in's shop_types, which is its row or tab index. */
	private static int typeIndex(String typeId) throws Exception {
		// Fails at once with the type id instead of returning an index that would pick a wrong
		// row.
		List<Row> types = Backend.start().store.table("shop_types");
		for (int i = 0; i < types.size(); i++)
			if (typeId.equals(types.get(i).getString("SHOP_TYPE_ID")))
				return i;
		throw new AssertionError("no type " + typeId);
	}

	private static ShopTypeFragment typesShown(RecommendMainActivity hub) {
		Screens.click(hub, R.id.tab2);
		final ShopTypeFragment types = (ShopTypeFragment) shown(hub);
		// Waits for the types to load so callers can click rows.
		Wait.until(() -> types.shopTypes.size() > 0);
		return types;
	}

	@Test
	public void hubTabsShowTheirScreensAndMyRecommendationsNeedASignIn() {
		RecommendMainActivity hub = hub();
		assertTrue(shown(hub) instanceof RecommendPagerFragment);
		assertTrue(hub.findViewById(R.id.tab1).isSelected());

		Screens.click(hub, R.id.tab2);
		assertTrue(shown(hub) instanceof ShopTypeFragment);
		assertTrue(hub.findViewById(R.id.tab2).isSelected());
		assertFalse(hub.findViewById(R.id.tab1).isSelected());

		// While signed out, the third tab toasts and starts login, and the previous fragment stays
		// shown.
		Screens.click(hub, R.id.tab3);
		assertEquals("请先登录！", Screens.toast());
		assertEquals(LoginActivity.class.getName(), Screens.nextIntent(hub).getComponent().getClassName());
		assertTrue(shown(hub) instanceof ShopTypeFragment);

		Screens.signIn();
		Screens.click(hub, R.id.tab3);
		final RecommendShopFragment mine = (RecommendShopFragment) shown(hub);
		assertTrue(hub.findViewById(R.id.tab3).isSelected());
		// pageIndex is the next page to ask for, so 2 means the first page has arrived.
		Wait.until(() -> mine.pageIndex == 2);
		Screens.click(hub, R.id.tab1);
		assertTrue(shown(hub) instanceof RecommendPagerFragment);
		Screens.click(hub, R.id.title_back_layout);
		assertTrue(hub.isFinishing());

		// The "iwant" flag opens the hub straight on the types tab.
		Intent iwant = new Intent(hub, RecommendMainActivity.class).putExtra("flag", "iwant");
		RecommendMainActivity want = Screens.start(RecommendMainActivity.class, iwant);
		final ShopTypeFragment types = (ShopTypeFragment) shown(want);
		assertTrue(want.findViewById(R.id.tab2).isSelected());
		Wait.until(() -> types.shopTypes.size() > 0);
	}

	@Test
	public void guidePagesFollowTheirDotsExplainAndTheLastPageLeadsToRecommending() {
		RecommendMainActivity hub = hub();
		ViewPager pager = (ViewPager) hub.findViewById(R.id.recommend_view_pager);
		// Five guide pages, each with its own radio dot. Page 2 checks the third dot.
		assertEquals(5, pager.getAdapter().getCount());
		assertTrue(((RadioButton) hub.findViewById(R.id.recommend_radio_1)).isChecked());
		pager.setCurrentItem(2);
		assertTrue(((RadioButton) hub.findViewById(R.id.recommend_radio_3)).isChecked());

		Screens.click(hub, R.id.explain_layout);
		RecommendExplainActivity explain = (RecommendExplainActivity) Screens.next(hub);
		assertTrue(((TextView) explain.findViewById(R.id.tv_content)).getText().toString().contains("审核"));
		Screens.click(explain, R.id.ll_back);
		assertTrue(explain.isFinishing());

		// Jumps to the last page without animation.
		pager.setCurrentItem(4, false);
		assertTrue(((RadioButton) hub.findViewById(R.id.recommend_radio_5)).isChecked());
		assertTrue(shown(hub) instanceof RecommendPagerFragment);
		// Dragging 40 pixels left on the last page, past its end, switches the hub to the types
		// tab once the looper idles.
		pager.beginFakeDrag();
		pager.fakeDragBy(-40);
		pager.endFakeDrag();
		shadowOf(hub.getMainLooper()).idle();
		final ShopTypeFragment types = (ShopTypeFragment) shown(hub);
		assertTrue(hub.findViewById(R.id.tab2).isSelected());
		Wait.until(() -> types.shopTypes.size() > 0);
	}

	@Test
	public void choosingATypeAsksAnIncompleteProfileFirstAndOpensTheForm() throws Exception {
		Screens.signIn();
		RecommendMainActivity hub = hub();
		ShopTypeFragment types = typesShown(hub);
		// Reset after signing in so the prompt shows whatever sign-in left behind.
		LoginActivity.profileComplete = false;
		ListView list = (ListView) hub.findViewById(R.id.type_list);
		int restaurant = typeIndex("1");
		View row = list.getAdapter().getView(restaurant, null, list);
		// Even and odd rows keep their titles in different views, so the id is chosen by parity.
		assertEquals("餐厅", ((TextView) row.findViewById(restaurant % 2 == 0 ? R.id.even_title : R.id.odd_title)).getText().toString());

		list.performItemClick(row, restaurant, restaurant);
		// An incomplete profile gets a dialog. Its right button goes on to the form, and its left
		// button opens the profile.
		assertTrue(types.dialog.isShowing());
		types.dialog.getContentView().findViewById(R.id.right_btn).performClick();
		assertFalse(types.dialog.isShowing());
		Intent form = Screens.nextIntent(hub);
		assertEquals(CommitRecommendActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("1", form.getStringExtra("shop_type_id"));
		assertEquals("餐厅", form.getStringExtra("type_name"));

		list.performItemClick(row, restaurant, restaurant);
		types.dialog.getContentView().findViewById(R.id.left_btn).performClick();
		assertEquals(MyPepopleCenterUpdateActivity.class.getName(), Screens.nextIntent(hub).getComponent().getClassName());

		LoginActivity.profileComplete = true;
		list.performItemClick(row, restaurant, restaurant);
		// With a complete profile the form opens directly, with no dialog.
		assertFalse(types.dialog.isShowing());
		assertEquals("餐厅", Screens.nextIntent(hub).getStringExtra("type_name"));

		// Without a member number the tap is stopped with a toast and a login screen, even with
		// profileComplete true.
		MuslimHomeApplication.setMemberNo(null);
		list.performItemClick(row, restaurant, restaurant);
		assertEquals("请先登录", Screens.toast());
		assertEquals(LoginActivity.class.getName(), Screens.nextIntent(hub).getComponent().getClassName());
	}

	@Test
	public void recommendingAShopChecksTheFormStoresItPendingWithAnswersAndPhotos() throws Exception {
		Screens.signIn();
		RecommendMainActivity hub = hub();
		typesShown(hub);
		LoginActivity.profileComplete = true;
		ListView list = (ListView) hub.findViewById(R.id.type_list);
		// Type 4's form shows the shop-info questions.
		list.performItemClick(null, typeIndex("4"), 0);
		// Built by hand from the started intent so its lifecycle can be ended later in the test.
		ActivityController<CommitRecommendActivity> opened = Robolectric.buildActivity(CommitRecommendActivity.class, Screens.nextIntent(hub)).setup();
		final CommitRecommendActivity form = opened.get();
		Wait.until(() -> "阿卜杜拉".equals(((TextView) form.findViewById(R.id.tv_nick_name)).getText().toString()));
		assertEquals(View.VISIBLE, form.findViewById(R.id.ll_shop_info).getVisibility());
		assertEquals("店内是否都是清真商品(必选)：", ((TextView) form.findViewById(R.id.tv_info_hint)).getText().toString());

		// Each add-photo click reports the first missing input: name, then address, then phone,
		// then location.
		Screens.click(form, R.id.ll_add_photo);
		assertEquals("名称不能为空，请重新输入！", Screens.toast());
		Screens.type(form, R.id.et_shop_name, "穆斯林超市");
		Screens.click(form, R.id.ll_add_photo);
		assertEquals("地址不能为空，请重新输入！", Screens.toast());
		Screens.type(form, R.id.et_address, "牛街");
		Screens.click(form, R.id.ll_add_photo);
		assertEquals("电话不能为空，请重新输入！", Screens.toast());
		Screens.type(form, R.id.et_phone, "010-83541234");
		Screens.click(form, R.id.ll_add_photo);
		// A typed address alone has no coordinates.
		assertEquals("定位失败，请重新选择地址!", Screens.toast());

		Screens.click(form, R.id.rl_locate);
		Intent choose = Screens.nextIntent(form);
		Intent address = new Intent().putExtra("address", "北京市北京市西城区牛街18号").putExtra("lat", 39.89068).putExtra("lon", 116.37033);
		// Result code 2 with the address, lat and lon, in the form ChooseAddressActivity returns
		// them.
		shadowOf(form).receiveResult(choose, 2, address);
		assertEquals("北京市北京市西城区牛街18号", ((EditText) form.findViewById(R.id.et_address)).getText().toString());

		Screens.click(form, R.id.bt_submit);
		form.pickPhotoDialog.getContentView().findViewById(R.id.btn_take_photo).performClick();
		Intent camera = Screens.nextIntent(form);
		// -1 is RESULT_OK. The 1600 by 1200 bitmap is saved scaled to 800 wide, and the differing
		// pixels show its content was kept.
		shadowOf(form).receiveResult(camera, -1, new Intent().putExtra("data", noise(1600, 1200)));
		assertEquals(1, form.photoPaths.size());
		Bitmap photo = BitmapFactory.decodeFile((String) form.photoPaths.get(0));
		assertEquals(800, photo.getWidth());
		assertNotEquals(photo.getPixel(1, 1), photo.getPixel(400, 300));

		((CheckBox) form.findViewById(R.id.cb_halal_mark)).performClick();
		((CheckBox) form.findViewById(R.id.cb_shop_halal)).performClick();
		Screens.type(form, R.id.et_intro, "清真食品和日用品");
		Screens.click(form, R.id.ll_add_photo);
		Wait.until(() -> form.isFinishing());
		assertEquals("推荐成功", Screens.toast());

		Backend backend = Backend.start();
		Row shop = backend.store.find("shops", "SHOP_NAME", "穆斯林超市");
		added.add(shop);
		// A new recommendation is stored pending, with STAUS "0".
		assertEquals("0", shop.getString("STAUS"));
		assertEquals("10001", shop.getString("RECOMMENDER"));
		assertEquals("北京市北京市西城区牛街18号", shop.getString("SITE"));
		// LADATA keeps longitude first: "lon,lat".
		assertEquals("116.37033,39.89068", shop.getString("LADATA"));
		String id = shop.getString("SHOP_ID");
		List<String> answers = new ArrayList<String>();
		for (Row q : backend.store.table("shop_questions"))
			if (id.equals(q.getString("SHOP_ID"))) {
				added.add(q);
				answers.add(q.getString("QUESTION") + "=" + q.getString("ANSWER"));
			}
		// The three answers are stored in this order for the new shop, as QUESTION=ANSWER pairs.
		assertEquals("[店内是否都是清真商品=否, 是否是有清真标志=是, 是否提供酒品和猪肉产品=是]", answers.toString());
		Row pic = backend.store.find("shop_pics", "SHOP_ID", id);
		added.add(pic);
		String url = pic.getString("SHOP_PIC_URL");
		assertEquals(url, shop.getString("SHOPPIC"));
		File stored = backend.store.file(url.substring(url.lastIndexOf('/') + 1));
		// The uploaded file has the same length as the local photo.
		assertEquals(new File((String) form.photoPaths.get(0)).length(), stored.length());

		// With the form gone, the hub shows the member's recommendations.
		opened.pause().stop().destroy();
		final RecommendShopFragment mine = (RecommendShopFragment) shown(hub);
		final LinearLayout tabs = (LinearLayout) hub.findViewById(R.id.recommend_shop_type_container);
		Wait.until(() -> tabs.getChildCount() > 0 && mine.pageIndex == 2);
		tabs.getChildAt(typeIndex("4")).performClick();
		Wait.until(() -> mine.pageIndex == 2);
		// The newest shop of the type comes first.
		assertEquals("穆斯林超市", ((Shop) mine.shops.get(0)).getShopName());
	}

	private static Bitmap noise(int width, int height) {
		int[] pixels = new int[width * height];
		// A fixed seed makes the picture the same on every run.
		Random random = new Random(1);
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	@Test
	public void choosingAnAddressReverseGeocodesTheMapCentreAndReturnsIt() {
		Screens.signIn();
		Intent intent = new Intent().putExtra("shop_type_id", "1").putExtra("type_name", "餐厅");
		final CommitRecommendActivity form = Screens.start(CommitRecommendActivity.class, intent);
		Wait.until(() -> ((TextView) form.findViewById(R.id.tv_nick_name)).length() > 0);
		Screens.click(form, R.id.rl_locate);
		ActivityController<ChooseAddressActivity> opened = Robolectric.buildActivity(ChooseAddressActivity.class, Screens.nextIntent(form)).setup();
		final ChooseAddressActivity choose = opened.get();
		final EditText address = (EditText) choose.findViewById(R.id.address);
		// With the field cleared before geocoding, OK only toasts and the screen stays open.
		address.setText("");
		Screens.click(choose, R.id.ok);
		assertEquals("请选择地址", Screens.toast());
		assertFalse(choose.isFinishing());

		// Reverse geocoding the map centre fills in the address.
		Wait.until(() -> address.getText().length() > 0);
		assertEquals("北京市北京市西城区牛街18号", address.getText().toString());
		Screens.click(choose, R.id.ok);
		assertTrue(choose.isFinishing());
		// Result code 2 is the one the form reads back.
		assertEquals(2, shadowOf(choose).getResultCode());
		Intent result = shadowOf(choose).getResultIntent();
		assertEquals("北京市北京市西城区牛街18号", result.getStringExtra("address"));
		assertEquals(39.89068, result.getDoubleExtra("lat", 0), 1e-5);
		assertEquals(116.37033, result.getDoubleExtra("lon", 0), 1e-5);
		// Ends the screen's lifecycle so it does not linger into later tests.
		opened.pause().stop().destroy();
	}

	@Test
	public void photoStripTakesUpToSixPhotosAndShrinksWhenOneIsDeleted() {
		Screens.signIn();
		Intent intent = new Intent().putExtra("shop_type_id", "2").putExtra("type_name", "清真寺");
		final CommitRecommendActivity form = Screens.start(CommitRecommendActivity.class, intent);
		Wait.until(() -> ((TextView) form.findViewById(R.id.tv_nick_name)).length() > 0);
		assertEquals(View.GONE, form.findViewById(R.id.ll_mosque_info).getVisibility());
		Screens.click(form, R.id.bt_submit);
		form.pickPhotoDialog.getContentView().findViewById(R.id.btn_take_photo).performClick();
		Intent camera = Screens.nextIntent(form);
		// Six camera results, each added as a photo.
		for (int i = 0; i < 6; i++)
			shadowOf(form).receiveResult(camera, -1, new Intent().putExtra("data", noise(60, 40)));
		assertEquals(6, form.photoPaths.size());
		// At six photos the add button hides.
		assertEquals(View.GONE, form.findViewById(R.id.bt_submit).getVisibility());

		GridView grid = (GridView) form.findViewById(R.id.gv_photo);
		// Deleting the third photo shows the add button again.
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.img_delete).performClick();
		assertEquals(5, form.photoPaths.size());
		assertEquals(View.VISIBLE, form.findViewById(R.id.bt_submit).getVisibility());
		int item = (int) form.getResources().getDimension(R.dimen.item_photo);
		// The strip is one item width per photo: 5 times the item width after the deletion.
		assertEquals(5 * item, form.findViewById(R.id.ll_container).getLayoutParams().width);
	}

	@Test
	public void myRecommendationsListTheMembersShopsOfATypeWithTheirStatus() throws Exception {
		Screens.signIn();
		RecommendMainActivity hub = hub();
		Screens.click(hub, R.id.tab3);
		final RecommendShopFragment mine = (RecommendShopFragment) shown(hub);
		final LinearLayout tabs = (LinearLayout) hub.findViewById(R.id.recommend_shop_type_container);
		Wait.until(() -> tabs.getChildCount() > 0 && mine.pageIndex == 2);
		// One tab per shop type, and the first starts selected.
		assertEquals(Backend.start().store.table("shop_types").size(), tabs.getChildCount());
		assertTrue(tabs.getChildAt(0).isSelected());

		tabs.getChildAt(typeIndex("4")).performClick();
		Wait.until(() -> mine.pageIndex == 2);
		assertFalse(tabs.getChildAt(0).isSelected() && typeIndex("4") != 0);
		ListView list = (ListView) hub.findViewById(R.id.shop_list);
		// The fixture member has three type-4 shops. They show as pending, not passed and passed,
		// in that order.
		assertEquals(3, list.getAdapter().getCount());
		int[] status = { R.drawable.audit_waiting, R.drawable.audit_nopass, R.drawable.audit_pass };
		String[] names = { "伊兰小馆", "马记烤肉", "白家清真餐厅" };
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.recommend_name)).getText().toString());
			assertEquals(status[i], shadowOf(row.findViewById(R.id.recommend_status).getBackground()).getCreatedFromResId());
		}
		// A pending row starts nothing. The approved row opens details with the shop id as flag.
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(hub).getNextStartedActivity());
		list.performItemClick(null, 2, 2);
		Intent details = Screens.nextIntent(hub);
		assertEquals(MapDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("9101", details.getStringExtra("flag"));
		assertEquals("010-63531234", details.getStringExtra("phone"));

		// the old type's rows leave the list while the reply is on its way
		synchronized (Backend.start().store) {
			// The click happens while this thread holds the store's lock, so the emptied list is
			// seen before the new type's reply.
			tabs.getChildAt(typeIndex("2")).performClick();
			shadowOf(hub.getMainLooper()).idle();
			assertEquals(0, list.getCount());
		}
		Wait.until(() -> mine.pageIndex == 2);
		// A type with no recommendations shows the empty text.
		assertEquals(View.VISIBLE, hub.findViewById(R.id.empty_text).getVisibility());
		assertEquals("当前我的推荐为空", ((TextView) hub.findViewById(R.id.empty_text)).getText().toString());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void myRecommendationsPageByTenAtTheListsEnd() throws Exception {
		// Twelve extra type-3 shops with the next free ids, more than one page of ten.
		for (int i = 0; i < 12; i++) {
			Row shop = new Row();
			shop.put("SHOP_ID", Backend.start().store.nextId("shops", "SHOP_ID"));
			shop.put("SHOP_TYPE_ID", "3");
			shop.put("SHOP_NAME", "拉面馆" + i);
			shop.put("STAUS", "0");
			shop.put("RECOMMENDER", "10001");
			Backend.start().store.table("shops").add(shop);
			added.add(shop);
		}
		Screens.signIn();
		RecommendMainActivity hub = hub();
		Screens.click(hub, R.id.tab3);
		final RecommendShopFragment mine = (RecommendShopFragment) shown(hub);
		final LinearLayout tabs = (LinearLayout) hub.findViewById(R.id.recommend_shop_type_container);
		Wait.until(() -> tabs.getChildCount() > 0 && mine.pageIndex == 2);
		tabs.getChildAt(typeIndex("3")).performClick();
		Wait.until(() -> mine.pageIndex == 2);
		ListView list = (ListView) hub.findViewById(R.id.shop_list);
		// The first page holds ten rows, and more are still expected.
		assertEquals(10, list.getAdapter().getCount());
		assertFalse(mine.noMoreData);

		// Robolectric delivers no real scroll, so the test selects the last row and calls the
		// listener with an idle state to load the next page.
		list.setSelection(9);
		shadowOf(hub.getMainLooper()).idle();
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Wait.until(() -> mine.pageIndex == 3);
		// The second page brings the two remaining shops. The oldest, "拉面馆0", comes last, and
		// noMoreData is now set.
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("拉面馆0", ((Shop) list.getAdapter().getItem(11)).getShopName());
		assertTrue(mine.noMoreData);
	}
}
