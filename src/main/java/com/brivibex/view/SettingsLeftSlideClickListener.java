/*
 * Click on a Settings view that leaves for Home: the view slides left with line_slide_left, and
 * SettingsLeftSlideEndListener, given this listener for its settings field, acts when the slide
 * ends.
 */
package com.brivibex.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ws.brivibex.R;

final class SettingsLeftSlideClickListener implements View.OnClickListener {

	final Settings settings;

	SettingsLeftSlideClickListener(final Settings settings) {
		super();
		this.settings = settings;
	}

	public final void onClick(final View v) {

		final Animation slideAnimation = AnimationUtils.loadAnimation(
				v.getContext(), R.anim.line_slide_left);
		v.startAnimation(slideAnimation);
		slideAnimation.setAnimationListener(new SettingsLeftSlideEndListener(
				this, v));

	}
}
