/*
 * Shows the activity's interstitial ad when it exists and has finished loading; otherwise running
 * this does nothing.
 */
package com.Seltanor.Memory;

final class ShowAdRunnable implements Runnable {
	private MainActivity activity;
	
	ShowAdRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// The null check comes first so isLoaded() is never called before the ad object exists.
		if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
			activity.interstitialAd.show();
		}
	}
}
