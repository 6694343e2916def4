/*
 * Ends the slide-left exit from FinishMatch: hides the slid view, may set AppState.showRate,
 * clears AppState.matchInfo, then opens Home and finishes the activity.
 */
package com.brivibex.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.dorlano.AppState;
import com.brivibex.data.ThemeColors;

final class FinishMatchSlideLeftEndListener implements Animation.AnimationListener {

	final FinishMatchSlideLeftListener listener;

	private final View view;

	FinishMatchSlideLeftEndListener(
			final FinishMatchSlideLeftListener listener, final View v) {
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

		// Same launch-count and day thresholds as the game exit, but without the canShowRate
		// check; absent preferences read as 0 and false.
		final long launchCount = listener.match.prefs.getLong(
				"launch_count", 0);
		final Long date_firstLaunch = listener.match.prefs.getLong(
				"date_firstlaunch", 0);
		// Wait at least n days before opening
		if (!listener.match.prefs.getBoolean("dontshowagain", false)
				&& launchCount >= ThemeColors.launchesUntilPrompt
				&& System.currentTimeMillis() >= date_firstLaunch
						+ (ThemeColors.daysUntilPrompt * 24 * 60 * 60 * 1000))
			AppState.showRate = true;

		// Remove matchInfo
		AppState.matchInfo = null;
		// Open home screen:
		final Intent intent = new Intent().setClass(listener.match
				.getApplicationContext(), Home.class);
		// matchInfo is already null here; FinishMatchSlideEndListener rebuilds it with defaults
		// when it finds it null.
		listener.match.startActivity(intent);
		listener.match.finish();

	}

}
