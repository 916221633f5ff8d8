/*
 * Drives the post-writing screen from the circle's own-posts tab through validation, photo picking
 * and submission, then checks the row stored in the backend and the new post in the circle's
 * lists. Camera and album results are fed back with Robolectric's receiveResult. For the camera,
 * the PNG is first copied to the file URI the activity asked for, as a camera app would. The first
 * test holds the store's lock while the screen starts, so its first submit happens before the post
 * types arrive. Every read or change of the store is done under that lock. The second test deletes
 * the post it made.
 */
package com.elvomex.wehalal.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import backend.Backend;
import backend.Store;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.welmedor.framework.vo.Row;

/** Publishing a post with a category, a title, a text and photos from the camera and the album. */
@RunWith(RobolectricTestRunner.class)
public class HairPostsTest {

	/**
	 * A relative path, resolved from the directory the tests run in; it supplies both the camera
	 * shot's bytes and the album pick.
	 */
	static final File PHOTO = new File("stubs/server/files/circle1.png");

	/** Opens the add-photo menu and picks its camera or album button. */
	static Intent pick(HairPostsActivity hair, int button) {
		// On this screen btn_submitPost opens the add-photo popup; the post itself is sent by
		// layout_camera.
		Screens.click(hair, R.id.btn_submitPost);
		PopupWindow menu = hair.menuDialog;
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(button).performClick();
		// Returns the intent the button started, so the caller can send a result back against it.
		return Screens.nextIntent(hair);
	}

	@Test
	public void aPostWithPhotosShowsInMyPostsAndItsCategory() throws Exception {
		final CircleMainActivity main = CircleListsTest.openCircle();
		Wait.until(() -> main.posts.size() > 0);
		CircleListsTest.tab(main, 2);
		Wait.until(() -> main.page == 2);
		Screens.click(main, R.id.edit_layout);
		Intent open = Screens.nextIntent(main);
		final HairPostsActivity hair;
		Store store = Backend.start().store;
		synchronized (store) {
			// While the stand-in is busy the categories have not come: none is chosen yet.
			hair = Screens.start(HairPostsActivity.class, open);
			Screens.type(hair, R.id.edit_theme, "清真月饼哪里买");
			Screens.type(hair, R.id.edit_comment, "想买些给老人。");
			Screens.click(hair, R.id.layout_camera);
			// Title and text are filled, yet the submit fails first on the missing category.
			assertEquals("请选择分类", Screens.toast());
		}
		Wait.until(() -> hair.typeIds.size() > 0);
		Spinner types = (Spinner) hair.findViewById(R.id.spin_postType);
		assertEquals(4, types.getCount());
		types.setSelection(3);
		// The spinner reports its selection through a listener after setSelection returns, so the
		// test waits for selectedTypeId; position 3 gives type id "4".
		Wait.until(() -> "4".equals(hair.selectedTypeId));

		Screens.type(hair, R.id.edit_theme, "");
		Screens.click(hair, R.id.layout_camera);
		assertEquals("帖子标题不能为空", Screens.toast());
		// Sixteen characters, one over the limit, so the length message is shown instead of the
		// empty-title one.
		Screens.type(hair, R.id.edit_theme, "一二三四五六七八九十一二三四五六");
		Screens.click(hair, R.id.layout_camera);
		assertEquals("标题内容请在15字以内", Screens.toast());
		Screens.type(hair, R.id.edit_theme, "清真月饼哪里买");

		Intent camera = pick(hair, R.id.first_btn);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.copy(PHOTO.toPath(), new File(shot.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The camera result carries no data Intent; the activity must take the picture from the
		// EXTRA_OUTPUT path it chose.
		shadowOf(hair).receiveResult(camera, Activity.RESULT_OK, null);
		// One camera shot plus eight album picks makes nine pictures, and at nine the add-photo
		// button is hidden.
		for (int i = 0; i < 8; i++) {
			Intent album = pick(hair, R.id.second_btn);
			assertEquals(Intent.ACTION_PICK, album.getAction());
			shadowOf(hair).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PHOTO.getAbsoluteFile())));
		}
		GridView grid = (GridView) hair.findViewById(R.id.grid_postPitures);
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals(View.GONE, hair.findViewById(R.id.btn_submitPost).getVisibility());
		// Deleting the ninth cell leaves eight paths and brings the add button back.
		grid.getAdapter().getView(8, null, grid).findViewById(R.id.photo_delete_item).performClick();
		assertEquals(8, hair.picturePaths.size());
		assertEquals(View.VISIBLE, hair.findViewById(R.id.btn_submitPost).getVisibility());

