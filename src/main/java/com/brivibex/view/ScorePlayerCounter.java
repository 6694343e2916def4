/*
 * Counts game.shownScorePlayer up to game.scorePlayer, one step per 10 ms, and posts a
 * ScorePlayerUpdater to the player-score TextView each step for the UI thread.
 */
package com.brivibex.view;

import android.widget.TextView;

import ws.brivibex.R;

final class ScorePlayerCounter implements Runnable {

	final FinishGame game;

	ScorePlayerCounter(final FinishGame game) {
		super();
		this.game = game;
	}

	public final void run() {

		// Animate player score:
		while (game.shownScorePlayer < game.scorePlayer) {
			// Each step sleeps 10 ms, so running this on the UI thread would block it for the
			// whole count.
			try {
				Thread.sleep(10);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
			if (game.findViewById(R.id.finish_scoreplayer) != null)
				((TextView) game.findViewById(R.id.finish_scoreplayer))
						.post(new ScorePlayerUpdater(this));

			game.shownScorePlayer++;
		}

	}

}
