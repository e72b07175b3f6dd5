/*
 * Drives livegurbani's playback controls under Robolectric with a simulated 125000 ms track. It
 * reads the private player field mp by reflection to check play state and position. Clicks go
 * through click, which also drains the main looper. idle advances looper time, so progress updates
 * and track completion run. The tests cover button enablement and pressed images, five-second
 * seeks clamped to the track, the minutes:seconds labels, page switching, audio focus, and release
 * on close.
 */
package com.torlavo.aartiganeshjiwithaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class livegurbaniTest {
	/**
	 * 125000 ms is 2 minutes 5 seconds, which is why the duration label reads "2:5".
	 */
	private static final int TRACK_MS = 125000;

	private ActivityController<livegurbani> controller;
	private livegurbani activity;
	private MediaPlayer mp;

	@Before
	public void openWithATrack() {
		// The host decodes no audio: it is told the track's length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
		controller = Robolectric.buildActivity(livegurbani.class).setup();
		activity = controller.get();
		// The field name "mp" must match the activity's field, or this returns nothing usable and
		// every test fails.
		mp = ReflectionHelpers.getField(activity, "mp");
	}

	private ImageButton button(int id) {
		return activity.findViewById(id);
	}

	private void click(int id) {
		// performClick returns true only when a click listener is attached, so a button left
		// unwired fails here.
		assertTrue(button(id).performClick());
		idle(0); // the player completes a seek on the main looper
	}

	private void assertButtons(boolean play, boolean pause, boolean stop) {
		assertEquals(play, button(R.id.play_btn).isEnabled());
		assertEquals(pause, button(R.id.pause_btn).isEnabled());
		assertEquals(stop, button(R.id.stop_btn).isEnabled());
	}

	/**
	 * Returns the drawable resource the button's current image was created from, to check the
	 * pressed-state image swap.
	 */
	private int imageOf(int id) {
		return shadowOf(button(id).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Moves the main looper's clock forward by ms and runs every task that falls due.
	 */
	private static void idle(int ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	@Test
	public void playPauseAndStopMoveThePlayerAndTheButtons() {
		assertButtons(true, false, false);
		LinearLayout banner = activity.findViewById(R.id.adView);
		assertEquals(View.GONE, banner.getVisibility());
		assertTrue(banner.getChildAt(0) instanceof AdView);

		click(R.id.play_btn);
		assertTrue(mp.isPlaying());
		assertButtons(false, true, true);
		assertEquals(R.drawable.img_btn_play_pressed, imageOf(R.id.play_btn));

		click(R.id.pause_btn);
		assertFalse(mp.isPlaying());
		assertButtons(true, false, true);
		assertEquals(R.drawable.img_btn_pause_pressed, imageOf(R.id.pause_btn));

		click(R.id.play_btn);
		// Playing for 3000 ms first moves the position off zero, so the check that stop rewinds to
		// 0 means something.
		idle(3000);
		click(R.id.stop_btn);
		assertFalse(mp.isPlaying());
		assertEquals(0, mp.getCurrentPosition());
		assertButtons(true, false, false);
		assertEquals(R.drawable.img_stop_btn_pressed, imageOf(R.id.stop_btn));

		// Play must work again after stop, so stop leaves the player able to restart.
		click(R.id.play_btn);
		assertTrue(mp.isPlaying());
	}

	@Test
	public void trackEndResetsToTheStart() {
		click(R.id.play_btn);
		// Advancing to 126000 ms passes the 125000 ms end, so the completion handling runs.
		idle(TRACK_MS + 1000);

		assertFalse(mp.isPlaying());
		assertEquals(0, mp.getCurrentPosition());
		assertButtons(true, false, false);
	}

	@Test
	public void seekMovesFiveSecondsClampedToTheTrack() {
		click(R.id.forward_btn);
		assertEquals(5000, mp.getCurrentPosition());
		// Starting at 5000, the first back goes to 0 and the second would reach -5000, which is
		// clamped to 0.
		click(R.id.backword_btn);
		click(R.id.backword_btn);
		assertEquals(0, mp.getCurrentPosition());

		// 123000 + 5000 = 128000, which is clamped to the 125000 length. The idle lets this seek
		// finish before the click.
		mp.seekTo(TRACK_MS - 2000);
		idle(0);
		click(R.id.forward_btn);
		assertEquals(TRACK_MS, mp.getCurrentPosition());
	}

	@Test
	public void progressShowsTheTimesAsMinutesAndSeconds() {
		click(R.id.play_btn);
		// At 65500 ms the elapsed time is 65 whole seconds, so 1 minute 5 seconds. Seconds are not
		// zero-padded, which gives "1:5".
		idle(65500);

		ProgressBar bar = activity.findViewById(R.id.progressBar1);
		assertEquals(TRACK_MS, bar.getMax());
		assertEquals("1:5", ((TextView) activity.findViewById(R.id.elepsed)).getText().toString());
		assertEquals("2:5", ((TextView) activity.findViewById(R.id.duration)).getText().toString());
	}

	@Test
	public void radioButtonsSwitchThePageHindiFirst() {
		// The Hindi page is loaded on open. radio1 switches to English and radio2 switches back.
		assertEquals(StartActivityTest.HINDI_PAGE, StartActivityTest.pageOf(activity));
		activity.findViewById(R.id.radio1).performClick();
		assertEquals(StartActivityTest.ENGLISH_PAGE, StartActivityTest.pageOf(activity));
		activity.findViewById(R.id.radio2).performClick();
		assertEquals(StartActivityTest.HINDI_PAGE, StartActivityTest.pageOf(activity));
	}

	@Test
	public void focusLossPausesAndFocusIsGivenBackOnDestroy() {
		ShadowAudioManager audio = shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
		// Uses the focus listener the activity passed in its last focus request.
		AudioManager.OnAudioFocusChangeListener listener = audio.getLastAudioFocusRequest().listener;
		// With EMULATE, an invalid player call, such as pausing a player that never started,
		// behaves as on a device instead of being ignored silently.
		shadowOf(mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS); // before play: nothing to pause
		assertButtons(true, false, false);
		click(R.id.play_btn);

		listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertTrue(mp.isPlaying());
		// A transient loss pauses the track. Play is enabled again and stop stays enabled, the
		// same as a manual pause.
		listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertFalse(mp.isPlaying());
		assertButtons(true, false, true);

		controller.pause().stop().destroy();
		// The activity itself is the focus listener it registered, and destroying the screen
		// abandons focus with it.
		assertSame(activity, audio.getLastAbandonedAudioFocusListener());
	}

	@Test
	public void closingTheScreenReleasesThePlayerAndEndsTheProgressUpdates() {
		click(R.id.play_btn);
		controller.pause().stop().destroy();

		// END is the state after release(), so destroying the screen released the player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
		// As on a device, reading a released player throws, so an update left running fails here.
		shadowOf(mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		idle(1000);
	}

	@Test
	public void backStopsTheTrackAndCloses() {
		click(R.id.play_btn);
		idle(2000);
		// Back is pressed while the track is playing at 2000 ms. The idle after it lets the rewind
		// seek finish before position is read.
		activity.onBackPressed();
		idle(0);

		assertFalse(mp.isPlaying());
		assertEquals(0, mp.getCurrentPosition());
		assertTrue(activity.isFinishing());
	}
}
