/*
 * Runs on the UI thread through View.post and writes the live game.shownScoreGame into the
 * game-score TextView if it is present.
 */
package com.brivibex.view;

import android.widget.TextView;

import ws.brivibex.R;

final class ScoreGameUpdater implements Runnable {

	final ScoreGameCounter counter;

	ScoreGameUpdater(final ScoreGameCounter counter) {
		super();
		this.counter = counter;
	}

	public final void run() {

		if (counter.game.findViewById(R.id.finish_scoregame) != null)
			((TextView) counter.game.findViewById(R.id.finish_scoregame))
					.setText(String.valueOf(counter.game.shownScoreGame));

	}

}
