/*
 * Ends the quests click: when the slide animation ends it hides the clicked view, starts Quests
 * from Home and finishes Home; the start and repeat callbacks do nothing.
 */
package com.brivibex.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

final class QuestsAnimationListener implements
		Animation.AnimationListener {
	final QuestsClickListener clickListener;
	private final View view;

	QuestsAnimationListener(QuestsClickListener clickListener,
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

		Intent intent = new Intent().setClass(this.clickListener.home,
				Quests.class);
		this.clickListener.home.startActivity(intent);
		this.clickListener.home.finish();
	}
}
