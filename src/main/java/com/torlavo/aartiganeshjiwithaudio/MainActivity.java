/*
 * Shows a bundled aarti web page chosen by the launching intent's "type" extra, with a banner ad
 * below it and occasional interstitial ads on back press. onCreate builds the banner, starts an
 * interstitial load, then loads the page, so the layout must be inflated first. The interstitial
 * field is shared state: requestNewInterstitial creates it lazily and loads a request, while
 * onPause, onStop and onDestroy set it to null so the next request builds a fresh object. On back
 * press a random draw from 1 to 8 decides whether displayInterstitial runs before the activity
 * closes.
 */
package com.torlavo.aartiganeshjiwithaudio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class MainActivity extends Activity {
	 int num;
	
	//Interestitial
	private InterstitialAd interstitial;
	
	//Banner
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setBanner and SetWebURL look views up by id, so the layout must be set before either
		// runs.
		setContentView(R.layout.activity_main);
		
		setBanner();
		requestNewInterstitial();
	
		SetWebURL();
	}
	
	private void setBanner(){
		//banner start
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admob_key_banner));
	
		final LinearLayout layout = findViewById(R.id.adView);
		// The container stays hidden until the listener below reports a loaded ad, so no empty
		// strip shows while loading or after a failed load.
		layout.setVisibility(View.GONE);
		layout.addView(adView);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		//banner end
		
		adView.setAdListener(new AdListener() {
			public void onAdLoaded() {
				layout.setVisibility(View.VISIBLE);
			}
		});
	}

	
	private void setInterestitial(){
		
		//interstitial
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
		
		//interstitial - end
		
	}
	
	/**
	 * The close listener is attached only when the object is created here, so any interstitial
	 * built this way requests its next ad as soon as the user dismisses the current one.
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
	 * A new load is requested before the check, and the ad is shown only when CheckForInterstitial
	 * and isLoaded both report true; when interstitial is null or still loading, nothing is shown.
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
	 * nextInt((8 - 1) + 1) yields 0 to 7, and adding 1 gives a uniform value from 1 to 8; the
	 * result depends only on the Random draw.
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
	 * Draws 2, 3, 6, 7 and 8 (the default case) call displayInterstitial and 1, 4 and 5 do not, so
	 * about five presses in eight try to show an ad; super.onBackPressed runs in every case
	 * afterward.
	 */
	public void onBackPressed() {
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
		super.onBackPressed();
	}
	
	private boolean CheckForInterstitial(){
		//Ensure interstitial has been initialized
		boolean bret = false;
		// Returns false whenever the field is null, which is the case after onPause or onStop has
		// cleared it.
		if(interstitial != null) bret = interstitial.isLoaded();
		return bret;
	}
	
	private void requestNewInterstitial() {
		// Guarantees a non-null interstitial before loadAd, even after a lifecycle method has
		// cleared the field.
		CheckAndCreateInterstitial();
		
		AdRequest adRequestineter = new AdRequest.Builder().build();
		interstitial.loadAd(adRequestineter);         
	}
	
	/**
	 * Shows an already loaded ad without starting a new load, unlike displayInterstitial.
	 */
	public void disInterstitial() {
		if(interstitial != null)
			if (interstitial.isLoaded()) {
			interstitial.show();
			}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void SetWebURL(){
		//Web page setting start
		String sURL = "";
		
		Intent intent = getIntent();
		String path_Type = intent.getStringExtra("type");

	    // Only the two values in constants map to a page; any other value leaves sURL at its
	    // initial value.
	    if(path_Type.equals(constants.c_arati_hindi)){
	    	sURL = "file:///android_asset/hindi/ganeshjiaartihindi.htm";  
	    }else if (path_Type.equals(constants.c_arati_english)){
	    	sURL = "file:///android_asset/english/Ganeshjiaarti.htm";  
	    }
		
		WebView myWebView = findViewById(R.id.webView1);        
        WebSettings webSettings = myWebView.getSettings();        
        webSettings.setJavaScriptEnabled(true);        
        webSettings.setBuiltInZoomControls(true);        
        myWebView.requestFocusFromTouch();        
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        myWebView.setWebViewClient(new WebViewClient());         
        myWebView.setWebChromeClient(new WebChromeClient()); 
        myWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); 
        myWebView.loadUrl(sURL);  
        
      //webview setting end
	}

	@Override
    public void onResume() {
		super.onResume();
		if(adView != null) adView.resume();
	}
	
	
	@Override
    public void onRestart() {
        super.onRestart();
        //the activity is being restarted
    }
	
	 @Override
	 public void onPause() {		 
		// Dropping the reference makes the next requestNewInterstitial build and load a new ad
		// object.
		if(interstitial != null) {
			interstitial = null; 
		}	        
		if(adView != null) adView.pause();
	        super.onPause();
	 }
	    
	    @Override
	    public void onDestroy() {
	    	if(interstitial != null){
	    		interstitial = null; 
	    	}
	    	if(adView != null) adView.destroy();
	        super.onDestroy();
	    }
	    
	    protected void onStop() {
	    	if(interstitial !=null){
	    		interstitial = null;
	    	}
	        super.onStop();
	    }

}
