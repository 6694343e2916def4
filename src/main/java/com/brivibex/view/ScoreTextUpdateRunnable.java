/*
 * Writes MainActivity's score into score_game when run, reading the value at that moment rather
 * than when posted, and skips when the view is absent.
 */
package com.brivibex.view;

import android.widget.TextView;

import ws.brivibex.R;

final class ScoreTextUpdateRunnable implements Runnable {
	final ScoreCounterRunnable runner;

	ScoreTextUpdateRunnable(ScoreCounterRunnable runner) {
		this.runner = runner;
	}
	
	public final void run() {
		final TextView view = ((TextView)runner.activity.findViewById(R.id.score_game));
        if(view != null){
        	view.setText(String.valueOf(runner.activity.score));
        }
	}
}
