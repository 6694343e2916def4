/*
 * Drives the move from Home to MainActivity around the slide animation. At its start the loading
 * text is shown and faded in; at its end the clicked view is hidden, MainActivity starts and Home
 * finishes. The repeat callback does nothing.
 */
package com.brivibex.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ws.brivibex.R;

final class MainTransitionAnimationListener implements Animation.AnimationListener {
	final AnimatedMainClickListener clickListener;
	private final View view;

	MainTransitionAnimationListener(AnimatedMainClickListener clickListener,
			View view) {
		this.clickListener = clickListener;
		this.view = view;
	}

	public void onAnimationStart(Animation animation) {
		// Made visible before the fade_in animation starts so the fade can be seen; the animation
		// loads from the clicked view's context.
		this.clickListener.home.findViewById(R.id.loadingText).setVisibility(
				View.VISIBLE);
		this.clickListener.home.findViewById(R.id.loadingText).startAnimation(
				AnimationUtils.loadAnimation(this.view.getContext(),
						R.anim.fade_in));
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		this.view.setVisibility(View.INVISIBLE);
		Intent intent = new Intent().setClass(
				this.clickListener.home,
				com.brivibex.view.MainActivity.class);
		this.clickListener.home.startActivity(intent);
		this.clickListener.home.finish();
	}
}
