/*
 * Opens New_Game from Home on click and finishes Home, so back does not return to it.
 */
package com.brivibex.view;

import android.content.Intent;
import android.view.View;

final class NewGameClickListener implements View.OnClickListener {
	final Home home;

	NewGameClickListener(Home home) {
		this.home = home;
	}

	public final void onClick(View v) {
		Intent intent = new Intent().setClass(home, New_Game.class);
		home.startActivity(intent);
		home.finish();
	}

}
