/*
 * Walks the password change screen reached from the profile. Each invalid input gets its own
 * toast, a third-party login is refused, and a wrong old password leaves the stored one alone. A
 * valid change updates the member, signs the user out and returns to the login screen. The After
 * hook resets PWD to "123456" and loginType to 5, so other tests can still sign in with the
 * fixture password.
 */
package com.elvomex.wehalal.activity.my;

import static com.elvomex.wehalal.activity.my.MyMainActivityTest.member;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.open;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.openCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.LoginActivity;

/** Changing the password from the profile screen, then signing in again with the new one. */
@RunWith(RobolectricTestRunner.class)
public class PasswordUpdateActivityTest {

	@After
	public void restorePassword() {
		member("10001").put("PWD", "123456");
		LoginActivity.loginType = 5;
	}

	@Test
	public void checksTheInputChangesThePasswordAndAsksToSignInAgain() {
		MyPepopleCenterUpdateActivity profile = ProfileTest.openProfile(openCentre());
		// The password screen is reached by clicking the avatar view on the profile.
		PasswordUpdateActivity pwd = open(profile, R.id.avatar, PasswordUpdateActivity.class);
		// Each of these submissions breaks one rule, and its toast is read at once, before
		// anything reaches the backend.
		assertEquals("原密码不能为空，请重新输入", submit(pwd, "", "654321", "654321"));
		assertEquals("确认密码不能为空，请重新输入", submit(pwd, "123456", "654321", ""));
		assertEquals("原密码长度不能少于6位，请重新输入", submit(pwd, "12345", "654321", "654321"));
		// 17 characters, one over the 16 allowed.
		assertEquals("新密码长度不能大于16位，请重新输入", submit(pwd, "123456", "12345678901234567", "12345678901234567"));
		assertEquals("密码两次输入不一致，请重新输入", submit(pwd, "123456", "654321", "654322"));
		// loginType 2 is refused locally. It goes back to 5 at once so the rest runs as a phone
		// login.
		LoginActivity.loginType = 2;
		assertEquals("第三方登录不能修改密码", submit(pwd, "123456", "654321", "654321"));
		LoginActivity.loginType = 5;
		// Only the backend knows the old password is wrong, so this toast arrives later and is
		// awaited.
		submit(pwd, "111111", "654321", "654321");
		Wait.until(() -> "原密码错误".equals(Screens.toast()));
		assertEquals("123456", member("10001").getString("PWD"));

		// Kept from before the change so the test can later show that this session was removed.
		String token = MuslimHomeApplication.getToken();
		// The spaces around the new password are dropped: the stored value is "654321" and no
		// mismatch is reported.
		submit(pwd, "123456", " 654321 ", "654321");
		Wait.until(() -> "修改成功,请重新登录！".equals(Screens.toast()));
		assertEquals("654321", member("10001").getString("PWD"));
		Intent login = Screens.nextIntent(pwd);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("updatepsw", false));
		// The login screen clears the task, so no screen from the old session stays behind it.
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTrue(pwd.isFinishing());
		// The member number and the saved login password are both emptied locally.
		assertEquals("", MuslimHomeApplication.getMemberNo());
		assertEquals("", MuslimHomeApplication.preferences.getString("login_psd", null));
		Wait.until(() -> !MyMainActivityTest.store().sessions.containsKey(token));

		// Signing in with the new password shows the change reached the backend.
		Screens.signIn("13800000001", "654321");
		assertEquals("10001", MuslimHomeApplication.getMemberNo());
	}

	/** Types the three passwords, submits them and answers the toast shown at once. */
	private static String submit(PasswordUpdateActivity pwd, String old, String newPwd, String confirm) {
		Screens.type(pwd, R.id.oldPwdInput, old);
		Screens.type(pwd, R.id.newPwdInput, newPwd);
		Screens.type(pwd, R.id.confirmPwdInput, confirm);
		Screens.click(pwd, R.id.submitButton);
		// Validation toasts are shown during the click, so the latest toast is the answer to this
		// submission.
		return Screens.toast();
	}
}
