/*
 * Exercises registration: opening the register screen from login, requesting an SMS code, the
 * send-code countdown, each field rule in order, a wrong code, an already registered phone, camera
 * and album avatars with a crop step, and the user agreement screen. The SMS code is read back
 * from the backend's account_codes table. The helpers open, requestCode and fill are public so
 * other tests can reuse this path. They run in that order, because fill needs the code that
 * requestCode returns.
 */
package com.elvomex.wehalal.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import backend.Backend;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.welmedor.framework.vo.Row;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/** The register screen, opened from the login screen. */
	public static RegisterActivity open() {
		LoginActivity login = Screens.start(LoginActivity.class);
		// Screens.next returns the activity started from the login screen; the cast holds only if
		// the create-account link opens the register screen.
		Screens.click(login, R.id.create_account);
		return (RegisterActivity) Screens.next(login);
	}

	/** Agrees, asks for a code for the phone and returns the code that the stand-in sent. */
	public static String requestCode(RegisterActivity register, final String phone) throws IOException {
		((CheckBox) register.findViewById(R.id.agreement_checkbox)).setChecked(true);
		Screens.type(register, R.id.phone_input, phone);
		Screens.click(register, R.id.send_code);
		// The code is looked up in the store of the backend returned by Backend.start().
		final Backend backend = Backend.start();
		// Waits both for a code row for this phone and for the screen to be still open, so the
		// returned code belongs to a live form.
		Wait.until(() -> code(backend, phone) != null && !register.isFinishing());
		return code(backend, phone);
	}

	private static String code(Backend backend, String phone) {
		// The row is read while holding the store's monitor, the same lock the other helpers in
		// these tests take before touching the store.
		synchronized (backend.store) {
			Row row = backend.store.find("account_codes", "MOBILE", phone);
			// Null while no code has been issued for the phone, which keeps the wait in
			// requestCode polling.
			return row == null ? null : row.getString("CODE");
		}
	}

	/**
	 * Types all five fields in screen order. An empty string leaves a field empty, which the rule
	 * table below relies on.
	 */
	public static void fill(Activity register, String code, String pwd, String confirm, String nick, String email) {
		Screens.type(register, R.id.code_input, code);
		Screens.type(register, R.id.password_input, pwd);
		Screens.type(register, R.id.second_password_input, confirm);
		Screens.type(register, R.id.nick_name_input, nick);
		Screens.type(register, R.id.email_input, email);
	}

	/**
	 * Returns null if no member has this mobile.
	 */
	private static Row member(String mobile) throws IOException {
		return Backend.start().store.find("members", "MOBILE", mobile);
	}

	@Test
	public void registersWithTheSmsCodeAndCanThenSignIn() throws IOException {
		final RegisterActivity register = open();
		Button sendCode = (Button) register.findViewById(R.id.send_code);
		// Before the agreement is ticked and a phone is typed, the send-code button stays
		// disabled.
		assertFalse(sendCode.isEnabled());
		String code = requestCode(register, "13911110001");
		assertFalse(sendCode.isEnabled());
		// After a code is sent, the button shows a 60-second countdown and stays disabled.
		assertEquals("60", sendCode.getText().toString());
		// Idling the main looper 30 s drives the countdown. The bound of 31 leaves one tick of
		// slack for when the first tick ran.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(Integer.parseInt(sendCode.getText().toString()) <= 31);
		// A further 35 s makes 65 in all, past the 60-second countdown, so the button is enabled
		// again with the resend label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
		assertTrue(sendCode.isEnabled());
		assertEquals("重发验证码", sendCode.getText().toString());

		fill(register, code, "abc123", "abc123", "新会员", "new@example.com");
		Screens.click(register, R.id.register_btn);
		Wait.until(() -> register.isFinishing());
		assertEquals("注册成功！", Screens.toast());
		// On success the phone is stored as login_name, which lets the login screen prefill it.
		assertEquals("13911110001", MuslimHomeApplication.preferences.getString("login_name", ""));

		// Signing in with the new password shows the member row was written with that password.
		Screens.signIn("13911110001", "abc123");
		assertEquals(member("13911110001").getString("MEMBER_NO"), MuslimHomeApplication.getMemberNo());
		assertEquals("新会员", MuslimHomeApplication.getNickName());
	}

	@Test
	public void refusesEachInputRuleAWrongCodeAndAUsedPhone() throws IOException {
		final RegisterActivity register = open();
		((CheckBox) register.findViewById(R.id.agreement_checkbox)).setChecked(true);
		// With the agreement ticked but no phone typed, send code is refused by a toast before any
		// request is made.
		Screens.click(register, R.id.send_code);
		assertEquals("请输入手机号码", Screens.toast());
		// Columns are phone, code, password, confirm, nickname, email and the expected toast. Each
		// row fills one more field so that the next rule fires. The password length and character
		// rules come last, so a five-character password fails only after the email is valid. The
		// last rows use 17 characters, over the 16 maximum, and a password with non-ASCII
		// characters.
		String[][] steps = {
				{ "", "", "", "", "", "", "手机号码不能为空，请重新输入" },
				{ "13911110004", "", "", "", "", "", "验证码不能为空，请重新输入" },
				{ "13911110004", "1", "", "", "", "", "请输入密码不能为空，请重新输入" },
				{ "13911110004", "1", "12345", "", "", "", "请再次输入密码不能为空，请重新输入" },
				{ "13911110004", "1", "12345", "12346", "", "", "密码两次输入不一致，请重新输入" },
				{ "13911110004", "1", "12345", "12345", "", "", "昵称不能为空，请重新输入" },
				{ "13911110004", "1", "12345", "12345", "阿里", "", "邮箱不能为空，请重新输入" },
				{ "13911110004", "1", "12345", "12345", "阿里", "ali@", "邮箱格式不正确，请重新输入" },
				{ "13911110004", "1", "12345", "12345", "阿里", "ali@example.com", "密码长度不能少于6位，请重新输入" },
				{ "13911110004", "1", "12345678901234567", "12345678901234567", "阿里", "ali@example.com", "密码长度不能大于16位，请重新输入" },
				{ "13911110004", "1", "密码123456", "密码123456", "阿里", "ali@example.com", "密码不能包含中文字符，请重新输入" } };
		for (String[] s : steps) {
			Screens.type(register, R.id.phone_input, s[0]);
			fill(register, s[1], s[2], s[3], s[4], s[5]);
			Screens.click(register, R.id.register_btn);
			assertEquals(s[6], Screens.toast());
		}

		String code = requestCode(register, "13911110004");
		// Picks a code that differs from the issued one: if the issued code is all zeros, all ones
		// is used instead.
		fill(register, code.equals("000000") ? "111111" : "000000", "abc123", "abc123", "阿里", "ali@example.com");
		Screens.click(register, R.id.register_btn);
		Wait.until(() -> "验证码错误".equals(Screens.toast()));

		// Requests a code for an already registered phone. The member's PWD column afterwards
		// shows the refused attempt left that member unchanged.
		fill(register, requestCode(register, "13800000001"), "abc123", "abc123", "阿里", "ali@example.com");
		Screens.click(register, R.id.register_btn);
		Wait.until(() -> "该手机号已注册".equals(Screens.toast()));
		assertFalse(register.isFinishing());
		assertEquals("123456", member("13800000001").getString("PWD"));
	}

	@Test
	public void registersWithAnAvatarFromTheCameraOrTheAlbum() throws IOException {
		// camera: the shot is written where the app asked, then cropped in place
		final RegisterActivity register = open();
		// Tapping the avatar shows popupMenu; its take-photo button starts an image capture for a
		// result.
		Screens.click(register, R.id.avatar);
		assertTrue(register.popupMenu.isShowing());
		register.popupMenu.getContentView().findViewById(R.id.btn_take_photo).performClick();
		IntentForResult shot = shadowOf(register).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		// The capture intent names an output file in EXTRA_OUTPUT. A 300x300 JPEG is written there
		// as a camera would, because the app reads the shot from that path.
		Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// RESULT_OK with null data: the app has to go on from the output file alone, and it then
		// starts a crop.
		shadowOf(register).receiveResult(shot.intent, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(register).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop result is an empty intent because the crop works in place. avatarBase64 is
		// afterwards used as a file path.
		shadowOf(register).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		assertNotNull(register.avatarBase64);

		String code = requestCode(register, "13911110002");
		fill(register, code, "abc123", "abc123", "拍照会员", "cam@example.com");
		Screens.click(register, R.id.register_btn);
		Wait.until(() -> register.isFinishing());
		// HEAD_PIC holds a URL whose bytes must equal the file at avatarBase64, showing the upload
		// carried that file unchanged.
		String url = member("13911110002").getString("HEAD_PIC");
		try (InputStream in = new URL(url).openStream()) {
			assertArrayEquals(Files.readAllBytes(new File(register.avatarBase64).toPath()), in.readAllBytes());
		}

		// album: the picked picture is cropped and comes back as a bitmap
		final RegisterActivity again = open();
		Screens.click(again, R.id.avatar);
		again.popupMenu.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		IntentForResult pick = shadowOf(again).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The picked URI is the camera file from above, and the crop intent that follows must
		// carry that same URI as its data.
		shadowOf(again).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(output));
		crop = shadowOf(again).getNextStartedActivityForResult();
		assertEquals(output, crop.intent.getData());
		// This time the crop returns a 200x200 bitmap in the data extra, which the app must write
		// to a file of its own.
		shadowOf(again).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		assertTrue(new File(again.avatarBase64).isFile());

		fill(again, requestCode(again, "13911110003"), "abc123", "abc123", "相册会员", "album@example.com");
		Screens.click(again, R.id.register_btn);
		Wait.until(() -> again.isFinishing());
		// The uploaded avatar is served under the backend's files path.
		assertTrue(member("13911110003").getString("HEAD_PIC").startsWith(Backend.BASE + "/files/"));
	}

	@Test
	public void aCancelledCameraShotStartsNoCropAndSetsNoAvatar() {
		RegisterActivity register = open();
		Screens.click(register, R.id.avatar);
		register.popupMenu.getContentView().findViewById(R.id.btn_take_photo).performClick();
		// peek leaves the capture as the latest started activity, so the assertSame below can show
		// that cancelling started nothing new.
		IntentForResult shot = shadowOf(register).peekNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		shadowOf(register).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
		// the camera is still the last screen started: no crop follows
		assertSame(shot, shadowOf(register).peekNextStartedActivityForResult());
		assertNull(register.avatarBase64);
	}

	@Test
	public void theUserProtocolOpensFromTheRegisterScreen() {
		RegisterActivity register = open();
		// The protocol label opens a screen showing the agreement text, and its back view finishes
		// that screen.
		Screens.click(register, R.id.protocol_label);
		Activity protocol = Screens.next(register);
		assertTrue(((TextView) protocol.findViewById(R.id.protocol_text)).getText().toString().contains("清真之家用户协议"));
		Screens.click(protocol, R.id.back);
		assertTrue(protocol.isFinishing());
	}
}
