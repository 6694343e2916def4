/*
 * On click, slides the tapped view left and passes the animation to a
 * FinishMatchSlideLeftEndListener, which returns to Home when the slide ends.
 */
package com.brivibex.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ws.brivibex.R;

final class FinishMatchSlideLeftListener implements View.OnClickListener {

	final FinishMatch match;

	FinishMatchSlideLeftListener(final FinishMatch match) {
		super();
		this.match = match;
	}

	public final void onClick(final View v) {

		final Animation slideAnimation = AnimationUtils.loadAnimation(
				v.getContext(), R.anim.line_slide_left);

		// The listener is attached after start; callbacks come once the view draws the animation.
		v.startAnimation(slideAnimation);
		slideAnimation.setAnimationListener(new FinishMatchSlideLeftEndListener(
				this, v));

	}
}
