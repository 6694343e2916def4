/*
 * Handles a click by passing its MainActivity to the static handleReset, which does the reset
 * work.
 */
package com.brivibex.view;

import android.view.View;

final class ActivityResetClickListener implements View.OnClickListener {
	final MainActivity activity;

	ActivityResetClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		MainActivity.handleReset(activity);
	}
}
