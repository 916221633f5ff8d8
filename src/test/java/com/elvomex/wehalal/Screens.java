package com.elvomex.wehalal;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import backend.Backend;

import com.elvomex.wehalal.activity.LoginActivity;

/** Drives the app's screens as a user would, with the backend stand-in running. */
public final class Screens {

	/** Starts the stand-in (once) and the activity, as Android starts it, up to resumed. */
	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		try {
			Backend.start();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static <T extends Activity> T start(Class<T> cls) {
		return start(cls, null);
	}

	/** The intent of the activity that from starts next, waiting up to 5 s; null if none. */
	public static Intent nextIntent(Activity from) {
		for (int i = 0; i < 250; i++) {
			shadowOf(from.getMainLooper()).idle();
			Intent next = shadowOf(from).getNextStartedActivity();
			if (next != null)
				return next;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return null;
	}

	/** Starts the activity that from starts next, as Android would. */
	public static Activity next(Activity from) {
		Intent intent = nextIntent(from);
		assertNotNull("no activity started", intent);
		try {
			return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(activity.getMainLooper()).idle();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Signs in on the login screen with phone and password, as the member would. */
	public static LoginActivity signIn(String mobile, String pwd) {
		final LoginActivity login = start(LoginActivity.class);
		type(login, R.id.name_input, mobile);
		type(login, R.id.pwd_input, pwd);
		click(login, R.id.submit);
		Wait.until(() -> login.isFinishing());
		return login;
	}

	/** Signs in the stand-in's first seeded member (10001). */
	public static LoginActivity signIn() {
		return signIn("13800000001", "123456");
	}
}
