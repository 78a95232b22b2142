/*
 * Asks the activity to load a fresh interstitial ad each time the shown one is closed.
 */
package com.Seltanor.Memory;

import com.google.android.gms.ads.AdListener;

final class AdClosedListener extends AdListener {
	
	private MainActivity activity;
	
	AdClosedListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAdClosed() {
		activity.loadInterstitialAd();
	}
}
