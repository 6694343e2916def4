/*
 * Counts game.shownBonusTime up to game.bonusTime, one step per 10 ms, posting a BonusTimeUpdater
 * to the bonus-time TextView each step so the UI thread shows the running value.
 */
package com.brivibex.view;

import android.widget.TextView;

import ws.brivibex.R;

final class BonusTimeCounter implements Runnable {

	final FinishGame game;

	BonusTimeCounter(final FinishGame game) {
		super();
		this.game = game;
	}

	public final void run() {

		// Animate bonus time:
		while (game.shownBonusTime < game.bonusTime) {
			// An interrupt is only printed; the loop keeps counting.
			try {
				Thread.sleep(10);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
			if (game.findViewById(R.id.finish_bonustime) != null)
				((TextView) game.findViewById(R.id.finish_bonustime))
						.post(new BonusTimeUpdater(this));

			game.shownBonusTime++;
		}

	}

}
