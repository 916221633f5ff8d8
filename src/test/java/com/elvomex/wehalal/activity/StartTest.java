/*
 * Covers app start and the home menu. The splash screen stores a located province, city and gps,
 * then opens the guide on the first run and the home menu afterwards. Home tiles open their
 * screens, and members-only tiles send a signed-out user to login. The update and unread dots
 * follow backend replies, and back must be pressed twice within two seconds to close. @Before
 * clears the member number and token, so each test starts signed out and signs in only where it
 * needs to.
 */
package com.elvomex.wehalal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import backend.Backend;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.circle.CircleMainActivity;
import com.elvomex.wehalal.activity.map.MapMainActivity;
import com.elvomex.wehalal.activity.muslim.MuslimMainActivity;
import com.elvomex.wehalal.activity.my.MyMainActivity;
import com.elvomex.wehalal.activity.recommend.RecommendMainActivity;
import com.elvomex.wehalal.activity.setting.SettingActivity;
import com.elvomex.wehalal.activity.shopping.ShoppingMainActivity;
import com.elvomex.wehalal.activity.text.TextMainActivity;
import com.welmedor.framework.vo.Row;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void signedOut() {
		MuslimHomeApplication.setMemberNo(null);
		MuslimHomeApplication.setToken(null);
	}

	private static Intent launcher() {
		// The package's launch intent starts the welcome screen as the home launcher would.
		return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.elvomex.wehalal");
	}

	/**
	 * Returns the class named by the intent a tile starts, without actually launching that screen.
	 */
	private static String opened(MainActivity main, int tile) {
		Screens.click(main, tile);
		return Screens.nextIntent(main).getComponent().getClassName();
	}

	@Test
	public void splashLocatesThenOpensTheGuideOnceAndTheHomeMenuAfter() {
		WelcomeActivity welcome = Screens.start(WelcomeActivity.class, launcher());
		// Runs the queued main-thread work: locating the device, storing the place and starting
		// the next screen.
		ShadowLooper.idleMainLooper();
		SharedPreferences db = welcome.getSharedPreferences("Database", 0);
		assertEquals("北京市", db.getString("province", null));
		assertEquals("北京市", db.getString("city", null));
		assertEquals("116.37033,39.89068", MuslimHomeApplication.preferences.getString("gps", null));

		NavigationActivity guide = (NavigationActivity) Screens.next(welcome);
		assertTrue(welcome.isFinishing());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guid_page);
		assertEquals(5, pager.getAdapter().getCount());
		// The first run records FIRST_INTO as 1, which is why the third welcome start below goes
		// straight to the home menu.
		assertEquals("1", MuslimHomeApplication.preferences.getString("FIRST_INTO", null));
		assertTrue(MuslimHomeApplication.preferences.getBoolean("ispush", false));
		// Index 4 is the fifth of five pages; the matching radio button is checked only after the
		// looper idles.
		pager.setCurrentItem(4);
		ShadowLooper.idleMainLooper();
		assertTrue(((android.widget.RadioButton) guide.findViewById(R.id.page_five)).isChecked());
		Screens.click(guide, R.id.start);
		assertEquals(MainActivity.class.getName(), Screens.nextIntent(guide).getComponent().getClassName());

		NavigationActivity again = Screens.start(NavigationActivity.class);
		// Back on the guide also leads to the home menu instead of closing.
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), Screens.nextIntent(again).getComponent().getClassName());

		WelcomeActivity next = Screens.start(WelcomeActivity.class, launcher());
		assertEquals(MainActivity.class.getName(), Screens.nextIntent(next).getComponent().getClassName());
	}

	@Test
	public void tilesOpenTheirScreensAndMembersOnlyAskToSignIn() {
		MainActivity main = Screens.start(MainActivity.class);
		assertEquals(MapMainActivity.class.getName(), opened(main, R.id.menu_button1));
		assertEquals(ShoppingMainActivity.class.getName(), opened(main, R.id.menu_button2));
		assertEquals(TextMainActivity.class.getName(), opened(main, R.id.menu_button3));
		assertEquals(MuslimMainActivity.class.getName(), opened(main, R.id.menu_button4));
		assertEquals(RecommendMainActivity.class.getName(), opened(main, R.id.menu_button6));
		assertEquals(SettingActivity.class.getName(), opened(main, R.id.panel_two));
		assertEquals(SettingActivity.class.getName(), opened(main, R.id.menu_button8));
		// While signed out, both members-only tiles open login; the sign-in toast is read after
		// the second tap.
		assertEquals(LoginActivity.class.getName(), opened(main, R.id.panel_one));
		assertEquals(LoginActivity.class.getName(), opened(main, R.id.menu_button5));
		assertEquals("请先登录", Screens.toast());

		Screens.signIn();
		main = Screens.start(MainActivity.class);
		assertEquals(MyMainActivity.class.getName(), opened(main, R.id.menu_button7));
		// profileComplete is a static flag the home menu reads. When true, the circle tile opens
		// the circle directly; when false, it shows menuPopup first. It is reset to false so later
		// checks see the popup path.
		LoginActivity.profileComplete = true;
		assertEquals(CircleMainActivity.class.getName(), opened(main, R.id.menu_button5));
		LoginActivity.profileComplete = false;
		Screens.click(main, R.id.menu_button5);
		assertTrue(main.menuPopup.isShowing());
		// The popup's right button still opens the circle, and the popup is dismissed.
		main.menuPopup.getContentView().findViewById(R.id.right_btn).performClick();
		assertEquals(CircleMainActivity.class.getName(), Screens.nextIntent(main).getComponent().getClassName());
		assertFalse(main.menuPopup.isShowing());
	}

	/** The home menu with the dot shown before any reply comes in (the stand-in waits meanwhile). */
	private static MainActivity withDotShown(int dot) throws IOException {
		synchronized (Backend.start().store) {
			// Starting and forcing the dot visible under the store's lock means a later GONE can
			// only come from a reply handled after the lock is released.
			MainActivity main = Screens.start(MainActivity.class);
			main.findViewById(dot).setVisibility(View.VISIBLE);
			return main;
		}
	}

	@Test
	public void updateDotFollowsTheOfferedVersionAndUnreadDotTheMessages() throws Exception {
		// The app settings row holds the version the backend offers. With the stored value, the
		// update dot appears. With version 1, the dot goes, so that value counts as no newer
		// version; the finally block restores 2 for other tests.
		Row app = Backend.start().store.settings("app");
		final MainActivity offered = Screens.start(MainActivity.class);
		Wait.until(() -> offered.findViewById(R.id.update_dot).getVisibility() == View.VISIBLE);
		app.put("version", "1");
		try {
			final MainActivity same = withDotShown(R.id.update_dot);
			Wait.until(() -> same.findViewById(R.id.update_dot).getVisibility() == View.GONE);
		} finally {
			app.put("version", "2");
		}

		Screens.signIn();
		final MainActivity read = withDotShown(R.id.unread_dot);
		Wait.until(() -> read.findViewById(R.id.unread_dot).getVisibility() == View.GONE);
		// An unread message from member 10002 to member 10001 should turn the unread dot on. It is
		// removed in finally so the messages table is left as it was.
		Row message = new Row();
		message.put("SENDER", "10002");
		message.put("RECEIVER", "10001");
		message.put("IS_READ", "0");
		Backend.start().store.table("messages").add(message);
		try {
			final MainActivity unread = Screens.start(MainActivity.class);
			Wait.until(() -> unread.findViewById(R.id.unread_dot).getVisibility() == View.VISIBLE);
		} finally {
			Backend.start().store.table("messages").remove(message);
		}
	}

	@Test
	public void backTwiceWithinTwoSecondsCloses() {
		MainActivity main = Screens.start(MainActivity.class);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", Screens.toast());
		assertFalse(main.isFinishing());
		// 2100 ms passes the two-second window, so the next back only warns again, and the third
		// back, within the window, finishes the screen.
		shadowOf(main.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}
}
