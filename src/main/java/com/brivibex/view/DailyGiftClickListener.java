/*
 * Claims the daily gift from Home: a click records the claim day and a running gift count in
 * Home's preferences and may unlock an achievement. It then picks one of four random rewards and
 * shows its text in ShareDialog. Last, it hides the gift button and refreshes the score display.
 */
package com.brivibex.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import com.dorlano.ScoreManager;

import java.text.DateFormat;
import java.util.Date;
import java.util.Random;

import ws.brivibex.R;

final class DailyGiftClickListener implements View.OnClickListener {
	
	final Home home;
	/**
	 * Format and date are fixed at construction, so the stored day is the one given then, not the
	 * moment of the click.
	 */
	private final DateFormat format;
	private final Date date;

	DailyGiftClickListener(Home home, DateFormat format, Date date) {
		this.home = home;
		this.format = format;
		this.date = date;
	}

	public final void onClick(View v) {

		// update shared
		SharedPreferences.Editor editor = home.prefs.edit();
		editor.putString("day_gift", format.format(date));
		// The count is read before commit, so the stored value is the old count plus one; a first
		// claim reads the default 0 and stores 1.
		int current_gift = home.prefs.getInt("gift_quantity", 0);
		editor.putInt("gift_quantity", (current_gift + 1));
		editor.commit();

		// unlock achivement
		if (home.getApiClient().isConnected()) {

			// Read again after the commit, so the tenth claim, count 10, is the first that unlocks
			// the achievement.
			int get_gift = home.prefs.getInt("gift_quantity", 0);
			if (get_gift >= 10) {
				Games.Achievements.unlock(home.getApiClient(), 
						home.getString(R.string.achievement_13));
			}
		}

		String giftText;

		// get limit
		int limit = 100;

		// choose gift
		Random rand = new Random();
		// nextInt(100) gives 0 to 99: 0-29 (30%) adds 300 score, 30-49 (20%) is the send gift with
		// no reward added here, 50-79 (30%) adds 4 helps, 80-99 (20%) adds 6 helps.
		int myRand = rand.nextInt(limit);

		if (myRand < 30) {
			ScoreManager.addScore(home.getApplicationContext(), 300);
			giftText = home.getResources().getString(R.string.gift1);
		} else if (myRand < 50) {
			giftText = home.getResources().getString(R.string.giftSend);
		} else if (myRand < 80) {
			ScoreManager.addHelps(home.getApplicationContext(), 4);
			giftText = home.getResources().getString(R.string.gift2);
		} else {
			ScoreManager.addHelps(home.getApplicationContext(), 6);
			giftText = home.getResources().getString(R.string.gift3);
		}

		// show gift dialog
		Intent intent = new Intent(home.getApplicationContext(),
				ShareDialog.class);
		intent.putExtra("textToShare", giftText);
		intent.putExtra("createSend", false);
		// The send case is found by comparing the chosen text with the giftSend string, and
		// ShareDialog gets GiftSend or Gift as its source.
		if (giftText.equals(home.getResources().getString(R.string.giftSend))) {
			intent.putExtra("source", "GiftSend");
		} else {
			intent.putExtra("source", "Gift");
		}
		home.startActivity(intent);

		// hide button
		View dailyGiftButton = home.findViewById(R.id.home_gift);
		dailyGiftButton.setVisibility(View.INVISIBLE);

		// update score
		((TextView) home.findViewById(R.id.score)).setText(String
				.valueOf(ScoreManager.getPlayerScore(home
						.getApplicationContext())));
	}

}
