/*
 * Handles the gift button on ShareDialog: sets giftSend_active in preferences, opens New_Game and
 * finishes the dialog activity.
 */
package com.brivibex.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class ShareDialogGiftListener implements View.OnClickListener {
	final ShareDialog dialog;

	ShareDialogGiftListener(final ShareDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void onClick(final View v) {

		final SharedPreferences.Editor edit = this.dialog.prefs.edit();
		edit.putBoolean("giftSend_active", true);
		// commit writes synchronously, so the flag is stored before New_Game starts.
		edit.commit();

		final Intent intent = new Intent(this.dialog.getApplicationContext(),
				New_Game.class);
		dialog.startActivity(intent);

		dialog.finish();
	}
}
