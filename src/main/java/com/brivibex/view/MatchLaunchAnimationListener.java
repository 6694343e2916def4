/*
 * Hides the animated view once its slide ends, then moves from Home to the MatchInit activity,
 * reaching Home only through the click listener's field.
 */
package com.brivibex.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

final class MatchLaunchAnimationListener implements Animation.AnimationListener {
	MatchLaunchAnimationListener(MatchLaunchClickListener listener, View view) {
		this.listener = listener;
		this.view = view;
	}

	@Override
	public final void onAnimationStart(Animation a) {

	}

	@Override
	public final void onAnimationRepeat(Animation a) {

	}

	@Override
	public final void onAnimationEnd(Animation a) {

		view.setVisibility(View.INVISIBLE);

		Intent intent = new Intent().setClass(listener.home, MatchInit.class);

		listener.home.startActivity(intent);
		// Finishing Home after starting MatchInit removes it from the back stack, so Back does not
		// return to it.
		listener.home.finish();

	}

	final MatchLaunchClickListener listener;
	private final View view;
}
