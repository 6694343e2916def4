// Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK: no ad server
// is reached here, so a listener only ever hears onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
