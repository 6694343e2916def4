/*
 * Runs on the UI thread via View.post and shows the current game.shownBonusTime, which may already
 * be ahead of the value at posting time.
 */
package com.brivibex.view;

import android.widget.TextView;

import ws.brivibex.R;

final class BonusTimeUpdater implements Runnable {

	final BonusTimeCounter counter;

	BonusTimeUpdater(final BonusTimeCounter counter) {
		super();
		this.counter = counter;
	}

	public final void run() {

		if (counter.game.findViewById(R.id.finish_bonustime) != null)
			((TextView) counter.game.findViewById(R.id.finish_bonustime))
					.setText(String.valueOf(counter.game.shownBonusTime));

	}

}
