/*
 * Robolectric tests of an article's detail screen: its text, comment paging, and the member-only
 * praise, collect, comment and share actions. openArticle goes through
 * TextMainActivityTest.openArticles(), taps a row and waits for the comments to load; the media
 * tests reuse it too. The tests check the screen's texts and icon resources, then confirm the
 * share in the backend's store. A guest tap is refused and sends the user to login; a signed-in
 * tap changes the counts.
 */
package com.elvomex.wehalal.activity.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.LoginActivity;
import com.elvomex.wehalal.activity.circle.CommentActivity;
import com.teltetra.view.base.ScrollViewLazy;
import com.welmedor.framework.vo.Row;

@RunWith(RobolectricTestRunner.class)
public class DetialedActivityTest {

	/** Opens the row'th article of the first category from the articles screen. */
	static DetialedActivity openArticle(int row) {
		TextMainActivity main = TextMainActivityTest.openArticles();
		shadowOf((ListView) main.findViewById(R.id.article_list)).performItemClick(row);
		final DetialedActivity detail = (DetialedActivity) Screens.next(main);
		// The wait ends when comments arrive or when the count shows none, so an article without
		// comments does not block it.
		Wait.until(() -> detail.comments.size() > 0 || text(detail, R.id.culture_detial_comment_count).equals("评论(0)"));
		return detail;
	}

	static String text(DetialedActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the resource id that the view's background drawable was created from, which shows
	 * whether a praised or collected icon has replaced the plain one.
	 */
	static int drawn(DetialedActivity detail, int id) {
		return shadowOf(detail.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void readsTheArticleAndPagesItsComments() {
		final DetialedActivity detail = openArticle(2);
		assertEquals("清真寺建筑艺术", text(detail, R.id.txt_title));
		assertEquals("橄榄树编辑部", text(detail, R.id.txt_publish_name));
		assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data
				.contains("清真寺建筑艺术的正文"));
		assertEquals("评论(11)", text(detail, R.id.culture_detial_comment_count));
		LinearLayout shown = (LinearLayout) detail.findViewById(R.id.layout_comments_container);
		// Ten of the eleven comments are shown, with the eleventh first. That makes the newest
		// comment the first child.
		assertEquals(10, shown.getChildCount());
		assertEquals("第11条评论", ((TextView) shown.getChildAt(0).findViewById(R.id.txt_comment_txt)).getText().toString());
		assertEquals("法蒂玛", ((TextView) shown.getChildAt(0).findViewById(R.id.txt_username)).getText().toString());
		assertEquals(View.GONE, detail.findViewById(R.id.rl_audio_container).getVisibility());

		// Scrolling to the bottom loads the remaining comment, and it is appended to the same
		// container.
		TextMainActivityTest.scrollToBottom((ScrollViewLazy) detail.findViewById(R.id.myScroll));
		Wait.until(() -> detail.comments.size() == 11);
		assertEquals(11, shown.getChildCount());
	}

	@Test
	public void praiseCollectCommentAndShareAreForMembers() throws Exception {
		MuslimHomeApplication.setMemberNo(null);
		DetialedActivity guest = openArticle(1);
		Screens.click(guest, R.id.rl_action_praise);
		assertEquals("请先登录!", Screens.toast());
		// A guest's tap gives a login prompt and also starts LoginActivity.
		assertEquals(LoginActivity.class.getName(), Screens.nextIntent(guest).getComponent().getClassName());

		Screens.signIn();
		final DetialedActivity detail = openArticle(1);
		assertEquals("赞(0)", text(detail, R.id.culture_detial_praise_count));
		Screens.click(detail, R.id.rl_action_praise);
		// Each action updates its count text when the backend answers, so the test waits for that
		// text rather than reading it at once.
		Wait.until(() -> text(detail, R.id.culture_detial_praise_count).equals("赞(1)"));
		assertEquals(R.drawable.icon_praised_icon, drawn(detail, R.id.img_action_praise));
		Screens.click(detail, R.id.rl_action_collect);
		Wait.until(() -> text(detail, R.id.culture_detial_collect_count).equals("收藏(1)"));
		assertEquals(R.drawable.icon_collected_icon, drawn(detail, R.id.img_action_collect));

		Screens.click(detail, R.id.rl_action_comment_entry);
		final CommentActivity comment = (CommentActivity) Screens.next(detail);
		Screens.type(comment, R.id.comment_input, "很有意思的节日");
		Screens.click(comment, R.id.edit_layout);
		Wait.until(() -> comment.isFinishing());
		assertEquals("评论成功", Screens.toast());
		// The comment screen's result is handed back to the detail screen by hand, which makes it
		// reload. The count goes from 1 to 2, and the new comment appears first under the
		// signed-in member's name.
		shadowOf(detail).receiveResult(new Intent(detail, CommentActivity.class), shadowOf(comment).getResultCode(), null);
		Wait.until(() -> text(detail, R.id.culture_detial_comment_count).equals("评论(2)"));
		LinearLayout shown = (LinearLayout) detail.findViewById(R.id.layout_comments_container);
		assertEquals("很有意思的节日", ((TextView) shown.getChildAt(0).findViewById(R.id.txt_comment_txt)).getText().toString());
		assertEquals("阿卜杜拉", ((TextView) shown.getChildAt(0).findViewById(R.id.txt_username)).getText().toString());

		Screens.click(detail, R.id.ll_title_menu);
		// Sharing is chosen from the share dialog's menu after the title menu opens it.
		detail.shareDialog.getContentView().findViewById(R.id.menu_favourites).performClick();
		Wait.until(() -> "分享成功！".equals(Screens.toast()));
		final Store store = Backend.start().store;
		// The share is written to the store asynchronously. Article row 1 has id "2", and the
		// stored row must carry member 10001.
		Wait.until(() -> store.find("article_shares", "ARTICLE_ID", "2") != null);
		Row shared = store.find("article_shares", "ARTICLE_ID", "2");
		assertEquals("10001", shared.getString("MEMBER_NO"));
	}
}
