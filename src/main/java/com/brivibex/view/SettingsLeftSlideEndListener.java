/*
 * Finishes the left slide begun by SettingsLeftSlideClickListener: it hides the slid view, opens
 * Home and finishes Settings, reaching the activity through the click listener's settings field.
 */
package com.brivibex.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

final class SettingsLeftSlideEndListener implements Animation.AnimationListener {

	final SettingsLeftSlideClickListener listener;

	private final View view;

	SettingsLeftSlideEndListener(final SettingsLeftSlideClickListener listener,
			final View v) {
		super();
		this.listener = listener;
		this.view = v;
	}

	public final void onAnimationStart(final Animation animation) {

	}

	public final void onAnimationRepeat(final Animation animation) {
	}

	public final void onAnimationEnd(final Animation animation) {

		this.view.setVisibility(View.INVISIBLE);

		// Open home screen:
		final Intent intent = new Intent().setClass(
				listener.settings.getApplicationContext(), Home.class);
		listener.settings.startActivity(intent);
		// Settings is finished so that back from Home does not return to it.
		listener.settings.finish();

	}

}
