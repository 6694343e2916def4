/*
 * Starts the daily-game path: a click plays line_slide on the view and hands the view to a
 * DailyGameAnimationListener, which opens DailyGameByDate once the animation ends.
 */
package com.brivibex.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ws.brivibex.R;

final class DailyGameClickListener implements View.OnClickListener {
	final Home home;

	DailyGameClickListener(Home home) {
		this.home = home;
	}

	public final void onClick(View v) {
		Animation animTranslate = AnimationUtils.loadAnimation(v.getContext(),
				R.anim.line_slide);
		v.startAnimation(animTranslate);
		animTranslate
				.setAnimationListener(new DailyGameAnimationListener(this, v));
	}
}
