/*
 * Drives the articles screens through Robolectric against the shared backend, which serves the
 * categories, articles and search results these tests expect. A shared helper opens the articles
 * screen and blocks until its first page arrives. Another scrolls a lazy scroll view to the
 * bottom, which makes the screen request its next page. The tests then cover category tabs,
 * paging, the featured article, an empty category, a single-category screen and search. Waits poll
 * activity fields, such as the article list or the current page, because loading happens off the
 * test thread.
 */
package com.elvomex.wehalal.activity.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.bean.ArticleItem;
import com.teltetra.view.base.ScrollViewLazy;
import com.welmedor.framework.vo.Row;

@RunWith(RobolectricTestRunner.class)
public class TextMainActivityTest {

	/** Opens the articles screen as the home menu's articles tile does. */
	static TextMainActivity openArticles() {
		// The size check in the wait below only returns once the first page of articles has been
		// added, so callers can read the list and tabs straight away.
		TextMainActivity main = Screens.start(TextMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TextMainActivity.class));
		Wait.until(() -> main.articles.size() > 0);
		return main;
	}

	/** Scrolls the screen's lazy scroll view to its bottom, as the reader's finger does. */
	static void scrollToBottom(ScrollViewLazy scroll) {
		// Running the main looper's pending work first lets layout finish, so the scroll view has
		// a measured height and the scroll reaches the real bottom.
		shadowOf(scroll.getContext().getMainLooper()).idle();
		scroll.scrollTo(0, scroll.getView().getHeight());
	}

	static String title(ListView list, int row) {
		// Casts the adapter's item to ArticleItem, so this only works on lists whose adapters hold
		// articles.
		return ((ArticleItem) list.getAdapter().getItem(row)).getTitle();
	}

	@Test
	public void categoriesListsPagesAndFeaturedArticle() {
		final TextMainActivity main = openArticles();
		LinearLayout tabs = (LinearLayout) main.findViewById(R.id.file_type_tabs);
		// Three category tabs are expected from the backend's categories, and the second tab
		// (index 1) carries the expected category name.
		assertEquals(3, tabs.getChildCount());
		assertEquals("历史", ((TextView) tabs.getChildAt(1).findViewById(R.id.item_name)).getText().toString());
		ListView list = (ListView) main.findViewById(R.id.article_list);
		// A page holds 10 articles, so the first load shows exactly 10 rows.
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("开斋节的由来", title(list, 0));
		// The loading dialog must already be closed once the first page is in.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		scrollToBottom((ScrollViewLazy) main.findViewById(R.id.scrollView));
		// 10 from the first page plus 9 from the second gives 19.
		Wait.until(() -> main.articles.size() == 19);
		assertTrue("a last page of 9 ends the paging", main.allLoaded);

		Screens.click(main, R.id.head_logo);
		Intent featured = Screens.nextIntent(main);
		assertEquals(DetialedActivity.class.getName(), featured.getComponent().getClassName());
		assertEquals("1", featured.getStringExtra("article_id"));

		// Clicking a tab replaces the list with that category's articles, here 2 of them.
		tabs.getChildAt(1).performClick();
		Wait.until(() -> main.articles.size() == 2);
		assertEquals("郑和下西洋", title(list, 0));
		tabs.getChildAt(2).performClick();
		// An empty category leaves no article count to wait on, so the wait keys on currentPage
		// becoming 2 after the third tab (index 2) is clicked.
		Wait.until(() -> main.currentPage == 2);
		assertEquals(0, list.getAdapter().getCount());
		TextView empty = (TextView) main.findViewById(R.id.empty_view);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("当前分类下没有文章", empty.getText().toString());
	}

	@Test
	public void loadingDialogClosesWhenThereAreNoCategories() throws Exception {
		// Empties the backend's article_types table while keeping a copy, and the finally block
		// puts the rows back so later tests still see the categories.
		List<Row> types = Backend.start().store.table("article_types");
		List<Row> kept = new ArrayList<Row>(types);
		types.clear();
		try {
			TextMainActivity main = Screens.start(TextMainActivity.class,
					new Intent(RuntimeEnvironment.getApplication(), TextMainActivity.class));
			// Taken right after start, this is the loading dialog the screen opened, and the wait
			// below passes only once it has closed even with no categories to show.
			final Dialog loading = ShadowDialog.getLatestDialog();
			Wait.until(() -> !loading.isShowing());
			assertEquals(0, ((LinearLayout) main.findViewById(R.id.file_type_tabs)).getChildCount());
		} finally {
			types.addAll(kept);
		}
	}

	@Test
	public void oneCategoryPagesOpensAnArticleAndSearchesWithinIt() {
		// The single-category screen gets its category name and an article id as extras, and shows
		// the name as its title.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextTypeActivity.class);
		intent.putExtra("article_type_name", "文化");
		intent.putExtra("article_id", "1");
		final TextTypeActivity type = Screens.start(TextTypeActivity.class, intent);
		Wait.until(() -> type.articles.size() == 10);
		assertEquals("文化", ((TextView) type.findViewById(R.id.text_title)).getText().toString());
		assertEquals(View.VISIBLE, type.findViewById(R.id.head_logo).getVisibility());
		scrollToBottom((ScrollViewLazy) type.findViewById(R.id.scrollView));
		Wait.until(() -> type.articles.size() == 19);

		ListView list = (ListView) type.findViewById(R.id.article_list);
		// Position 11 is the twelfth row, so 10 first-page rows plus 2 more lead to article id
		// "12".
		shadowOf(list).performItemClick(11);
		Intent read = Screens.nextIntent(type);
		assertEquals(DetialedActivity.class.getName(), read.getComponent().getClassName());
		assertEquals("12", read.getStringExtra("article_id"));

		// The foot bar opens the search screen, and searching from here gives 2 results for the
		// same keyword that finds 3 from the main screen.
		Screens.click(type, R.id.foot_bar);
		final SearchActivity search = (SearchActivity) Screens.next(type);
		Screens.type(search, R.id.et_keywords, "清真寺");
		Screens.click(search, R.id.btn_search);
		Wait.until(() -> search.articles.size() > 0);
		assertEquals("共有2条搜索结果", ((TextView) search.findViewById(R.id.txt_title)).getText().toString());
	}

	@Test
	public void searchFromTheArticlesScreen() {
		TextMainActivity main = openArticles();
		Screens.click(main, R.id.foot_bar);
		final SearchActivity search = (SearchActivity) Screens.next(main);
		// An empty keyword only raises a toast and starts no search.
		Screens.click(search, R.id.btn_search);
		assertEquals("搜索内容不能为空，请重新输入!", Screens.toast());

		Screens.type(search, R.id.et_keywords, "清真寺");
		Screens.click(search, R.id.btn_search);
		Wait.until(() -> search.articles.size() > 0);
		assertEquals("共有3条搜索结果", ((TextView) search.findViewById(R.id.txt_title)).getText().toString());
		// Once results are shown, the search button is hidden.
		assertEquals(View.GONE, search.findViewById(R.id.btn_search).getVisibility());
		ListView results = (ListView) search.findViewById(R.id.lst_cultures);
		assertEquals("泉州清净寺", title(results, 2));
		// Clicking the third result (index 2) opens the article whose id is "14".
		shadowOf(results).performItemClick(2);
		assertEquals("14", Screens.nextIntent(search).getStringExtra("article_id"));
	}
}
