/*
 * On click, slides the tapped view left and hands the animation to a
 * FinishGameSlideLeftEndListener, which leaves FinishGame once the slide ends.
 */
package com.brivibex.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ws.brivibex.R;

final class FinishGameSlideLeftListener implements View.OnClickListener {

	final FinishGame game;

	FinishGameSlideLeftListener(final FinishGame game) {
		super();
		this.game = game;
	}

	public final void onClick(final View v) {

		final Animation slideAnimation = AnimationUtils.loadAnimation(
				v.getContext(), R.anim.line_slide_left);
		v.startAnimation(slideAnimation);
		// Set after startAnimation; the callbacks arrive as the view draws the animation's frames.
		slideAnimation.setAnimationListener(new FinishGameSlideLeftEndListener(
				this, v));

	}
}
