/*
 * Robolectric tests of an article's audio and of its video screen. served() fetches a media file
 * from the backend and registers its length with ShadowMediaPlayer, so the player reports a real
 * duration. play() and drag() advance the main looper so that the screens' once-a-second updates
 * and seek handlers run. The audio test drives the article screen's play box and seek bar. The
 * video test starts the surface by hand, then checks the time text, the auto-hiding controls,
 * seeking and pause.
 */
package com.elvomex.wehalal.activity.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;

@RunWith(RobolectricTestRunner.class)
public class ArticleMediaTest {

	/**
	 * Gives the player shadow the length of a media file that the stand-in serves, read from the
	 * served file's RIFF header (WAV: data bytes / byte rate; AVI: frames x frame time).
	 */
	static void served(String file) throws Exception {
		// Starting the backend first makes sure Store.url points at a server that is already
		// running.
		Backend.start();
		String url = Store.url(file);
		byte[] b;
		try (InputStream in = new URL(url).openStream()) {
			b = in.readAllBytes();
		}
		ByteBuffer h = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
		// A WAV header is taken as 44 bytes, with the byte rate at offset 28. For an AVI, the
		// frame time in microseconds is cut down to whole milliseconds before multiplying. For
		// example, 1875 frames at 40000 µs give 1875 × 40 = 75000 ms, which shows as "01:15".
		int ms = new String(b, 8, 4, "US-ASCII").equals("WAVE") ? (int) ((b.length - 44) * 1000L / h.getInt(28))
				: h.getInt(48) * (h.getInt(32) / 1000);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(ms, 0));
	}

	/** Lets the player run for the seconds, and a little more for the once-a-second ticks to land. */
	static void play(long seconds) {
		// The extra 100 ms lets a tick due exactly at the last second run, so progress reads 3
		// after 3 seconds and not 2.
		ShadowLooper.idleMainLooper(seconds * 1000 + 100, TimeUnit.MILLISECONDS);
	}

	/** Drags a seek bar's thumb to progress and lets go, as the user does. */
	static void drag(SeekBar bar, int progress) {
		SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
		// The start and stop callbacks surround the change, so the screen sees a user drag and
		// seeks on release, not a progress update of its own.
		l.onStartTrackingTouch(bar);
		bar.setProgress(progress);
		l.onStopTrackingTouch(bar);
		shadowOf(bar.getContext().getMainLooper()).idle();
	}

	@Test
	public void playsPausesAndSeeksTheArticlesAudio() throws Exception {
		served("text_audio.wav");
		final DetialedActivity detail = DetialedActivityTest.openArticle(0);
		final CheckBox pause = (CheckBox) detail.findViewById(R.id.img_paly);
		// The play box is enabled only once the player is ready.
		Wait.until(() -> pause.isEnabled());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_audio_container).getVisibility());
		assertEquals("开斋节诵读", ((TextView) detail.findViewById(R.id.txt_audio_name)).getText().toString());
		SeekBar bar = (SeekBar) detail.findViewById(R.id.seekbar_progress);
		// The bar's maximum is the clip length in seconds, 20 here, and progress advances by one
		// per second played.
		assertEquals(20, bar.getMax());
		assertFalse(detail.mediaPlayer.isPlaying());

		pause.performClick();
		play(3);
		assertTrue(detail.mediaPlayer.isPlaying());
		assertEquals(3, bar.getProgress());
		drag(bar, 15);
		play(2);
		// After the seek to 15, two seconds of play give 17.
		assertEquals(17, bar.getProgress());
		pause.performClick();
		play(2);
		assertFalse(detail.mediaPlayer.isPlaying());
		// When paused, the progress stays at 17 even as two more seconds pass.
		assertEquals(17, bar.getProgress());
	}

	@Test
	public void playsTheArticlesVideoWithControlsThatHide() throws Exception {
		served("text_video.avi");
		// The audio is registered too, since the article screen prepares its audio as well when it
		// opens.
		served("text_audio.wav");
		DetialedActivity detail = DetialedActivityTest.openArticle(0);
		assertEquals("开斋节纪录片", ((TextView) detail.findViewById(R.id.txt_video_name)).getText().toString());
		Screens.click(detail, R.id.txt_video_play);
		final TextPlayActivity video = (TextPlayActivity) Screens.next(detail);
		assertEquals(Store.url("text_video.avi"), video.getIntent().getStringExtra("path"));
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(video
				.findViewById(R.id.video_surfaceview))).getFakeSurfaceHolder();
		// Robolectric does not create the surface itself, so every registered callback is told it
		// exists. That is what lets the screen start the player.
		for (SurfaceHolder.Callback c : holder.getCallbacks())
			c.surfaceCreated(holder);
		Wait.until(() -> video.mediaPlayer.isPlaying());
		TextView now = (TextView) video.findViewById(R.id.current_time_text);
		assertEquals("01:15", ((TextView) video.findViewById(R.id.total_time_text)).getText().toString());
		View controls = video.findViewById(R.id.controls_layout);

		play(3);
		assertEquals("00:03", now.getText().toString());
		assertEquals(View.VISIBLE, controls.getVisibility());
		Thread.sleep(5000); // the screen times the controls by the wall clock
		play(3);
		assertEquals("00:06", now.getText().toString());
		assertEquals(View.GONE, controls.getVisibility());
		long t = SystemClock.uptimeMillis();
		// An ACTION_UP on the overlay brings back the controls that had timed out.
		video.findViewById(R.id.overlay_layout).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(View.VISIBLE, controls.getVisibility());

		drag((SeekBar) video.findViewById(R.id.progress_seek_bar), 60);
		play(2);
		// Seeking to 60 and playing 2 seconds shows 01:02. After pausing, that time stays put.
		assertEquals("01:02", now.getText().toString());
		Screens.click(video, R.id.play_pause_btn);
		play(2);
		assertFalse(video.mediaPlayer.isPlaying());
		assertEquals("01:02", now.getText().toString());
		assertEquals(View.GONE, video.findViewById(R.id.loading_bar).getVisibility());
	}
}
