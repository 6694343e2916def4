/*
 * Handles the Facebook button on ShareDialog: logs an analytics event, presents the Facebook share
 * dialog with the store link when it can be shown, then unlocks an achievement if the Games client
 * is connected.
 */
package com.brivibex.view;

import android.view.View;

import com.dorlano.AnalyticsHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.games.Games;
import com.crashlytics.android.Crashlytics;

import ws.brivibex.R;

final class ShareDialogFacebookListener implements View.OnClickListener {
	final ShareDialog dialog;

	ShareDialogFacebookListener(final ShareDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void onClick(final View v) {
		AnalyticsHelper.sendEvent("Share Dialog +Facebook");
		try {
			// If the dialog can't be presented nothing is shown, yet the achievement step still
			// runs.
			if (FacebookDialog.canPresentShareDialog(
					dialog.getApplicationContext(),
					FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
				final FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(
						dialog)
						.setLink(
								dialog.getResources().getString(
										R.string.playstore_url)).build();
				dialog.facebookHelper.trackPendingDialogCall(shareDialog
						.present());
			}

		} catch (final Exception e) {
			// Any exception while building or presenting is logged and swallowed.
			Crashlytics.logException(e);
		}
		if (dialog.getApiClient().isConnected())
			Games.Achievements.unlock(dialog.getApiClient(),
					dialog.getString(R.string.achievement_11));
	}
}
