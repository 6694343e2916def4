/*
 * Gates the plusbutton mode on the plusbuttonlocked preference: while it is unset or true, a click
 * opens Home's share dialog with the plusbutton text. Once it is false, the click plays the slide
 * and starts the mode through PlusButtonAnimationListener.
 */
package com.brivibex.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ws.brivibex.R;

final class PlusButtonClickListener implements View.OnClickListener {
	final Home home;

	PlusButtonClickListener(Home home) {
		this.home = home;
	}

	public final void onClick(View v) {
		if (!this.home.prefs.getBoolean("plusbuttonlocked", true)) {
			Animation animTranslate = AnimationUtils.loadAnimation(
					v.getContext(), R.anim.line_slide);
			v.startAnimation(animTranslate);
			animTranslate
					.setAnimationListener(new PlusButtonAnimationListener(this,
							v));
		} else {
			String textToShare = home
					.getString(R.string.share_dialog_plusbutton_desc);
			home.openShareDialog(textToShare, "plusbutton");
		}
	}
}
