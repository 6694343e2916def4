package com.brivibex.view;

import android.content.DialogInterface;

final class DismissDialogListener implements
DialogInterface.OnClickListener {

	final Quests quests;

	DismissDialogListener(Quests quests) {
		this.quests = quests;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Back only closes the dialog; the quest stays locked.
		dialog.dismiss();
	}
}
