// Stand-in for com.google.android.gms.analytics.Tracker of Google Analytics for Android: each hit
// is written to android.util.Log instead of being sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public final class Tracker {

	private final String trackingId;

	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Log.i("Analytics", trackingId + " screen=" + screenName + " " + params);
	}
}
