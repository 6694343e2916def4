package com.brivibex.view;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import com.dorlano.AppState;
import com.dorlano.GameStateStore;
import com.brivibex.state.PuzzleInfo;

import ws.brivibex.R;

final class MatchStartClickListener implements View.OnClickListener {
	final MatchInit activity;

	MatchStartClickListener(MatchInit activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (this.activity.areInputsValid()) {
			SeekBar secondsSeekBar = (SeekBar) this.activity.findViewById(R.id.seekBarSeconds);
			PuzzleInfo matchInfo = new PuzzleInfo();
			// An empty field falls back to its hint text for the player's name.
			if (this.activity.player1Input.getText().toString().equals("")) {
				matchInfo.setPlayer1(this.activity.player1Input.getHint().toString());
			} else {
				matchInfo.setPlayer1(this.activity.player1Input.getText().toString());
			}
			if (this.activity.player2Input.getText().toString().equals("")) {
				matchInfo.setPlayer2(this.activity.player2Input.getHint().toString());
			} else {
				matchInfo.setPlayer2(this.activity.player2Input.getText().toString());
			}

			matchInfo.setPlayer1Words(0);
			matchInfo.setPlayer2Words(0);
			matchInfo.setPlayer1Turn(true);
			// A turn lasts the progress plus 10 seconds: progress 20 gives 30 seconds.
			matchInfo.setSecondsTurn(secondsSeekBar.getProgress() + 10);

			// A new match plays a new board, not a saved game.
			GameStateStore.markNotSaved(this.activity.getApplicationContext());
			// Stored in static state, where CountdownRunnable reads the limit.
			AppState.matchInfo = matchInfo;

			Intent intent = new Intent(this.activity.getApplicationContext(),
					MainActivity.class);

			this.activity.startActivity(intent);
			this.activity.finish();
		}
	}

}
