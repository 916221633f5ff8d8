/*
 * Drives the login screen under Robolectric through the Screens helpers, which type into fields,
 * click views and read the latest toast. One test signs in with a phone and password and checks
 * the member state kept in MuslimHomeApplication: its preferences, its cache folder and the fields
 * refilled on the next visit. The other test walks the field checks in the order the screen
 * applies them, then tries a rejected password. Replies arrive off the main thread, so results are
 * awaited with Wait.until.
 */
package com.elvomex.wehalal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.CheckBox;
import android.widget.EditText;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.utils.FileUtil2;

@RunWith(RobolectricTestRunner.class)
public class LoginChecksTest {

	@Test
	public void signInKeepsFolderFlagsAndRemembersTheFields() {
		final LoginActivity login = Screens.start(LoginActivity.class);
		Screens.type(login, R.id.name_input, "13800000002");
		Screens.type(login, R.id.pwd_input, "654321");
		((CheckBox) login.findViewById(R.id.remember)).setChecked(true);
		Screens.click(login, R.id.submit);
		// The sign-in reply is asynchronous, so member fields are read only after the screen has
		// started finishing.
		Wait.until(() -> login.isFinishing());

		assertEquals("10002", MuslimHomeApplication.getMemberNo());
		assertEquals("法蒂玛", MuslimHomeApplication.getNickName());
		assertNotNull(MuslimHomeApplication.getToken());
		// A per-member folder named by the member number is expected under the storage path's
		// cache directory once sign-in completes.
		assertTrue(new File(FileUtil2.getStoragePath() + "MuslimHome/cache/10002").isDirectory());
		// member 10002 has no email: not perfect
		assertFalse(MuslimHomeApplication.preferences.getBoolean("10002isPerfect", true));
		// loginType 5 is the value recorded for a phone-and-password sign-in, as opposed to the
		// social buttons.
		assertEquals(5, MuslimHomeApplication.preferences.getInt("loginType", -1));
		assertTrue(MuslimHomeApplication.preferences.getBoolean("10002ispush", false));

		// A fresh login screen shows that ticking remember before submitting stores both fields
		// and the checkbox state.
		LoginActivity again = Screens.start(LoginActivity.class);
		assertEquals("13800000002", ((EditText) again.findViewById(R.id.name_input)).getText().toString());
		assertEquals("654321", ((EditText) again.findViewById(R.id.pwd_input)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.remember)).isChecked());

		// signIn with no arguments signs in another member. That member's flag defaults to false
		// here, so it passes only if the key was written true.
		Screens.signIn();
		assertTrue(MuslimHomeApplication.preferences.getBoolean("10001isPerfect", false));
	}

	@Test
	public void refusesEmptyOrShortInputAndAWrongPassword() {
		// Cleared first so the final assertNull shows that the rejected password stored no member.
		MuslimHomeApplication.setMemberNo(null);
		LoginActivity login = Screens.start(LoginActivity.class);
		// Each click changes one more field so that the next rule in order fires: empty phone, a
		// phone under 11 digits, empty password, then a five-character password under the six
		// minimum.
		Screens.click(login, R.id.submit);
		assertEquals("手机号不能为空", Screens.toast());
		Screens.type(login, R.id.name_input, "1380000");
		Screens.click(login, R.id.submit);
		assertEquals("请输入11位手机号码", Screens.toast());
		Screens.type(login, R.id.name_input, "13800000001");
		Screens.click(login, R.id.submit);
		assertEquals("密码不能为空", Screens.toast());
		Screens.type(login, R.id.pwd_input, "12345");
		Screens.click(login, R.id.submit);
		assertEquals("密码长度不能少于6位，请重新输入", Screens.toast());

		Screens.type(login, R.id.pwd_input, "000000");
		Screens.click(login, R.id.submit);
		// The wrong-password answer comes back from the backend, so the toast is polled rather
		// than read once.
		Wait.until(() -> "手机号或密码错误".equals(Screens.toast()));
		assertFalse(login.isFinishing());
		assertNull(MuslimHomeApplication.getMemberNo());
	}
}
