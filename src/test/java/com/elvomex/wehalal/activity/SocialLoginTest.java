/*
 * Checks sign-in through the social platform buttons on the login screen. A platform user maps to
 * one backend member found by OPENID; signing in again reuses it, and another platform gives
 * another member. It also covers the loginType stored per button, a failed authorization, and a
 * member with no name or gender moving through the member centre, the recommend form and the
 * profile editor. Platform answers are steered by the sharesdk.settings system property, which
 * names a properties file; the @After hook clears it so one test's file does not carry into the
 * next.
 */
package com.elvomex.wehalal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.my.MyMainActivity;
import com.elvomex.wehalal.activity.my.MyPepopleCenterUpdateActivity;
import com.elvomex.wehalal.activity.recommend.CommitRecommendActivity;
import com.welmedor.framework.vo.Row;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

	/**
	 * Waits for the login screen to finish, so it fits only the successful paths; a refused
	 * sign-in would leave the wait unmet.
	 */
	private static LoginActivity signInWith(int icon) {
		final LoginActivity login = Screens.start(LoginActivity.class);
		Screens.click(login, icon);
		Wait.until(() -> login.isFinishing());
		return login;
	}

	private static Row memberOf(String openid) throws IOException {
		return Backend.start().store.find("members", "OPENID", openid);
	}

	@After
	public void settings() {
		System.clearProperty("sharesdk.settings");
	}

	@Test
	public void qqSignsInTheSameMemberEachTimeAndWechatAnother() throws IOException {
		// The gps preference set before sign-in is expected in the new member's GPS column.
		MuslimHomeApplication.preferences.edit().putString("gps", "116.40,39.90").commit();
		signInWith(R.id.third_party_user1);
		String qqMember = MuslimHomeApplication.getMemberNo();
		Row member = memberOf("qq-openid-0001");
		assertEquals(member.getString("MEMBER_NO"), qqMember);
		assertEquals("QQ测试用户", MuslimHomeApplication.getNickName());
		assertEquals("男", member.getString("SEX"));
		assertEquals("116.40,39.90", member.getString("GPS"));
		// Each button records its own loginType: 0 for the first button, and 2 for the third
		// below.
		assertEquals(0, MuslimHomeApplication.preferences.getInt("loginType", -1));

		// A second sign-in through the same button must give back the same member number rather
		// than a new member.
		signInWith(R.id.third_party_user1);
		assertEquals(qqMember, MuslimHomeApplication.getMemberNo());

		signInWith(R.id.third_party_user3);
		assertEquals(memberOf("wechat-openid-0003").getString("MEMBER_NO"), MuslimHomeApplication.getMemberNo());
		assertNotEquals(qqMember, MuslimHomeApplication.getMemberNo());
		assertEquals(2, MuslimHomeApplication.preferences.getInt("loginType", -1));
	}

	@Test
	public void aFailedAuthorizationSaysSo() throws IOException {
		// An empty settings file makes authorization through the second button fail, so a toast is
		// shown and the login screen stays open.
		File settings = File.createTempFile("sharesdk", ".properties");
		new FileOutputStream(settings).close();
		System.setProperty("sharesdk.settings", settings.getPath());
		LoginActivity login = Screens.start(LoginActivity.class);
		Screens.click(login, R.id.third_party_user2);
		assertEquals("授权失败", Screens.toast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void aMemberWhosePlatformGivesNoNameOrGenderOpensHisCentreTheFormAndHisProfile() throws IOException {
		File settings = File.createTempFile("sharesdk", ".properties");
		// The file supplies only a user id, so the platform gives no nickname and no gender for
		// this member.
		Files.write(settings.toPath(), "QQ.userId=qq-openid-0009\n".getBytes(StandardCharsets.UTF_8));
		System.setProperty("sharesdk.settings", settings.getPath());
		signInWith(R.id.third_party_user1);
		MainActivity main = Screens.start(MainActivity.class);
		Screens.click(main, R.id.menu_button7);
		MyMainActivity centre = (MyMainActivity) Screens.next(main);
		// The centre shows zero points, and with no gender known the sex icon is GONE.
		Wait.until(() -> text(centre, R.id.integralText).equals("积分0"));
		assertEquals(View.GONE, centre.findViewById(R.id.sexIcon).getVisibility());

		Screens.click(main, R.id.menu_button6);
		Activity hub = Screens.next(main);
		Screens.click(hub, R.id.tab2);
		ListView types = (ListView) hub.findViewById(R.id.type_list);
		// Waits for the type list to be filled. Tapping its first row shows a popup whose right
		// button leads to the recommend form and whose left button leads to the profile editor.
		Wait.until(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0);
		types.performItemClick(null, 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.right_btn).performClick();
		CommitRecommendActivity form = (CommitRecommendActivity) Screens.next(hub);
		Wait.until(() -> text(form, R.id.tv_points).equals("积分0"));

		types.performItemClick(null, 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.left_btn).performClick();
		MyPepopleCenterUpdateActivity profile = (MyPepopleCenterUpdateActivity) Screens.next(hub);
		Wait.until(() -> text(profile, R.id.integral).equals("积分0"));
		// Choosing male in the sex popup and confirming updates both the screen and the member's
		// SEX column.
		Screens.click(profile, R.id.sex_row);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.uc_male).performClick();
		popup.findViewById(R.id.ok_btn).performClick();
		Wait.until(() -> text(profile, R.id.sex).equals("男"));
		assertEquals("男", memberOf("qq-openid-0009").getString("SEX"));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
