/*
 * Starts from whichever activity the manifest marks as the launcher, rather than naming
 * StartActivity, so the manifest entry is also checked. Each button is clicked, and the intent it
 * recorded is used to build the target screen. HINDI_PAGE, ENGLISH_PAGE and pageOf are shared with
 * the other test classes.
 */
package com.torlavo.aartiganeshjiwithaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the app from its launcher entry and opens each screen from its button. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	/**
	 * Asset URLs that each aarti type is expected to load into webView1.
	 */
	static final String HINDI_PAGE = "file:///android_asset/hindi/ganeshjiaartihindi.htm";
	static final String ENGLISH_PAGE = "file:///android_asset/english/Ganeshjiaarti.htm";

	/**
	 * Runs before each test, so every media source reports a 10000 ms track when livegurbani is
	 * built in launcherButtonsOpenEachScreen.
	 */
	@Before
	public void giveTheTrackALength() {
		// The host decodes no audio: it is told the track's length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
	}

	@Test
	public void launcherButtonsOpenEachScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass makes the test fail at once if the launcher component is not an Activity.
		Activity start = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

		MainActivity hindi = open(start, R.id.btn_hindi, MainActivity.class);
		assertEquals(HINDI_PAGE, pageOf(hindi));

		MainActivity english = open(start, R.id.btn_english, MainActivity.class);
		assertEquals(ENGLISH_PAGE, pageOf(english));

		livegurbani audio = open(start, R.id.btn_audio, livegurbani.class);
		assertTrue(audio.findViewById(R.id.play_btn).isEnabled());
		assertFalse(audio.findViewById(R.id.stop_btn).isEnabled());
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call sees only the intent from
	 * its own click. The class check runs before the target is built, so a button that opens the
	 * wrong screen fails on the name.
	 */
	private static <T extends Activity> T open(Activity start, int button, Class<T> screen) {
		start.findViewById(button).performClick();
		Intent intent = shadowOf(start).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Reads the URL most recently loaded into the webView1 view, which MainActivity and
	 * livegurbani both have.
	 */
	static String pageOf(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl();
	}
}
