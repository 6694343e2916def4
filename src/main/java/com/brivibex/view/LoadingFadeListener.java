/*
 * Drives the exit from FinishGame after FinishGameClickListener's animation: as it starts, the
 * loading text fades in; when it ends, the view is hidden, Quests or MainActivity opens depending
 * on game.categoryGame, and FinishGame finishes.
 */
package com.brivibex.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dorlano.AppState;
import com.brivibex.data.ThemeColors;

import ws.brivibex.R;

final class LoadingFadeListener implements Animation.AnimationListener {

		final FinishGameClickListener listener;

		private final View view;

		LoadingFadeListener(final FinishGameClickListener listener, final View v) {
			super();
			this.listener = listener;
			this.view = v;
		}

		public final void onAnimationStart(final Animation animation) {

			// loadingText must exist in the layout; the lookup is not null-checked.
			final TextView loadingtext = (TextView) listener.game
					.findViewById(R.id.loadingText);
			loadingtext.setVisibility(View.VISIBLE);
			final Animation logoAnimation = AnimationUtils.loadAnimation(
					view.getContext(), R.anim.fade_in);
			loadingtext.startAnimation(logoAnimation);

		}

		public final void onAnimationRepeat(final Animation animation) {
		}

		public final void onAnimationEnd(final Animation animation) {

			// A category game goes to Quests and may first set AppState.showRate; any other game
			// opens MainActivity.
			if (listener.game.categoryGame) {

				this.view.setVisibility(View.INVISIBLE);
				// Prompt only when not opted out, launch_count reaches launchesUntilPrompt,
				// daysUntilPrompt whole days have passed since date_firstlaunch, and
				// AppState.canShowRate allows it.
				final long launchCount = listener.game.prefs
						.getLong("launch_count", 0);
				final Long date_firstLaunch = listener.game.prefs.getLong(
						"date_firstlaunch", 0);
				// Wait at least n days before opening
				if (!listener.game.prefs.getBoolean("dontshowagain", false)
						&& launchCount >= ThemeColors.launchesUntilPrompt
						&& System.currentTimeMillis() >= date_firstLaunch
								+ (ThemeColors.daysUntilPrompt * 24 * 60 * 60 * 1000)
						&& AppState.canShowRate(listener.game
								.getApplicationContext())) {
					AppState.showRate = true;
				}
				// Open quests screen:
				final Intent intent = new Intent().setClass(listener.game
						.getApplicationContext(), Quests.class);
				listener.game.startActivity(intent);
				listener.game.finish();

			} else {
				// The rating check is skipped on this path.
				this.view.setVisibility(View.INVISIBLE);
				// Open main screen:
				final Intent intent = new Intent().setClass(listener.game
						.getApplicationContext(), MainActivity.class);
				listener.game.startActivity(intent);
				listener.game.finish();
			}

		}

	}
