/*
 * Confirms leaving the running game for Home. It dismisses the dialog, drops the match info and
 * marks MainActivity's game finished and not saved. It then clears inGame, starts Home and
 * finishes MainActivity, and only after these does it raise resetDone and restartPending.
 */
package com.brivibex.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorlano.AppState;
import com.dorlano.GameStateStore;

final class HomeNewGameConfirmListener implements
DialogInterface.OnClickListener {

	final HomeNewGameDialogClickListener clickListener;

	HomeNewGameConfirmListener(HomeNewGameDialogClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Unlike NewGameConfirmListener, which zeroes the match's counts, this path discards the
		// match entirely.
		AppState.matchInfo = null;

		clickListener.activity.gameFinished = true;
		GameStateStore.markNotSaved(clickListener.activity.getApplicationContext());
		AppState.inGame = false;
		Intent intent = new Intent(clickListener.activity.getApplicationContext(),
				Home.class);
		clickListener.activity.startActivity(intent);
		clickListener.activity.finish();
		AppState.resetDone = true;
		AppState.restartPending = true;

	}
}
