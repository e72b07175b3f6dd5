/*
 * Plays a bundled audio track with play, pause, stop and five-second seek buttons, while a WebView
 * shows the aarti text that two radio buttons switch between Hindi and English. Banner and
 * interstitial ads work as in MainActivity, including the random draw on back press. onCreate
 * takes audio focus, sets up ads and the WebView, wires the buttons, then calls setup to create
 * the MediaPlayer and find the progress views. play, pause and stop keep the buttons' enabled
 * state in step with the player's state, and stop re-prepares the player so play works again.
 * After play posts it, a Runnable reposts itself every 100 ms to refresh the progress bar and time
 * labels until onDestroy removes it.
 */
package com.torlavo.aartiganeshjiwithaudio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class livegurbani extends Activity implements
		MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

	
	int num;

	public TextView songName, duration;
	/**
	 * Both hold milliseconds read from the MediaPlayer and are cast to int or long where the views
	 * and TimeUnit need them.
	 */
	private double timeElapsed = 0, finalTime = 0;
	/**
	 * The Handler is created when the activity is constructed, on the main thread, so the posted
	 * updater can touch views.
	 */
	private Handler durationHandler = new Handler();

	// Interestitial
	private InterstitialAd interstitial;

	// Banner
	private AdView adView;

	private MediaPlayer mp;
	public TextView eleps;
	private ProgressBar progressbar;

	private ImageButton play;
	private ImageButton pause;
	private ImageButton stop;
	private ImageButton forward;
	private ImageButton backward;
	/**
	 * Step sizes used by the forward and backward listeners, in milliseconds.
	 */
	private int seekForwardTime = 5000; //5000 ms
	private int seekBackwardTime = 5000; //5000 ms
	
	public String sURL1 , sURLEnglish, sURLHindi;

	private AudioManager mAudioManager;

	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.livegurbani);

		// Focus is requested for music playback, and changes arrive at onAudioFocusChange because
		// this activity is the listener.
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);

		setBanner();
		requestNewInterstitial();

		WebView myWebView = findViewById(R.id.webView1);
		WebSettings webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		myWebView.requestFocusFromTouch();
		myWebView.setWebViewClient(new WebViewClient());
		myWebView.setWebChromeClient(new WebChromeClient());
		myWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		sURLEnglish = "file:///android_asset/english/Ganeshjiaarti.htm";
		sURLHindi = "file:///android_asset/hindi/ganeshjiaartihindi.htm";
		// The Hindi page loads first, whatever the radio buttons show, until onclick runs.
		myWebView.loadUrl(sURLHindi);
		
		play = findViewById(R.id.play_btn);
		pause = findViewById(R.id.pause_btn);
		stop = findViewById(R.id.stop_btn);
		forward = findViewById(R.id.forward_btn);
		backward = findViewById(R.id.backword_btn);

		play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				play();
			}
		});
		
		pause.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				pause();
			}
		});
		
		stop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				stop();
			}
		});

		// setup creates mp, which the forward and backward listeners and the play, pause and stop
		// methods all read.
		setup();
		
		
		// Forward method
		forward.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// get current song position      
				int currentPosition = mp.getCurrentPosition();    
				// check if seekForward time is less than song duration    
				if(currentPosition + seekForwardTime <= mp.getDuration()){  
					// forward song      
					mp.seekTo(currentPosition + seekForwardTime);    
				}else{     
					// forward to end position   
					mp.seekTo(mp.getDuration());     
				}
			}
		});
		
		// Backward method
		backward.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// get current song position      
				int currentPosition = mp.getCurrentPosition();    
				// check if seekBackward time is greater than 0 sec    
				if(currentPosition - seekBackwardTime >= 0){  
					// backward song      
					mp.seekTo(currentPosition - seekBackwardTime);    
				}else{     
					// backward to starting position   
					mp.seekTo(0);     
				}
			}
		});

	}
		
	/**
	 * Reads the player position each time and reposts itself, so it keeps running while paused or
	 * stopped until removed in onDestroy.
	 */
	private Runnable updateSeekBarTime = new Runnable() {

		public void run() {
			// get current position
			timeElapsed = mp.getCurrentPosition();
			//set seekbar progress
			progressbar.setProgress((int) timeElapsed);
			double timeRemaining = finalTime - timeElapsed;
			// Minutes come from toMinutes, and seconds are the total seconds minus those minutes;
			// for example 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown as "2:5"
			// because %d does not zero-pad.
			eleps.setText(String.format("%d:%d", 
				    TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed),
				    TimeUnit.MILLISECONDS.toSeconds((long) timeElapsed) - 
				    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed))));
			duration.setText(String.format("%d:%d", 
				    TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
				    TimeUnit.MILLISECONDS.toSeconds((long) finalTime) - 
				    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));
			
			//repeat seekbar update after each 100 ms
			durationHandler.postDelayed(this, 100);
			
		}
	};
	 
	/**
	 * Same banner setup as MainActivity: the container stays hidden until an ad has loaded.
	 */
	private void setBanner() {
		// banner start
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admob_key_banner));
		final LinearLayout layout = findViewById(R.id.adView);
		layout.setVisibility(View.GONE);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build(); 
		adView.loadAd(adRequest);
		// banner end

		adView.setAdListener(new AdListener() {
			public void onAdLoaded() {
				layout.setVisibility(View.VISIBLE);
			}
		});
	}

	private void setInterestitial() {

		// interstitial
		interstitial = new InterstitialAd(this);
		AdRequest.Builder builder = new AdRequest.Builder();
		interstitial.setAdUnitId(getString(R.string.admob_key_interstitial));

		AdRequest adRequestineter = new AdRequest.Builder().build();

		interstitial.loadAd(builder.build());			
		interstitial.loadAd(adRequestineter);
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				displayInterstitial();
			}
		});
		// interstitial - end

	}
	
	/**
	 * Creates the interstitial only when the field is null, and requests a new ad whenever the
	 * user closes one.
	 */
	private void CheckAndCreateInterstitial() {
		if (interstitial == null) {
			interstitial = new InterstitialAd(this);			
			interstitial.setAdUnitId(getString(R.string.admob_key_interstitial));
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					requestNewInterstitial();
				}
			});
		}
	}	
	/**
	 * Returns a uniform value from 1 to 8: nextInt(8) gives 0 to 7, plus 1.
	 */
	private int randomcheckforaddisplay(int num){
		// for interstitial ads
		
		Integer Max = 8         ;
		Integer Min = 1         ;
		
		Random rand = new Random();
		return rand.nextInt((Max - Min) + 1) + Min;
		
		//for interstitial ads-end
		
	}

	/**
	 * Requests a new load first, then shows only if an interstitial exists and reports it is
	 * loaded.
	 */
	public void displayInterstitial() {
		requestNewInterstitial();
		Boolean adToBeShowed = false;
		if(CheckForInterstitial()){
			if(interstitial.isLoaded()) adToBeShowed = true;
		}
		if(adToBeShowed)interstitial.show();
	}

	/**
	 * Playback stops before the ad draw, so audio does not continue behind an interstitial; draws
	 * 2, 3, 6, 7 and 8 try to show one.
	 */
	public void onBackPressed() {
		mp.stop();
		
		// Here invoke the code to load for interstitial ads
		switch (randomcheckforaddisplay(num)) {
		
		case 1: break;		
		case 2: displayInterstitial(); break;
		case 3: displayInterstitial(); break;
		
		case 4: break;
		case 5: break;
		case 6: displayInterstitial(); break;
		case 7: displayInterstitial(); break;
			
		default: displayInterstitial(); break;
		}
		// finish is followed by stop(), which stops and re-prepares the player and resets the
		// buttons before the default back handling.
		finish();
		stop();
		super.onBackPressed();
	}
	private boolean CheckForInterstitial(){
		//Ensure interstitial has been initialized
		boolean bret = false;
		if(interstitial != null) bret = interstitial.isLoaded();
		return bret;
	}
	
	private void requestNewInterstitial() {
		CheckAndCreateInterstitial();
		
		AdRequest adRequestineter = new AdRequest.Builder().build();
		interstitial.loadAd(adRequestineter);       
		
	}
	
	public void disInterstitial() {
		if(interstitial != null)
			if (interstitial.isLoaded()) {
			interstitial.show();
			}
	}

	public void initializeViews() {
		try {
			// MediaPlayer.create returns a player that is already prepared; any Throwable from
			// creation or listener setup is shown in a dialog.
			mp = MediaPlayer.create(this, R.raw.song1);
			mp.setOnCompletionListener(this);
		} catch (Throwable t) {
			goBlooey(t);
		}

		// The duration is read once here, and the progress bar's maximum uses the same
		// milliseconds, so the updater can pass positions straight to setProgress.
		finalTime = mp.getDuration();
		
		 duration = findViewById(R.id.duration);
		 eleps = findViewById(R.id.elepsed);
		 progressbar = findViewById(R.id.progressBar1);	
		  progressbar.setMax((int) finalTime);
		  progressbar.setClickable(false);		  
	}

	
	@SuppressLint("SetJavaScriptEnabled")
	public void onclick(View v) { 
		RadioButton radioHindi = findViewById(R.id.radio2);
		RadioButton radioEnglish = findViewById(R.id.radio1);
		
		WebView myWebView = findViewById(R.id.webView1);

		WebSettings webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		myWebView.requestFocusFromTouch();
		myWebView.setWebViewClient(new WebViewClient());
		myWebView.setWebChromeClient(new WebChromeClient());
		myWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
	
	    
	    // radio1 loads sURLEnglish and radio2 loads sURLHindi. Both URLs are set in
	    // onCreate.
	    if(radioEnglish.isChecked()){
			myWebView.loadUrl(sURLEnglish);
	    	radioEnglish.setChecked(true);
		}	
	    
		if(radioHindi.isChecked()){  
			myWebView.loadUrl(sURLHindi);
			radioHindi.setChecked(true);
		}

		
	}

	@Override
	public void onAudioFocusChange(int focusChange) {

		// pause playback on any loss of audio focus
		if (focusChange <= 0 && mp.isPlaying()) {
			pause();
		}
	}

	/** Called when MediaPlayer has completed a clip */
	public void onCompletion(MediaPlayer mp) {
		// Resets the player and buttons through stop so the track can be played again from the
		// start.
		stop();
	}
	
	/**
	 * After start, play is disabled and pause and stop are enabled; the updater is posted here,
	 * 100 ms after playback begins.
	 */
	private void play() {
		mp.start();
		play.setImageResource(R.drawable.img_btn_play_pressed);
		play.setEnabled(false);
		pause.setImageResource(R.drawable.img_btn_pause);
		pause.setEnabled(true);
		stop.setImageResource(R.drawable.img_stop_btn);
		stop.setEnabled(true);
		timeElapsed = mp.getCurrentPosition();
		progressbar.setProgress((int) timeElapsed);
 
		durationHandler.postDelayed(updateSeekBarTime, 100);
	}

	/**
	 * After MediaPlayer.stop the player cannot start again until it is prepared, so it is prepared
	 * and rewound here. Play is re-enabled only when prepare succeeds; on failure a dialog appears
	 * and play stays disabled.
	 */
	private void stop() {
		mp.stop();
		
		play.setImageResource(R.drawable.img_btn_play);
		pause.setImageResource(R.drawable.img_btn_pause);
		stop.setImageResource(R.drawable.img_stop_btn_pressed);
		pause.setEnabled(false);
		stop.setEnabled(false);
		
		try {
			mp.prepare();
			mp.seekTo(0);
			play.setEnabled(true);
		} catch (Throwable t) {
			goBlooey(t);
		}
		
		
	}

	/**
	 * Pausing keeps the position: play and stop become enabled and pause is disabled until the
	 * next play.
	 */
	private void pause() {
		mp.pause();
		play.setEnabled(true);
		play.setImageResource(R.drawable.img_btn_play);
		pause.setImageResource(R.drawable.img_btn_pause_pressed);
		pause.setFocusable(false);
		pause.setEnabled(false);
		stop.setImageResource(R.drawable.img_stop_btn);
		stop.setEnabled(true);
		
	}

	/**
	 * Initial state: only play is enabled, because the player is prepared but has not started.
	 */
	private void setup() {
		initializeViews();
		play.setEnabled(true);
		pause.setEnabled(false);
		stop.setEnabled(false);
	}

	/**
	 * Shows the Throwable's text in a simple dialog with an OK button and no other handling.
	 */
	private void goBlooey(Throwable t) {
		new AlertDialog.Builder(this).setTitle("Exception!")
				.setMessage(t.toString()).setPositiveButton("OK", null).show();
	}

	@Override
	public void onDestroy() {
		if (adView != null)
			adView.destroy();
		if (interstitial != null )
			interstitial = null ;
		super.onDestroy();
		// Try to release the audio focus from our media player.
		super.onDestroy();
		 // Gives up the focus taken in onCreate so other apps are no longer told to yield audio.
		 mAudioManager.abandonAudioFocus(this);

		// stop is enabled only after play or pause, so the player is stopped and re-prepared only
		// when it has been started.
		if (stop.isEnabled()) {
			 stop();
		}
		// The updater callbacks are removed before the player is released, so the updater does not
		// read the position of a released player.
		durationHandler.removeCallbacks(updateSeekBarTime);
		mp.release();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null){
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		if (adView != null){	
				adView.pause();
				// Here the interstitial is cleared only when adView is non-null, unlike
				// MainActivity's onPause.
				if(interstitial != null){
					interstitial = null; 
				}
		}	
		super.onPause();
	}

	protected void onStop() {
		// Clearing the reference makes a later requestNewInterstitial create a new ad object.
		if(interstitial !=null ){
			interstitial = null;
		}
		super.onStop();
	}

	
}
