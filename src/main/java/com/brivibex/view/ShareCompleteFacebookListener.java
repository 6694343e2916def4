/*
 * Handles the Facebook share button on ShareDialogComplete: logs an analytics event, presents the
 * Facebook share dialog with the store link when it can be shown, and unlocks an achievement if
 * the Games client is connected.
 */
package com.brivibex.view;

import android.view.View;

import com.dorlano.AnalyticsHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.games.Games;
import com.crashlytics.android.Crashlytics;

import ws.brivibex.R;

final class ShareCompleteFacebookListener implements View.OnClickListener {
	final ShareDialogComplete complete;

	ShareCompleteFacebookListener(final ShareDialogComplete complete) {
		super();
		this.complete = complete;
	}

	public final void onClick(final View v) {
		AnalyticsHelper.sendEvent("Share Complete +Facebook");

		try {
			// When the share dialog can't be presented nothing is shown, but the achievement step
			// below still runs.
			if (FacebookDialog.canPresentShareDialog(
					complete.getApplicationContext(),
					FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
				final FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(
						complete)
						.setLink(
								complete.getResources().getString(
										R.string.playstore_url)).build();
				complete.facebookHelper
						.trackPendingDialogCall(shareDialog
								.present());
			}

		} catch (final Exception e) {
			// Any exception while building or presenting is logged, not rethrown.
			Crashlytics.logException(e);
		}
		if (complete.getApiClient().isConnected())
			Games.Achievements.unlock(complete.getApiClient(),
					complete.getString(R.string.achievement_11));

	}
}
