package com.brivibex.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.dorlano.AppState;
import com.dorlano.GameStateStore;

final class QuestsAnimationListener2 implements
		Animation.AnimationListener {
	final Quests quests;
	private final View view;

	QuestsAnimationListener2(Quests quests, View view) {
		this.quests = quests;
		this.view = view;
	}

	public void onAnimationStart(Animation animation) {

	}

	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * After the slide the game starts a new board of the tapped quest; save_isSaved is cleared so
	 * a saved game does not take its place, and Quests is finished.
	 */
	public void onAnimationEnd(Animation animation) {
		this.view.setVisibility(View.INVISIBLE);

		AppState.category = Quests.currentQuest;
		GameStateStore.markNotSaved(this.quests.getApplicationContext());

		Intent intent = new Intent().setClass(this.quests,
				MainActivity.class);
		this.quests.startActivity(intent);
		this.quests.finish();
	}
}
