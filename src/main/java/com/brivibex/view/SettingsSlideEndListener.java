package com.brivibex.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.dorlano.AppState;
import com.dorlano.GameStateStore;

final class SettingsSlideEndListener implements Animation.AnimationListener {

	final SettingsSlideClickListener listener;

	private final View view;

	SettingsSlideEndListener(final SettingsSlideClickListener listener,
			final View v) {
		super();
		this.listener = listener;
		this.view = v;
	}

	public final void onAnimationStart(final Animation animation) {

	}

	public final void onAnimationRepeat(final Animation animation) {
	}

	/**
	 * Starts a general board with the stored settings: no quest, and save_isSaved cleared so a
	 * saved game does not take its place.
	 */
	public final void onAnimationEnd(final Animation animation) {

		this.view.setVisibility(View.INVISIBLE);

		AppState.category = null;
		GameStateStore.markNotSaved(listener.settings.getApplicationContext());

		// Open main screen:
		final Intent intent = new Intent().setClass(listener.settings
				.getApplicationContext(), MainActivity.class);
		listener.settings.startActivity(intent);
		listener.settings.finish();

	}

}
