/*
 * Starts the quests path: a click plays line_slide on the view and hands the view to a
 * QuestsAnimationListener, which opens Quests once the animation ends.
 */
package com.brivibex.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ws.brivibex.R;

final class QuestsClickListener implements View.OnClickListener {
	final Home home;

	QuestsClickListener(Home home) {
		this.home = home;
	}

	public final void onClick(View v) {
		Animation animTranslate = AnimationUtils.loadAnimation(v.getContext(),
				R.anim.line_slide);
		v.startAnimation(animTranslate);
		animTranslate
				.setAnimationListener(new QuestsAnimationListener(this, v));
	}
}
