/*
 * Handles a share tap: sends an analytics event, opens a Facebook share dialog with the link from
 * the playstore_url string resource when that dialog can be presented, and unlocks an achievement
 * if the games client is connected.
 */
package com.brivibex.view;

import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.games.Games;
import com.dorlano.AnalyticsHelper;

import ws.brivibex.R;

final class ShareFacebookClickListener implements View.OnClickListener {

	ShareFacebookClickListener(Home home) {
		this.home = home;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsHelper.sendEvent("Share Home +Facebook");
		// Any failure while checking, building or presenting the dialog is logged to Crashlytics
		// and swallowed, so the achievement step below still runs.
		try {

			if (FacebookDialog.canPresentShareDialog(
					home.getApplicationContext(),
					FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {

				String link = home.getResources().getString(
						R.string.playstore_url);
				FacebookDialog.ShareDialogBuilder builder = (new FacebookDialog.ShareDialogBuilder(
						home)).setLink(link);

				FacebookDialog shareDialog = (builder).build();
				home.facebookHelper.trackPendingDialogCall(shareDialog.present());
			}

		} catch (Exception ex) {
			Crashlytics.logException(ex);
		}

		if (home.getApiClient().isConnected()) {

			Games.Achievements.unlock(home.getApiClient(),
					home.getString(R.string.achievement_11));
		}

	}

	final Home home;
}
