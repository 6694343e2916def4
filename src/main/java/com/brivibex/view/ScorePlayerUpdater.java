/*
 * Runs on the UI thread via View.post and shows game.shownScorePlayer, reading the field when it
 * runs rather than when it was posted.
 */
package com.brivibex.view;

import android.widget.TextView;

import ws.brivibex.R;

final class ScorePlayerUpdater implements Runnable {

	final ScorePlayerCounter counter;

	ScorePlayerUpdater(final ScorePlayerCounter counter) {
		super();
		this.counter = counter;
	}

	public final void run() {

		if (counter.game.findViewById(R.id.finish_scoreplayer) != null)
			((TextView) counter.game.findViewById(R.id.finish_scoreplayer))
					.setText(String.valueOf(counter.game.shownScorePlayer));

	}

}
