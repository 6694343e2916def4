/*
 * Share button of a quest dialog: when Facebook's share dialog can be shown, it presents one
 * linking to the playstore_url string and hands the pending call to quests.uiHelper; otherwise
 * nothing happens.
 */
package com.brivibex.view;

import android.content.DialogInterface;

import com.crashlytics.android.Crashlytics;
import com.facebook.widget.FacebookDialog;

import ws.brivibex.R;

final class ShareQuestListener implements
DialogInterface.OnClickListener {

	final Quests quests;

	ShareQuestListener(Quests quests) {
		this.quests = quests;
	}

	public void onClick(DialogInterface dialog, int which) {
		try {
			if (FacebookDialog.canPresentShareDialog(
					quests.getApplicationContext(),
					FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {

				String link = quests.getResources().getString(
						R.string.playstore_url);
				FacebookDialog shareDialog = (new FacebookDialog.ShareDialogBuilder(
						quests)).setLink(link).build();
				// The result comes back through Quests.onActivityResult to ShareDialogCallback2,
				// which unlocks friendsfbk.
				quests.uiHelper.trackPendingDialogCall(shareDialog.present());
			}

		} catch (Exception ex) {
			// A failure while building or presenting the dialog is only logged, and the quest
			// stays locked.
			Crashlytics.logException(ex);
		}
	}
}
