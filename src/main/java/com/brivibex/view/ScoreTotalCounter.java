/*
 * Counts game.shownScoreTotal up to game.scoreTotal, one step per 10 ms, posting a
 * ScoreTotalUpdater to the total-score TextView each step.
 */
package com.brivibex.view;

import android.widget.TextView;

import ws.brivibex.R;

final class ScoreTotalCounter implements Runnable {

	final FinishGame game;

	ScoreTotalCounter(final FinishGame game) {
		super();
		this.game = game;
	}

	public final void run() {

		// Animate total score:
		while (game.shownScoreTotal < game.scoreTotal) {
			try {
				Thread.sleep(10);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
			if (game.findViewById(R.id.finish_scoretotal) != null)
				((TextView) game.findViewById(R.id.finish_scoretotal))
						.post(new ScoreTotalUpdater(this));

			// If shownScoreTotal already equals or exceeds scoreTotal, nothing is posted.
			game.shownScoreTotal++;
		}

	}

}
