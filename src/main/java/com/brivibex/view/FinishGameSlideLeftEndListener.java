/*
 * Ends the slide-left exit from FinishGame: when the animation finishes it hides the slid view,
 * may raise AppState.showRate from saved launch data, then opens Home and finishes the game
 * activity; FinishGameSlideLeftListener installs it on the animation it starts.
 */
package com.brivibex.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.dorlano.AppState;
import com.brivibex.data.ThemeColors;

final class FinishGameSlideLeftEndListener implements Animation.AnimationListener {

	final FinishGameSlideLeftListener listener;

	private final View view;

	FinishGameSlideLeftEndListener(final FinishGameSlideLeftListener listener,
			final View v) {
		super();
		this.listener = listener;
		this.view = v;
	}

	public final void onAnimationStart(final Animation animation) {

	}

	public final void onAnimationRepeat(final Animation animation) {
	}

	public final void onAnimationEnd(final Animation animation) {

		this.view.setVisibility(View.INVISIBLE);

		// The rating prompt needs no opt-out, at least launchesUntilPrompt launches,
		// daysUntilPrompt days since first launch (3 days adds 259,200,000 ms) and canShowRate
		// true; missing preferences read as 0.
		final long launchCount = listener.game.prefs.getLong("launch_count",
				0);
		final Long date_firstLaunch = listener.game.prefs.getLong(
				"date_firstlaunch", 0);
		// Wait at least n days before opening
		if (!listener.game.prefs.getBoolean("dontshowagain", false)
				&& launchCount >= ThemeColors.launchesUntilPrompt
				&& System.currentTimeMillis() >= date_firstLaunch
						+ (ThemeColors.daysUntilPrompt * 24 * 60 * 60 * 1000)
				&& AppState.canShowRate(listener.game
						.getApplicationContext()))
			AppState.showRate = true;

		// Open home screen:
		Intent intent;
		if (listener.game.categoryGame) {
			intent = new Intent().setClass(
					listener.game.getApplicationContext(), Home.class);

		} else {
			intent = new Intent().setClass(
					listener.game.getApplicationContext(), Home.class);
		}
		// Finishing after starting Home removes FinishGame from the back stack.
		listener.game.startActivity(intent);
		listener.game.finish();

	}

}
