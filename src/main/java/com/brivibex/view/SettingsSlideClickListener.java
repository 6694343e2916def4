/*
 * Click on a Settings view that starts a game: the view slides with line_slide, and
 * SettingsSlideEndListener opens a general board in MainActivity when the slide ends.
 */
package com.brivibex.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ws.brivibex.R;

final class SettingsSlideClickListener implements View.OnClickListener {

	final Settings settings;

	SettingsSlideClickListener(final Settings settings) {
		super();
		this.settings = settings;
	}

	public final void onClick(final View v) {

		final Animation slideAnimation = AnimationUtils.loadAnimation(
				v.getContext(), R.anim.line_slide);
		v.startAnimation(slideAnimation);
		slideAnimation.setAnimationListener(new SettingsSlideEndListener(
				this, v));
	}
}
