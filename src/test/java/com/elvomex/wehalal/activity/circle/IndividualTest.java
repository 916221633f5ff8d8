/*
 * Tests the member page reached from a post's publisher header or a commenter's nick name, and the
 * fans and follows lists opened from it or started directly. The page tests cover the profile
 * fields, the member's posts and the follow button, which is compared by the resource its
 * background came from. They also cover the private-message intent and the refusal to follow
 * oneself. The list tests follow a fan, then unfollow the same member from the signed-in member's
 * follows, and check that an empty follows list shows its toast only once. openPublisher goes
 * through CircleListsTest and CircleDetailsTest, so those screens' order decides which member
 * opens.
 */
package com.elvomex.wehalal.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.my.ChatActivity;

/** A member's page with his posts, follows, private messages, and the fans and follows lists. */
@RunWith(RobolectricTestRunner.class)
public class IndividualTest {

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the page of the publisher of the post at the position of the circle's first list. */
	static IndividualActivity openPublisher(int position) {
		final CircleMainActivity main = CircleListsTest.openCircle();
		Wait.until(() -> main.posts.size() > 0);
		CircleDetailsActivity details = CircleDetailsTest.openPost(main, position);
		// Tapping the post's header opens the publisher's page.
		Screens.click(details, R.id.header_linear);
		return openedPage(details);
	}

	static IndividualActivity openedPage(android.app.Activity from) {
		final IndividualActivity page = (IndividualActivity) Screens.next(from);
		// Waits until memberNo is set and currentPage has moved past 1, so the assertions that
		// follow read loaded data.
		Wait.until(() -> page.memberNo != null && page.currentPage > 1);
		return page;
	}

	static int background(IndividualActivity page) {
		// getCreatedFromResId gives the drawable resource the background was built from, which
		// tells the follow and unfollow states apart.
		return shadowOf(page.findViewById(R.id.img_send).getBackground()).getCreatedFromResId();
	}

	@Test
	public void aMembersPageShowsHimAndHisPostsAndFollowsHim() {
		IndividualActivity page = openPublisher(0);
		assertEquals("10002", page.memberNo);
		assertEquals("法蒂玛", text(page, R.id.txt_nickName));
		assertEquals("西宁", text(page, R.id.txt_city));
		assertEquals(View.VISIBLE, page.findViewById(R.id.img_gender).getVisibility());
		ViewGroup posts = (ViewGroup) page.findViewById(R.id.layout_containerPosts);
		// The number of post views equals the count in txt_post, so the page shows all of the
		// member's posts at once.
		assertEquals(Integer.parseInt(text(page, R.id.txt_post)), posts.getChildCount());
		assertEquals("兰州牛肉面哪家强", ((TextView) posts.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
		assertEquals(View.VISIBLE, posts.getChildAt(0).findViewById(R.id.img_image3).getVisibility());
		// The first post shows a third image but not a fourth; the second post has no pictures and
		// hides that layout.
		assertEquals(View.GONE, posts.getChildAt(0).findViewById(R.id.img_image4).getVisibility());
		assertEquals(View.GONE, posts.getChildAt(1).findViewById(R.id.layout_postPictures).getVisibility());
		posts.getChildAt(0).performClick();
		assertEquals("individual", Screens.nextIntent(page).getStringExtra("flag"));

		// 10001 follows 10002: the button stops following him, and a second tap follows him again.
		assertEquals(R.drawable.post_attextion_cancel_selector, background(page));
		final String fans = text(page, R.id.txt_fans);
		Screens.click(page, R.id.img_send);
		final IndividualActivity p = page;
		// The test waits for the fans count to change, because no toast marks the end of the
		// unfollow; then it checks the count fell by exactly one.
		Wait.until(() -> !text(p, R.id.txt_fans).equals(fans));
		assertEquals(Integer.parseInt(fans) - 1, Integer.parseInt(text(page, R.id.txt_fans)));
		assertEquals(R.drawable.post_attextion_add_selector, background(page));
		Screens.click(page, R.id.img_send);
		// A second tap follows again, and the count goes back to its starting value.
		Wait.until(() -> text(p, R.id.txt_fans).equals(fans));
		assertEquals(R.drawable.post_attextion_cancel_selector, background(page));

		// On this page layout_camera opens the chat with the member, not a camera.
		Screens.click(page, R.id.layout_camera);
		Intent chat = Screens.nextIntent(page);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("10002", chat.getStringExtra("friend_id"));
	}

	@Test
	public void nobodyFollowsHimself() {
		final CircleMainActivity main = CircleListsTest.openCircle();
		Wait.until(() -> main.posts.size() > 0);
		CircleDetailsActivity details = CircleDetailsTest.openPost(main, 0);
		ViewGroup comments = (ViewGroup) details.findViewById(R.id.comment_container);
		// The fifth comment is 10001's own.
		comments.getChildAt(4).findViewById(R.id.comment_nick_name).performClick();
		IndividualActivity page = openedPage(details);
		assertEquals("10001", page.memberNo);
		Screens.click(page, R.id.img_send);
		assertEquals("用户不能对自己进行此操作", Screens.toast());
	}

	static ListView list(android.app.Activity a) {
		return (ListView) a.findViewById(R.id.szLsitView);
	}

	/**
	 * Joins the nick names with semicolons in row order, so an assertion checks both the members
	 * and their order.
	 */
	static String names(ListView list) {
		String names = "";
		for (int i = 0; i < list.getCount(); i++)
			names += ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.nickname)).getText() + ";";
		return names;
	}

