/*
 * Tests the shop details screen opened from the map's list. They cover its text, its comments
 * loaded ten at first and the rest on scrolling, and the album and phone-call intents. They also
 * cover the praise and collect toggles, writing a comment and replaying its result, sharing, the
 * redirect of guests to login and the closing of a screen whose shop is missing. openDetails goes
 * through MapMainActivityTest.openMap, so the row given picks the shop by the order of that list.
 * The share check reads the backend's shop_shares table under the store's lock.
 */
package com.elvomex.wehalal.activity.map;

import static com.elvomex.wehalal.activity.map.MapMainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import backend.Backend;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.ImageActivity;
import com.elvomex.wehalal.activity.LoginActivity;
import com.elvomex.wehalal.activity.circle.CommentActivity;
import com.elvomex.wehalal.activity.circle.IndividualActivity;
import com.welmedor.framework.vo.Row;

/** A shop's details, opened from the map's list. */
@RunWith(RobolectricTestRunner.class)
public class MapDetailsActivityTest {

	@Test
	public void showsTheShopItsCommentsPageByPageItsAlbumAndCallsIt() {
		MapDetailsActivity details = openDetails(0);
		assertEquals("餐厅", text(details, R.id.title_text));
		assertEquals("北京市西城区牛街5号", text(details, R.id.address_text2));
		assertEquals("家常清真菜，牛羊肉现切现做，可容纳百人用餐。", text(details, R.id.text));
		// The count says 12 while only 10 comments are shown: the remaining two arrive once the
		// scroll view reaches its end.
		assertEquals("评论(12)", text(details, R.id.comment_count_text));
		assertEquals(10, details.commentContainer.getChildCount());
		View newest = details.commentContainer.getChildAt(0);
		assertEquals("面食做得好。", text(newest, R.id.comment_content));
		assertEquals("阿卜杜拉", text(newest, R.id.nickname_text));

		ScrollView scroll = (ScrollView) details.findViewById(R.id.scrollview_lazy);
		// The ScrollView clamps the large offset to its bottom, the position that triggers the
		// next page.
		scroll.scrollTo(0, 100000);
		Wait.until(() -> details.commentContainer.getChildCount() == 12);

		Screens.click(details, R.id.pic);
		Intent album = Screens.nextIntent(details);
		assertEquals(ImageActivity.class.getName(), album.getComponent().getClassName());
		// The album intent carries the shop's two picture addresses.
		assertEquals(2, album.getStringArrayExtra("data").length);

		// the first of the shop's numbers is offered and dialled
		Screens.click(details, R.id.phone_row);
		assertTrue(details.actionPopup.isShowing());
		// The popup offers the shop's first number before the call is placed.
		assertEquals("010-63531001", text(details.actionPopup.getContentView(), R.id.desc_tv));
		details.actionPopup.getContentView().findViewById(R.id.confirm_btn).performClick();
		Intent call = Screens.nextIntent(details);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-63531001", call.getDataString());
	}

