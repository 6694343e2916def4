/*
 * Play-again click on FinishGame: the click itself moves nothing on, only the end of the slide
 * does, and LoadingFadeListener gets this listener, and through it the game, plus the tapped view.
 */
package com.brivibex.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ws.brivibex.R;

/**
 * FinishGame's play again: the button slides, then LoadingFadeListener opens the next game.
 */
final class FinishGameClickListener implements View.OnClickListener {
	final FinishGame game;

	FinishGameClickListener(final FinishGame game) {
		super();
		this.game = game;
	}

	public final void onClick(final View v) {
		final Animation slideAnimation = AnimationUtils.loadAnimation(
				v.getContext(), R.anim.line_slide);
		v.startAnimation(slideAnimation);
		// Setting the listener just after startAnimation still catches the end, since the
		// animation runs on later frames.
		slideAnimation.setAnimationListener(new LoadingFadeListener(this, v));
	}
}
