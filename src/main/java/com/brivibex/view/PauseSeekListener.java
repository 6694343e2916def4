package com.brivibex.view;

import android.app.Activity;
import android.widget.SeekBar;

import com.dorlano.AppState;

/**
 * The pause screens' slide-to-resume bar (Pause and MatchPause). Let go at the end, it resumes the
 * game: the screen closes and MainActivity's onResume restarts the clock. Let go early, it goes
 * back to its start.
 */
final class PauseSeekListener implements SeekBar.OnSeekBarChangeListener {
	final Activity activity;

	PauseSeekListener(Activity activity) {
		this.activity = activity;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
		if (seekBar.getProgress() < seekBar.getMax()) {
			seekBar.setProgress(5);
			return;
		}
		AppState.resumeInsideGame = true;
		this.activity.onBackPressed();
	}
}
