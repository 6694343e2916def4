package com.brivibex.view;

import android.os.SystemClock;
import android.widget.TextView;

import ws.brivibex.R;

final class ElapsedTimerRunnable implements Runnable {
	final MainActivity activity;

	ElapsedTimerRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (this.activity.gameStatus != null) {
			// A pending resume adds resumeTime minus pauseStartTime to pausedTotalTime once, then both
			// marks are cleared.
			if (this.activity.resumeTime > 0L) {
				this.activity.pausedTotalTime += this.activity.resumeTime - this.activity.pauseStartTime;
				this.activity.resumeTime = 0L;
				this.activity.pauseStartTime = 0L;
			}

			// Play time is uptime since savedStartTime minus the excluded time; 75000 ms shows as
			// 01:15.
			this.activity.playTime = SystemClock.uptimeMillis() - this.activity.savedStartTime - this.activity.pausedTotalTime;

			int seconds = (int) (this.activity.playTime / 1000L);
			this.activity.gameStatus.setTime(seconds);
			int mins = seconds / 60;
			seconds %= 60;

			TextView txtTime = (TextView) this.activity
					.findViewById(R.id.break_timer);
			// clockOn defaults to true, so the clock shows unless it was turned off.
			if (this.activity.prefs.getBoolean("clockOn", true))
				txtTime.setText((mins < 10 ? "0" : "") + mins + ":"
						+ String.format("%02d", seconds));
			else 
				txtTime.setText(" -- : -- ");
			// Reposts every 200 ms while gameStatus is set, until its callbacks are removed.
			this.activity.handler.postDelayed(this, 200L);
		}
	}
}
