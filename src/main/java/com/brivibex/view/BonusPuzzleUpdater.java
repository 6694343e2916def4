/*
 * Runs on the UI thread through View.post and writes game.shownSizeBonus into the puzzle-size
 * TextView, reading the field when it runs, not when it was posted.
 */
package com.brivibex.view;

import android.widget.TextView;

import ws.brivibex.R;

final class BonusPuzzleUpdater implements Runnable {

	final BonusPuzzleCounter counter;

	BonusPuzzleUpdater(final BonusPuzzleCounter counter) {
		super();
		this.counter = counter;
	}

	public final void run() {

		if (counter.game.findViewById(R.id.finish_bonuspuzzlesize) != null)
			((TextView) counter.game.findViewById(R.id.finish_bonuspuzzlesize))
					.setText(String.valueOf(counter.game.shownSizeBonus));

	}

}