		Screens.click(hair, R.id.layout_camera);
		Wait.until(() -> hair.isFinishing());
		assertEquals("发表成功", Screens.toast());
		// Result code 5 is the code replayed to the circle screen below.
		assertEquals(5, shadowOf(hair).getResultCode());
		Row post = null;
		synchronized (store) {
			for (Row p : store.table("posts"))
				if ("清真月饼哪里买".equals(p.getString("TITLE")))
					post = p;
			assertEquals("10001", post.getString("MEMBER_NO"));
			assertEquals("4", post.getString("POST_TYPE_ID"));
			// POST_PICS holds the pictures joined with semicolons, so eight parts match the eight
			// paths left.
			assertEquals(8, post.getString("POST_PICS").split(";").length);
		}

		// Replays the writing screen's result to main, which then reloads the own-posts tab.
		shadowOf(main).receiveResult(open, 5, null);
		Wait.until(() -> main.page == 2);
		ListView mine = (ListView) main.findViewById(R.id.post_list);
		assertEquals("清真月饼哪里买", CircleListsTest.rowTitle(mine, 0));
		View badge = mine.getAdapter().getView(0, null, mine).findViewById(R.id.icon);
		assertEquals(View.VISIBLE, badge.getVisibility());

		CircleListsTest.tab(main, 1);
		Wait.until(() -> main.postTypes.size() > 0);
		ListView list = (ListView) main.findViewById(R.id.post_list);
		// The type row at position 3 is expected to be the one the post was filed under, with the
		// new post first.
		list.performItemClick(null, 3, 3);
		final CirclePostsActivity posts = (CirclePostsActivity) Screens.next(main);
		Wait.until(() -> posts.posts.size() > 0);
		assertEquals("清真月饼哪里买", CircleListsTest.rowTitle((ListView) posts.findViewById(R.id.post_list), 0));
	}

	@Test
	public void aTitleWithinFifteenCharactersIsPostedTrimmedOfTrailingSpaces() throws Exception {
		CircleMainActivity main = CircleListsTest.openCircle();
		Screens.click(main, R.id.edit_layout);
		// Without the store lock the types load at once, so the test just waits for them.
		HairPostsActivity hair = (HairPostsActivity) Screens.next(main);
		Wait.until(() -> hair.typeIds.size() > 0);
		((Spinner) hair.findViewById(R.id.spin_postType)).setSelection(3);
		Wait.until(() -> "4".equals(hair.selectedTypeId));
		// Seven characters plus ten trailing spaces is 17, over the limit untrimmed. The post
		// succeeds and is found by its seven-character title, so trailing spaces are dropped
		// before the length check.
		Screens.type(hair, R.id.edit_theme, "牛街哪家羊肉好          ");
		Screens.type(hair, R.id.edit_comment, "想买些给老人。");
		Screens.click(hair, R.id.layout_camera);
		assertNotEquals("标题内容请在15字以内", Screens.toast());
		Wait.until(() -> hair.isFinishing());
		assertEquals("发表成功", Screens.toast());
		Store store = Backend.start().store;
		synchronized (store) {
			// store.find matches the exact trimmed title.
			Row post = store.find("posts", "TITLE", "牛街哪家羊肉好");
			assertEquals("10001", post.getString("MEMBER_NO"));
			// the circle as it was for the other tests
			store.table("posts").remove(post);
		}
	}
}
