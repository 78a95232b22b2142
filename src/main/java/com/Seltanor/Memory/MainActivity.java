/*
 * Hosts the game view and a banner and interstitial ad, and offers helpers that change ad layout
 * or visibility, show the rating dialog or maybe an interstitial. Each helper hands its work to
 * runOnUiThread, so callers may be off the UI thread. onCreate builds the layout and loads both
 * ads, and pause, resume and detach forward to the banner. onResume checks Play services, and
 * onStart asks for cookie consent whenever the stored cookies preference is false.
 */
package com.Seltanor.Memory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.Locale;
import java.util.Random;

public class MainActivity extends Activity {

	private MainScene mainScene;
	AlertDialog.Builder dialogBuilder;
	LinearLayout adContainer;

	private AdView bannerAd;
	InterstitialAd interstitialAd; // Interstitial Ad
    /**
     * Requests a fresh interstitial; interstitialAd must already exist, so onCreate calls this
     * only after creating it.
     */
    final void loadInterstitialAd()
    {    	
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
        .build();

        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);
    }
    
    public final AlertDialog.Builder getDialogBuilder()
    {
    	return dialogBuilder;
    }
    
    public final void setAdGravity(int gravity)
    {
    	runOnUiThread(new GravityRunnable(this, gravity)); 
    }
    
    public final void showRateDialog()
    {    
    	runOnUiThread(new PlayStoreDialogRunnable(this)); 	
    }
    
    public final void setAdVisibility(int visibility)
    {
    	runOnUiThread(new VisibilityRunnable(this, visibility));
    }
     
    /**
     * probability is the threshold a roll must exceed: higher values make the ad rarer, and 99 or
     * more never shows one.
     */
    public final void maybeShowInterstitial(int probability)
    { 	 	
    	Random random = new Random();
    	// nextInt(100) > probability: with 70 it holds for 71 to 99, 29 of 100 values, about a 29% chance.
    	if(random.nextInt(100) > probability) {
    					
    		runOnUiThread(new ShowAdRunnable(this));
    	}
    }
    
	@Override
	public void onBackPressed() {
	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// MainScene gets the activity before setContentView; only its engine view is added, to the
		// juego container.
		mainScene = new MainScene(this);
		setContentView(R.layout.main);
		LinearLayout game_layout = (LinearLayout) findViewById(R.id.juego);
		game_layout.addView(mainScene.getEngine());
		
		adContainer = (LinearLayout) findViewById(R.id.publi);	
		bannerAd = new AdView(this);
		bannerAd.setAdUnitId("BANNER_AD_UNIT_ID");
		
	    bannerAd.setAdSize(AdSize.SMART_BANNER);	
	    
		adContainer.addView(bannerAd);
				
	    // Initiate a generic request.
	    AdRequest adRequest = new AdRequest.Builder().build();
		
	    bannerAd.loadAd(adRequest);
	     
			    // Create the interstitial.
	    interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId("INTERSTITIAL_AD_UNIT_ID");
	    interstitialAd.setAdListener(new AdClosedListener(this));
	    loadInterstitialAd();
	 
		// Built once and handed out through getDialogBuilder; not cancelable, so its dialogs close
		// only through their buttons.
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setCancelable(false);   
		
		setAdGravity(Gravity.TOP | Gravity.RIGHT);
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}
	
	@Override
	public void onDetachedFromWindow() {
		
		super.onDetachedFromWindow();
		bannerAd.destroy();
	}
	
	@Override
	public void onPause() {
		
		super.onPause();
		bannerAd.pause();
	}
	
	@Override
	public void onResume() {
		
	    super.onResume();
	    bannerAd.resume();
	    
	    // Only the three listed statuses show the platform's resolution dialog; any other code is
	    // ignored.
	    int error = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	    
	    // 2: update required, 3: disabled, 1: missing
	    if(error == 2 || 
	    	error == 3 ||
	    	error == 1) {
	    	
	    	GooglePlayServicesUtil.getErrorDialog(error, this, 0).show();
	    }
	    
	}
		
	@Override
	public void onStart() {
	
		super.onStart();
		SharedPreferences prefs = MemoryApplication.preferences;
		// Defaults to false, so a first launch always shows the consent dialog.
		boolean cookies = prefs.getBoolean("cookies", false);
		if(!cookies) {
			// The consent text is chosen by the device country code.
			ConsentMessages consent_string = new ConsentMessages(Locale.getDefault().getCountry());
			new AlertDialog.Builder(this).setCancelable(false)
			.setPositiveButton(getString(android.R.string.yes), new CookieConsentClickListener(this))
			.setNegativeButton(consent_string.detailsLabel, new CookiesDeclineListener(this))
			.setTitle("Cookies").setMessage(consent_string.message).show();	
		}
		
	}
}
