/*
 * Robolectric tests of the shopping section: the category list, a category's subcategory tabs with
 * paged products, keyword search with paging, and product pages in a WebView. Each test starts
 * signed out through the @Before method and keeps a handle on the backend's store. It checks the
 * reports the app sends there by taking the size of a table before the action, then reading the
 * row at that index once the table has grown. openType finds a big category by name in the loaded
 * list and taps it, then waits until the details screen has either products or its empty message.
 */
package com.elvomex.wehalal.activity.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.MainActivity;
import com.elvomex.wehalal.model.Product;
import com.elvomex.wehalal.model.ProductType;
import com.teltetra.view.base.ScrollViewLazy;
import com.welmedor.framework.vo.Row;

@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

	private Store store;

	@Before
	public void signedOut() throws Exception {
		MuslimHomeApplication.setMemberNo(null);
		MuslimHomeApplication.setToken(null);
		// Backend.start() is called before each test so that the store field points at the live
		// store the app reports to.
		store = Backend.start().store;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The big type of that name on the shopping screen, tapped. */
	private static ShoppingTypeDetailsActivity openType(String name) {
		final ShoppingMainActivity shop = Screens.start(ShoppingMainActivity.class);
		// The category list loads asynchronously, so it can only be searched once productTypes is
		// non-empty.
		Wait.until(() -> shop.productTypes.size() > 0);
		ListView list = (ListView) shop.findViewById(R.id.listview_showcase);
		// The loop taps every category whose name matches. If no name matches, nothing is tapped.
		for (int i = 0; i < shop.productTypes.size(); i++)
			if (name.equals(((ProductType) shop.productTypes.get(i)).getName()))
				list.performItemClick(null, i, i);
		final ShoppingTypeDetailsActivity type = (ShoppingTypeDetailsActivity) Screens.next(shop);
		// Waiting for either condition lets the same helper serve a category with products and one
		// whose first tab is empty.
		Wait.until(() -> type.products.size() > 0 || type.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
		return type;
	}

	/**
	 * Joins product names, each followed by ';', so that a whole page's order can be compared as a
	 * single string.
	 */
	private static String names(List<?> products) {
		StringBuilder s = new StringBuilder();
		for (Object p : products)
			s.append(((Product) p).getName()).append(';');
		return s.toString();
	}

	@Test
	public void bigCategoriesFromTheHomeMenuAndTheStayReportedOnClose() throws Exception {
		Screens.signIn();
		MainActivity main = Screens.start(MainActivity.class);
		Screens.click(main, R.id.menu_button2);
		Intent intent = Screens.nextIntent(main);
		// The start time is taken before the screen is built, so the measured stay below is an
		// upper bound on what the screen can report.
		long opened = System.currentTimeMillis();
		ActivityController<ShoppingMainActivity> controller = Robolectric.buildActivity(ShoppingMainActivity.class, intent).setup();
		final ShoppingMainActivity shop = controller.get();
		final ListView list = (ListView) shop.findViewById(R.id.listview_showcase);
		// Four list rows are expected. Row 0 shows only its even title, with the odd half hidden,
		// while rows 1 and 3 carry odd titles.
		Wait.until(() -> list.getChildCount() == 4);
		assertEquals("清真食品", text(list.getChildAt(0), R.id.even_title));
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.odd_row).getVisibility());
		assertEquals("穆斯林服饰", text(list.getChildAt(1), R.id.odd_title));
		assertEquals("书籍音像", text(list.getChildAt(3), R.id.odd_title));

		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent details = Screens.nextIntent(shop);
		assertEquals(ShoppingTypeDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The details intent carries the category's id and name as string extras, here "2" for the
		// second category.
		assertEquals("2", details.getStringExtra("id"));
		assertEquals("穆斯林服饰", details.getStringExtra("name"));

		// The number of stay reports is noted before closing, so the new report is the row at this
		// index.
		int reports = store.table("page_stops").size();
		// Staying at least a second makes a STANDING_TIME of 0 fail the check below.
		Thread.sleep(1000);
		Screens.click(shop, R.id.titlebar_back);
		assertTrue(shop.isFinishing());
		// The screen is driven through pause, stop and destroy by hand, since finish() alone does
		// not run those lifecycle steps here.
		controller.pause().stop().destroy();
		long stayed = (System.currentTimeMillis() - opened) / 1000;
		Wait.until(() -> store.table("page_stops").size() > reports);
		Row report = store.table("page_stops").get(reports);
		assertEquals("QZ_SHOP_MODULE", report.getString("OPERATIONAL_MODULE"));
		long seconds = Long.parseLong(report.getString("STANDING_TIME"));
		// The reported seconds must be at least the one second slept and no more than the whole
		// time measured from before the screen was built.
		assertTrue(seconds >= 1 && seconds <= stayed);
		assertEquals("10001", report.getString("MEMBER_NO"));
	}

	@Test
	public void subcategoryTabsListTheirProductsNineAPage() {
		final ShoppingTypeDetailsActivity type = openType("清真食品");
		assertEquals("清真食品", ((TextView) type.findViewById(R.id.tv_title)).getText().toString());
		LinearLayout tabs = (LinearLayout) type.findViewById(R.id.ll_type_tabs);
		assertEquals(3, tabs.getChildCount());
		assertEquals("牛羊肉", text(tabs.getChildAt(0), R.id.tv_name));
		assertEquals("调味品", text(tabs.getChildAt(2), R.id.tv_name));
		assertTrue(tabs.getChildAt(0).isSelected());
		// The first tab is selected and its first page holds nine products.
		assertEquals(9, type.products.size());
		AdapterView<?> grid = (AdapterView<?>) type.findViewById(R.id.grid_products);
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals("清真牛肉干（原味）", text(first, R.id.product_name));
		assertEquals("￥38.00", text(first, R.id.product_price));
		// logoImage shows on the first tab and is hidden on the others, as checked after switching
		// tabs.
		assertEquals(View.VISIBLE, type.logoImage.getVisibility());

		// scrolled to the bottom: the next page, then nothing more
		ScrollViewLazy scroll = (ScrollViewLazy) type.findViewById(R.id.sv_shopping_type_details);
		// Scrolling far past the end reaches the bottom whatever the content height, which
		// triggers the next page load. 9 + 3 gives 12, and loadedAll shows that no further page
		// will be asked for.
		scroll.scrollTo(0, 100000);
		Wait.until(() -> type.products.size() == 12);
		assertTrue(names(type.products).endsWith("新疆羊肉串;牛肉香肠;"));
		assertTrue(type.loadedAll);

		// Switching tabs replaces the list rather than adding to it, so the size drops to that
		// tab's three products.
		tabs.getChildAt(1).performClick();
		Wait.until(() -> type.products.size() == 3);
		assertEquals("牛肉粒;馓子;油香;", names(type.products));
		assertTrue(tabs.getChildAt(1).isSelected());
		assertFalse(tabs.getChildAt(0).isSelected());
		assertEquals(View.GONE, type.logoImage.getVisibility());

		final ShoppingTypeDetailsActivity books = openType("书籍音像");
		assertEquals("古兰经（中阿对照）;", names(books.products));
		((LinearLayout) books.findViewById(R.id.ll_type_tabs)).getChildAt(1).performClick();
		final TextView empty = (TextView) books.findViewById(R.id.empty_text);
		// A tab without products shows the empty text and hides the grid, instead of showing an
		// empty grid.
		Wait.until(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("没有当前种类的商品", empty.getText().toString());
		assertEquals(View.GONE, books.findViewById(R.id.grid_products).getVisibility());
	}

	@Test
	public void searchListsMatchingProductsPagedAndRefusesAnEmptyKeyword() throws Exception {
		ShoppingTypeDetailsActivity type = openType("清真食品");
		Screens.click(type, R.id.bottom_bar);
		ShoppingSearchActivity search = (ShoppingSearchActivity) Screens.next(type);
		Screens.click(search, R.id.btn_search);
		assertEquals("请输入搜索内容！", Screens.toast());
		// A keyword of only spaces is also refused, even though it is not empty: no result screen
		// is started.
		Screens.type(search, R.id.et_search_input, "  ");
		Screens.click(search, R.id.btn_search);
		assertNull(shadowOf(search).getNextStartedActivity());

		Screens.type(search, R.id.et_search_input, "牛肉");
		Screens.click(search, R.id.btn_search);
		final ShoppingSearchResultActivity result = (ShoppingSearchResultActivity) Screens.next(search);
		final TextView count = (TextView) result.findViewById(R.id.tv_search_result_count);
		// The first page of matches for the keyword holds nine products, and the count text
		// reflects the products loaded so far.
		Wait.until(() -> result.products.size() == 9);
		assertEquals("共有9条搜索结果", count.getText().toString());
		assertFalse(names(result.products).contains("羊肉"));

		// the grid comes to rest on its last item: the next page
		final AbsListView grid = (AbsListView) result.findViewById(R.id.grid_search_product);
		// Robolectric does not scroll on its own, so the test selects the last of the nine items,
		// lets layout run, then fires the idle scroll state by hand. The listener takes that as
		// reaching the end and asks for the next page.
		grid.setSelection(8);
		ShadowLooper.idleMainLooper();
		shadowOf(grid).getOnScrollListener().onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Wait.until(() -> result.products.size() == 11);
		// The count text follows the products loaded, 9 + 2 = 11, rather than a total known up
		// front.
		assertEquals("共有11条搜索结果", count.getText().toString());
		assertTrue(names(result.products).endsWith("牛肉香肠;牛肉粒;"));
	}

	@Test
	public void aProductOpensItsPageOnceAndTheTapIsRecorded() throws Exception {
		Screens.signIn();
		ShoppingTypeDetailsActivity type = openType("清真食品");
		int clicks = store.table("shopping_clicks").size();
		AdapterView<?> grid = (AdapterView<?>) type.findViewById(R.id.grid_products);
		grid.performItemClick(null, 0, 0);
		ShoppingWebActivity web = (ShoppingWebActivity) Screens.next(type);
		WebView view = (WebView) web.findViewById(R.id.web);
		ShadowWebView shadow = shadowOf(view);
		// Product 101 is the first product of the first tab, and its page is a URL on the backend.
		String page = Backend.BASE + "/product/101";
		assertEquals(page, shadow.getLastLoadedUrl());
		// The page is also fetched directly, to show that the loaded URL really serves this
		// product.
		try (InputStream in = new URL(page).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("清真牛肉干（原味）"));
		}
		// The tap is recorded asynchronously with the product id and the signed-in member, so the
		// test waits for a new row at the index noted before.
		Wait.until(() -> store.table("shopping_clicks").size() > clicks);
		assertEquals("101", store.table("shopping_clicks").get(clicks).getString("PRODUCT_ID"));
		assertEquals("10001", store.table("shopping_clicks").get(clicks).getString("MEMBER_NO"));

		// a link in the page is loaded by the client in the same view, and handled (true), so the
		// WebView does not load it a second time
		String link = Backend.BASE + "/product/102";
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, link));
		assertEquals(link, shadow.getLastLoadedUrl());

		// a product without a link opens nothing, and the tap is still recorded
		LinearLayout tabs = (LinearLayout) type.findViewById(R.id.ll_type_tabs);
		// The third tab holds two products. The second of these has no link, which brings the
		// refusal toast.
		tabs.getChildAt(2).performClick();
		Wait.until(() -> type.products.size() == 2);
		grid.performItemClick(null, 1, 1);
		assertEquals("非法的链接", Screens.toast());
		assertNull(shadowOf(type).getNextStartedActivity());
		// The refused tap is still recorded, as the row after the first tap's row.
		Wait.until(() -> store.table("shopping_clicks").size() > clicks + 1);
		assertEquals("132", store.table("shopping_clicks").get(clicks + 1).getString("PRODUCT_ID"));
	}
}
