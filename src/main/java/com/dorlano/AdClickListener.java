/*
 * Handles a tap on the internal ad view by hiding the view and opening AdDialog with the app name
 * and package read from AdRotator.APPS at the stored index.
 */
package com.dorlano;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivibex.view.AdDialog;

final class AdClickListener implements View.OnClickListener {
	private final Activity activity;
	private final int adIndex;

	AdClickListener(Activity activity, int adIndex) {
		this.activity=activity;
		this.adIndex=adIndex;
	}
	@Override
	public final void onClick(View v) {
		// Hiding the view before starting the dialog stops the same ad from being tapped again.
		v.setVisibility(View.GONE);
		Intent intent = new Intent(activity.getApplicationContext(), AdDialog.class);
		// APPS is read at click time, so the stored index must still fall inside the array.
		intent.putExtra("appname", AdRotator.APPS[this.adIndex].getAdId());
		intent.putExtra("packagename", AdRotator.APPS[this.adIndex].getPackageName());
		
		activity.startActivity(intent);
	}
}
