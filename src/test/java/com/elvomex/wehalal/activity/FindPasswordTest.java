package com.elvomex.wehalal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

	/** The find-password screen, opened from the login screen. */
	private static FindPasswordActivity open() {
		LoginActivity login = Screens.start(LoginActivity.class);
		Screens.click(login, R.id.register);
		// Screens.next starts whichever activity the login screen opened, and the cast fails if it
		// is not the find-password screen.
		return (FindPasswordActivity) Screens.next(login);
	}

	private static void submit(final FindPasswordActivity find, String mobile, String email) {
		Screens.type(find, R.id.mobile_input, mobile);
		Screens.type(find, R.id.email_input, email);
		Screens.click(find, R.id.submit);
	}

	@Test
	public void aKnownMemberIsAnsweredByMobileOrByEmail() throws Exception {
		// the SMS and mail stand-ins print what they send
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is swapped for a UTF-8 buffer so the Chinese message text can be
		// matched; the finally block restores the console even when a wait times out.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			final FindPasswordActivity byMobile = open();
			submit(byMobile, "13800000001", "");
			// Waiting until the screen finishes lets the background request and its printout
			// complete before the next screen opens.
			Wait.until(() -> byMobile.isFinishing());

			final FindPasswordActivity byEmail = open();
			// With the mobile number left empty, the lookup goes by email alone.
			submit(byEmail, "", "abd@example.com");
			Wait.until(() -> byEmail.isFinishing());
		} finally {
			System.setOut(console);
		}
		String sent = printed.toString("UTF-8");
		assertTrue(sent, sent.contains("[短信] 13800000001：您在清真之家的密码是123456"));
		assertTrue(sent, sent.contains("[邮件] abd@example.com：您在清真之家的密码是123456"));
	}

	@Test
	public void checksTheFormatsAndRefusesAnUnknownMember() {
		final FindPasswordActivity find = open();
		submit(find, "", "");
		// Each toast is read straight after the click, so these format checks are answered on the
		// main looper without waiting for the backend.
		assertEquals("两个不能同时为空", Screens.toast());
		submit(find, "1380000000", "");
		assertEquals("手机号码格式不正确", Screens.toast());
		submit(find, "13800000001", "abd@");
		assertEquals("邮箱格式不正确，请重新输入", Screens.toast());
		submit(find, "13999999999", "");
		// A well-formed but unknown number does reach the backend, so the test waits for its
		// toast, and the screen must stay open.
		Wait.until(() -> "该用户不存在".equals(Screens.toast()));
		assertFalse(find.isFinishing());
	}

	@Test
	public void theKeyboardsActionKeySendsWhatIsTyped() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			final FindPasswordActivity find = open();
			Screens.type(find, R.id.mobile_input, "13800000001");
			((EditText) find.findViewById(R.id.email_input)).onEditorAction(EditorInfo.IME_NULL);
			Wait.until(() -> find.isFinishing());
		} finally {
			System.setOut(console);
		}
		String sent = printed.toString("UTF-8");
		assertTrue(sent, sent.contains("[短信] 13800000001：您在清真之家的密码是123456"));
	}

	@Test
	public void aMobileNumberStartingWith19PassesTheFormatCheck() {
		final FindPasswordActivity find = open();
		submit(find, "19900000001", "");
		// This only shows that the number got past the format check; the backend then answers that
		// no such member exists.
		assertNotEquals("手机号码格式不正确", Screens.toast());
		Wait.until(() -> "该用户不存在".equals(Screens.toast()));
	}
}
