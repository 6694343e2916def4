/*
 * Fetches today's word puzzle from the server and starts MainActivity with it, or returns to Home
 * with a toast. The request carries today's date as dd/MM/yyyy and goes through the owner's shared
 * parser first. A success of 1 carries the words and their English and Spanish descriptions into
 * the MainActivity intent. Any other success value or a null reply sends the user Home with a
 * server message posted through runOnUiThread. A JSONException is only printed, and then no screen
 * is started.
 */
package com.brivibex.view;

import android.content.Intent;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.GameBoard;

import com.dorlano.GameStateStore;

import ws.brivibex.R;

final class DailySoupLoader implements Runnable {
	final DailyGameByDateTask owner;
	
	DailySoupLoader(DailyGameByDateTask owner) {
		this.owner = owner;
	}

	public final void run() {

		try {
			Date date = Calendar.getInstance().getTime();
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			String FormattedDate = sdf.format(date);

			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("date", FormattedDate));

			GameBoard jParser = this.owner.game.jsonParser;

			JSONObject json = jParser.requestJson(
					"http://www.puzzle-server.example/get_daily_soup.php", "GET",
					params);
			if (json != null) {
				int success = json.getInt("success");

				if (success == 1) {
					JSONArray preGame = json.getJSONArray("words");
					JSONObject w = preGame.getJSONObject(0);
					// Only the first word's date_soup is checked; the retry reuses the same params
					// with a new GameBoard, and its reply replaces json whether or not the date
					// then matches.
					if (!FormattedDate.equals(w.getString("date_soup"))) {
						jParser = new GameBoard();

						json = jParser.requestJson(
								"http://www.puzzle-server.example/get_daily_soup.php",
								"GET", params);
					}
				}
			}
			if (json != null) {
				Log.d("Single Game Details", json.toString());
				// The raw reply is kept on game.response before success is read again.
				this.owner.game.response = json.toString();
				int success = json.getInt("success");

				if (success == 1) {
					JSONArray game = json.getJSONArray("words");
					List<String> list = new ArrayList<String>();
					HashMap<String, String> enhash = new HashMap<String, String>();
					HashMap<String, String> eshash = new HashMap<String, String>();

					// A word that appears twice stays twice in the list, but its later
					// descriptions overwrite the earlier ones in both maps.
					for (int i = 0; i < game.length(); i++) {
						JSONObject w = game.getJSONObject(i);
						list.add(w.getString("word"));
						enhash.put(w.getString("word"),
								w.getString("description_en"));
						String desc_es = w.getString("description_es");
						eshash.put(w.getString("word"), desc_es);

					}

					// start the game with the loaded words
					Intent i = new Intent().setClass(this.owner.game,
							MainActivity.class);
					i.putExtra("array",
							list.toArray(new String[list.size()]));

					i.putExtra("descEn", enhash);
					i.putExtra("descEs", eshash);

					// Marks the game not saved before leaving, as the other new-game paths do;
					// here finish comes before startActivity.
					GameStateStore.markNotSaved(this.owner.game.getApplicationContext());
					this.owner.game.finish();
					this.owner.game.startActivity(i);
				} else {
					this.owner.game.runOnUiThread(new ServerMessageToast(this.owner.game, R.string.nogamefound, true));
					Intent i = new Intent().setClass(this.owner.game,
							Home.class);
					this.owner.game.startActivity(i);
				}
			} else {
				// The network-failure toast passes false where the no-game toast above passes
				// true, and both paths start Home without finishing the current screen.
				this.owner.game.runOnUiThread(new ServerMessageToast(this.owner.game, R.string.interneterror, false));
				Intent i = new Intent().setClass(this.owner.game,
						Home.class);
				this.owner.game.startActivity(i);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