	@Test
	public void hisFansHisFollowsMyFansAndMyFollows() {
		IndividualActivity page = openPublisher(2);
		assertEquals("10004", page.memberNo);
		Screens.click(page, R.id.layout_fans);
		final PrivateFansActivity hisFans = (PrivateFansActivity) Screens.next(page);
		Wait.until(() -> hisFans.friendList.size() > 0);
		assertEquals("他的粉丝", text(hisFans, R.id.topTitle));
		// The row at index 2 is the fan followed below.
		assertEquals("阿卜杜拉;阿依莎;优素福;", names(list(hisFans)));

		// Following a fan from the list (优素福, 10006).
		View row = list(hisFans).getAdapter().getView(2, null, list(hisFans));
		assertTrue(row.findViewById(R.id.like).isEnabled());
		row.findViewById(R.id.like).performClick();
		Wait.until(() -> "关注成功".equals(Screens.toast()));
		// The list reloads after the follow and still holds three fans, now with that row's button
		// disabled.
		Wait.until(() -> hisFans.friendList.size() == 3);
		assertFalse(list(hisFans).getAdapter().getView(2, null, list(hisFans)).findViewById(R.id.like).isEnabled());

		Screens.click(page, R.id.layout_friends);
		final PrivateFansActivity hisFollows = (PrivateFansActivity) Screens.next(page);
		Wait.until(() -> hisFollows.friendList.size() > 0);
		assertEquals("他的关注", text(hisFollows, R.id.topTitle));
		assertEquals("阿卜杜拉;", names(list(hisFollows)));

		// These two lists are started directly with the flag extra, not by tapping the page, with
		// the page as their context.
		Intent fansIntent = new Intent(page, PrivateFansActivity.class);
		fansIntent.putExtra("flag", "myFans");
		final PrivateFansActivity myFans = Screens.start(PrivateFansActivity.class, fansIntent);
		Wait.until(() -> myFans.friendList.size() > 0);
		assertEquals("我的粉丝", text(myFans, R.id.topTitle));
		assertEquals("法蒂玛;哈迈德;阿依莎;", names(list(myFans)));
		assertFalse(list(myFans).getAdapter().getView(0, null, list(myFans)).findViewById(R.id.like).isEnabled());
		// The button is disabled for a fan the signed-in member already follows and enabled for
		// one he does not.
		assertTrue(list(myFans).getAdapter().getView(2, null, list(myFans)).findViewById(R.id.like).isEnabled());

		// My follows: the administrator (清真之家小编) has no button; unfollowing 优素福 takes him off.
		Intent followsIntent = new Intent(page, PrivateAttentionActivity.class);
		followsIntent.putExtra("flag", "myAttention");
		final PrivateAttentionActivity myFollows = Screens.start(PrivateAttentionActivity.class, followsIntent);
		Wait.until(() -> myFollows.friendList.size() > 0);
		final ListView follows = list(myFollows);
		assertEquals(4, follows.getCount());
		// In this list gender_icon_view is the view tapped to unfollow, so its visibility is what
		// is checked.
		assertEquals(View.GONE, row(follows, "清真之家小编").findViewById(R.id.gender_icon_view).getVisibility());
		assertEquals(View.VISIBLE, row(follows, "法蒂玛").findViewById(R.id.gender_icon_view).getVisibility());
		row(follows, "优素福").findViewById(R.id.gender_icon_view).performClick();
		Wait.until(() -> "取消关注成功".equals(Screens.toast()));
		// Four follows drop to three once the member followed earlier in this test is removed.
		Wait.until(() -> myFollows.friendList.size() == 3);
	}

	/** The row of my follows list that shows the nick name. */
	static View row(ListView list, String name) {
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) row.findViewById(R.id.nameView)).getText().toString()))
				return row;
		}
		// Failing with the missing name makes the cause clear in the test report.
		throw new AssertionError("no " + name);
	}

	/** A member who follows nobody is told so once, not again when the empty list is scrolled. */
	@Test
	public void anEmptyFollowsListSaysSoOnce() {
		// The same account as CircleListsTest.emptyListsSaySo.
		Screens.signIn("13800000007", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateAttentionActivity.class);
		intent.putExtra("flag", "myAttention");
		PrivateAttentionActivity follows = Screens.start(PrivateAttentionActivity.class, intent);
		Wait.until(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("您还没有关注任何用户奥,快去关注吧.", Screens.toast());
		// Clearing the shown toasts makes any later toast visible to the null check at the end.
		ShadowToast.reset();
		ListView list = list(follows);
		// Sends the idle scroll state to the empty list, the event a finished scroll sends.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The sleep, between two Wait.until calls whose condition is already true, leaves time for
		// any load the scroll started to answer and post a toast.
		Wait.until(() -> true);
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		Wait.until(() -> true);
		// A null result means no toast has been shown since the reset.
		assertNull(Screens.toast());
	}
}
