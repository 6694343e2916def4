/*
 * Counts game.shownScoreGame up to game.scoreGame, one step every 10 ms, posting a
 * ScoreGameUpdater to the game-score TextView each step to redraw it.
 */
package com.brivibex.view;

import android.widget.TextView;

import ws.brivibex.R;

final class ScoreGameCounter implements Runnable {

	final FinishGame game;

	ScoreGameCounter(final FinishGame game) {
		super();
		this.game = game;
	}

	public final void run() {

		// Animate game score:
		while (game.shownScoreGame < game.scoreGame) {
			try {
				Thread.sleep(10);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
			if (game.findViewById(R.id.finish_scoregame) != null)
				((TextView) game.findViewById(R.id.finish_scoregame))
						.post(new ScoreGameUpdater(this));

			// From 0 to a score of 120 this posts 120 updates over at least 1.2 s.
			game.shownScoreGame++;
		}

	}

}
