package com.brivibex.view;

import android.app.Activity;
import android.widget.Toast;

/**
 * Posted to the UI thread by the server lookups, which run on their task's background thread:
 * steps back from the lookup's screen when asked to, then shows the message.
 */
final class ServerMessageToast implements Runnable {
	final Activity activity;
	final int message;
	final boolean back;

	ServerMessageToast(Activity activity, int message, boolean back) {
		this.activity = activity;
		this.message = message;
		this.back = back;
	}

	public final void run() {
		if (back) {
			activity.onBackPressed();
		}
		Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}
}
