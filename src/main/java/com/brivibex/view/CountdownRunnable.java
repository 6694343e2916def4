package com.brivibex.view;

import android.os.SystemClock;
import android.widget.TextView;

import com.dorlano.AppState;

import ws.brivibex.R;

/**
 * Counts down a match turn from its limit, secondsTurn.
 */
final class CountdownRunnable implements Runnable {
	final MainActivity activity;

	CountdownRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (this.activity.gameStatus != null && AppState.matchInfo != null) {
			if (this.activity.resumeTime > 0L) {
				this.activity.pausedTotalTime += this.activity.resumeTime - this.activity.pauseStartTime;
				this.activity.resumeTime = 0L;
				this.activity.pauseStartTime = 0L;
			}

			this.activity.playTime = SystemClock.uptimeMillis() - this.activity.savedStartTime - this.activity.pausedTotalTime;

			// With secondsTurn 60 and 45 s played, 15 remains and shows as 00:15.
			int seconds = AppState.matchInfo.getSecondsTurn() - (int) (this.activity.playTime / 1000L);
			this.activity.gameStatus.setTime(seconds);
			int mins = seconds / 60;
			seconds %= 60;

			TextView txtTime = (TextView) this.activity
					.findViewById(R.id.break_timer);
			txtTime.setText((mins < 10 ? "0" : "") + mins + ":"
					+ String.format("%02d", seconds));
			// Reposted every 200 ms before the zero check, so the check repeats on later passes.
			this.activity.handler.postDelayed(this, 200L);

			// At zero: input locks, timing restarts from now, the turn passes and the pause
			// screen opens.
			if ((mins <= 0) && (seconds <= 0)) {
				this.activity.inputLocked = true;
				this.activity.savedStartTime = SystemClock.uptimeMillis();
				this.activity.resumeTime = 0L;
				this.activity.pausedTotalTime = 0L;
				
				if (AppState.matchInfo.isPlayer1Turn())
					AppState.matchInfo.setPlayer1Turn(false);
				else 
					AppState.matchInfo.setPlayer1Turn(true);
				
				// show the results
				this.activity.openPauseScreen();
			} else {
				this.activity.inputLocked = false;
			}
		}
	}
}
