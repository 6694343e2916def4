/*
 * Handles +1 clicks on ShareDialogComplete: when the button supplies an intent, it connects or
 * disconnects the activity's API client and launches that intent for a result with request code 0.
 */
package com.brivibex.view;

import android.content.Intent;
import android.content.SharedPreferences;

import com.dorlano.AnalyticsHelper;
import com.google.android.gms.plus.PlusOneButton;
import com.crashlytics.android.Crashlytics;

final class ShareCompletePlusOneListener implements
		PlusOneButton.OnPlusOneClickListener {

	final ShareDialogComplete complete;

	ShareCompletePlusOneListener(final ShareDialogComplete complete) {
		super();
		this.complete = complete;
	}

	public final void onPlusOneClick(final Intent intent) {


		// With a null intent the click does nothing.
		if (intent != null) {

			try {

				if (!complete.apiClient.isConnected()) {
					complete.apiClient.connect();

					// Connecting also stores plusbuttonlocked as false, the key
					// ShareDialogPlusListener reads before its button opens a game.
					final SharedPreferences.Editor edit = complete.prefs
							.edit();
					edit.putBoolean("plusbuttonlocked", false);
					edit.commit();
					
					AnalyticsHelper.sendEvent("Follow DialogComplete g+1");

					complete.startActivityForResult(intent, 0);
				} else {
					// Disconnect from the account associated with this
					// session if the user is currently signed in.
					complete.apiClient.disconnect();
					complete.startActivityForResult(intent, 0);

				}

			} catch (final Exception e) {
				Crashlytics.logException(e);
			}

		}
	}
}
