/*
 * Handles a click by opening the pause screen of the MainActivity given at construction.
 */
package com.brivibex.view;

import android.view.View;

final class ActivityActionClickListener implements View.OnClickListener {
	final MainActivity activity;

	ActivityActionClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.openPauseScreen();
	}
}
