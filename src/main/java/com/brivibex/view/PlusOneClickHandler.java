package com.brivibex.view;

import android.content.Intent;
import android.content.SharedPreferences;

import com.dorlano.AnalyticsHelper;
import com.google.android.gms.plus.PlusOneButton;

final class PlusOneClickHandler implements
		PlusOneButton.OnPlusOneClickListener {

	final ShareDialog dialog;

	PlusOneClickHandler(final ShareDialog dialog) {
		super();
		this.dialog = dialog;
	}

	/**
	 * Both branches use request code 1, which ShareDialog.onActivityResult answers by opening the
	 * plusbutton board.
	 */
	public final void onPlusOneClick(final Intent intent) {

		if (intent != null) {

			try {

				if (!dialog.apiClient.isConnected()) {
					dialog.apiClient.connect();

					final SharedPreferences.Editor edit = dialog.prefs
							.edit();
					edit.putBoolean("plusbuttonlocked", false);
					edit.commit();

					AnalyticsHelper.sendEvent("Follow Dialog g+1");

					dialog.startActivityForResult(intent, 1);
				} else {
					// Disconnect from the account associated with this
					// session if the user is currently signed in.
					dialog.apiClient.disconnect();
					dialog.startActivityForResult(intent, 1);

				}

			} catch (final Exception e) {
				com.crashlytics.android.Crashlytics.logException(e);
			}

		}
	}
}
