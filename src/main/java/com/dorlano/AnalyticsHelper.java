/*
 * Wraps one shared analytics tracker: init creates it, choosing the tracking id by
 * AppState.debugMode, and sendEvent and sendScreenView report through it. Until init runs the
 * tracker is null, so both send methods do nothing.
 */
package com.dorlano;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public abstract class AnalyticsHelper {
	private static GoogleAnalytics analytics;
	private static Tracker tracker;
	/**
	 * Log custom event.
	 */
	public static void sendEvent(String event) {
		if(tracker != null){
			// The same string fills category, action and label, so each event is identified by
			// that one value.
			tracker.send(new HitBuilders.EventBuilder()
				.setCategory(event)
				.setAction(event)
				.setLabel(event)
				.build());
		}
	}
	/**
	 * Log custom screen
	 */
	public static void sendScreenView(String screen) {
		if(tracker != null){
			tracker.setScreenName(screen);
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}
	
	/**
	 * initialize the analytics tracker
	 */
	public static void init(Context context) {
		analytics = GoogleAnalytics.getInstance(context);
		if(AppState.debugMode){
			// A second init call replaces both the stored instance and the tracker.
			tracker = analytics.newTracker("DEBUG-MODE");
		}
		else{
			tracker = analytics.newTracker("UA-00000000-0");
		}
	}
	public static GoogleAnalytics getAnalytics() {
		return analytics;
	}
	
}
