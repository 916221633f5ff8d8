/*
 * Loads a small picture from the backend through BitmapProcessor's workers. It then checks that
 * the same bitmap is kept in memory and that a copy was written to the image cache on disk.
 */
package com.mob.tools.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.graphics.Bitmap;

import backend.Backend;

import com.elvomex.wehalal.Wait;
import com.mob.tools.utils.DataUtils;
import com.mob.tools.utils.R;

@RunWith(RobolectricTestRunner.class)
public class BitmapProcessorTest {

	@Test
	public void workersLoadAPictureFromTheBackend() throws Exception {
		Backend.start();
		Context app = RuntimeEnvironment.getApplication();
		// The processor is prepared with the application context before any submit.
		BitmapProcessor.prepare(app);
		String url = Backend.BASE + "/files/picture.png";
		final AtomicReference<Bitmap> got = new AtomicReference<Bitmap>();
		BitmapProcessor.submit(url, (u, bitmap) -> got.set(bitmap));
		// The callback runs on a worker, so the test polls until it has set the bitmap.
		Wait.until(() -> got.get() != null);

		// The served picture is 4 by 3 pixels.
		assertEquals(4, got.get().getWidth());
		assertEquals(3, got.get().getHeight());
		// getBitmap returning the same instance shows the decoded picture was kept in memory.
		assertSame(got.get(), BitmapProcessor.getBitmap(url));
		// The disk copy is named by DataUtils.toFileName of the URL, inside the image cache path.
		assertTrue(new File(R.getImageCachePath(app), DataUtils.toFileName(url)).length() > 0);
	}
}
