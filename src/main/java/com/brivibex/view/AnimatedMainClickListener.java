/*
 * Plays the line_slide animation on the clicked view and registers a
 * MainTransitionAnimationListener, which shows the loading text when the animation starts and
 * moves from Home to MainActivity when it ends.
 */
package com.brivibex.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ws.brivibex.R;

final class AnimatedMainClickListener implements View.OnClickListener {
	final Home home;

	AnimatedMainClickListener(Home home) {
		this.home = home;
	}

	public final void onClick(View v) {
		Animation animTranslate = AnimationUtils.loadAnimation(v.getContext(),
				R.anim.line_slide);
		v.startAnimation(animTranslate);
		animTranslate
				.setAnimationListener(new MainTransitionAnimationListener(this,
						v));
	}
}
