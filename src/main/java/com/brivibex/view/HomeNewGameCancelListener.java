/*
 * Backs out of the new-game dialog raised from MainActivity by dismissing it; the held click
 * listener is not used.
 */
package com.brivibex.view;

import android.content.DialogInterface;

final class HomeNewGameCancelListener implements
DialogInterface.OnClickListener {

	final HomeNewGameDialogClickListener clickListener;

	HomeNewGameCancelListener(HomeNewGameDialogClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
