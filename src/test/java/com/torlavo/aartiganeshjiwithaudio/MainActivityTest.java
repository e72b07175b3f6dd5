/*
 * Checks MainActivity under Robolectric, driving it only through the "type" extra. A type matching
 * neither constant loads no page but still turns on JavaScript and zoom. The banner stays hidden
 * until its ad listener reports a load, and back finishes the screen. Each test builds a fresh
 * activity through open.
 */
package com.torlavo.aartiganeshjiwithaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * setup() runs create, start and resume, so the views, settings and listeners the tests read
	 * are already in place.
	 */
	private static MainActivity open(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", type);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@Test
	public void anotherTypeLoadsNothingWithScriptAndZoomOn() {
		MainActivity activity = open("other");

		// An empty string here means no asset page was chosen for the unknown type.
		assertEquals("", StartActivityTest.pageOf(activity));
		WebSettings settings = ((WebView) activity.findViewById(R.id.webView1)).getSettings();
		assertTrue(settings.getJavaScriptEnabled());
		assertTrue(settings.getBuiltInZoomControls());
	}

	@Test
	public void bannerShowsOnlyOnceAnAdLoads() {
		// The banner is a LinearLayout holding the ad view as its first child. It starts GONE.
		LinearLayout banner = open(constants.c_arati_hindi).findViewById(R.id.adView);
		assertEquals(View.GONE, banner.getVisibility());

		// No ad server here: the test plays the SDK's part and reports a loaded ad.
		AdView adView = (AdView) banner.getChildAt(0);
		// The private field is read by its name "adListener", so renaming that field breaks this
		// test. The listener must be the one the activity registered, because calling it is what
		// makes the banner visible.
		ReflectionHelpers.<AdListener>getField(adView, "adListener").onAdLoaded();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void backClosesTheScreen() {
		MainActivity activity = open(constants.c_arati_english);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
