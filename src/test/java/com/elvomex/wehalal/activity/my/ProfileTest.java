/*
 * Edits member 10001's profile one field at a time through the picker popup: mobile, sex, age,
 * city, and for a social login also nick name and e-mail. Each value is checked in the backend
 * store and then on a freshly opened centre. A second test registers a new member, signs in and
 * sets sex and age. A third runs the head picture through camera, crop and gallery results and
 * checks the upload. The member row is copied before each test and written back after it.
 */
package com.elvomex.wehalal.activity.my;

import static com.elvomex.wehalal.activity.my.MyMainActivityTest.member;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.open;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.openCentre;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.store;
import static com.elvomex.wehalal.activity.my.MyMainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.LoginActivity;
import com.elvomex.wehalal.activity.MainActivity;
import com.elvomex.wehalal.activity.RegisterActivity;
import com.elvomex.wehalal.activity.RegisterTest;
import com.welmedor.framework.vo.Row;

/** My profile: each field edited alone, the city chosen from the list, and the head picture. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * Copy of member 10001's row taken before each test, used by restoreMember.
	 */
	private Row saved;

	@Before
	public void keepMember() {
		saved = new Row();
		saved.putAll(member("10001"));
	}

	@After
	public void restoreMember() {
		Row me = member("10001");
		// The same Row is cleared and refilled rather than replaced, so holders of that object see
		// the restored values. The clear also drops keys added during the test, such as HEAD_PIC.
		me.clear();
		me.putAll(saved);
		// Tests switch loginType to 1; going back to 5 keeps other tests on the phone login.
		LoginActivity.loginType = 5;
	}

	@Test
	public void editsEachFieldAloneAndTheCentreShowsIt() {
		MyMainActivity my = openCentre();
		MyPepopleCenterUpdateActivity profile = openProfile(my);
		// The fixture member is 30 years old with 20 points.
		assertEquals("30岁", text(profile, R.id.age_label));
		assertEquals("积分20", text(profile, R.id.integral));
		// signed in with phone and password: nick name and e-mail are not edited here
		assertEquals(View.GONE, profile.findViewById(R.id.filed_label_one).getVisibility());
		// With a phone login the nickname row opens no picker, so pickerDialog stays null.
		Screens.click(profile, R.id.nickname_row);
		assertNull(profile.pickerDialog);

		// Seven digits fail the local check. The popup stays open, so the next edit types into it
		// without clicking the row again.
		edit(profile, R.id.mobile_row, "1380000");
		assertEquals("请输入有效的手机号码", Screens.toast());
		assertTrue(profile.pickerDialog.isShowing());
		// This number belongs to another member, which only the backend can tell, so the toast is
		// awaited.
		edit(profile, R.id.mobile_row, "13800000002");
		Wait.until(() -> "该手机号已被注册".equals(Screens.toast()));
		edit(profile, R.id.mobile_row, "13900000019");
		Wait.until(() -> text(profile, R.id.mobile).equals("13900000019"));
		assertEquals("修改成功", Screens.toast());
		assertEquals("13900000019", member("10001").getString("MOBILE"));

		Screens.click(profile, R.id.sex_row);
		// The fixture member is male, so the male option starts checked.
		assertTrue(((android.widget.RadioButton) popup(profile).findViewById(R.id.uc_male)).isChecked());
		popup(profile).findViewById(R.id.uc_female).performClick();
		popup(profile).findViewById(R.id.ok_btn).performClick();
		// The label and the stored value are both awaited because the save is asynchronous.
		Wait.until(() -> text(profile, R.id.sex).equals("女") && "女".equals(member("10001").getString("SEX")));
		Wait.until(() -> icon(profile, R.id.sex_icon) == R.drawable.woman);

		edit(profile, R.id.age_row, "31");
		Wait.until(() -> text(profile, R.id.age_label).equals("31岁"));
		assertEquals("31", member("10001").getString("AGE"));

		Screens.click(profile, R.id.city_row);
		// The city list is started by hand with the intent the profile issued. Its result, code 3,
		// is then handed back to the profile as if the system had delivered it.
		Intent choose = Screens.nextIntent(profile);
		assertEquals(CitySelectActivity.class.getName(), choose.getComponent().getClassName());
		CitySelectActivity city = Screens.start(CitySelectActivity.class, choose);
		int lanzhou = position(city.cityListView, "兰州");
		city.cityListView.performItemClick(null, lanzhou, lanzhou);
		assertTrue(city.isFinishing());
		assertEquals(3, shadowOf(city).getResultCode());
		shadowOf(profile).receiveResult(choose, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		Wait.until(() -> text(profile, R.id.city).equals("兰州"));
		assertEquals("兰州", member("10001").getString("CITY"));

		// a member who signed in with Weibo completes his nick name and e-mail
		LoginActivity.loginType = 1;
		// The profile is opened again so the nick name and e-mail rows are laid out for loginType
		// 1.
		MyPepopleCenterUpdateActivity social = openProfile(my);
		assertEquals(View.VISIBLE, social.findViewById(R.id.filed_label_one).getVisibility());
		// A single space counts as no text.
		edit(social, R.id.nickname_row, " ");
		assertEquals("请输入文字内容", Screens.toast());
		// The 11-character name is stored cut to its first 10 characters.
		edit(social, R.id.nickname_row, "阿卜杜拉伊本优素福之子");
		Wait.until(() -> "阿卜杜拉伊本优素福之".equals(member("10001").getString("NICK_NAME")));
		// An address without "@" is rejected locally.
		edit(social, R.id.email_row, "abd.example.com");
		assertEquals("请输入有效的邮箱地址", Screens.toast());
		edit(social, R.id.email_row, "abd2@example.com");
		Wait.until(() -> text(social, R.id.email).equals("abd2@example.com"));
		assertEquals("abd2@example.com", member("10001").getString("EMAIL"));
		// Once nick name and e-mail are set, the profile is flagged complete under the key
		// memberNo + "isPerfect".
		assertTrue(MuslimHomeApplication.preferences.getBoolean("10001isPerfect", false));

		// A new centre reads everything back, showing that each separate edit was saved.
		MyMainActivity again = Screens.start(MyMainActivity.class);
		Wait.until(() -> text(again, R.id.nickNameText).equals("阿卜杜拉伊本优素福之"));
		assertEquals("31岁", text(again, R.id.ageText));
		assertEquals("兰州", text(again, R.id.cityText));
		assertEquals(R.drawable.ico_gender_woman, shadowOf(again.findViewById(R.id.sexIcon).getBackground()).getCreatedFromResId());
	}

	@Test
	public void aMemberRegisteredInTheAppOpensHisCentreAndSetsHisSexAndAge() throws IOException {
		RegisterActivity register = RegisterTest.open();
		// Registers a new number with a code fetched through RegisterTest, then signs in with it.
		RegisterTest.fill(register, RegisterTest.requestCode(register, "13911110005"), "abc123", "abc123", "新来的", "new5@example.com");
		Screens.click(register, R.id.register_btn);
		Wait.until(() -> register.isFinishing());
		Screens.signIn("13911110005", "abc123");
		// The home menu's seventh button opens the centre.
		MyMainActivity my = open(Screens.start(MainActivity.class), R.id.menu_button7, MyMainActivity.class);
		Wait.until(() -> text(my, R.id.nickNameText).equals("新来的"));
		MyPepopleCenterUpdateActivity profile = openProfile(my);
		Screens.click(profile, R.id.sex_row);
		popup(profile).findViewById(R.id.uc_female).performClick();
		popup(profile).findViewById(R.id.ok_btn).performClick();
		Wait.until(() -> text(profile, R.id.sex).equals("女"));
		edit(profile, R.id.age_row, "27");
		Wait.until(() -> text(profile, R.id.age_label).equals("27岁"));
		MyMainActivity again = Screens.start(MyMainActivity.class);
		Wait.until(() -> text(again, R.id.ageText).equals("27岁"));
		assertEquals(R.drawable.ico_gender_woman, shadowOf(again.findViewById(R.id.sexIcon).getBackground()).getCreatedFromResId());
	}

	@Test
	public void takesOrPicksCropsAndUploadsTheHeadPicture() throws IOException {
		MyPepopleCenterUpdateActivity profile = openProfile(openCentre());
		Screens.click(profile, R.id.head_pic);
		assertTrue(profile.photoSelectDialog.isShowing());
		profile.photoSelectDialog.getContentView().findViewById(R.id.btn_take_photo).performClick();
		Intent camera = Screens.nextIntent(profile);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera is told to write into profile.photoFile.
		assertEquals(Uri.fromFile(profile.photoFile), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// the camera is left without a photo: nothing follows
		shadowOf(profile).receiveResult(camera, Activity.RESULT_CANCELED, null);
		// A cancelled capture starts no crop.
		assertNull(shadowOf(profile).getNextStartedActivity());

		// A 640-pixel picture is written into the photo file and the result carries no data. The
		// profile therefore works from the file itself.
		picture(profile.photoFile.getPath(), 640);
		shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = Screens.nextIntent(profile);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(profile.photoFile), crop.getData());
		// The crop asks for a 200 by 200 output.
		assertEquals(200, crop.getIntExtra("outputX", 0));
		assertEquals(200, crop.getIntExtra("outputY", 0));
		// The cropped picture overwrites the same file before the crop result arrives.
		picture(profile.photoFile.getPath(), 200);
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
		// The upload is asynchronous, so the stored URL is awaited.
		Wait.until(() -> member("10001").getString("HEAD_PIC", "").length() > 0);
		Wait.until(() -> "修改头像成功".equals(Screens.toast()));
		String taken = member("10001").getString("HEAD_PIC");
		// HEAD_PIC points under the backend's files path. The part after the last '/' names the
		// stored file, which must not be empty.
		assertTrue(taken.startsWith(backend.Backend.BASE + "/files/"));
		assertTrue(store().file(taken.substring(taken.lastIndexOf('/') + 1)).length() > 0);

		MyMainActivity centre = Screens.start(MyMainActivity.class);
		ImageView head = (ImageView) centre.findViewById(R.id.headImage);
		// Once loaded, the centre's head image no longer comes from the default user icon.
		Wait.until(() -> head.getDrawable() != null && shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.icon_user_default);

		Screens.click(profile, R.id.head_pic);
		profile.photoSelectDialog.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent album = Screens.nextIntent(profile);
		assertEquals(Intent.ACTION_PICK, album.getAction());
		// Any content URI serves here; the profile only forwards it to the crop.
		Uri chosen = Uri.parse("content://media/external/images/media/7");
		shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(chosen));
		Intent cropPicked = Screens.nextIntent(profile);
		assertEquals(chosen, cropPicked.getData());
		// a cancelled crop changes nothing
		shadowOf(profile).receiveResult(cropPicked, Activity.RESULT_CANCELED, null);
		// Idling runs any queued work, so an unchanged HEAD_PIC really means the cancel changed
		// nothing.
		shadowOf(profile.getMainLooper()).idle();
		assertEquals(taken, member("10001").getString("HEAD_PIC"));
		// This crop returns its bitmap in the "data" extra rather than a file, and that path also
		// uploads.
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		shadowOf(profile).receiveResult(cropPicked, Activity.RESULT_OK, cropped);
		Wait.until(() -> !taken.equals(member("10001").getString("HEAD_PIC")));
		assertNotEquals("", member("10001").getString("HEAD_PIC"));
	}

	/** The profile screen, opened from the centre and loaded. */
	static MyPepopleCenterUpdateActivity openProfile(MyMainActivity my) {
		// The profile fills its views from the backend, so a non-empty mobile means it has loaded.
		MyPepopleCenterUpdateActivity profile = open(my, R.id.rightLayout, MyPepopleCenterUpdateActivity.class);
		Wait.until(() -> text(profile, R.id.mobile).length() > 0);
		return profile;
	}

	/** Opens the row's edit popup, types the value and confirms it. */
	private static void edit(MyPepopleCenterUpdateActivity profile, int row, String value) {
		// After a failed check the popup is still open. The row is only clicked when no popup
		// shows.
		if (profile.pickerDialog == null || !profile.pickerDialog.isShowing())
			Screens.click(profile, row);
		((EditText) popup(profile).findViewById(R.id.uc_content)).setText(value);
		popup(profile).findViewById(R.id.ok_btn).performClick();
		// Runs the work posted by OK, so the caller can check toasts and labels at once.
		shadowOf(profile.getMainLooper()).idle();
	}

	private static View popup(MyPepopleCenterUpdateActivity profile) {
		return profile.pickerDialog.getContentView();
	}

	private static int icon(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static int position(ListView list, String city) {
		// Returns the adapter index of the city. A missing city fails with an AssertionError
		// naming it.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((CityInfo) list.getAdapter().getItem(i)).cityName.equals(city))
				return i;
		throw new AssertionError(city);
	}

	/** Writes a square JPEG of the size to the path, as the camera or the crop app would. */
	private static void picture(String path, int size) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// JPEG at quality 90, as a camera would save it.
			Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}
}
