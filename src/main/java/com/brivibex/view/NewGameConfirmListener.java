/*
 * Confirms restarting inside the game. It dismisses the dialog and keeps AppState.matchInfo rather
 * than discarding it. It then disables and finishes the current MainActivity, marks the game not
 * saved, clears inGame and starts a fresh MainActivity. Last, it raises resetDone and
 * restartPending.
 */
package com.brivibex.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorlano.AppState;
import com.dorlano.GameStateStore;

final class NewGameConfirmListener implements
DialogInterface.OnClickListener {

	final NewGameDialogClickListener clickListener;

	NewGameConfirmListener(NewGameDialogClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Zeroes the running match's word counts and gives player 1 the turn, when one exists.
		if (AppState.matchInfo != null) {
			AppState.matchInfo.setPlayer1Words(0);
			AppState.matchInfo.setPlayer2Words(0);
			AppState.matchInfo.setTotalWords(0);
			AppState.matchInfo.setPlayer1Turn(true);
		}
		clickListener.activity.disabled = true;
		clickListener.activity.gameFinished = true;
		GameStateStore.markNotSaved(clickListener.activity.getApplicationContext());
		AppState.inGame = false;
		Intent intent = new Intent(clickListener.activity.getApplicationContext(),
				MainActivity.class);
		// Here finish precedes startActivity, the reverse order of HomeNewGameConfirmListener.
		clickListener.activity.finish();
		clickListener.activity.startActivity(intent);
		AppState.resetDone = true;
		AppState.restartPending = true;
	}
}
