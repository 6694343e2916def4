/*
 * Ends the slide that starts a new match from FinishMatch: as the slide begins it fades in the
 * loading text, and when it ends it hides the view, resets AppState.matchInfo for a fresh match
 * and opens MainActivity.
 */
package com.brivibex.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dorlano.AppState;
import com.brivibex.state.PuzzleInfo;

import ws.brivibex.R;

final class FinishMatchSlideEndListener implements Animation.AnimationListener {

	final FinishMatchSlideListener listener;

	private final View view;

	FinishMatchSlideEndListener(final FinishMatchSlideListener listener,
			final View v) {
		super();
		this.listener = listener;
		this.view = v;
	}

	public final void onAnimationStart(final Animation animation) {

		// The lookup is not null-checked, so the layout must contain loadingText.
		final TextView loadingtext = (TextView) listener.match
				.findViewById(R.id.loadingText);
		loadingtext.setVisibility(View.VISIBLE);
		final Animation logoAnimation = AnimationUtils.loadAnimation(
				view.getContext(), R.anim.fade_in);
		loadingtext.startAnimation(logoAnimation);

	}

	public final void onAnimationRepeat(final Animation animation) {
	}

	public final void onAnimationEnd(final Animation animation) {

		this.view.setVisibility(View.INVISIBLE);
		// Set end results values
		if (AppState.matchInfo != null) {
			// Existing match info keeps its player names and seconds per turn; only the three word
			// counts and the turn are reset, with player 1 to move.
			AppState.matchInfo.setPlayer1Words(0);
			AppState.matchInfo.setPlayer2Words(0);
			AppState.matchInfo.setTotalWords(0);
			AppState.matchInfo.setPlayer1Turn(true);
		} else {
			// No match info yet: build one with the default player names from resources and 30
			// seconds per turn.
			AppState.matchInfo = new PuzzleInfo();
			AppState.matchInfo.setPlayer1Words(0);
			AppState.matchInfo.setPlayer2Words(0);
			AppState.matchInfo.setTotalWords(0);
			AppState.matchInfo.setPlayer1Turn(true);
			AppState.matchInfo.setPlayer1(listener.match.getResources()
					.getString(R.string.match_init_player1));
			AppState.matchInfo.setPlayer2(listener.match.getResources()
					.getString(R.string.match_init_player2));
			AppState.matchInfo.setSecondsTurn(30);
		}

		// Open main screen:
		final Intent intent = new Intent().setClass(listener.match
				.getApplicationContext(), MainActivity.class);
		// Finishing FinishMatch after the start keeps it off the back stack.
		listener.match.startActivity(intent);
		listener.match.finish();

	}

}
