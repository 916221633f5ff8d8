/*
 * Robolectric tests of the settings screen, each reaching it through the home menu by way of
 * open(), and checking results in the app's preferences, files, popups, toasts and the backend's
 * store. Sign-in state is shared through MuslimHomeApplication's static member number and token,
 * so each test sets it with signOut() or Screens.signIn() before opening the screen. Two tests
 * change shared state that others depend on: the backend app version and the online flag. Each
 * puts that state back afterwards, one in a finally block and the other through the @After method.
 */
package com.elvomex.wehalal.activity.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Backend;

import com.app.data.exchange.ExchangeConfig;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.MainActivity;
import com.elvomex.wehalal.view.base.ProgressPopup;
import com.welmedor.framework.vo.Row;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	/**
	 * Runs after every test, so a test that turns the network off cannot leave the next one
	 * offline.
	 */
	@After
	public void online() {
		ExchangeConfig.setOnline(true);
	}

	/** The settings screen, opened from the home menu, once the stand-in has answered its update check. */
	private static SettingActivity open() {
		MainActivity main = Screens.start(MainActivity.class);
		Screens.click(main, R.id.panel_two);
		final SettingActivity settings = (SettingActivity) Screens.next(main);
		// The screen asks the backend for the latest version when it opens, and the badge and
		// upgrade tests read the result. Waiting for latestVersion makes every caller start from a
		// screen whose check has finished.
		Wait.until(() -> settings.latestVersion != null);
		return settings;
	}

	/**
	 * Clearing both the member number and the token puts the app in its guest state; tests call
	 * this before opening a screen that should treat the user as a guest.
	 */
	private static void signOut() {
		MuslimHomeApplication.setMemberNo(null);
		MuslimHomeApplication.setToken(null);
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Walks the view tree depth first and returns true as soon as any TextView's text contains the
	 * given text. Containment is used rather than equality, so a longer text or paragraph still
	 * matches.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	@Test
	public void pushIsStoredPerMemberAndDisabledWithoutOne() {
		signOut();
		// A guest gets a disabled push box, since there is no member number to store the choice
		// under.
		assertFalse(open().findViewById(R.id.push_check_box).isEnabled());

		Screens.signIn();
		CheckBox push = (CheckBox) open().findViewById(R.id.push_check_box);
		assertTrue(push.isEnabled());
		assertTrue(push.isChecked());
		push.performClick();
		// The preference key is the member number followed by "ispush", so member 10001 writes
		// "10001ispush". The default of true matches the box starting out checked.
		assertFalse(MuslimHomeApplication.preferences.getBoolean("10001ispush", true));
		// Opening the screen again shows that the box reads its state back from the stored
		// preference.
		assertFalse(((CheckBox) open().findViewById(R.id.push_check_box)).isChecked());
	}

	@Test
	public void clearCacheDeletesTheCacheFoldersAfterConfirming() throws IOException {
		// One file goes into the numbered cache folder and one into the img folder under basePath,
		// so the test shows both locations are emptied.
		File cached = new File(MuslimHomeApplication.getCachePath(1), "a.jpg");
		Files.write(cached.toPath(), new byte[] { 1, 2, 3 });
		File img = new File(MuslimHomeApplication.basePath + "img", "b.jpg");
		img.getParentFile().mkdirs();
		Files.write(img.toPath(), new byte[] { 4 });

		SettingActivity settings = open();
		Screens.click(settings, R.id.clear_cache_layout);
		assertTrue(settings.clearCachePopup.isShowing());
		// On this popup, clicking cancel_btn both closes it and starts the clearing, as the toast
		// and the deleted files below show.
		settings.clearCachePopup.getContentView().findViewById(R.id.cancel_btn).performClick();
		assertFalse(settings.clearCachePopup.isShowing());
		Wait.until(() -> "缓存清理成功".equals(Screens.toast()));
		assertFalse(cached.exists());
		assertFalse(img.exists());
		assertFalse(settings.loadingDialog.isShowing());
	}

	@Test
	public void aNewerVersionIsDownloadedAndInstalled() throws IOException {
		// The download is written only when external storage reports itself mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SettingActivity settings = open();
		// The badge shows because the backend's stored version is newer than the app's.
		// noNewerVersionSaysSo lowers that version to hide it.
		assertEquals(View.VISIBLE, settings.findViewById(R.id.upgrade_badge).getVisibility());
		Screens.click(settings, R.id.upgrade_layout);
		PopupWindow offer = latestPopup();
		assertEquals("检测到有新版本，是否现在更新！",
				((TextView) offer.getContentView().findViewById(R.id.update_message_tv)).getText().toString());
		offer.getContentView().findViewById(R.id.update_now_btn).performClick();
		ProgressPopup progress = (ProgressPopup) latestPopup();

		Intent install = Screens.nextIntent(settings);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer intent must point at a byte-for-byte copy of the APK the backend serves.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/MuslimHome.apk").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		// The progress bar must have moved and the popup must be closed once the install intent
		// has been sent.
		assertTrue(progress.getProgressBar().getProgress() > 0);
		assertFalse(progress.isShowing());
	}

	@Test
	public void noNewerVersionSaysSo() throws IOException {
		Row app = Backend.start().store.settings("app");
		// The store is also read by the backend's threads, so the version is changed under its
		// lock.
		synchronized (Backend.start().store) {
			app.put("version", "1");
		}
		try {
			SettingActivity settings = open();
			assertEquals(View.GONE, settings.findViewById(R.id.upgrade_badge).getVisibility());
			Screens.click(settings, R.id.upgrade_layout);
			assertEquals("当前版本已经是最新版本，无需升级", Screens.toast());
		} finally {
			synchronized (Backend.start().store) {
				app.put("version", "2");
			}
		}
	}

	@Test
	public void feedbackIsStoredForAMemberOnly() throws IOException {
		signOut();
		SettingActivity settings = open();
		Screens.click(settings, R.id.feedback_layout);
		Activity feedback = Screens.next(settings);
		Screens.type(feedback, R.id.feedback_edit, "地图上有家餐厅的电话不对");
		Screens.click(feedback, R.id.submit_text);
		// A guest can type feedback, but submitting is refused with a login prompt before anything
		// is sent.
		assertEquals("请先登录！", Screens.toast());

		Screens.signIn();
		Screens.click(settings, R.id.feedback_layout);
		final Activity member = Screens.next(settings);
		Screens.click(member, R.id.submit_text);
		// For a member, an empty text is refused before any request is made.
		assertEquals("请输入反馈内容!", Screens.toast());
		Screens.type(member, R.id.feedback_edit, "地图上有家餐厅的电话不对");

		ExchangeConfig.setOnline(false);
		Screens.click(member, R.id.submit_text);
		Wait.until(() -> Screens.toast().startsWith("网络"));
		// A failed send must close the loading dialog and keep the screen open, so the text can be
		// sent again.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(member.isFinishing());

		ExchangeConfig.setOnline(true);
		Screens.click(member, R.id.submit_text);
		Wait.until(() -> member.isFinishing());
		assertEquals("反馈成功", Screens.toast());
		// The stored row is looked up by its text and must carry the signed-in member's number.
		Row stored = Backend.start().store.find("account_feedback", "FEEDBACK_TEXT", "地图上有家餐厅的电话不对");
		assertEquals("10001", stored.getString("MEMBER_NO"));
	}

	@Test
	public void aboutRulesAndAgreementShowTheirTexts() {
		SettingActivity settings = open();
		Screens.click(settings, R.id.about_layout);
		Activity about = Screens.next(settings);
		assertEquals("清真之家 V1.0", ((TextView) about.findViewById(R.id.text_version)).getText().toString());
		Screens.click(about, R.id.detailed_back_ll);
		assertTrue(about.isFinishing());

		Screens.click(settings, R.id.nh_layout);
		Activity rules = Screens.next(settings);
		// The rules and agreement screens are checked by searching their whole view tree, because
		// the test looks only for the text and not for a particular view.
		assertTrue(shows(rules.getWindow().getDecorView(), "推荐清真商户"));
		Screens.click(settings, R.id.user_agreement_layout);
		Activity agreement = Screens.next(settings);
		assertTrue(shows(agreement.getWindow().getDecorView(), "清真之家用户协议"));
		Screens.click(agreement, R.id.back_layout);
		assertTrue(agreement.isFinishing());
	}
}
