/*
 * Shares the app from Home: a click logs an analytics event and opens a chooser for a plain-text
 * ACTION_SEND carrying the app name as subject and the store link as text. If the games client is
 * connected it also unlocks an achievement, as soon as the chooser starts and not after a share
 * completes.
 */
package com.brivibex.view;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.games.Games;

import com.dorlano.AnalyticsHelper;

import ws.brivibex.R;

final class ShareClickListener implements View.OnClickListener {
	final Home home;

	ShareClickListener(Home home) {
		this.home = home;
	}

	public final void onClick(View v) {

		AnalyticsHelper.sendEvent("Share Home +Rest");
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, home.getResources().getString(
				R.string.app_name));
		share.putExtra(Intent.EXTRA_TEXT,
				home.getResources().getString(R.string.playstore_url));
		home.startActivity(Intent.createChooser(share, home.getResources()
				.getString(R.string.share_dialog_sharebtn)));
		if (home.getApiClient().isConnected()) {
			Games.Achievements.unlock(home.getApiClient(), 
					home.getString(R.string.achievement_11));
		}
	}
}
