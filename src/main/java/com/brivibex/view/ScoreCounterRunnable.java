/*
 * Counts MainActivity's shown score up to coins, one step per 10 ms, posting each text update to
 * the score view through ScoreTextUpdateRunnable.
 */
package com.brivibex.view;

import android.widget.TextView;

import ws.brivibex.R;

final class ScoreCounterRunnable implements Runnable {
	final MainActivity activity;

	ScoreCounterRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		// Sleeps on whatever thread runs it until score reaches coins; with score 0 and coins 50
		// that takes about 500 ms.
		while (this.activity.score < this.activity.coins) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            final TextView view = ((TextView)activity.findViewById(R.id.score_game));
            if(view != null){
            	view.post(new ScoreTextUpdateRunnable(this));
            }
            this.activity.score++;
        }	
	}
}
