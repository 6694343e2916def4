/*
 * Receives ad load events for MainActivity; both the loaded and the failed-to-load callbacks do
 * nothing.
 */
package com.brivibex.view;

import com.google.android.gms.ads.AdListener;

final class MainAdListener extends AdListener{
	final MainActivity activity;
	
	MainAdListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public void onAdLoaded() {
    }
	
	public void onAdFailedToLoad(int errorCode) {
		
    }
}
