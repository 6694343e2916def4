/*
 * Backs out of the in-game new-game dialog by dismissing it; the held click listener is not used.
 */
package com.brivibex.view;

import android.content.DialogInterface;

final class NewGameCancelListener implements
DialogInterface.OnClickListener {

	final NewGameDialogClickListener clickListener;

	NewGameCancelListener(NewGameDialogClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
