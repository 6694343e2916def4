/*
 * Asks before restarting the game: a click shows a dialog whose OK button runs
 * NewGameConfirmListener, reopening MainActivity, and whose back button runs
 * NewGameCancelListener, which only dismisses.
 */
package com.brivibex.view;

import android.app.AlertDialog;
import android.view.View;

import ws.brivibex.R;

final class NewGameDialogClickListener implements View.OnClickListener {
	final MainActivity activity;

	NewGameDialogClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
		alert.setTitle(R.string.dialogtitle);
		alert.setMessage(R.string.dialognewgamemsg);
		alert.setPositiveButton(R.string.ok, new NewGameConfirmListener(this));

		alert.setNegativeButton(R.string.back, new NewGameCancelListener(this));

		alert.show();
		
	}
}
