/*
 * Handles the generic share button on ShareDialogComplete: logs an analytics event, opens a
 * chooser for a plain-text share of the store link with the app name as subject, and unlocks an
 * achievement when the Games client is connected.
 */
package com.brivibex.view;

import android.content.Intent;
import android.view.View;

import com.dorlano.AnalyticsHelper;
import com.google.android.gms.games.Games;

import ws.brivibex.R;

final class ShareCompleteShareListener implements View.OnClickListener {
	final ShareDialogComplete complete;


	ShareCompleteShareListener(final ShareDialogComplete complete) {
		super();
		this.complete = complete;
	}

	public final void onClick(final View v) {
		AnalyticsHelper.sendEvent("Share Complete +Rest");
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, complete
				.getResources().getString(R.string.app_name));

		final String rated_app_message = complete.getResources()
				.getString(R.string.playstore_url);

		shareIntent.putExtra(Intent.EXTRA_TEXT, rated_app_message);
		complete.startActivity(Intent.createChooser(shareIntent,
				complete.getResources().getString(R.string.share_dialog_sharebtn)));
		// The unlock happens right after the chooser opens, whether or not the user finishes
		// sharing.
		if (complete.getApiClient().isConnected())
			Games.Achievements.unlock(complete.getApiClient(),
					complete.getString(R.string.achievement_11));

	}

}