	@Test
	public void aMemberPraisesCollectsCommentsAndShares() {
		Screens.signIn();
		// Row 2 is a shop with no praises, collections or comments yet, so each count starts at 0.
		MapDetailsActivity details = openDetails(2);
		assertEquals("赞(0)", text(details, R.id.praise_text));
		Screens.click(details, R.id.praise_row);
		Wait.until(() -> text(details, R.id.praise_text).equals("赞(1)"));
		assertEquals(R.drawable.praise_yellow, icon(details, R.id.praise_icon));
		// A second tap withdraws the praise, and both the count and the icon return to their first
		// state.
		Screens.click(details, R.id.praise_row);
		Wait.until(() -> text(details, R.id.praise_text).equals("赞(0)"));
		assertEquals(R.drawable.praise_icon, icon(details, R.id.praise_icon));

		Screens.click(details, R.id.collect_row);
		Wait.until(() -> text(details, R.id.collect_text).equals("收藏(1)"));
		assertEquals(R.drawable.collect_red, icon(details, R.id.collect_icon));

		Screens.click(details, R.id.add_comment_button);
		Intent write = Screens.nextIntent(details);
		// The "comment" extra tells the comment screen the comment is for a shop's details.
		assertEquals("shop_details_comment", write.getStringExtra("comment"));
		CommentActivity comment = Screens.start(CommentActivity.class, write);
		Screens.type(comment, R.id.comment_input, "羊肉串很好吃");
		Screens.click(comment, R.id.edit_layout);
		Wait.until(() -> comment.isFinishing());
		// Replays the comment screen's result code to the details screen, which then reloads its
		// comments and count.
		shadowOf(details).receiveResult(write, shadowOf(comment).getResultCode(), null);
		Wait.until(() -> text(details, R.id.comment_count_text).equals("评论(1)"));
		View mine = details.commentContainer.getChildAt(0);
		assertEquals("羊肉串很好吃", text(mine, R.id.comment_content));
		// Tapping the commenter's nick name opens his member page by member number.
		mine.findViewById(R.id.nickname_text).performClick();
		Intent his = Screens.nextIntent(details);
		assertEquals(IndividualActivity.class.getName(), his.getComponent().getClassName());
		assertEquals("10001", his.getStringExtra("other_member_no"));

		Screens.click(details, R.id.share_row);
		assertTrue(details.shareDialog.isShowing());
		details.shareDialog.getContentView().findViewById(R.id.menu_friends).performClick();
		// Success needs both the toast and a stored share for shop "3" by member 10001, the shop
		// in row 2.
		Wait.until(() -> "分享成功！".equals(Screens.toast()) && shared("3", "10001"));
	}

	@Test
	public void refusesGuestsAndMissingShops() {
		// Clearing the member number makes the visitor a guest.
		MuslimHomeApplication.setMemberNo(null);
		MapDetailsActivity details = openDetails(3);
		Screens.click(details, R.id.praise_row);
		assertEquals("请先登录！", Screens.toast());
		assertEquals(LoginActivity.class.getName(), Screens.nextIntent(details).getComponent().getClassName());
		Screens.click(details, R.id.collect_row);
		assertEquals(LoginActivity.class.getName(), Screens.nextIntent(details).getComponent().getClassName());
		// The guest's taps change nothing, so the praise count stays at 0.
		assertEquals("赞(0)", text(details, R.id.praise_text));

		Intent gone = new Intent(RuntimeEnvironment.getApplication(), MapDetailsActivity.class);
		// A shop id that does not exist; the screen shows a toast and finishes.
		gone.putExtra("flag", "999");
		MapDetailsActivity missing = Screens.start(MapDetailsActivity.class, gone);
		Wait.until(() -> missing.isFinishing());
		assertEquals("该店铺不存在", Screens.toast());
	}

	/** The details of the shop in the row of the map's list, loaded. */
	static MapDetailsActivity openDetails(int row) {
		MapMainActivity map = MapMainActivityTest.openMap();
		// The item click gets a null view, with the row as both position and id.
		map.shopListView.performItemClick(null, row, row);
		MapDetailsActivity details = (MapDetailsActivity) Screens.next(map);
		// The shop's name is shown only after its details have loaded.
		Wait.until(() -> text(details, R.id.shop_name).length() > 0);
		return details;
	}

	private static int icon(MapDetailsActivity details, int id) {
		// Praise and collect icons are backgrounds of their ImageViews, so the background is read,
		// not the image drawable.
		return shadowOf(((ImageView) details.findViewById(id)).getBackground()).getCreatedFromResId();
	}

	/**
	 * Backend.start can throw IOException; it is wrapped in AssertionError so this can run inside
	 * a Wait.until lambda.
	 */
	private static boolean shared(String shopId, String memberNo) {
		try {
			Backend backend = Backend.start();
			synchronized (backend.store) {
				for (Row r : backend.store.table("shop_shares"))
					if (shopId.equals(r.getString("SHOP_ID")) && memberNo.equals(r.getString("MEMBER_NO")))
						return true;
			}
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		return false;
	}
}
