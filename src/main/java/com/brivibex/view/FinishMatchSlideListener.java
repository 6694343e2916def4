/*
 * On click, plays the line_slide animation on the tapped view and attaches a
 * FinishMatchSlideEndListener, which resets match info and opens MainActivity afterwards.
 */
package com.brivibex.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ws.brivibex.R;

final class FinishMatchSlideListener implements View.OnClickListener {

	final FinishMatch match;

	FinishMatchSlideListener(final FinishMatch match) {
		super();
		this.match = match;
	}

	public final void onClick(final View v) {

		final Animation slideAnimation = AnimationUtils.loadAnimation(
				v.getContext(), R.anim.line_slide);
		v.startAnimation(slideAnimation);
		// Attached after start; callbacks come as frames are drawn.
		slideAnimation.setAnimationListener(new FinishMatchSlideEndListener(
				this, v));
	}
}
