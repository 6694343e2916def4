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
			PuzzleInfo puzzleInfo = new PuzzleInfo();
			// An empty field falls back to its hint text for the title and description.
			if (this.activity.player1Input.getText().toString().equals("")) {
				puzzleInfo.setTitle(this.activity.player1Input.getHint().toString());
			} else {
				puzzleInfo.setTitle(this.activity.player1Input.getText().toString());
			}
			if (this.activity.player2Input.getText().toString().equals("")) {
				puzzleInfo.setDescription(this.activity.player2Input.getHint().toString());
			} else {
				puzzleInfo.setDescription(this.activity.player2Input.getText().toString());
			}

			puzzleInfo.setRows(0);
			puzzleInfo.setCols(0);
			puzzleInfo.setSolved(true);
			// wordCount carries the countdown limit in seconds: progress 20 gives 30 seconds.
			puzzleInfo.setWordCount(secondsSeekBar.getProgress() + 10);

			// A new match plays a new board, not a saved game.
			GameStateStore.markNotSaved(this.activity.getApplicationContext());
			// Stored in static state, where CountdownRunnable reads the limit.
			AppState.matchInfo = puzzleInfo;

			Intent intent = new Intent(this.activity.getApplicationContext(),
					MainActivity.class);

			this.activity.startActivity(intent);
			this.activity.finish();
		}
	}

}
