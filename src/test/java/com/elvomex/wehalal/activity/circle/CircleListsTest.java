package com.elvomex.wehalal.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;

/** The circle's lists: posts of the members I follow, post types with their posts, my posts. */
@RunWith(RobolectricTestRunner.class)
public class CircleListsTest {

	/** Signs in and opens the circle as the home menu's circle tile does. */
	static CircleMainActivity openCircle() {
		Screens.signIn();
		CircleMainActivity main = Screens.start(CircleMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CircleMainActivity.class));
		return main;
	}

	/** The title shown in the list's row at position. */
	static String rowTitle(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.title)).getText().toString();
	}

	/** Scrolls the list to its last row and lets it come to rest, as a user's fling ends. */
	static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void followedMembersPostsArePagedByTen() {
		final CircleMainActivity main = openCircle();
		Wait.until(() -> main.posts.size() > 0);
		ListView list = (ListView) main.findViewById(R.id.post_list);
		assertEquals(10, list.getCount());
		assertEquals("兰州牛肉面哪家强", rowTitle(list, 0));
		scrollToEnd(list);
		Wait.until(() -> main.posts.size() > 10);
		assertTrue(list.getCount() > 10);
		assertEquals("开斋节快乐", rowTitle(list, 12));
	}
}
