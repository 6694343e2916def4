/*
 * Ends the daily-game click: when the slide animation ends it hides the clicked view, starts
 * DailyGameByDate through the Home held by the click listener, and finishes Home so that Home
 * leaves the back stack; the start and repeat callbacks do nothing.
 */
package com.brivibex.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

final class DailyGameAnimationListener implements
		Animation.AnimationListener {
	final DailyGameClickListener clickListener;
	private final View view;

	DailyGameAnimationListener(DailyGameClickListener clickListener,
			View view) {
		this.clickListener = clickListener;
		this.view = view;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		this.view.setVisibility(View.INVISIBLE);

		Intent intent = new Intent(clickListener.home.getApplicationContext(),
				DailyGameByDate.class);
		clickListener.home.startActivity(intent);
		clickListener.home.finish();
	}
}
