/*
 * Handles the generic share button on ShareDialog: logs an analytics event, opens a chooser for a
 * plain-text share of the store link titled with the app name, and unlocks an achievement when the
 * Games client is connected.
 */
package com.brivibex.view;

import android.content.Intent;
import android.view.View;

import com.dorlano.AnalyticsHelper;
import com.google.android.gms.games.Games;

import ws.brivibex.R;

final class ShareDialogShareListener implements View.OnClickListener {
	final ShareDialog dialog;

	ShareDialogShareListener(final ShareDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void onClick(final View v) {

		AnalyticsHelper.sendEvent("Share Dialog +Rest");
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, dialog.getResources()
				.getString(R.string.app_name));

		String rated_app_message = dialog.getResources().getString(
				R.string.playstore_url);

		shareIntent.putExtra(Intent.EXTRA_TEXT, rated_app_message);
		dialog.startActivity(Intent.createChooser(shareIntent, dialog
				.getResources().getString(R.string.share_dialog_sharebtn)));
		// The unlock runs as soon as the chooser opens, whether or not anything is shared.
		if (dialog.getApiClient().isConnected())
			Games.Achievements.unlock(dialog.getApiClient(),
					dialog.getString(R.string.achievement_11));
	}
}
