/*
 * Drives the personal centre: a signed-in member's profile, the unread badge and the screen each
 * entry leads to, plus logging out, which must end the session both in the app and in the
 * backend's sessions. The static helpers here are shared with the other tests in this package.
 * openCentre signs in and opens the centre from the home menu. open and opened click a view and
 * take the next screen or its class. scrollToEnd, row and tap drive a ListView without a real
 * finger.
 */
package com.elvomex.wehalal.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.LoginActivity;
import com.elvomex.wehalal.activity.MainActivity;
import com.elvomex.wehalal.activity.circle.PrivateAttentionActivity;
import com.elvomex.wehalal.activity.circle.PrivateFansActivity;
import com.welmedor.framework.vo.Row;

/** The personal centre, opened from the home menu by a signed-in member, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class MyMainActivityTest {

	@Test
	public void showsMyInformationAndEachEntryOpensItsScreen() {
		// An unread letter to 10001 is added so the badge has something to show. The finally block
		// removes it again even if an assertion fails.
		Row unread = new Row();
		unread.put("SENDER", "10002");
		unread.put("RECEIVER", "10001");
		unread.put("IS_READ", "0");
		store().table("messages").add(unread);
		try {
			MyMainActivity my = openCentre();
			assertEquals("30岁", text(my, R.id.ageText));
			assertEquals("北京", text(my, R.id.cityText));
			assertEquals("积分20", text(my, R.id.integralText));
			// Post and fan counts are computed from the tables rather than fixed, so the test
			// holds whatever rows those tables contain.
			assertEquals(String.valueOf(store().count("posts", "MEMBER_NO", "10001")), text(my, R.id.postCountText));
			assertEquals(String.valueOf(store().count("follows", "ATTENTION_NO", "10001")), text(my, R.id.fansCountText));
			assertEquals(View.VISIBLE, my.findViewById(R.id.unreadBadge).getVisibility());
			assertEquals(R.drawable.ico_gender_man, shadowOf(my.findViewById(R.id.sexIcon).getBackground()).getCreatedFromResId());
			assertEquals(R.drawable.icon_user_default,
					shadowOf(((android.widget.ImageView) my.findViewById(R.id.headImage)).getDrawable()).getCreatedFromResId());

			// Each call clicks one entry and reads the class of the intent it started, without
			// launching that screen.
			assertEquals(MyPepopleCenterUpdateActivity.class, opened(my, R.id.rightLayout));
			assertEquals(MyPostsActivity.class, opened(my, R.id.articlesLayout));
			assertEquals(MyCommentActivity.class, opened(my, R.id.menuLayout1));
			assertEquals(MyMessageActivity.class, opened(my, R.id.menuLayout2));
			assertEquals(MyCollectionActivity.class, opened(my, R.id.menuLayout3));
			assertEquals(MyRecommendActivity.class, opened(my, R.id.menuLayout4));
			assertEquals(SearchMailActivity.class, opened(my, R.id.menuLayout5));
			assertEquals(AddAttentionActivity.class, opened(my, R.id.menuLayout6));
			assertEquals(NearbyUserActivity.class, opened(my, R.id.menuLayout7));
			// These two entries carry a flag extra, so their intents are checked in full.
			Screens.click(my, R.id.friendsLayout);
			Intent follows = Screens.nextIntent(my);
			assertEquals(PrivateAttentionActivity.class.getName(), follows.getComponent().getClassName());
			assertEquals("myAttention", follows.getStringExtra("flag"));
			Screens.click(my, R.id.messagesLayout);
			Intent fans = Screens.nextIntent(my);
			assertEquals(PrivateFansActivity.class.getName(), fans.getComponent().getClassName());
			assertEquals("myFans", fans.getStringExtra("flag"));
			Screens.click(my, R.id.backLayout);
			assertTrue(my.isFinishing());
		} finally {
			store().table("messages").remove(unread);
		}
	}

	@Test
	public void loggingOutEndsTheSessionAndOpensTheLoginScreen() {
		MyMainActivity my = openCentre();
		// Read before logging out, because the app clears it; the backend check below needs the
		// old value.
		String token = MuslimHomeApplication.getToken();
		Screens.click(my, R.id.settingsLayout);
		assertEquals(LoginActivity.class.getName(), Screens.nextIntent(my).getComponent().getClassName());
		assertTrue(my.isFinishing());
		assertEquals("", MuslimHomeApplication.getMemberNo());
		assertEquals("", MuslimHomeApplication.getToken());
		assertEquals("", MuslimHomeApplication.getNickName());
		// The backend's session table is polled rather than checked once, so a removal that lands
		// after the click still passes.
		Wait.until(() -> !sessionOpen(token));

		// Opening the centre with nobody signed in must show a sign-in prompt toast and leave the
		// nickname empty.
		MyMainActivity signedOut = Screens.start(MyMainActivity.class);
		Wait.until(() -> "请先登录".equals(Screens.toast()));
		assertEquals("", text(signedOut, R.id.nickNameText));
	}

	/** Signs member 10001 in and opens his centre from the home menu, loaded. */
	static MyMainActivity openCentre() {
		Screens.signIn();
		MainActivity main = Screens.start(MainActivity.class);
		Screens.click(main, R.id.menu_button7);
		MyMainActivity my = (MyMainActivity) Screens.next(main);
		// The nickname is compared only once it is non-empty, so a profile that is still loading
		// does not fail the assertion.
		Wait.until(() -> text(my, R.id.nickNameText).length() > 0);
		assertEquals("阿卜杜拉", text(my, R.id.nickNameText));
		return my;
	}

	/** The screen that a click on the view opens next. */
	static Class<?> opened(Activity from, int id) {
		Screens.click(from, id);
		try {
			// Turns the started intent's component name back into a class for assertEquals. A name
			// with no class behind it fails the test as an AssertionError.
			return Class.forName(Screens.nextIntent(from).getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the screen that a click on the view opens, as Android would. */
	static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
		Screens.click(from, id);
		// The cast throws ClassCastException if a different screen opened, which also fails the
		// test.
		return cls.cast(Screens.next(from));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static Store store() {
		try {
			// An IOException from starting the backend becomes an AssertionError, so callers need
			// no throws clause.
			return Backend.start().store;
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	static Row member(String no) {
		return store().find("members", "MEMBER_NO", no);
	}

	private static boolean sessionOpen(String token) {
		// Reads sessions while holding the lock of the object store() returns, the same lock that
		// restore and unread in MyMessageActivityTest take.
		synchronized (store()) {
			return store().sessions.containsKey(token);
		}
	}

	/** Lets the list come to rest with its last row in view, as a user's scroll does. */
	static void scrollToEnd(ListView list) {
		// Selects the last index. With an empty adapter this index would be -1.
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(list.getContext().getMainLooper()).idleFor(Duration.ofMillis(100));
		// Measuring and laying out at the list's current size lets its children and first visible
		// position catch up with the selection before the listener runs.
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		// The scroll listener is called directly with the idle state, the moment a listener that
		// pages on reaching the end would act.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The row view of the list at the position, as the list shows it. */
	static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row, apart from any row on screen, so
		// the result does not depend on what is laid out.
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the list's row, as a finger does. */
	static void tap(ListView list, int position) {
		// Uses the on-screen child when the position is visible, counting from the first visible
		// position; otherwise a freshly built row is used instead.
		View child = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(child != null ? child : row(list, position), position, position);
		// Idling the main looper lets work posted by the click, such as starting a screen, finish
		// before the caller checks for it.
		shadowOf(list.getContext().getMainLooper()).idle();
	}

	static void assertNotStarted(Activity from) {
		// Idles first so that a start posted by an earlier click is counted.
		shadowOf(from.getMainLooper()).idle();
		assertFalse(shadowOf(from).peekNextStartedActivity() != null);
	}
}
