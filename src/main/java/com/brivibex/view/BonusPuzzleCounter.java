/*
 * Counts game.shownSizeBonus up to game.sizeBonus, one step every 10 ms, and on each step posts a
 * BonusPuzzleUpdater to the puzzle-size TextView so the UI thread redraws it.
 */
package com.brivibex.view;

import android.widget.TextView;

import ws.brivibex.R;

final class BonusPuzzleCounter implements Runnable {

	final FinishGame game;

	BonusPuzzleCounter(final FinishGame game) {
		super();
		this.game = game;
	}

	public final void run() {

		// Animate puzzle size bonus:
		while (game.shownSizeBonus < game.sizeBonus) {
			try {
				Thread.sleep(10);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
			if (game.findViewById(R.id.finish_bonuspuzzlesize) != null)
				((TextView) game.findViewById(R.id.finish_bonuspuzzlesize))
						.post(new BonusPuzzleUpdater(this));

			// Incremented even when the view is missing, so the count always reaches sizeBonus.
			game.shownSizeBonus++;
		}

	}

}
