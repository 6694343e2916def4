/*
 * Starts the plusbutton game when Home's slide animation ends. It hides the clicked view, sets
 * AppState.category to plusbutton, marks no saved game, starts MainActivity and finishes Home. The
 * start and repeat callbacks do nothing.
 */
package com.brivibex.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.dorlano.AppState;
import com.dorlano.GameStateStore;

final class PlusButtonAnimationListener implements
		Animation.AnimationListener {
	final PlusButtonClickListener clickListener;
	private final View view;

	PlusButtonAnimationListener(
			PlusButtonClickListener clickListener, View view) {
		this.clickListener = clickListener;
		this.view = view;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.INVISIBLE);
		Intent intent = new Intent(this.clickListener.home
				.getApplicationContext(), MainActivity.class);
		// The category and the saved flag are set as shared global state, not as intent extras.
		AppState.category = "plusbutton";
		GameStateStore.markNotSaved(clickListener.home.getApplicationContext());
		clickListener.home.startActivity(intent);
		clickListener.home.finish();
	}
}
