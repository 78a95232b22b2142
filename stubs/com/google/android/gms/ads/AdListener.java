// Stand-in for Google Mobile Ads: the listener an interstitial tells when it is closed.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
