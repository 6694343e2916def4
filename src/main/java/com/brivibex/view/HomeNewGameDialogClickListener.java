/*
 * Asks before leaving the game: a click shows a dialog whose OK button runs
 * HomeNewGameConfirmListener, returning to Home, and whose back button runs
 * HomeNewGameCancelListener, which only dismisses. Both listeners receive this one to reach
 * MainActivity.
 */
package com.brivibex.view;

import android.app.AlertDialog;
import android.view.View;

import ws.brivibex.R;

final class HomeNewGameDialogClickListener implements View.OnClickListener {
	final MainActivity activity;

	HomeNewGameDialogClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
		alert.setTitle(R.string.dialogtitle);
		alert.setMessage(R.string.dialognewgamemsg);
		alert.setPositiveButton(R.string.ok,
				new HomeNewGameConfirmListener(this));

		alert.setNegativeButton(R.string.back,
				new HomeNewGameCancelListener(this));

		alert.show();
	}
}
