/*
 * Runs on the UI thread via View.post and writes the live game.shownScoreTotal into the
 * total-score TextView when that view exists.
 */
package com.brivibex.view;

import android.widget.TextView;

import ws.brivibex.R;

final class ScoreTotalUpdater implements Runnable {

	final ScoreTotalCounter counter;

	ScoreTotalUpdater(final ScoreTotalCounter counter) {
		super();
		this.counter = counter;
	}

	public final void run() {

		if (counter.game.findViewById(R.id.finish_scoretotal) != null)
			((TextView) counter.game.findViewById(R.id.finish_scoretotal))
					.setText(String.valueOf(counter.game.shownScoreTotal));

	}

}
