/*
 * Slides the tapped view and, through an animation listener, opens the match screen from Home when
 * the slide ends.
 */
package com.brivibex.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ws.brivibex.R;

final class MatchLaunchClickListener implements View.OnClickListener {
	MatchLaunchClickListener(Home home) {
		this.home = home;
	}

	@Override
	public final void onClick(View v) {

		Animation animTranslate = AnimationUtils.loadAnimation(v.getContext(),
				R.anim.line_slide);

		v.startAnimation(animTranslate);
		// The listener is set after startAnimation but still in time, because the animation first
		// runs on a later frame.
		animTranslate.setAnimationListener(new MatchLaunchAnimationListener(this, v));

	}

	final Home home;
}
