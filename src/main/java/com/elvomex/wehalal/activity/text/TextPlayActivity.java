/*
 * Plays, on a SurfaceView, the video whose path arrives in the "path" intent extra, with a seek
 * bar, a play/pause toggle and auto-hiding controls. Creating the surface calls startPlayback,
 * which prepares the player asynchronously. PlayPreparedListener then starts playback and begins
 * the PlayProgressHandler loop that refreshes the time display each second. The helper listeners
 * read and write this activity's package-private fields directly, so those fields are their shared
 * state. Pausing the activity pauses playback and stops the loop; destroying it releases the
 * player.
 */
package com.elvomex.wehalal.activity.text;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welmedor.android.ActivityBase;
import com.elvomex.wehalal.R;

public class TextPlayActivity extends ActivityBase {

	/** progress seekbar */
	SeekBar seekBar;
	/** play or pause checkbox */
	CheckBox playToggle;
	/** player controls layout */
	RelativeLayout controlsLayout;
	/** current time text view */
	TextView currentTimeText;
	/** total time text view */
	TextView totalTimeText;
	/** loading progress bar */
	ProgressBar loadingBar;

	/** surface view */
	private SurfaceView surfaceView;
	/** holder */
	private SurfaceHolder surfaceHolder;
	/** playing video path */
	private String videoPath;
	/** media player instance */
	MediaPlayer mediaPlayer;
	/** time of the last touch or of playback start */
	long lastTouchTime;
	/** overlay layout */
	private RelativeLayout overlayLayout;
	/** total video duration in seconds */
	int durationSeconds;
	/** seek complete */
	private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new TextPlayCompleteListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_text_play);

		playToggle = (CheckBox) findViewById(R.id.play_pause_btn);
		seekBar = (SeekBar) findViewById(R.id.progress_seek_bar);
		surfaceView = (SurfaceView) findViewById(R.id.video_surfaceview);
		controlsLayout = (RelativeLayout) findViewById(R.id.controls_layout);
		overlayLayout = (RelativeLayout) findViewById(R.id.overlay_layout);

		surfaceView = (SurfaceView) findViewById(R.id.video_surfaceview);
		currentTimeText = (TextView) findViewById(R.id.current_time_text);
		totalTimeText = (TextView) findViewById(R.id.total_time_text);
		loadingBar = (ProgressBar) findViewById(R.id.loading_bar);

		surfaceHolder = surfaceView.getHolder();
		// SURFACE_TYPE_PUSH_BUFFERS matters only on old Android releases; newer ones set the
		// surface type themselves.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		videoPath = this.getIntent().getStringExtra("path");
		// Playback cannot start here because the surface is not ready yet. Field initializers run
		// before onCreate, so surfaceCallback, declared further down, is already set.
		surfaceHolder.addCallback(surfaceCallback);

		overlayLayout.setOnTouchListener(new PlayTouchListener(this));
		playToggle.setOnCheckedChangeListener(new PlayCheckedChangeListener(this));
		seekBar.setOnSeekBarChangeListener(new TextPlaySeekBarListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mediaPlayer != null) {
			mediaPlayer.pause();
			// If the toggle was checked, unchecking it also runs PlayCheckedChangeListener.
			playToggle.setChecked(false);
		}
		// Ticks are removed even when there is no player, so no refresh runs while the activity is
		// paused.
		progressHandler.removeMessages(0);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Clearing the field after release makes any still-queued tick do nothing and stop
		// reposting.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/** error listener */
	private MediaPlayer.OnErrorListener errorListener = new PlayErrorListener(this);

	/** prepared listener */
	private MediaPlayer.OnPreparedListener preparedListener = new PlayPreparedListener(this);

	/** buffering update listener */
	private MediaPlayer.OnBufferingUpdateListener bufferingListener = new PlayBufferingListener(
			this);

	/** play completion listener */
	private MediaPlayer.OnCompletionListener completionListener = new PlayCompletionListener(this);

	/** media player handler */
	Handler progressHandler = new PlayProgressHandler(this);

	/**
	 * start video playback
	 */
	final void startPlayback() {

		// The player is created once and then reused. reset returns it to the idle state that
		// setDataSource requires, so a later surfaceCreated re-prepares it from the start.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}

		mediaPlayer.reset();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setScreenOnWhilePlaying(true);
		mediaPlayer.setDisplay(surfaceHolder);

		try {
			mediaPlayer.setDataSource(videoPath);
			mediaPlayer.setOnErrorListener(errorListener);
			mediaPlayer.setOnPreparedListener(preparedListener);
			mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
			mediaPlayer.setOnCompletionListener(completionListener);
			mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
			// prepareAsync returns at once, and playback begins in PlayPreparedListener. If
			// setDataSource throws, the exception is only printed and preparation does not start.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** surface holder callback */
	private SurfaceHolder.Callback surfaceCallback = new PlaySurfaceCallback(this);

	/**
	 * format seconds to MM:SS or HH:MM:SS
	 * 
	 * @param totalSec
	 * @return MM:SS or HH:MM:SS format time string
	 */
	public String formatTime(int totalSec) {
		// Examples: 75 gives totalMin 1 and "01:15"; 3725 gives hour 1, min 2, sec 5 and
		// "01:02:05"; zero or negative input returns "00:00".
		String text = "00:00";
		if (totalSec <= 0)
			return text;
		int totalMin = totalSec / 60;
		if (totalMin < 60) {
			// 00:00
			int sec = totalSec % 60;
			text = formatTwoDigits(totalMin) + ":" + formatTwoDigits(sec);
		} else {
			int hour = totalMin / 60;
			// Caps the display: 360000 seconds is 100 hours and prints "99:59:59".
			if (hour > 99) {
				// 99:59:59
				text = "99:59:59";
			} else {
				// 00:00:00
				int min = totalMin % 60;
				int sec = totalSec - hour * 3600 - min * 60;
				text = formatTwoDigits(hour) + ":" + formatTwoDigits(min) + ":"
						+ formatTwoDigits(sec);
			}
		}
		return text;
	}

	/**
	 * format less than 10 to 00
	 * 
	 * @param unit
	 * @return String format value
	 */
	public String formatTwoDigits(int unit) {
		// Pads only 0 to 9, e.g. 7 gives "07"; 42 and negatives such as -3 are printed unchanged.
		if (unit >= 0 && unit < 10) {
			return "0" + Integer.toString(unit);
		} else {
			return "" + unit;
		}
	}
}
